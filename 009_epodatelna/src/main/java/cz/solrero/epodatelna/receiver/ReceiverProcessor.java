/*
 * Contract for a component that runs one receive pass, accepts processor listeners and exposes a
 * running flag that a scheduler can check.
 */
package cz.solrero.epodatelna.receiver;

import cz.solrero.epodatelna.event.ReceiverProcessorListener;

public interface ReceiverProcessor {
	public void processMessage() throws Exception;
	public void stopCommit();
	public void addReceiveProcessorListener(ReceiverProcessorListener listener);
	public void removeReceiveProcessorListener(ReceiverProcessorListener listener);
	public boolean isRunning();
	public void setRunning(boolean running);
}

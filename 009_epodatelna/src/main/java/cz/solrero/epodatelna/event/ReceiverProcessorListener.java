/*
 * Callback contract for observers of a receive processor. It is fired around opening, around each
 * message read and stored, and when the run ends. The three per-message hooks may throw
 * OperationVetoException; the firing code catches it and stops notifying later listeners for that
 * event.
 */
package cz.solrero.epodatelna.event;

import cz.solrero.epodatelna.exception.OperationVetoException;

public interface ReceiverProcessorListener {
	public void beforeReceiveProccesorInit(ReceiverProcessorEvent event);
	public void afterReceiveProccesorInit(ReceiverProcessorEvent event);
	public void beforeReceiveProccesorMessage(ReceiverProcessorEvent event) throws OperationVetoException;
	public void afterReceiveProccesorMessage(ReceiverProcessorEvent event) throws OperationVetoException;
	public void afterProcessProccesorMessage(ReceiverProcessorEvent event) throws OperationVetoException;
	public void receiveProccesorFinished(ReceiverProcessorEvent event);
	
	/**
	 * No-op implementation of every callback, so a listener can override only the hooks it needs;
	 * none of its methods ever throws a veto.
	 */
	public static class Adapter implements ReceiverProcessorListener {
		public void afterProcessProccesorMessage(ReceiverProcessorEvent event)
				throws OperationVetoException {}
		public void afterReceiveProccesorInit(ReceiverProcessorEvent event) {}
		public void afterReceiveProccesorMessage(ReceiverProcessorEvent event)
				throws OperationVetoException {}
		public void beforeReceiveProccesorInit(ReceiverProcessorEvent event) {}
		public void beforeReceiveProccesorMessage(ReceiverProcessorEvent event)
				throws OperationVetoException {}
		public void receiveProccesorFinished(ReceiverProcessorEvent event) {}
	}
}

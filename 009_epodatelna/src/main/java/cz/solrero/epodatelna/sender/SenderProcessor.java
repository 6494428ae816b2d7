/*
 * Declares the processing contract: register or remove SenderProcessorListeners, and process a
 * batch of messages, letting any exception propagate.
 */
package cz.solrero.epodatelna.sender;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.event.SenderProcessorListener;

public interface SenderProcessor 
{
	 public void addSenderProcessorListener(final SenderProcessorListener listener);
	 public void removeSenderProcessorListener(final SenderProcessorListener listener);
	 public void process(MailRoomMessage... message) throws Exception;
}

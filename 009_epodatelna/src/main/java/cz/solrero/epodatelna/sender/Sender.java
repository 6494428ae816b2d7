/*
 * Declares the sending contract: send a batch of messages, request a stop of a running send, and
 * manage listeners of sending events.
 */
package cz.solrero.epodatelna.sender;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.event.SenderListener;

public interface Sender 
{
	public void send(MailRoomMessage... messages) throws Exception;
	public void stopCommit();
	public void addSenderListener(final SenderListener listener);
	public void removeSenderListener(final SenderListener listener);
}

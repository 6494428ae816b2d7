/*
 * Declares what an account offers: an id, a receiver and a sender with their processors, setup
 * from account settings, and queues for outgoing messages.
 */
package cz.solrero.epodatelna.account;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.receiver.Receiver;
import cz.solrero.epodatelna.receiver.ReceiverProcessor;
import cz.solrero.epodatelna.sender.Sender;
import cz.solrero.epodatelna.sender.SenderProcessor;
import cz.solrero.epodatelna.settings.AccountSettings;

public interface Account{
	
	public Object getId();

	public Receiver getReciever();
	
	public Sender getSender();
	
	public ReceiverProcessor getRecieveProcessor();
	
	public SenderProcessor getSenderProcessor();
	
	/**
	 * EmailAccount accepts only EmailAccountSettings here and throws ClassCastException for any
	 * other type or for null.
	 */
	public void setup(AccountSettings ssett) throws Exception;

	public void addMessageToSenderQueue(MailRoomMessage ...message);	
	
	public void addMessageToSenderProcessorQueue(MailRoomMessage ...message);	
	
	public boolean isDefault();

	public void setReceiverProcessor(ReceiverProcessor processor);
}

/*
 * Email version of Account that holds one EmailAccountSettings and builds email receivers, senders
 * and their processors from it. setup or setAccountSettings must run before the other methods,
 * because each of them reads those settings. The receive processor is built once and cached unless
 * it is replaced through setReceiverProcessor. getReciever, getSender and getSenderProcessor
 * return a new object on every call.
 */
package cz.solrero.epodatelna.account;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.receiver.DefaultReciveProcessor;
import cz.solrero.epodatelna.receiver.EmailReciever;
import cz.solrero.epodatelna.receiver.Receiver;
import cz.solrero.epodatelna.receiver.ReceiverProcessor;
import cz.solrero.epodatelna.sender.DefaultSenderProcessor;
import cz.solrero.epodatelna.sender.EmailSender;
import cz.solrero.epodatelna.sender.Sender;
import cz.solrero.epodatelna.sender.SenderProcessor;
import cz.solrero.epodatelna.sender.SenderQueue;
import cz.solrero.epodatelna.settings.AccountSettings;
import cz.solrero.epodatelna.settings.EmailAccountSettings;

public class EmailAccount implements Account{

	private EmailAccountSettings accountSettings = null;
	
	private ReceiverProcessor processor = null;
	
	/**
	 * Wires a fresh receiver and the current settings into a new processor; it is called only when
	 * nothing is cached.
	 */
	private DefaultReciveProcessor getDefaultRecieveProcessor() {		

		DefaultReciveProcessor processor = new DefaultReciveProcessor();
		
		processor.setup(getReciever(), getAccountSettings());
		
		return processor;
	}
	
	/**
	 * The first call builds and stores the default processor, and later calls return the stored
	 * one. A processor set through setReceiverProcessor takes its place.
	 */
	public ReceiverProcessor getRecieveProcessor() {
		if (processor == null)
			return (processor = getDefaultRecieveProcessor());
		else return processor;
	}

	public Receiver getReciever() {
		return new EmailReciever(getAccountSettings());		
	} 

	public Sender getSender() {
		return new EmailSender(getAccountSettings());
	}

	public void setup(AccountSettings settings) throws Exception {
		// instanceof is false for null, so null settings are refused with the same exception.
		// Because of this check, the cast below cannot fail.
		if (!(settings instanceof EmailAccountSettings))
			throw new ClassCastException();

		setAccountSettings((EmailAccountSettings)settings);		
	}
	
	public void setAccountSettings(EmailAccountSettings accountSettings) {
		this.accountSettings = accountSettings;
	}

	public EmailAccountSettings getAccountSettings() {
		return accountSettings;
	}	
	
	public SenderProcessor getSenderProcessor() {		
		DefaultSenderProcessor proccesor = new DefaultSenderProcessor();
		proccesor.setup(getAccountSettings(), getSender());
		return proccesor;
	}
	
	public void addMessageToSenderProcessorQueue(MailRoomMessage ...message) {
		return;
	}

	/**
	 * Created on the first addMessageToSenderQueue call with its own EmailSender, built from the
	 * settings set at that moment, and reused for every later message.
	 */
	private SenderQueue senderQueue = null;
	
	public void addMessageToSenderQueue(MailRoomMessage ...message) {
		if (senderQueue == null)
			senderQueue = new SenderQueue(new EmailSender(getAccountSettings()));
		
		senderQueue.addMessage(message);
	}	
	
	public boolean isDefault() {
		// Reads the settings directly, so setup must have run first.
		return getAccountSettings().isDefault();
	}
	
	public Object getId() {
		return accountSettings.getId();
	}

	
	public void setReceiverProcessor(ReceiverProcessor processor) {
		this.processor = processor;
		
	}
	
	

}

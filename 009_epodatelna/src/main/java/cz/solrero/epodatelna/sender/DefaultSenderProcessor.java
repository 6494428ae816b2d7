/*
 * Bridges a Sender to SenderProcessor listeners by registering itself on the sender. It re-fires
 * the sender's init, finish and per-message events as processor events. It also stores each sent
 * message through the account's message DAO. setup must run before process or stop, which use the
 * sender it stored.
 */
package cz.solrero.epodatelna.sender;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.event.SenderListener;
import cz.solrero.epodatelna.event.SenderMessageEvent;
import cz.solrero.epodatelna.exception.OperationVetoException;
import cz.solrero.epodatelna.settings.AccountSettings;

public class DefaultSenderProcessor extends AbstractSenderProcessor implements SenderListener {

	private Sender sender=null;
	private AccountSettings settigns=null;
	
	
	public void setup(AccountSettings settigns,Sender sender)
	{
		setSettigns(settigns);
		// Because ArrayList.remove drops one matching entry, removing first means a repeated setup
		// with the same sender leaves a single registration.
		if(sender!=null)
		{
			sender.removeSenderListener(this);
		}
		sender.addSenderListener(this);
		setSender(sender);
	}
	
	private Sender getSender() {
		return sender;
	}

	private void setSender(Sender sender) {
		this.sender = sender;
	}

	
	
	public AccountSettings getSettigns() {
		return settigns;
	}

	public void setSettigns(AccountSettings settigns) {
		this.settigns = settigns;
	}

	@Override
	public void process(MailRoomMessage... message) throws Exception 
	{
		// If send throws, close is skipped and the exception reaches the caller.
		open();
		getSender().send(message);
		close();
	}
	
	private void open()
	{
		System.err.println("Zacatek zpracovani zprav");
	}
	
	private void close()
	{
		System.err.println("Ukonceni zpracovani zprav");
	}


	@Override
	public void stop() 
	{
		// For EmailSender this ends the send loop before its next message.
		getSender().stopCommit();
	}
	
	
	private void processSendedMessage(MailRoomMessage message) throws OperationVetoException
	{
		fireBeforeProcessMessage(message);
		try {
			getSettigns().getDaoFactory().getMessageDAO().putMessage(message);
		} catch (Exception e) {
			// The wrapped veto propagates to AbstractSender.fireAfterSendMessage, where its type
			// decides whether the sender stops. fireAfterProcessMessage is then never reached.
			throw new OperationVetoException(e);
		}
		fireAfterProcessMessage(message);
	}

	@Override
	public void senderFinished(SenderMessageEvent event) {
		fireSenderProcessorFinished();
	}

	@Override
	public void afterSendMessage(SenderMessageEvent event) throws OperationVetoException {
		processSendedMessage(event.getMessage());
	}

	@Override
	public void beforeSenderInit(SenderMessageEvent event) {
		fireBeforeSenderProccesorInit();
		
	}

	@Override
	public void beforeSendMessage(SenderMessageEvent event) throws OperationVetoException {
		fireBeforeSendMessage(event.getMessage());
	}

	@Override
	public void afterSenderInit(SenderMessageEvent event) {
		fireAfterSenderProccesorInit();
		
	}

 	
}

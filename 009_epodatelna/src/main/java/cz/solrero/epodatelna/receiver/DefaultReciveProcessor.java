/*
 * Drives one receive run: it opens the receiver, reads every pending message, stores each through
 * the message DAO and closes, notifying processor listeners at each step. setup must be called
 * first to attach the receiver and settings and to register this processor as the receiver's
 * listener.
 */
package cz.solrero.epodatelna.receiver;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.settings.AccountSettings;

public class DefaultReciveProcessor extends AbstractReceiveProcessor {

	public DefaultReciveProcessor() {
	}
	
	public void setup(Receiver receiver, AccountSettings settings) {
		
		// Unregisters from the previous receiver so that, once reconfigured, this processor is no
		// longer notified by the old one.
		if (this.getReceiver() != null) {
			this.getReceiver().removeReceiveListener(this);
		}
		this.setReceiver(receiver);
		this.getReceiver().addReceiveListener(this);
		this.setSettings(settings);
	}
	
	public void processMessage() throws Exception {
		this.setRunning(true);
		try {
			this.fireBeforeReceiveProcessorInit();
			this.getReceiver().open();
			this.fireAfterReceiveProcessorInit();
			while (this.getReceiver().hasMoreElements()) {
				this.fireBeforeReceiveProcessorMessage();
				// The message may be null when the receiver skipped it as a duplicate; it still
				// goes to the listeners and to putMessage as it is.
				MailRoomMessage mailRoomMessage = this.getReceiver().nextElement();
				this.fireAfterReceiveProcessorMessage(mailRoomMessage);
				this.getSettings().getDaoFactory().getMessageDAO().putMessage(mailRoomMessage);
				this.fireAfterProcessProcessorMessage(mailRoomMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// close runs even after a failed open or read. Its own failure is only printed, so the
			// finished event and the running reset still happen.
			try {
				this.getReceiver().close();
			} catch(Exception e) {
				e.printStackTrace();
			}
			this.fireReceiveProcessorFinished();
			// Cleared last, so ReceiverProcessorTask can start the next run only after the
			// finished listeners have returned.
			this.setRunning(false);
		}
	}
	/**
	 * Empty, so a BREAK_COMMIT veto from a processor listener has no effect here beyond ending
	 * that notification loop.
	 */
	public void stopCommit() {
		
	}
}

/*
 * Carries the message a processor event refers to. AbstractReceiveProcessor uses the no-argument
 * form, with a null message, for init, finish and pre-read events.
 */
package cz.solrero.epodatelna.event;

import cz.solrero.epodatelna.MailRoomMessage;

public class ReceiverProcessorEvent {
	private MailRoomMessage message;

	public ReceiverProcessorEvent(MailRoomMessage message) {
		super();
		this.message = message;
	}
	
	public ReceiverProcessorEvent() {
		super();
	}

	public MailRoomMessage getMessage() {
		return message;
	}
}

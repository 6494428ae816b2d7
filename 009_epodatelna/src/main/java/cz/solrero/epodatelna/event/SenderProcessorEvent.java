/*
 * Carries the message a sender processor event refers to; the no-argument constructor leaves it
 * null.
 */
package cz.solrero.epodatelna.event;

import cz.solrero.epodatelna.MailRoomMessage;

public class SenderProcessorEvent {
	private MailRoomMessage message;

	public SenderProcessorEvent(MailRoomMessage message) {
		super();
		this.message = message;
	}
	
	public SenderProcessorEvent() {
		super();
	}

	public MailRoomMessage getMessage() {
		return message;
	}
}

/*
 * Carries the message a sender event refers to; the no-argument constructor leaves the message
 * null.
 */
package cz.solrero.epodatelna.event;

import cz.solrero.epodatelna.MailRoomMessage;

public class SenderMessageEvent {
	private MailRoomMessage message;


	public SenderMessageEvent(MailRoomMessage message) {
		super();
		this.message = message;
	}
	
	public SenderMessageEvent() {
		super();
	}

	public MailRoomMessage getMessage() {
		return message;
	}
}

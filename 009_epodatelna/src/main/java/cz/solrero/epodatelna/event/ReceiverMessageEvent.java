/*
 * Carries the message a receiver event refers to. The no-argument constructor leaves it null, as
 * for init and finish events.
 */
package cz.solrero.epodatelna.event;

import cz.solrero.epodatelna.MailRoomMessage;

public class ReceiverMessageEvent {
	private MailRoomMessage message;


	public ReceiverMessageEvent(MailRoomMessage message) {
		super();
		this.message = message;
	}
	
	public ReceiverMessageEvent() {
		super();
	}

	public MailRoomMessage getMessage() {
		return message;
	}
}

/*
 * Base for receivers. It holds the duplicity check and a list of receiver listeners, and it offers
 * fire methods that subclasses call around open, each message and close. The per-message
 * notifications catch listener exceptions, call the subclass's stopCommit unless the veto type is
 * CONTINUE, and skip the remaining listeners. The init and finish notifications let exceptions
 * propagate to the caller.
 */
package cz.solrero.epodatelna.receiver;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.event.ReceiverListener;
import cz.solrero.epodatelna.event.ReceiverMessageEvent;
import cz.solrero.epodatelna.exception.OperationVetoException;
import cz.solrero.epodatelna.exception.OperationVetoExceptionType;

import java.util.ArrayList;

public abstract class  AbstractReceiver  implements Receiver {
	/**
	 * Set by a subclass during its setup and null until then, so anything calling
	 * getDuplicityCheck needs setup to have run first.
	 */
	private ReceiverDuplicityCheck duplicityCheck = null;
	private ArrayList<ReceiverListener> listeners = new ArrayList<ReceiverListener>();
	
	public void addReceiveListener(ReceiverListener listener) {
		listeners.add(listener);
	}
	
	public void removeReceiveListener(ReceiverListener listener) {
		listeners.remove(listener);
	}
	/**
	 * The event carries the message built from the source. A caught exception ends notification
	 * for this message only; the receiver still returns the message.
	 */
	protected void fireAfterReceiveMessage(MailRoomMessage message) {
		ReceiverMessageEvent event = new ReceiverMessageEvent(message);
		for (ReceiverListener item : listeners) {
			try {
				item.afterReceiveMessage(event);
			} catch(Exception e) {
				e.printStackTrace();
				if (!OperationVetoException.getType(e).equals(OperationVetoExceptionType.CONTINUE)) {
					this.stopCommit();
				}
				break;
			}
		}
	}
	
	/**
	 * Init and finish events carry no message; a listener exception here is not caught.
	 */
	protected void fireBeforeReceiveInit() {
		ReceiverMessageEvent event = new ReceiverMessageEvent();
		for (ReceiverListener item : listeners) {
			item.beforeReceiveInit(event);
		}
	}
	protected void fireAfterReceiveInit() {
		ReceiverMessageEvent event = new ReceiverMessageEvent();
		for (ReceiverListener item : listeners) {
			item.afterReceiveInit(event);
		}
	}
	
	protected void fireReceiveFinished() {
		ReceiverMessageEvent event = new ReceiverMessageEvent();
		for (ReceiverListener item : listeners) {
			item.receiveFinished(event);
		}
	}	
	protected void fireBeforeReceiveMessage() {
		ReceiverMessageEvent event = new ReceiverMessageEvent();
		for (ReceiverListener item : listeners) {
			try {
				item.beforeReceiveMessage(event);
			} catch(Exception e) {
				e.printStackTrace();
				if (!OperationVetoException.getType(e).equals(OperationVetoExceptionType.CONTINUE)) {
					this.stopCommit();
				}
				break;
			}
		}
	}
	
	public ReceiverDuplicityCheck getDuplicityCheck() {
		return duplicityCheck;
	}

	protected void setDuplicityCheck(ReceiverDuplicityCheck duplicityCheck) {
		this.duplicityCheck = duplicityCheck;
	}
	
	
}

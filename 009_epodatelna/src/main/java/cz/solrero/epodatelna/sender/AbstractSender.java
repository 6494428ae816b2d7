/*
 * Holds SenderListener registrations and gives subclasses fire methods for sender init,
 * per-message and finish events. Each fire method notifies every listener in registration order
 * with one shared event object. Init and finish callbacks let exceptions propagate to the caller;
 * per-message callbacks have theirs caught here.
 */
package cz.solrero.epodatelna.sender;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.event.SenderListener;
import cz.solrero.epodatelna.event.SenderMessageEvent;
import cz.solrero.epodatelna.exception.OperationVetoException;
import cz.solrero.epodatelna.exception.OperationVetoExceptionType;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractSender implements Sender {

	/**
	 * Duplicates are kept, so a listener added twice hears each event twice. Adding or removing
	 * listeners from inside a callback makes the running iterator throw
	 * ConcurrentModificationException.
	 */
	private final ArrayList<SenderListener> listeners = new ArrayList<SenderListener>();

	@Override
	public void addSenderListener(final SenderListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeSenderListener(final SenderListener listener) {
		listeners.remove(listener);
	}

	protected void fireAfterSenderInit() {
		final SenderMessageEvent event = new SenderMessageEvent();
		Iterator<SenderListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderListener listener = iter.next();
			listener.afterSenderInit(event);
		}
	}

	protected void fireBeforeSenderInit() {
		final SenderMessageEvent event = new SenderMessageEvent();
		Iterator<SenderListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderListener listener = iter.next();
			listener.beforeSenderInit(event);
		}
	}

	protected void fireSenderFinished() {
		final SenderMessageEvent event = new SenderMessageEvent();
		Iterator<SenderListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderListener listener = iter.next();
			listener.senderFinished(event);
		}
	}

	protected void fireAfterSendMessage(final MailRoomMessage message) {
		final SenderMessageEvent event = new SenderMessageEvent(message);
		Iterator<SenderListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderListener listener = iter.next();
			try {
				listener.afterSendMessage(event);
			} catch (Exception e) {
				e.printStackTrace();
				// stopCommit is the subclass's Sender implementation. A veto of type CONTINUE only
				// ends notification; any other type also stops the sender.
				if(!OperationVetoException.getType(e).equals(OperationVetoExceptionType.CONTINUE)) {
					stopCommit();
				}
				// Listeners after the failing one never receive this message's event.
				break;
			}
		}
	}

	protected void fireBeforeSendMessage(MailRoomMessage message) 
	{
		final SenderMessageEvent event = new SenderMessageEvent(message);
		Iterator<SenderListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderListener listener = iter.next();
			try {
				listener.beforeSendMessage(event);
			}  
			catch (Exception e) {
				e.printStackTrace();
				// Same veto handling as in fireAfterSendMessage.
				if(!OperationVetoException.getType(e).equals(OperationVetoExceptionType.CONTINUE)) {
					stopCommit();
				}
				break;
			}
		}
	}
}

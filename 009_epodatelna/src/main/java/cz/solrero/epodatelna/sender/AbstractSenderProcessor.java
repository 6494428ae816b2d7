/*
 * Holds SenderProcessorListener registrations and gives subclasses fire methods for processor
 * init, finish and per-message events. Each listener receives one shared event object, in
 * registration order. Subclasses supply process and stop; the per-message fire methods call stop
 * whenever a listener throws. Init and finish notifications do not catch, so a listener exception
 * reaches whoever fired them.
 */
package cz.solrero.epodatelna.sender;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.event.SenderProcessorEvent;
import cz.solrero.epodatelna.event.SenderProcessorListener;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractSenderProcessor implements SenderProcessor 
{
	/**
	 * Listeners must not be added or removed from inside a callback, because the ArrayList
	 * iterator would then throw ConcurrentModificationException.
	 */
	private final ArrayList<SenderProcessorListener> listeners = new ArrayList<SenderProcessorListener>();

	@Override
	public void addSenderProcessorListener(final SenderProcessorListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeSenderProcessorListener(final SenderProcessorListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The per-message fire methods call this when a listener fails; what stopping means is left to
	 * the subclass.
	 */
	public abstract void stop();   
		
	@Override
	public abstract void process(MailRoomMessage... message) throws Exception;

	protected void fireBeforeSenderProccesorInit() {
		final SenderProcessorEvent event = new SenderProcessorEvent();
		Iterator<SenderProcessorListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderProcessorListener listener = iter.next();
			listener.beforeSenderProccesorInit(event);
		}
	}

	protected void fireAfterSenderProccesorInit() {
		final SenderProcessorEvent event = new SenderProcessorEvent();
		Iterator<SenderProcessorListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderProcessorListener listener = iter.next();
			listener.afterSenderProccesorInit(event);
		}
	}

	protected void fireSenderProcessorFinished() {
		final SenderProcessorEvent event = new SenderProcessorEvent();
		Iterator<SenderProcessorListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderProcessorListener listener = iter.next();
			listener.senderProcessorFinished(event);
		}
	}

	protected void fireBeforeSendMessage(final MailRoomMessage message) {
		final SenderProcessorEvent event = new SenderProcessorEvent(message);
		Iterator<SenderProcessorListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderProcessorListener listener = iter.next();
			try {
				listener.beforeSendMessage(event);
			} 
			catch (Exception e)
			{
				// Unlike AbstractSender, no veto type is checked here: any exception stops the
				// processor, and the remaining listeners are skipped.
				e.printStackTrace();
				stop();
				break;
			}
		}
	}

	/**
	 * Notifies listeners through their afterSendMessage callback, with the same stop-and-skip
	 * handling on failure.
	 */
	protected void fireBeforeProcessMessage(MailRoomMessage message) {
		final SenderProcessorEvent event = new SenderProcessorEvent(message);
		Iterator<SenderProcessorListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderProcessorListener listener = iter.next();
			try 
			{
				listener.afterSendMessage(event);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				stop();
				break;
			}
		}
	}

	/**
	 * Fired once a message has been handled; a listener failure again stops the processor.
	 */
	protected void fireAfterProcessMessage(MailRoomMessage message) {
		final SenderProcessorEvent event = new SenderProcessorEvent(message);
		Iterator<SenderProcessorListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			SenderProcessorListener listener = iter.next();
			try 
			{
				listener.afterProcessMessage(event);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				stop();
				break;
			}
		}
	}
}

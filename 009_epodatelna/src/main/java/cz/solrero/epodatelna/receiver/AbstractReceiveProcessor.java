/*
 * Base for processors that drain a Receiver. It holds the receiver, the account settings, a
 * running flag and a list of processor listeners, and it offers fire methods that subclasses call
 * at each stage of a run. It also implements ReceiverListener with empty hooks, so a subclass can
 * register itself on its own receiver. The per-message fire methods catch listener exceptions,
 * call stopCommit unless the veto type is CONTINUE, and skip the remaining listeners. The init and
 * finish fire methods let exceptions propagate.
 */
package cz.solrero.epodatelna.receiver;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.event.ReceiverListener;
import cz.solrero.epodatelna.event.ReceiverMessageEvent;
import cz.solrero.epodatelna.event.ReceiverProcessorEvent;
import cz.solrero.epodatelna.event.ReceiverProcessorListener;
import cz.solrero.epodatelna.exception.OperationVetoException;
import cz.solrero.epodatelna.exception.OperationVetoExceptionType;
import cz.solrero.epodatelna.settings.AccountSettings;

import java.util.ArrayList;

public abstract class AbstractReceiveProcessor implements ReceiverProcessor, ReceiverListener {
	private Receiver receiver = null;
	private AccountSettings settings = null;
	/**
	 * Read by ReceiverProcessorTask to skip a run while the previous one has not finished;
	 * subclasses set it at the start of a run and clear it at the end.
	 */
	private boolean running = false;
	
	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * Listeners are notified in insertion order. A listener added twice is called twice, and
	 * remove drops only its first occurrence.
	 */
	private ArrayList<ReceiverProcessorListener> listeners = new ArrayList<ReceiverProcessorListener>();
	
	public void addReceiveProcessorListener(ReceiverProcessorListener listener) {
		listeners.add(listener);		
	}

	public void removeReceiveProcessorListener(ReceiverProcessorListener listener) {
		listeners.remove(listener);		
	}

	/**
	 * Empty ReceiverListener hooks; a subclass registered on its receiver overrides only the ones
	 * it needs.
	 */
	public void afterReceiveInit(ReceiverMessageEvent event) {}
	public void afterReceiveMessage(ReceiverMessageEvent event)
			throws OperationVetoException {}
	public void beforeReceiveInit(ReceiverMessageEvent event) {}
	public void beforeReceiveMessage(ReceiverMessageEvent event)
			throws OperationVetoException {}
	
	public void receiveFinished(ReceiverMessageEvent event) {
	}
	
	
	/**
	 * Init and finish notifications do not catch, so an unchecked exception from a listener
	 * reaches the caller and the remaining listeners are skipped.
	 */
	protected void fireBeforeReceiveProcessorInit() {
		ReceiverProcessorEvent event = new ReceiverProcessorEvent();
		for (ReceiverProcessorListener item : listeners) {
			item.beforeReceiveProccesorInit(event);
		}
	}
	
	protected void fireAfterReceiveProcessorInit() {
		ReceiverProcessorEvent event = new ReceiverProcessorEvent();
		for (ReceiverProcessorListener item : listeners) {
			item.afterReceiveProccesorInit(event);
		}
	}
	/**
	 * Fired before the next message is read, so the event carries no message.
	 */
	protected void fireBeforeReceiveProcessorMessage() {
		ReceiverProcessorEvent event = new ReceiverProcessorEvent();
		for (ReceiverProcessorListener item : listeners) {
			try {

				item.beforeReceiveProccesorMessage(event);
			} catch(Exception e) {
				e.printStackTrace();
				// Only a veto whose type is not CONTINUE, that is BREAK_COMMIT, calls stopCommit.
				if (!OperationVetoException.getType(e).equals(OperationVetoExceptionType.CONTINUE)) {
					this.stopCommit();
				}
				// Every caught exception, of any type, ends the loop, so later listeners miss this
				// event but the run itself goes on.
				break;
			}
		}
	}
	
	/**
	 * The message is the one just read. It may be null, for example when EmailReciever skips a
	 * duplicate.
	 */
	protected void fireAfterReceiveProcessorMessage(MailRoomMessage message) {
		ReceiverProcessorEvent event = new ReceiverProcessorEvent(message);
		for (ReceiverProcessorListener item : listeners) {
			try {

				item.afterReceiveProccesorMessage(event);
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
	 * Fired after the message has been handed to the DAO, with the same catch-and-break handling
	 * as the other per-message hooks.
	 */
	protected void fireAfterProcessProcessorMessage(MailRoomMessage message) {
		ReceiverProcessorEvent event = new ReceiverProcessorEvent(message);
		for (ReceiverProcessorListener item : listeners) {
			try {

				item.afterProcessProccesorMessage(event);
			} catch(Exception e) {
				e.printStackTrace();
				if (!OperationVetoException.getType(e).equals(OperationVetoExceptionType.CONTINUE)) {
					this.stopCommit();
				}
				break;
			}
		}
	}
	protected void fireReceiveProcessorFinished() {
		ReceiverProcessorEvent event = new ReceiverProcessorEvent();
		for (ReceiverProcessorListener item : listeners) {
			item.receiveProccesorFinished(event);
		}
	}
	protected Receiver getReceiver() {
		return receiver;
	}

	protected void setReceiver(Receiver receiver) {
		this.receiver = receiver;
	}

	protected void setSettings(AccountSettings settings) {
		this.settings = settings;
	}

	protected AccountSettings getSettings() {
		return settings;
	}
}

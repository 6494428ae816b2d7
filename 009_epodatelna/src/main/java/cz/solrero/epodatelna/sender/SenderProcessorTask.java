/*
 * Adapts a single message to the Task interface used with TaskManager. run passes the message to
 * the SenderProcessor and prints, rather than rethrows, any exception. The task has no parent,
 * form or state, and it cannot be terminated.
 */
package cz.solrero.epodatelna.sender;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.explorer.Task;
import cz.solrero.explorer.ui.ElementForm;

public class SenderProcessorTask implements Task {
	
	 public static final String QUEUE_ID = "EMAIL_SENDER_PROCESSOR_QUEUE";
	 private SenderProcessor senderProcessor;
	 private MailRoomMessage message;
	
		public SenderProcessorTask(SenderProcessor senderProcessor, MailRoomMessage message) {
			super();
			this.senderProcessor=senderProcessor;
			this.message=message;
		}

		public String getDescription() {
			// Description and name both read from the message, so it must not be null;
			// SenderProcessorQueue only creates tasks for non-null messages.
			return message.getDisplayName();
		}

		public ElementForm getForm() {
			return null;
		}

		@Override
		public String getName() {
			return message.getFrom();
		}

		public Task getParentTask() {
			return null;
		}

		public String getState() {
			return null;
		}

		public boolean isTerminated() {
			return false;
		}

		public void run() {
			try {
				senderProcessor.process(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void setParentTask(Task parentTask) {}

		public boolean terminate() {
			return false;
		}
	 
	
}

/*
 * Wraps a single message as a Task whose run sends it through the Sender, printing instead of
 * rethrowing any failure. It reports no parent, form or state. terminate does nothing and returns
 * false, so a started send cannot be cancelled through the task.
 */
package cz.solrero.epodatelna.sender;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.explorer.Task;
import cz.solrero.explorer.ui.ElementForm;

public class SenderTask implements Task {
	
	 public static final String QUEUE_ID = "EMAIL_SENDER_QUEUE";
	 private Sender sender;
	 private MailRoomMessage message;
	
		public SenderTask(Sender sender, MailRoomMessage message) {
			super();
			this.sender=sender;
			this.message=message;
		}

		public String getDescription() {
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
				sender.send(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void setParentTask(Task parentTask) {}

		public boolean terminate() {
			return false;
		}
	 
	
}

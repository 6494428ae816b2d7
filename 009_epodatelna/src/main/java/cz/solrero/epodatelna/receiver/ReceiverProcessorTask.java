/*
 * Scheduled job that runs one receive pass of its processor unless the previous pass is still
 * running. Any failure is printed rather than propagated.
 */
package cz.solrero.epodatelna.receiver;

import cz.solrero.explorer.Task;
import cz.solrero.explorer.ui.ElementForm;

public class ReceiverProcessorTask implements Task {
	public static final String QUEUE_ID = "EMAIL_RECEIVER_PROCESSOR_QUEUE";
	
	private ReceiverProcessor receiverProcessor  = null;

	public ReceiverProcessorTask(ReceiverProcessor receiverProcessor) {
		super();
		this.receiverProcessor = receiverProcessor;
	}

	/**
	 * The descriptive getters return null, and terminate reports false; the task exposes no name,
	 * state or form.
	 */
	public String getDescription() {
		return null;
	}

	public ElementForm getForm() {
		return null;
	}

	public String getName() {
		return null;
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
			if (!this.receiverProcessor.isRunning()) this.receiverProcessor.processMessage();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void setParentTask(Task parentTask) {
	}

	public boolean terminate() {
		return false;
	}

}

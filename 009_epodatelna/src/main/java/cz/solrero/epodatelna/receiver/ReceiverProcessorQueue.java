/*
 * Schedules a ReceiverProcessorTask for one processor through TaskManager, with a first delay of
 * 100 and a repeat delay that defaults to 100.
 */
package cz.solrero.epodatelna.receiver;

import cz.solrero.explorer.TaskManager;

public class ReceiverProcessorQueue {
	private long repeatDelay = 100;
	
	private ReceiverProcessor receiverProcessor = null;
	
	public ReceiverProcessorQueue(ReceiverProcessor senderProcessor) {
		super();
		this.receiverProcessor = senderProcessor;
	}

	public long getRepeatDelay() {
		return repeatDelay;
	}

	public void setRepeatDelay(long repeatDelay) {
		this.repeatDelay = repeatDelay;
	}

	/**
	 * Each call schedules another task. The repeat delay is read at this moment, so it must be set
	 * before start.
	 */
	public void start() {
		ReceiverProcessorTask task = new ReceiverProcessorTask(this.receiverProcessor );
		TaskManager.schedule(task, 100, this.repeatDelay);
	}

}

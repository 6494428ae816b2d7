/*
 * Wraps each non-null message of a batch in its own SenderProcessorTask and hands it to
 * TaskManager under that task's queue id. Every processing call therefore carries a single
 * message, and a null array is ignored.
 */
package cz.solrero.epodatelna.sender;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.explorer.TaskManager;

public class SenderProcessorQueue
{
	private SenderProcessor senderProcessor;
	
	public SenderProcessorQueue(SenderProcessor senderProcessor) {
		this.senderProcessor=senderProcessor;
	}

	public void addMessage(final MailRoomMessage... message)
	{
		if(message == null) return;
		for	(MailRoomMessage abstractMailRoomMessage : message)
		{
			if(abstractMailRoomMessage!=null)
			{
				SenderProcessorTask task =new SenderProcessorTask(senderProcessor, abstractMailRoomMessage);
				TaskManager.schedule(task, SenderProcessorTask.QUEUE_ID);
			}
		}
	}
}

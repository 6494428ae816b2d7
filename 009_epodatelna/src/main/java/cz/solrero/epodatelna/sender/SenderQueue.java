/*
 * Schedules each non-null message as its own SenderTask on TaskManager under SenderTask.QUEUE_ID;
 * a null array and null entries are skipped.
 */
package cz.solrero.epodatelna.sender;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.explorer.TaskManager;

public class SenderQueue
{
	private Sender sender;
	
	public SenderQueue(Sender sender) {
		this.sender=sender;
	}

	public void addMessage(final MailRoomMessage... message)
	{
		if(message == null) return;
		for	(MailRoomMessage abstractMailRoomMessage : message)
		{
			if(abstractMailRoomMessage!=null)
			{
				SenderTask task =new SenderTask(sender, abstractMailRoomMessage);
				TaskManager.schedule(task, SenderTask.QUEUE_ID);
			}
		}
	}
}

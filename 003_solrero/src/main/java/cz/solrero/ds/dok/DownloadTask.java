/*
 * Task whose run does nothing; it only stores a finisher Task that callers set and read back.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.Task;

public class DownloadTask extends AbstractTask
{

	public DownloadTask()
	{
		super();
	}
	public void run()
	{
	}

	private Task finisherTask;
	public void setFinisherTask(Task finisherTask)
	{
		this.finisherTask = finisherTask;
	}
	public Task getFinisherTask()
	{
		return finisherTask;
	}

}

/*
 * Callbacks fired by a TaskQueue on its worker thread around each task run.
 */
package cz.solrero.explorer;

public interface TaskQueueListener {
	public void taskStarted(Task task);
	public void taskFinished(Task task);
}

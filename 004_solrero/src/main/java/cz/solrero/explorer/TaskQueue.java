/*
 * First-in-first-out list of tasks served by one non-daemon worker thread, so tasks in one queue
 * never overlap. addTask appends a task and wakes the worker, starting it on first use. The worker
 * blocks in poll while the list is empty, then runs each task between taskStarted and taskFinished
 * listener calls on its own thread. terminateTasks drops pending tasks and asks the last taken
 * task to stop.
 */
package cz.solrero.explorer;

import java.util.ArrayList;
import java.util.LinkedList;

public class TaskQueue {
	/**
	 * Copied once when the class loads, so later changes to TaskManager.showDebugMessages do not
	 * reach queues.
	 */
	public static boolean showDebugMessages = TaskManager.showDebugMessages;
	LinkedList<Task> tasks = new LinkedList<Task>();

	private String name;
	private QueueWorker workerThread;

	// listeners
	private ArrayList<TaskQueueListener> listeners = new ArrayList<TaskQueueListener>();

	public void addTaskQueueListener(TaskQueueListener listener) {
		listeners.add(listener);
	}

	public void removeTaskQueueListener(TaskQueueListener listener) {
		listeners.remove(listener);
	}

	private void fireTaskStarted(Task task) {
		for (TaskQueueListener item : listeners)
			item.taskStarted(task);
	}

	private void fireTaskFinished(Task task) {
		for (TaskQueueListener item : listeners)
			item.taskFinished(task);
	}

	/**
	 * pridani ukolu do fronty
	 * 
	 * @param task
	 *            Task
	 */
	public synchronized void addTask(Task task) {
		System.out.println("TaskManager: TaskQueue[" + getName() + "].addTask(task): adding task [" + task.toString() + "]");
		if (!workerThread.isAlive()) {
			System.out.println("TaskManager: TaskQueue[" + getName() + "].addTask(task): starting worker thread");
			workerThread.start();
		}
		tasks.add(task);
		// Wakes the worker if it is waiting in poll, using the monitor the synchronized method
		// holds.
		notify();
	}

	/**
	 * vraci dalsi ukol z fronty
	 * 
	 * @return Task
	 */
	public synchronized Task poll() throws InterruptedException {
		notify();
		// Waiting in a loop re-checks the list after every wakeup before taking a task.
		while (tasks.size() == 0)
			wait();
		return tasks.poll();
	}

	public void terminateTasks() {
		tasks.clear();
		// terminatuje prave vykonavany ukol
		workerThread.terminateCurrentTask();
	}

	public Task[] getPendingTasks() {
		return tasks.toArray(new Task[tasks.size()]);
	}

	public int getPendingTasksCount() {
		return tasks.size();
	}

	public TaskQueue() {
		workerThread = new QueueWorker(this);
		// The worker exists before setName runs, so setName renames its thread too; TaskManager
		// calls setName again with the queue key.
		setName("taskqueue-workerthread-" + workerThread.getName());
		if (showDebugMessages == true)
			System.out.println("TaskManager: TaskQueue[" + getName() + "]: created new task queue " + getName());
	}

	static class QueueWorker extends Thread {

		TaskQueue queue;
		/**
		 * Holds the task last taken from the queue, even one that has already finished, and
		 * terminateCurrentTask targets it.
		 */
		Task task = null;

		public QueueWorker(TaskQueue queue) {
			setDaemon(false);
			this.queue = queue;
			// When called from the TaskQueue constructor the queue has no name yet, so the thread
			// keeps its default name until setName.
			if (queue.getName() != null)
				setName("worker-" + queue.getName());
		}

		public void run() {
			if (showDebugMessages == true)
				System.out.println("TaskManager: TaskQueue[" + getName() + "]: started");
			// TODO: dodelat hibernaci po nejaky cas nebo vypnutí
			boolean running = true;
			try {
				while (running) {
					if (showDebugMessages == true)
						System.out.println("TaskManager: TaskQueue[" + getName() + "]: I'm alive and waiting for another task in my queue");
					task = queue.poll();
					queue.fireTaskStarted(task);
					if (showDebugMessages == true)
						System.out.println("TaskManager: TaskQueue[" + getName() + "]: working task " + task.toString());
					try {
						task.run();
					} catch (RuntimeException ex) {
						ex.printStackTrace();
					}
					queue.fireTaskFinished(task);
					if (showDebugMessages == true)
						System.out.println("TaskManager: TaskQueue[" + getName() + "]: finished task " + task.toString());
				}
				if (showDebugMessages == true)
					System.out.println("TaskManager: TaskQueue[" + getName() + "]: I'm dead. Bye bye");
			} catch (InterruptedException ex1) {
			}
		}

		public void terminateCurrentTask() {
			if (task != null)
				task.terminate();
		}

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		if (workerThread != null && name != null) {
			workerThread.setName("worker-" + name);
		}
	}
}

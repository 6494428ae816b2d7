/*
 * Static entry points over one lazily created TaskManager that runs Task objects in three ways.
 * Queued tasks go to a named TaskQueue, made on first use, which runs its tasks one at a time in
 * order. Timed tasks each get their own TaskManagerTimer, registered under a generated
 * "tasktimer-N" id so they can be looked up or cancelled later. runImmediately starts a fresh
 * thread for each task. A null queue id means the "default" queue.
 */
package cz.solrero.explorer;

import cz.solrero.tools.Cache;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Jednoducha frontova organizace ukolu. Je singleton navrhovy vzor. Zajistuje
 * ze v dane TaskQueue se projde serena ukolu nejdrive jednim a teprve po jeho
 * dokonceni se zacne dalsi
 */
public class TaskManager {
	public static boolean showDebugMessages = false;

	public static void schedule(Task task) {
		schedule(task, null);
	}

	public static void schedule(Task task, String queueId) {
		getInstance().scheduleTask(task, queueId);
	}
	public static TaskManagerTimer schedule(Task task, long startAfter) {
		return schedule(task, startAfter, 0);
	}

	public static TaskManagerTimer schedule(Task task, long initialDelay, long repeatDelay) {
		return getInstance().scheduleTask(task, initialDelay, repeatDelay);
	}

	public static void terminateAllTasks(String queueId) {
		getInstance().terminateAllTasksInQueue(queueId);
	}

	/**
	 * Looking up the queue creates it if it does not exist yet, so terminating an unknown queue
	 * leaves an empty queue behind.
	 */
	private void terminateAllTasksInQueue(String queueId) {
		if (queueId == null)
			queueId = "default";
		TaskQueue tq = getTaskQueue(queueId);
		if (tq != null)
			tq.terminateTasks();
	}

	public static Thread runImmediately(Task task) {
		return getInstance().runTaskImmediately(task);
	}

	public static TaskManagerTimer getTask(String taskId) {
		return (TaskManagerTimer) getInstance().getTimer(taskId);
	}

	public static void cancelAllTasks() {
		getInstance().cancelEverything();
	}

	Cache<String, TaskQueue> taskQueues = new Cache<String, TaskQueue>(10);
	Cache<String, Timer> taskTimers = new Cache<String, Timer>(50);

	// ------------------------------------------------------------------------
	// singleton
	static TaskManager instance;

	static TaskManager getInstance() {
		if (instance == null)
			instance = new TaskManager();
		return instance;
	}

	// ------------------------------------------------------------------------------

	public static TaskQueue getQueue(String id) {
		return getInstance().getTaskQueue(id);
	}

	public TaskQueue getTaskQueue(String id) {
		if (id == null)
			id = "default";
		// Queue ids are prefixed, so getQueue("x") and schedule(task, "x") both reach the entry
		// "taskqueue-x", which also becomes the queue's name.
		String key = "taskqueue-" + id;
		if (taskQueues.containsKey(key))
			return taskQueues.get(key);
		TaskQueue tq = new TaskQueue();
		tq.setName(key);
		taskQueues.put(key, tq);
		return tq;
	}

	public TaskQueue[] getTaskQueues() {
		return taskQueues.values().toArray(new TaskQueue[taskQueues.values().size()]);
	}

	public void scheduleTask(Task task, String queueId) {
		if (task == null)
			return;
		// Only this path maps a blank id such as "  " to the default queue; getTaskQueue and
		// terminateAllTasks treat it as a separate queue.
		if (queueId == null || queueId.trim().equals(""))
			queueId = "default";
		TaskQueue tq = getTaskQueue(queueId);
		if (tq==null)
		    System.err.println("TaskManager.scheduleTask(): Nelze vytvorit pozadovanou frontu udalosti.");
		tq.addTask(task);
	}

	public TaskManagerTimer scheduleTask(Task task, long initialDelay, long repeatDelay) {
		if (task == null)
			return null;
		String taskId = createTimerTaskId();
		// The false flag makes the timer thread non-daemon, so it keeps the JVM running until the
		// timer is cancelled.
		TaskManagerTimer t = new TaskManagerTimer(taskId, false);
		// Delays are in milliseconds, and a repeatDelay of 0 runs the task once: schedule(task,
		// 5000) runs it a single time after five seconds.
		t.schedule(new TaskManagerTimerTask(task), initialDelay, repeatDelay);
		taskTimers.put(taskId, t);
		System.out.println("TaskManager.scheduleTask(): Scheduling timed task [" + task.toString() + "] at " + initialDelay + "," + repeatDelay);
		return t;
	}

	public Thread runTaskImmediately(Task task) {
		Thread t = new Thread(task);
		t.start();
		return t;
	}

	public Timer getTimer(String taskId) {
		return taskTimers.get(taskId);
	}

	private long timerTaskCounter = 0;

	String createTimerTaskId() {
		// Ids come from a running counter: the first timer is "tasktimer-1". Ids do not repeat,
		// even after entries have been removed.
		return "tasktimer-" + (++timerTaskCounter);
	}

	public void cancelEverything() {
		// Each registered timer is cancelled, but its entry stays in taskTimers, so getTask still
		// returns it afterwards.
		Iterator iter = taskTimers.keySet().iterator();
		while (iter.hasNext()) {
			Object item = iter.next();
			Timer t = (Timer) ((Cache) taskTimers).get(item);
			t.cancel();
		}
	}

	public static class TaskManagerTimer extends Timer {
		TaskManagerTimerTask scheduledTask;

		public TaskManagerTimer(String name, boolean isDaemon) {
			super(name, isDaemon);
		}

		public void schedule(TimerTask task, long delay, long period) {
			if (task instanceof TaskManagerTimerTask)
				scheduledTask = (TaskManagerTimerTask) task;
			// A period of 0 picks the one-shot Timer.schedule. Any other value repeats with fixed
			// delay, each run timed from the actual start of the previous one.
			if (period == 0)
				super.schedule(task, delay);
			else
				super.schedule(task, delay, period);
		}

		public TaskManagerTimerTask getTimerTask() {
			return scheduledTask;
		}

		public Task getTask() {
			return scheduledTask != null ? scheduledTask.getTask() : null;
		}
	}

	public static class TaskManagerTimerTask extends TimerTask {
		Task task;

		public TaskManagerTimerTask(Task task) {
			this.task = task;
		}

		public void run() {
			if (task != null)
				task.run();
		}

		public Task getTask() {
			return task;
		}
	}
}

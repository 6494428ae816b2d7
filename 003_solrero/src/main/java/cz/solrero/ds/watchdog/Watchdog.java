/*
 * Watchdog is a lazily created singleton scheduled task that polls a list of WatchdogTask objects
 * for active events and alerts the user. Each run goes through scanAndAlert, but only when the
 * running flag is set and the WatchdogWindow allows refreshing. scanAndAlert asks every task for
 * its active events and shows that task's popups when something changed or five minutes have
 * passed, recording each display in cacheState. It then sorts all active events newest first and
 * hands them to the WatchdogWindow.
 */
package cz.solrero.ds.watchdog;

import cz.solrero.ds.dok.ui.WatchdogWindow;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.TaskManager;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.SPUtils;
import cz.solrero.tools.Stopwatch;
import cz.solrero.ui.AnnoyingPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class Watchdog extends AbstractTask {
	static boolean showConsoleMessages = false;
	static Watchdog instance = null;

	/**
	 * Creates the one instance on first call; the private constructor keeps other code from making
	 * more.
	 */
	public static Watchdog getInstance() {
		if (instance == null) instance = new Watchdog();
		return instance;
	}
   
	
	private HashSet<WatchdogEvent> cache = new HashSet<WatchdogEvent>();
	private ArrayList<WatchdogTask> tasks = new ArrayList<WatchdogTask>();
	
	/**
	 * Returns the list itself, so changes made through it affect the next scan.
	 */
	public ArrayList<WatchdogTask> getTasks() {
		return this.tasks;
	}
	
	/**
	 * Per task, the count, time and joined last-activity string of the last popup shown;
	 * scanAndAlert reads it to suppress repeats.
	 */
	private HashMap<WatchdogTask, WatchdogTaskPreviousState> cacheState = new HashMap<WatchdogTask, WatchdogTaskPreviousState>();

  /**
   * Only ALERT_WATCHDOGWINDOW changes scanAndAlert, by making the window visible; task popups
   * appear in every mode.
   */
  public static final int ALERT_NONE = 1;
  public static final int ALERT_POPUP = 2;
  public static final int ALERT_WATCHDOGWINDOW = 3;
	  
  private boolean running;
  public boolean isRunning() { return this.running; }

  
	private Watchdog() {
	}

	/**
	 * Collects every event, active or not, from all tasks into one set, skipping tasks that return
	 * null, so equal events collapse into one.
	 */
	public HashSet<WatchdogEvent> getEvents(Class<? extends WatchdogEvent> ... types) {
		HashSet<WatchdogEvent> events = new HashSet<WatchdogEvent>();
		for (int i=0; i<this.tasks.size(); i++) {
			ArrayList<? extends WatchdogEvent> evts = getTask(i).getEvents();
			if (evts == null) continue;
			for (int j=0; j<evts.size(); j++) {
				events.add(evts.get(j));
			}
		}
		return events;
	}
	
	public void addTask(WatchdogTask task) {
		this.tasks.add(task);
	}
	
	public void removeTask(WatchdogTask task) {
		this.tasks.remove(task);
	}
	
	public void removeTask(int i) {
		this.tasks.remove(i);
	}
	
	public int getTaskCount() {
		return this.tasks.size();
	}
	
	public WatchdogTask getTask(int i) {
		return this.tasks.get(i);
	}
	
	/**
	 * Matches the exact runtime class, so a subclass of taskClass does not match; returns the
	 * first hit, or null.
	 */
	public WatchdogTask getTask(Class<? extends WatchdogTask> taskClass) {
		if (taskClass == null) return null;
		for (int i=0; i<this.tasks.size(); i++) {
			if (this.tasks.get(i).getClass().equals(taskClass)) return this.tasks.get(i);
		}
		return null;
	}
	
	
	
	public synchronized void scanAndAlert() {
		scanAndAlert(ALERT_POPUP);
	}
	
	public synchronized void scanAndAlert(int alertMode) {
		if (showConsoleMessages) System.out.println("== Watchdog.scanAndAlert(): starting ==");
		ArrayList<WatchdogEvent> activeEvts = new ArrayList<WatchdogEvent>();
		
		/**
		 *  Iterate all watchdog tasks
		 *  - load active events for each task
		 *  - display notifications for active events (if there are any)
		 *  - add evts to array
		 */
				
		if (showConsoleMessages) Stopwatch.start("scan active events");
		for (int i=0; i<getTaskCount(); i++) {
			
			/** Load active events for task */
			ArrayList<? extends WatchdogEvent> tmpEvts = getTask(i).getActiveEvents();
			
			/** build a CRC from joined lastActivity */
			String lastActivityCRC = "";
			// For two events dated d1 and d2 this builds "d1|d2|"; a null date adds "null|", and a
			// different event order gives a different string.
			for (int j=0; j<tmpEvts.size(); j++) {
				lastActivityCRC += (tmpEvts.get(j)).getLastActivity() + "|";
			}
			
			/** check if we already displayed notification about this task */
			WatchdogTaskPreviousState prevState = cacheState.get(getTask(i));
			WatchdogTaskPreviousState currentState = new WatchdogTaskPreviousState(tmpEvts.size(), System.currentTimeMillis(), lastActivityCRC);
			// A popup is shown only when the task has active events and either there was no
			// earlier popup, the count or joined string differs, or the last popup is older than
			// 300000 ms. Example: the same three events seen 4 minutes later stay silent, and 6
			// minutes later they pop up again.
			if (currentState.count > 0 && (
					prevState == null || 
					prevState.count != currentState.count ||
					(!SPUtils.equals(prevState.lastActivityCRC, currentState.lastActivityCRC)) ||
					prevState.lastDisplayed < currentState.lastDisplayed-5*60*1000)) {
				
				/** Display notification for this task */
				AnnoyingPopup[] popups = getTask(i).getPopups(tmpEvts);
				if (popups != null) {
					for (int k=0; k<popups.length; k++) {
						popups[k].setVisible(true);
					}
				}
				// State is saved only when a popup is chosen, so the five minutes count from the
				// last display; a scan with no events keeps the old state, and the same events
				// returning within that time stay silent.
				cacheState.put(getTask(i), currentState);
			}
			
			/** Add task events to array */
			activeEvts.addAll(tmpEvts);
		}
		if (showConsoleMessages) Stopwatch.stop("scan active events");
			
			
		
		/** Display events in windows */
		if (activeEvts.size() == 0) {
			if (showConsoleMessages) System.out.println("==     No active events at the moment ==");
			WatchdogWindow w = WatchdogWindow.getInstance();
			w.setEvents(null);
			
		} else {
			if (showConsoleMessages) System.out.println("==     Active events: " + activeEvts.size() + " ==");
			

			Collections.sort(activeEvts, new WatchdogEventComparator());

			WatchdogWindow w = WatchdogWindow.getInstance();
			w.setEvents(activeEvts.toArray(new WatchdogEvent[activeEvts.size()]));
			// In other modes the window's contents change but its visibility is left as is.
			if (alertMode == ALERT_WATCHDOGWINDOW) w.setVisible(true);
		}
		
		if (showConsoleMessages) System.out.println("== Watchdog.scanAndAlert(): finished ==");
	}
	
	static class WatchdogTaskPreviousState {
		public int count;
		public long lastDisplayed;
		public String lastActivityCRC;
		public WatchdogTaskPreviousState(int count, long lastDisplayed, String lastActivityCRC) {
			this.count = count;
			this.lastDisplayed = lastDisplayed;
			this.lastActivityCRC = lastActivityCRC;
		}
	}

	/**
	 * Sorts by last activity, newest first: 10:00 against 09:00 compares positive, is negated to
	 * -1, and 10:00 goes first; an event with a null date is placed after a dated one.
	 */
	static class WatchdogEventComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			Date act1 = ((WatchdogEvent)o1).getLastActivity();
			Date act2 = ((WatchdogEvent)o2).getLastActivity();
			if (act1 == null) return 1;
			else if (act2 == null) return -1;
			return -1*(act1.compareTo(act2));
		}
		
	    public boolean equals(Object obj) {
	        return (obj != null && obj.getClass().equals(this.getClass()));
	    }
	}
	

	
	WatchdogEventComparator eventComparator = new WatchdogEventComparator();
	TaskManager.TaskManagerTimer tmr = null;

	/**
	 * The flag is set before scheduling so a run fired right away is not skipped; the interval
	 * comes from watchdog.scheduleInterval, 4000 ms by default.
	 */
	public void start() {
		setRunning(true);
		this.tmr = TaskManager.schedule(this, 0, SPConfigure.getConfig().getInt("watchdog.scheduleInterval", 4000));
	}
	
	/**
	 * Only clears the flag that run checks; tmr is left as it is.
	 */
	public void stop() {
		setRunning(false);
	}

     public void setRunning(boolean running) {
         this.running = running;
     }

	/**
	 * Called by the timer; does nothing while stopped or while the WatchdogWindow has refreshing
	 * turned off.
	 */
	public void run() {
		if (! isRunning()) return;
		
		if (WatchdogWindow.getInstance().isRefreshingEnabled()) { 
			if (showConsoleMessages) System.out.println("++++++++++++++++++ Watchdog: scheduled scan starting +++++++++++++++++++++++ ");
			scanAndAlert();
			if (showConsoleMessages) System.out.println("++++++++++++++++++ Watchdog: scheduled scan finished +++++++++++++++++++++++ ");
		}
	}

}

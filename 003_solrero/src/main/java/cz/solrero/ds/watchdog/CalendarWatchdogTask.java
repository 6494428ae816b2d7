/*
 * Supplies the watchdog with the current user's calendar day tasks, fetched from the calendar API
 * and cached for a time window. getEvents and getActiveEvents each call syncServer first.
 * syncServer refetches today's tasks only when the cached copy is older than syncInterval minutes,
 * and resync forces the next call to refetch. getEventInstance looks up a matching task in the
 * cached list, and getPopups maps each given task to its own popup. The single shared instance is
 * created when the class loads.
 */
package cz.solrero.ds.watchdog;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.cal.DayTaskElement;
import cz.solrero.ds.cal.DayTasksElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.ui.AnnoyingPopup;

import java.util.ArrayList;
import java.util.Date;

public class CalendarWatchdogTask extends DefaultElement implements WatchdogTask {

    //==========================================================================
    // Singleton
    //==========================================================================

    static CalendarWatchdogTask instance = new CalendarWatchdogTask();

    public static CalendarWatchdogTask getInstance() {
        return instance;
    }

    //==========================================================================
    // Variables
    //==========================================================================

    DayTasksElement allTasks;

    //==========================================================================
    // Initialization and checking
    //==========================================================================

    long lastSyncTime = 0;
    /**
     * Minutes between server fetches; syncServer converts this to milliseconds, so 10 becomes
     * 600000.
     */
    long syncInterval = 10; // = minutes

    /* (non-Javadoc)
     * @see cz.solrero.ds.watchdog.WatchdogTask#getEvents()
     */
    public ArrayList getEvents() {
        syncServer();
        return allTasks.getElements();
    }

    /* (non-Javadoc)
     * @see cz.solrero.ds.watchdog.WatchdogTask#getActiveEvents()
     */
    public ArrayList getActiveEvents() {
        syncServer();
        ArrayList tmp = new ArrayList();
        // Keeps only tasks whose isActive returns true, in the order of the fetched list.
        for(int i=0;i<allTasks.getElements().size();i++) {
            DayTaskElement dte=(DayTaskElement)allTasks.getElements().get(i);
            if(dte.isActive()) tmp.add(dte);
        }
        return tmp;
    }

    void syncServer() {
        long now = new Date().getTime();
        // With lastSyncTime at 0 the first call fetches; a fetch made at time T is then reused
        // until T plus 600000 ms has passed.
        if(lastSyncTime+syncInterval*1000*60 < now) {
            allTasks = DSAPI.getCalendarAPI().getDayTasks(AppContext.getDefaultInstance().getCurrentUser(),new Date());
            lastSyncTime = now;
        }
    }

    public void resync() {
        // Zeroing the timestamp puts the window in the past, so the next getEvents or
        // getActiveEvents call refetches.
        lastSyncTime = 0;
    }

    /* (non-Javadoc)
     * @see cz.solrero.ds.watchdog.WatchdogTask#getEventInstance(cz.solrero.ds.watchdog.WatchdogEvent)
     */
    public WatchdogEvent getEventInstance(WatchdogEvent template) {
        for(int i=0;i<allTasks.getElements().size();i++) {
            // Matches by equals against the list as last fetched; this method does not sync by
            // itself.
            if(allTasks.getElements().get(i).equals(template)) return (WatchdogEvent)allTasks.getElements().get(i);
        }
        return null;
    }

    /* (non-Javadoc)
     * @see cz.solrero.ds.watchdog.WatchdogTask#getPopups(java.util.ArrayList)
     */
    public AnnoyingPopup[] getPopups(ArrayList events) {

        ArrayList popups = new ArrayList();

        // A null list yields an empty popup array, and each entry must be a DayTaskElement.
        for(int i=0;events!=null && i<events.size();i++) {
            popups.add(((DayTaskElement)events.get(i)).getPopup());
        }

        return (AnnoyingPopup[])popups.toArray(new AnnoyingPopup[popups.size()]);
    }

}

/*
 * Serves LocalDocument meta events through MetaWatchdogEventManager: all events, the active ones,
 * and lookup of a stored instance. A single shared popup carries the event count. The singleton is
 * created on the first getInstance call.
 */
package cz.solrero.ds.watchdog;

import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.watchdog.ui.ThisComputerPopupPanel;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.ui.AnnoyingPopup;

import java.util.ArrayList;

/**
 * Singleton, ktery hlida lokalni dokumenty (LocalDocument) a zobrazuje
 * k nim popup s poctem aktivnich udalosti.
 */
public class ThisComputerWatchdogTask extends DefaultElement implements WatchdogTask {

    //==============================================================================
    // Singleton
    //==============================================================================

    static ThisComputerWatchdogTask instance;

    public static ThisComputerWatchdogTask getInstance() {
        if(instance==null) instance = new ThisComputerWatchdogTask();
        return instance;
    }

    //==============================================================================
    // Popup
    //==============================================================================

    ThisComputerPopupPanel popupPanelInstance = new ThisComputerPopupPanel();
    AnnoyingPopup popupInstance = new AnnoyingPopup(popupPanelInstance, 10000);

    //==============================================================================
    // Implementace
    //==============================================================================

    public ArrayList<? extends WatchdogEvent> getEvents() {
        // The manager rereads the LocalDocument group from the meta directory on every call.
        return MetaWatchdogEventManager.getInstance().getEvents(LocalDocument.class);
    }

    public ArrayList<? extends WatchdogEvent> getActiveEvents() {
        // Active here means both active and enabled, as filtered by the manager.
        return MetaWatchdogEventManager.getInstance().getActiveEvents(LocalDocument.class);
    }

    public WatchdogEvent getEventInstance(WatchdogEvent template) {
        if(template==null) return null;
        // Returns the manager's equal cached event or stores the given one; non-meta events give
        // null.
        if(template instanceof MetaWatchdogEvent) return MetaWatchdogEventManager.getInstance().getEvent((MetaWatchdogEvent)template);
        return null;
    }

    public AnnoyingPopup[] getPopups(ArrayList events) {
        // Returns one popup whatever the count; events must not be null.
        popupPanelInstance.setEventCount(events.size());
        return new AnnoyingPopup[]{popupInstance};
    }
        
}

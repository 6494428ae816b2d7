/*
 * Contract for one watched source: it names and describes itself, supplies all and currently
 * active events, and builds popups for a list of active events.
 */
package cz.solrero.ds.watchdog;

import cz.solrero.explorer.Element;
import cz.solrero.ui.AnnoyingPopup;

import java.util.ArrayList;

public interface WatchdogTask extends Element {

	public String getName();
	
	public String getDescription();
	
	public ArrayList<? extends WatchdogEvent> getEvents();
	public ArrayList<? extends WatchdogEvent> getActiveEvents();
	public WatchdogEvent getEventInstance(WatchdogEvent evt);

	public AnnoyingPopup[] getPopups(ArrayList<? extends WatchdogEvent> evts);

}

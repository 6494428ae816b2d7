package cz.solrero.ds.watchdog;

import cz.solrero.actions.UIAction;
import cz.solrero.explorer.Element;

import java.util.Date;

/**
 * An observed item whose activity and resolution state the watchdog tracks.
 */
public interface WatchdogEvent extends Element {
	public EventStatus getState();
	public UIAction getResolveAction();
	public Date getLastResolved();
	public void setLastResolved(Date d);
	public void setEnabled(boolean enabled);
	public boolean isEnabled();
	public boolean isActive();
	
	/** Get date of the last activity on this element. Can return null if unknown */ 
	public Date getLastActivity();
	public boolean isResolvable();
	public void setLastActivity(Date date);

	/**
	 * read meta data from storage
	 */
	public void readMeta();

	/**
	 * write meta data back to storage
	 */
	public void writeMeta();
	
	/**
	 * Redeclared because events are deduplicated in hash sets, so implementations need a matching
	 * equals and hashCode.
	 */
	public boolean equals(Object obj);

}

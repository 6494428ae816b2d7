package cz.solrero.ui;

import java.util.EventObject;

/**
 * Udalost stopek (spusteni, zastaveni, vynulovani); zdrojem je panel stopek.
 */
public class CountdownTimerPanelEvent extends EventObject {
	/**
	 * getSource returns this panel.
	 */
	public CountdownTimerPanelEvent(CountdownTimerPanel source) {
		super(source);
	}
}

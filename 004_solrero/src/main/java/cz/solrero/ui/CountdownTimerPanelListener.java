/*
 * Callbacks the timer panel fires after it starts, stops or is reset; each event has the panel as
 * its source.
 */
package cz.solrero.ui;

import java.util.EventListener;

/**
 * Posluchac stopek {@link CountdownTimerPanel}.
 */
public interface CountdownTimerPanelListener extends EventListener {
	void countdownTimerStarted(CountdownTimerPanelEvent e);

	void countdownTimerStopped(CountdownTimerPanelEvent e);

	void countdownTimerReset(CountdownTimerPanelEvent e);
}

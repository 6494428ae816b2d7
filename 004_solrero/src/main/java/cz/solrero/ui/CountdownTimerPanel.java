/*
 * Measures elapsed time counting upward. Finished runs are summed in time, and while the panel is
 * running startedAt holds the clock value at the start of the current run; the shown value is time
 * plus whole seconds since then. The one-second Swing timer only refreshes the label, and the
 * count itself comes from the system clock. Start, stop and reset change this state, refresh the
 * label, and then notify every registered listener with a new event.
 */
package cz.solrero.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Stopky pro mereni odpracovane doby: cas (v sekundach) se za behu pricita k nastavene
 * hodnote. Tlacitko Start/Stop stopky spousti a zastavuje, Vynulovat nastavi nulu.
 */
public class CountdownTimerPanel extends JPanel {
	/**
	 * Seconds from finished runs, or the value given to setTime.
	 */
	private int time = 0;
	/**
	 * -1 means stopped; otherwise the millisecond timestamp at which the current run began.
	 */
	private long startedAt = -1;
	private final JLabel display = new JLabel("0:00:00", SwingConstants.CENTER);
	private final JButton startStop = new JButton("Start");
	private final JButton reset = new JButton("Vynulovat");
	private final Timer tick = new Timer(1000, e -> refresh());
	private final List<CountdownTimerPanelListener> listeners = new ArrayList<CountdownTimerPanelListener>();

	public CountdownTimerPanel() {
		super(new BorderLayout(0, 4));
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		setOpaque(false);
		display.setFont(display.getFont().deriveFont(Font.BOLD, 20f));
		display.setBorder(BorderFactory.createEtchedBorder());
		add(display, BorderLayout.CENTER);
		JPanel b = new JPanel(new GridLayout(2, 1, 0, 4));
		b.setOpaque(false);
		b.add(startStop);
		b.add(reset);
		add(b, BorderLayout.SOUTH);
		startStop.addActionListener(e -> {
			if (isRunning()) stop();
			else start();
		});
		reset.addActionListener(e -> reset());
	}

	/** Zmereny cas v sekundach (vcetne prave bezici casti). */
	public int getTime() {
		// Example: time 60 and a run of 2500 ms give 60 + 2 = 62; partial seconds are dropped.
		return time + (isRunning() ? (int) ((System.currentTimeMillis() - startedAt) / 1000) : 0);
	}

	public void setTime(int seconds) {
		time = seconds;
		// Resetting the run start makes the new value the base, so running time already elapsed is
		// not added on top.
		if (isRunning()) startedAt = System.currentTimeMillis();
		refresh();
	}

	public void addCountdownTimerPanelListener(CountdownTimerPanelListener l) {
		listeners.add(l);
	}

	private boolean isRunning() {
		return startedAt >= 0;
	}

	private void start() {
		startedAt = System.currentTimeMillis();
		tick.start();
		startStop.setText("Stop");
		refresh();
		for (CountdownTimerPanelListener l : listeners) l.countdownTimerStarted(new CountdownTimerPanelEvent(this));
	}

	private void stop() {
		// The running part is folded into time before startedAt is cleared, because getTime reads
		// startedAt.
		time = getTime();
		startedAt = -1;
		tick.stop();
		startStop.setText("Start");
		refresh();
		for (CountdownTimerPanelListener l : listeners) l.countdownTimerStopped(new CountdownTimerPanelEvent(this));
	}

	private void reset() {
		time = 0;
		// A running panel keeps running but counts again from zero.
		if (isRunning()) startedAt = System.currentTimeMillis();
		refresh();
		for (CountdownTimerPanelListener l : listeners) l.countdownTimerReset(new CountdownTimerPanelEvent(this));
	}

	private void refresh() {
		int t = getTime();
		// Example: 3725 seconds shows as 1:02:05; hours are not wrapped at 24.
		display.setText(String.format("%d:%02d:%02d", t / 3600, (t / 60) % 60, t % 60));
	}
}

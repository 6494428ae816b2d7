package cz.solrero.ui;

import javax.swing.SwingUtilities;

/**
 * Hlidac vlakna: kdyz sledovane vlakno bezi dele nez zadana doba, zobrazi okno s prubehem
 * (ThreadMonitorPopup) a po skonceni vlakna (nebo po setCanceled(true)) ho zase skryje.
 */
public class SimpleThreadMonitor extends Thread {

	/** Okno zobrazovane pri dlouhem behu vlakna. */
	public interface ThreadMonitorPopup {
		/** Komponenta (okno), ktera se zobrazi a skryje. */
		ThreadMonitorPopup getPopup();

		void setMonitoredThread(Thread monitoredThread);

		void setVisible(boolean visible);
	}

	private final ThreadMonitorPopup popup;
	private final int delay;
	private final Thread monitored;
	private volatile boolean canceled = false;
	private volatile boolean shown = false;

	private SimpleThreadMonitor(ThreadMonitorPopup popup, int delay, Thread monitored) {
		super("SimpleThreadMonitor");
		// A daemon thread, so a monitor that is still waiting never keeps the JVM running.
		setDaemon(true);
		this.popup = popup;
		this.delay = delay;
		this.monitored = monitored;
	}

	/** Spusti hlidani vlakna; okno se ukaze, pobezi-li vlakno dele nez delay ms. */
	public static SimpleThreadMonitor monitor(ThreadMonitorPopup popup, int delay, Thread monitored) {
		SimpleThreadMonitor m = new SimpleThreadMonitor(popup, delay, monitored);
		m.start();
		return m;
	}

	/** Ukonci hlidani a skryje okno. */
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
		// This interrupts the monitor itself, not the monitored thread, to wake it from join.
		if (canceled) interrupt();
	}

	public void run() {
		try {
			// A delay of 0 waits until the thread ends, so the popup never shows.
			monitored.join(delay);
			if (!canceled && monitored.isAlive()) {
				// Set before the show is queued. Both the show and the hide go through
				// invokeLater, so the hide always runs after the show.
				shown = true;
				SwingUtilities.invokeLater(() -> {
					popup.getPopup().setMonitoredThread(monitored);
					popup.getPopup().setVisible(true);
				});
				while (!canceled && monitored.isAlive()) monitored.join(200);
			}
		} catch (InterruptedException e) {
			// zruseno pres setCanceled
		}
		if (shown) SwingUtilities.invokeLater(() -> popup.getPopup().setVisible(false));
	}
}

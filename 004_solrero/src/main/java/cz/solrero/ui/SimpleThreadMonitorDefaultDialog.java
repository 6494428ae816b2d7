/*
 * Non-modal dialog used as the ThreadMonitorPopup for SimpleThreadMonitor. It shows a top-aligned
 * icon, wrapping message text above an indeterminate progress bar, and a right-aligned Storno
 * button. The monitor passes in the watched thread through setMonitoredThread and shows and hides
 * the dialog. Storno interrupts that thread, exits the JVM if exitOnCancel is set, and otherwise
 * hides the dialog.
 */
package cz.solrero.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Vychozi okno hlidace vlakna: text, ikona, ukazatel cinnosti a tlacitko Storno, ktere
 * prerusi sledovane vlakno (pri setExitOnCancel(true) ukonci aplikaci).
 */
public class SimpleThreadMonitorDefaultDialog extends JDialog implements SimpleThreadMonitor.ThreadMonitorPopup {
	private final MultilineLabel text = new MultilineLabel();
	private final JLabel icon = new JLabel();
	private Thread monitoredThread;
	private boolean exitOnCancel = false;

	public SimpleThreadMonitorDefaultDialog() {
		this("Probíhá operace");
	}

	public SimpleThreadMonitorDefaultDialog(String title) {
		// No owner frame and not modal, so showing the dialog does not block the caller.
		super((java.awt.Frame) null, title, false);
		text.setText("Probíhá operace, čekejte prosím.");
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JButton cancel = new JButton("Storno");
		cancel.addActionListener(e -> cancel());
		JPanel p = new JPanel(new BorderLayout(10, 10));
		p.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		icon.setVerticalAlignment(JLabel.TOP);
		p.add(icon, BorderLayout.WEST);
		JPanel c = new JPanel(new BorderLayout(0, 10));
		c.add(text, BorderLayout.CENTER);
		c.add(bar, BorderLayout.SOUTH);
		p.add(c, BorderLayout.CENTER);
		JPanel b = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		b.add(cancel);
		p.add(b, BorderLayout.SOUTH);
		setContentPane(p);
		// Closing from the window frame is ignored, which leaves Storno as the user's way to
		// dismiss the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(380, 160);
		setLocationRelativeTo(null);
	}

	private void cancel() {
		// An interrupt is only a request; the thread has to notice it. If no thread has been set,
		// nothing is interrupted.
		if (monitoredThread != null) monitoredThread.interrupt();
		// Exit status 1 happens after the interrupt, and setVisible is then never reached.
		if (exitOnCancel) System.exit(1);
		setVisible(false);
	}

	public void setText(String s) {
		text.setText(s);
	}

	public void setIcon(Icon i) {
		icon.setIcon(i);
	}

	public void setExitOnCancel(boolean exitOnCancel) {
		this.exitOnCancel = exitOnCancel;
	}

	/**
	 * The dialog acts as its own popup handle, so the monitor shows and hides this very window.
	 */
	public SimpleThreadMonitor.ThreadMonitorPopup getPopup() {
		return this;
	}

	public void setMonitoredThread(Thread monitoredThread) {
		this.monitoredThread = monitoredThread;
	}
}

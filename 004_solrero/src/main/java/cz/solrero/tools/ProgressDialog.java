/*
 * Shows the progress of a long operation in a non-modal dialog. Each setter stores its value in a
 * field and queues a refresh on the Swing event thread, so it can be called from any thread. start
 * builds the dialog lazily on that thread and shows it, and stop disposes it. Values set before
 * start still appear, because start refreshes from the fields when it shows the dialog.
 */
package cz.solrero.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Nemodalni okno s postupem dlouhe operace: popis kroku (note) a ukazatel (val).
 * Rozsah je 0..100, neni-li nastaven jinak. Metody lze volat z libovolneho vlakna.
 */
public class ProgressDialog {
	private int minimum = 0;
	private int maximum = 100;
	private int value = 0;
	private String note = " ";
	private JDialog dialog;
	private JProgressBar bar;
	private JLabel noteLabel;

	public void setMinimum(int minimum) {
		this.minimum = minimum;
		update();
	}

	public void setMaximum(int maximum) {
		this.maximum = maximum;
		update();
	}

	public void setVal(int value) {
		this.value = value;
		update();
	}

	public void setNote(String note) {
		this.note = note;
		update();
	}

	/** Zobrazi okno. */
	public void start() {
		// In a headless environment no window is made. Later refreshes then do nothing, because
		// bar stays null.
		if (GraphicsEnvironment.isHeadless()) return;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (dialog == null) {
					dialog = new JDialog((java.awt.Frame) null, "Probíhá operace", false);
					bar = new JProgressBar();
					bar.setStringPainted(true);
					noteLabel = new JLabel(" ");
					JPanel p = new JPanel(new BorderLayout(0, 8));
					p.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
					p.add(noteLabel, BorderLayout.NORTH);
					p.add(bar, BorderLayout.CENTER);
					p.setPreferredSize(new Dimension(360, 80));
					dialog.setContentPane(p);
					// The user cannot close the dialog. Only stop removes it.
					dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
					dialog.pack();
					SPUtils.center(dialog);
				}
				refresh();
				dialog.setVisible(true);
			}
		});
	}

	/** Zavre okno. */
	public void stop() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The disposed dialog object is kept, so a later start shows it again instead of
				// building a new one.
				if (dialog != null) dialog.dispose();
			}
		});
	}

	private void update() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	private void refresh() {
		// Before start has built the components there is nothing to update, and the values simply
		// wait in the fields.
		if (bar == null) return;
		bar.setMinimum(minimum);
		bar.setMaximum(maximum);
		bar.setValue(value);
		noteLabel.setText(note);
	}
}

/*
 * Shows a transparent panel with a 48-pixel icon on the left and, to its right, a line of text
 * above a progress bar that paints its percentage. Each child component is created lazily by its
 * getter on first use. initialize calls the getters in the order that places the text row above
 * the bar. Callers set the bar's maximum with setLengthOfTask and the current count with
 * setFinishedTask; main runs a demo driven by a timer.
 */
package cz.solrero.ds;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.explorer.ExpIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class SimpleProgressBar extends JPanel {

	private JPanel southPanel = null;

	private JPanel northPanel = null;

	private JLabel iconLabel = null;

	private JProgressBar progressBar = null;

	/**
	 * This method initializes this
	 */
	public SimpleProgressBar() {
		initialize();
	}

	private void initialize() {

		final JPanel bodyPanel = new JPanel(new VerticalFlowLayout());
		bodyPanel.setOpaque(false);
		final JPanel iconPanel = new JPanel(new FlowLayout());
		iconPanel.setOpaque(false);
		iconPanel.add(getIconLabel());
		bodyPanel.add(getNorthPanel());
		bodyPanel.add(getSouthPanel());

		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(615, 165));
		this.add(iconPanel, BorderLayout.WEST);
		this.add(bodyPanel, BorderLayout.CENTER);
		this.setOpaque(false);
	}

	private JPanel getSouthPanel() {
		if (southPanel == null) {
			southPanel = new JPanel();
			southPanel.setLayout(new BorderLayout());
			southPanel.add(getProgressBar(), BorderLayout.CENTER);
			southPanel.setOpaque(false);
		}
		return southPanel;
	}

	private JPanel getNorthPanel() {
		if (northPanel == null) {
			northPanel = new JPanel();
			northPanel.setLayout(new BorderLayout());
			// Gives the text row a height of 21 pixels even while the label is still empty.
			northPanel.setPreferredSize(new Dimension(100, 21));
			northPanel.add(getTextLabel());
			northPanel.setOpaque(false);
		}
		return northPanel;
	}

	private JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel();

			iconLabel.setBorder(BorderFactory.createEmptyBorder());
			iconLabel.setPreferredSize(new Dimension(48, 48));
			iconLabel.setIcon(ExpIcon.SIMPLE_PROGRESSBAR.getScaledInstance(48));
		}
		return iconLabel;
	}

	private JLabel textLabel = null;

	private JLabel getTextLabel() {
		if (textLabel == null) {
			textLabel = new JLabel();
		}
		return textLabel;
	}

	public void setText(String text) {
		getTextLabel().setText(text);
	}

	/**
	 * Counter for the demo in main; it is static so that the anonymous timer listener can change
	 * it.
	 */
	public static int pom = 0;

	public static int max = 100;

	public static void main(String[] args) {
		final JFrame frame = new JFrame();
		final SimpleProgressBar progress = new SimpleProgressBar();
		frame.add(progress);
		frame.setSize(400, 400);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		progress.setLengthOfTask(max);
		// Ticks every two seconds, starting at once. Each tick shows the count before incrementing
		// it, so the first tick shows 0 and sets the bar to 1. After 100 ticks the bar is full,
		// and later ticks do nothing.
		final Timer timer = new Timer(2000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (pom < max) {
					progress.setText("Vyplneneno je : " + pom + " polozek.");
					progress.setFinishedTask(++pom);
				}

			}
		});
		timer.setInitialDelay(0);
		timer.setRepeats(true);
		timer.start();
	}

	public JProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new JProgressBar();
			progressBar.setStringPainted(true);
			progressBar.setPreferredSize(new Dimension(30, 24));
		}
		return progressBar;
	}

	/**
	 * The minimum stays at JProgressBar's default of 0, so the painted string is the value divided
	 * by this maximum; for example, maximum 200 and value 50 show 25%.
	 */
	public void setLengthOfTask(int length) {
		getProgressBar().setMaximum(length);
	}

	public int getLengthOfTask() {
		return getProgressBar().getMaximum();
	}

	public void setFinishedTask(int length) {
		getProgressBar().setValue(length);
	}

	/**
	 * Replaces the instance that getProgressBar returns, which is the one setLengthOfTask and
	 * setFinishedTask act on.
	 */
	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}
}

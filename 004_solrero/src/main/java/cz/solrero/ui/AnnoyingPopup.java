/*
 * Shows a borderless always-on-top window in the lower right corner of the usable screen area. A
 * one-shot Swing timer hides it, and so does a click on its panel or content. All instances share
 * a static list of shown popups: setVisible(true) places a popup just above the topmost other one
 * in that list, and setVisible(false) takes it out. The timeout and the click both go through
 * setVisible(false), so the list and the timer stay in step.
 */
package cz.solrero.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Upozorneni v pravem dolnim rohu obrazovky nad ostatnimi okny. Po uplynuti doby
 * (ms) nebo po klepnuti zmizi. Vice zobrazenych upozorneni se skladá nad sebe.
 */
public class AnnoyingPopup extends JWindow {
	/**
	 * Popups now on screen; read and changed only inside the block in setVisible that synchronizes
	 * on this list.
	 */
	private static final List<AnnoyingPopup> SHOWN = new ArrayList<AnnoyingPopup>();
	/**
	 * Pixels left between the popup and the right and bottom screen edges, and between stacked
	 * popups.
	 */
	private static final int GAP = 4;

	private final Timer timer;
	/**
	 * Read by the content panel on every paint; setGradient replaces it.
	 */
	private GradientPainter gradient = new GradientPainter(java.awt.Color.white, new java.awt.Color(230, 230, 230), 90);

	public AnnoyingPopup(Component content) {
		// Default timeout of 10000 ms, which is ten seconds.
		this(content, 10000);
	}

	public AnnoyingPopup(Component content, int timeout) {
		setAlwaysOnTop(true);
		JPanel p = new JPanel(new BorderLayout()) {
			protected void paintComponent(Graphics g) {
				gradient.paint(g, 0, 0, getWidth(), getHeight());
			}
		};
		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(java.awt.Color.gray),
				BorderFactory.createEmptyBorder(6, 6, 6, 6)));
		p.add(content, BorderLayout.CENTER);
		setContentPane(p);
		// Fires once after timeout ms and hides the popup through the overridden setVisible, which
		// also removes it from the stacking list.
		timer = new Timer(timeout, e -> setVisible(false));
		timer.setRepeats(false);
		MouseAdapter close = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setVisible(false);
			}
		};
		p.addMouseListener(close);
		// Also added to the content, because clicks on a child component are not delivered to the
		// panel underneath.
		content.addMouseListener(close);
	}

	public void setGradient(GradientPainter gradient) {
		this.gradient = gradient;
		repaint();
	}

	public void setVisible(boolean visible) {
		// With no display, showing is skipped entirely: no packing, no list entry and no timer.
		if (visible && GraphicsEnvironment.isHeadless()) return;
		synchronized (SHOWN) {
			if (visible) {
				// Packed first so that getWidth and getHeight below hold the final size.
				pack();
				Rectangle s = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
				int y = s.y + s.height;
				// Starts at the bottom of the usable area and moves up to the lowest top edge of
				// any other shown popup; e.g. bottom 1040 and one other popup at y 900 give 900,
				// so this popup's top lands at 900 - height - 4.
				for (AnnoyingPopup o : SHOWN) if (o != this) y = Math.min(y, o.getY());
				setLocation(s.x + s.width - getWidth() - GAP, y - getHeight() - GAP);
				// Showing a popup that is already shown places it again and restarts its
				// countdown, without adding a second entry.
				if (!SHOWN.contains(this)) SHOWN.add(this);
				timer.restart();
			} else {
				SHOWN.remove(this);
				timer.stop();
			}
		}
		super.setVisible(visible);
	}
}

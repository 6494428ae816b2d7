/*
 * Plays a short frame animation by painting icons straight onto a supplied Graphics. start stores
 * the component, graphics and computed position, paints frame 0 and starts a Swing Timer whose
 * ticks call actionPerformed to paint the next frame, cycling through the images. stop halts the
 * timer and repaints the component to erase the last frame.
 */
package cz.solrero.tools;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Jednoducha trida slouzici pro malovani animace. Trida je volana ve forme ActionListener - vhodne pro kratce animace.
 */
public class AnimPainter implements ActionListener {
	Icon[] images;
	int fps = 10;
	Component c;
	Graphics g;
	int x, y;
	int frame = 0;
	boolean running;
	boolean center;

	Timer t;

	public AnimPainter() {
	}

	public AnimPainter(Icon[] images) {
		setImages(images);
	}

	public void setImages(Icon... images) {
		this.images = images;
	}

	/**
	 * Default value je 10.
	 */
	public void setFps(int fps) {
		this.fps = fps;
	}

	/**
	 * @param center
	 *        paint center on [x,y]
	 */
	public void start(Component c, Graphics g, int x, int y, boolean center) {
		// A restart first stops any running timer, so two timers never paint at once.
		if (t != null && t.isRunning())
			t.stop();
		if (!c.isShowing()) {
			return;
		}
		int wlx = 0;
		int wly = 0;
		System.out.println("c = " + c);
		Window w = SwingUtilities.windowForComponent(c);
		System.out.println("w = " + w);
		if (w != null) {
			System.out.println("wloc=" + w.getLocation());
			Insets i = w.getInsets();
			System.out.println("i = " + i);
			wlx = w.getLocation().x + i.left;
			wly = w.getLocation().y + i.top;
		}
		System.out.println("wlx=" + wlx + " wly=" + wly);
		System.out.println("ls=" + c.getLocationOnScreen());
		this.center = center;
		this.c = c;
		this.g = g;
		// Converts x from component coordinates to coordinates from the window's inner top-left
		// corner: a component at screen x 300 in a window at 100 with left inset 8, and x 5, gives
		// 300 - 108 + 5 = 197.
		this.x = c.getLocationOnScreen().x - wlx + x;
		this.y = c.getLocationOnScreen().y - wly + y;
		frame = 0;
		paintFrame(frame);
		running = true;
		// The fps is capped at 1000, so the delay is at least 1 ms; the default 10 gives 100 ms.
		t = new Timer(1000 / Math.min(fps, 1000), this);
		t.setRepeats(true);
		t.start();
	}

	public void stop() {
		if (t != null && t.isRunning()) {
			t.stop();
			t = null;
		}

		if (c != null)
			c.repaint();
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public int getFps() {
		return fps;
	}

	public void actionPerformed(ActionEvent e) {
		paintFrame(++frame);
	}

	void paintFrame(int frame) {
		// Wraps the counter, so frame 13 with 4 images shows image 1.
		frame = frame % images.length;
		int x = this.x;
		int y = this.y;
		if (center) {
			x -= images[frame].getIconWidth() / 2;
			y -= images[frame].getIconHeight() / 2;
		}
		images[frame].paintIcon(c, g, x, y);
	}

}

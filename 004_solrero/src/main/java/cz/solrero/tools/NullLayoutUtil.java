package cz.solrero.tools;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * Pomocnik pro rozmisteni komponent v panelu bez layoutu. Drzi aktualni pozici
 * a velikost a vraci obdelniky pod sebou (nextRectangleVertical, posun o vysku
 * a mezeru 3 body) nebo vedle sebe (nextRectangleHorizontal, posun o sirku
 * a mezeru 5 bodu).
 */
public class NullLayoutUtil {
	static final int VGAP = 3;
	static final int HGAP = 5;

	/**
	 * Position and size of the next rectangle. Each next* call moves the position and leaves the
	 * size as it is.
	 */
	private int x, y, width, height;

	public NullLayoutUtil(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns the current spot, then moves down. From (10, 10) with height 20 the tops are 10, 33,
	 * 56.
	 */
	public Rectangle nextRectangleVertical() {
		Rectangle r = new Rectangle(x, y, width, height);
		y += height + VGAP;
		return r;
	}

	/**
	 * Returns the current spot, then moves right. From x 10 with width 100 the lefts are 10, 115,
	 * 220.
	 */
	public Rectangle nextRectangleHorizontal() {
		Rectangle r = new Rectangle(x, y, width, height);
		x += width + HGAP;
		return r;
	}

	/** Umisti komponenty pod sebe. */
	public void placeVerticalComponent(Component[] components) {
		// Every component gets the current width and height, one under another.
		for (Component c : components) c.setBounds(nextRectangleVertical());
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}

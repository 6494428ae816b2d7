/*
 * Paints a rectangular outline lineWidth pixels thick and a shadow band shadowSize pixels wide
 * along the right and bottom. The insets reserve the extra shadow space on those two sides only.
 * paintBorder draws the shadow first, so the outline is painted over it.
 */
package cz.solrero.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Okraj s carou dane tloustky a stinem vpravo a dole (stin slabne smerem ven).
 */
public class DropShadowBorder extends AbstractBorder {
	private final int lineWidth;
	private final int shadowSize;
	private Color lineColor = Color.gray;
	private Color shadowColor = Color.darkGray;

	public DropShadowBorder(int lineWidth, int shadowSize) {
		this.lineWidth = lineWidth;
		this.shadowSize = shadowSize;
	}

	public void setShadowColor(Color shadowColor) {
		this.shadowColor = shadowColor;
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(lineWidth, lineWidth, lineWidth + shadowSize, lineWidth + shadowSize);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(lineWidth, lineWidth, lineWidth + shadowSize, lineWidth + shadowSize);
		return insets;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		int w = width - shadowSize, h = height - shadowSize;
		for (int i = 0; i < shadowSize; i++) {
			// Alpha falls linearly going outward; e.g. shadowSize 4 gives 120, 90, 60 and 30.
			int alpha = 120 * (shadowSize - i) / shadowSize;
			g.setColor(new Color(shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue(), alpha));
			// Shadow lines start shadowSize pixels in from the top and left corners, which offsets
			// the shadow from the box.
			g.drawLine(x + w + i, y + shadowSize + i, x + w + i, y + h + i);
			g.drawLine(x + shadowSize + i, y + h + i, x + w + i - 1, y + h + i);
		}
		g.setColor(lineColor);
		// Nested rectangles, each one pixel further in, inside the area to the left of and above
		// the shadow.
		for (int i = 0; i < lineWidth; i++) g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
	}
}

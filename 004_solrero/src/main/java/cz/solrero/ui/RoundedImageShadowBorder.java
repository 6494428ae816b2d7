/*
 * Rounded border that reserves SHADOW extra pixels at the right and bottom and paints a stepped
 * translucent shadow there. The body, with radius 10 and thickness 1, is then drawn by
 * RoundedBorder within the reduced size.
 */
package cz.solrero.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

/**
 * Zaobleny okraj vyplneny prechodem, se stinem vpravo a dole.
 */
public class RoundedImageShadowBorder extends RoundedBorder {
	static final int SHADOW = 4;

	public RoundedImageShadowBorder() {
		super(10, 1);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		super.getBorderInsets(c, insets);
		// Added to whatever the base class computed, so the default of 6 becomes 10 on the right
		// and bottom.
		insets.right += SHADOW;
		insets.bottom += SHADOW;
		return insets;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Area body = new Area(new RoundRectangle2D.Float(x, y, width - SHADOW, height - SHADOW, 20, 20));
		// Draws offset copies at 4, 3, 2 and 1 pixels with the body cut out, at alpha 20 through
		// 80. The overlapping steps make the shadow darkest next to the body.
		for (int i = SHADOW; i > 0; i--) {
			// stin jen mimo plochu okna
			Area a = new Area(new RoundRectangle2D.Float(x + i, y + i, width - SHADOW, height - SHADOW, 20, 20));
			a.subtract(body);
			g2.setColor(new Color(0, 0, 0, 20 * (SHADOW - i + 1)));
			g2.fill(a);
		}
		g2.dispose();
		// The reduced size keeps the body clear of the shadow strip; the original g is passed on
		// because g2 has been disposed.
		super.paintBorder(c, g, x, y, width - SHADOW, height - SHADOW);
	}
}

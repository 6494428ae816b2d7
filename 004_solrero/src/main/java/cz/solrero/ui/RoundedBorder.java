/*
 * Border shaped as a rounded rectangle with corner radius radius. It can fill that shape with a
 * solid background or a GradientPainter, and the gradient wins when both are set. It then strokes
 * the outline in lineColor with a line thickness pixels wide. Insets either come from
 * setBorderInsets or are derived from radius and thickness.
 */
package cz.solrero.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;

/**
 * Okraj se zaoblenymi rohy. Plocha okraje se vyplni barvou pozadi nebo prechodem,
 * pruhledny panel se vyplni cely; obrys se kresli carou tloustky thickness (0 = bez cary).
 */
public class RoundedBorder extends AbstractBorder {
	private int radius;
	private int thickness = 1;
	private Color lineColor = Color.gray;
	private Color background;
	private GradientPainter gradient;
	private Insets borderInsets;

	public RoundedBorder(int radius) {
		this.radius = radius;
	}

	public RoundedBorder(int radius, int thickness) {
		this.radius = radius;
		this.thickness = thickness;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public void setGradient(GradientPainter gradient) {
		this.gradient = gradient;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
	}

	public void setBorderInsets(Insets borderInsets) {
		this.borderInsets = borderInsets;
	}

	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		if (borderInsets != null) {
			insets.set(borderInsets.top, borderInsets.left, borderInsets.bottom, borderInsets.right);
		} else {
			// Default insets on every side, e.g. radius 10 and thickness 1 give 10/2+1 = 6.
			int i = radius / 2 + thickness;
			insets.set(i, i, i, i);
		}
		return insets;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		float t = thickness / 2f;
		// The stroke is centred on the path, so insetting by half the thickness keeps the line
		// inside the bounds. The extra -1 stops the right and bottom edges from spilling over. Arc
		// sizes are diameters, hence radius * 2. Example: width 100 and thickness 2 give x+1 and a
		// shape width of 97.
		Shape outer = new RoundRectangle2D.Float(x + t, y + t, width - 1 - 2 * t, height - 1 - 2 * t, radius * 2, radius * 2);
		if (background != null || gradient != null) {
			Shape fill = outer;
			// An opaque component, or anything that is not a JPanel, paints its own interior, so
			// only the ring between the outline and the inset rectangle is filled. A non-opaque
			// JPanel gets the whole rounded shape filled.
			if (c.isOpaque() || !(c instanceof JPanel)) {
				// vnitrek si komponenta maluje sama, vyplni se jen plocha okraje
				Insets in = getBorderInsets(c);
				Area a = new Area(outer);
				a.subtract(new Area(new Rectangle2D.Float(x + in.left, y + in.top,
						width - in.left - in.right, height - in.top - in.bottom)));
				fill = a;
			}
			if (gradient != null) {
				gradient.paint(g2, fill);
			} else {
				g2.setColor(background);
				g2.fill(fill);
			}
		}
		// Thickness 0 skips the outline and draws only the fill.
		if (thickness > 0) {
			g2.setColor(lineColor);
			g2.setStroke(new BasicStroke(thickness));
			g2.draw(outer);
		}
		g2.dispose();
	}

	/**
	 * The corners outside the rounded shape are never painted, so the border cannot claim to be
	 * opaque.
	 */
	public boolean isBorderOpaque() {
		return false;
	}
}

/*
 * Paints a label's icon and text turned a quarter turn: layout runs in a frame with width and
 * height swapped, then the Graphics is rotated before drawing and restored after. The size methods
 * swap the inherited sizes to match. The static rectangles and insets are scratch space shared by
 * all instances and overwritten on each paint.
 */
package cz.solrero.calc;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Vzhled labelu, ktery kresli text svisle: otoceny o 90 stupnu po smeru hodinovych rucicek
 * (clockwise true), nebo proti nemu (text se cte zdola nahoru).
 */
public class VerticalLabelUI extends BasicLabelUI {

	protected boolean clockwise;

	private static Rectangle paintIconR = new Rectangle();
	private static Rectangle paintTextR = new Rectangle();
	private static Rectangle paintViewR = new Rectangle();
	private static Insets paintViewInsets = new Insets(0, 0, 0, 0);

	public VerticalLabelUI(boolean clockwise) {
		super();
		this.clockwise = clockwise;
	}

	/**
	 * Sirka a vyska se prohodi, label zabira sirku podle vysky textu.
	 */
	public Dimension getPreferredSize(JComponent c) {
		// Example: a label whose unrotated preferred size is 80 x 16 reports 16 x 80.
		Dimension dim = super.getPreferredSize(c);
		return new Dimension(dim.height, dim.width);
	}

	public Dimension getMinimumSize(JComponent c) {
		Dimension dim = super.getMinimumSize(c);
		return new Dimension(dim.height, dim.width);
	}

	public Dimension getMaximumSize(JComponent c) {
		Dimension dim = super.getMaximumSize(c);
		return new Dimension(dim.height, dim.width);
	}

	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		String text = label.getText();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();

		if (icon == null && text == null) {
			return;
		}

		FontMetrics fm = g.getFontMetrics(label.getFont());
		paintViewInsets = c.getInsets(paintViewInsets);

		// Plocha pro text se pocita v otocenych souradnicich, tedy s prohozenou sirkou a vyskou.
		paintViewR.x = paintViewInsets.left;
		paintViewR.y = paintViewInsets.top;
		paintViewR.height = c.getWidth() - (paintViewInsets.left + paintViewInsets.right);
		paintViewR.width = c.getHeight() - (paintViewInsets.top + paintViewInsets.bottom);

		// Cleared because the rectangles are shared and still hold the previous paint's layout.
		paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
		paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;

		String clippedText = layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);

		Graphics2D g2 = (Graphics2D) g;
		AffineTransform tr = g2.getTransform();
		if (clockwise) {
			// Maps layout point (0,0) to the top right corner: for a 20 px wide component, rotate
			// then translate sends it to (20,0).
			g2.rotate(Math.PI / 2);
			g2.translate(0, -c.getWidth());
		} else {
			// Maps layout point (0,0) to the bottom left corner: for a 100 px high component it
			// lands at (0,100), so the text runs upward.
			g2.rotate(-Math.PI / 2);
			g2.translate(-c.getHeight(), 0);
		}

		if (icon != null) {
			icon.paintIcon(c, g, paintIconR.x, paintIconR.y);
		}

		if (text != null) {
			int textX = paintTextR.x;
			// Adding the ascent turns the top of the text box into the baseline.
			int textY = paintTextR.y + fm.getAscent();

			if (label.isEnabled()) {
				paintEnabledText(label, g, clippedText, textX, textY);
			} else {
				paintDisabledText(label, g, clippedText, textX, textY);
			}
		}

		g2.setTransform(tr);
	}
}

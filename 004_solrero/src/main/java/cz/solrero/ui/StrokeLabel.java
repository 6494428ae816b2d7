/*
 * Bold label that, after the normal label painting, draws a two-pixel horizontal rule from the end
 * of its icon and text to the right inset edge. The upper line uses the foreground colour at alpha
 * 90 and the lower one white at alpha 160.
 */
package cz.solrero.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Nadpis skupiny ve formulari: tucny text a za nim vodorovna cara az k pravemu okraji.
 * Mezera mezi textem a carou je textPadding.
 */
public class StrokeLabel extends JLabel {
	private int textPadding = 5;

	public StrokeLabel() {
		this(null);
	}

	public StrokeLabel(String text) {
		super(text);
		setFont(getFont().deriveFont(java.awt.Font.BOLD));
	}

	public void setTextPadding(int textPadding) {
		this.textPadding = textPadding;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Insets in = getInsets();
		int x = in.left;
		if (getIcon() != null) x += getIcon().getIconWidth() + getIconTextGap();
		String t = getText();
		FontMetrics fm = g.getFontMetrics(getFont());
		// Padding is added only after real text. Example: left inset 0, no icon and text 80 wide
		// put the line's start at 85.
		if (t != null && t.length() > 0) x += fm.stringWidth(t) + textPadding;
		int right = getWidth() - in.right;
		// When the icon and text fill the width, no line is drawn.
		if (x >= right) return;
		// The line sits at the vertical middle of the area inside the insets.
		int y = in.top + (getHeight() - in.top - in.bottom) / 2;
		Color c = getForeground();
		g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 90));
		g.drawLine(x, y, right, y);
		g.setColor(new Color(255, 255, 255, 160));
		g.drawLine(x, y + 1, right, y + 1);
	}
}

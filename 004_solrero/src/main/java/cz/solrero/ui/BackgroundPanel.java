package cz.solrero.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel, jehoz pozadi je vyplneno barevnym prechodem (GradientPainter).
 * Bez prechodu (null) se chova jako obycejny JPanel.
 */
public class BackgroundPanel extends JPanel {
	private GradientPainter gradient;

	public BackgroundPanel() {
		super();
	}

	public void setGradient(GradientPainter gradient) {
		this.gradient = gradient;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		// The gradient paints only when opaque; otherwise JPanel's own painting keeps transparency
		// working.
		if (gradient != null && isOpaque()) {
			gradient.paint(g, 0, 0, getWidth(), getHeight());
		} else {
			super.paintComponent(g);
		}
	}
}

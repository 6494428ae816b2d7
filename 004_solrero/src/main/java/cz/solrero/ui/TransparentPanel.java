package cz.solrero.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Pruhledny panel: pozadi se kresli jen z poloviny kryci barvou, takze je pod nim
 * videt obsah rodice.
 */
public class TransparentPanel extends JPanel {

	public TransparentPanel() {
		super();
		// Not opaque, so Swing paints the parent first; the fill at alpha 128 lets about half of
		// it show through.
		setOpaque(false);
	}

	protected void paintComponent(Graphics g) {
		Color c = getBackground();
		g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 128));
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}

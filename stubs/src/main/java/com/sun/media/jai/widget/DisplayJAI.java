/*
 * Stub: a small working replacement for the JAI widget of this name: a panel that paints one
 * image at its top left corner and is as large as the image.
 */
package com.sun.media.jai.widget;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;

import javax.swing.JPanel;

public class DisplayJAI extends JPanel {

	protected RenderedImage source;

	public DisplayJAI() {
		setLayout(null);
	}

	public DisplayJAI(RenderedImage image) {
		this();
		set(image);
	}

	public void set(RenderedImage image) {
		source = image;
		if (image != null) {
			Dimension d = new Dimension(image.getWidth(), image.getHeight());
			setPreferredSize(d);
			setMinimumSize(d);
		}
		revalidate();
		repaint();
	}

	public RenderedImage getSource() {
		return source;
	}

	/**
	 * Always drawn at 0,0; JAI's DisplayJAI draws at an origin set with setOrigin.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (source != null) {
			((Graphics2D) g).drawRenderedImage(source, new AffineTransform());
		}
	}
}

/*
 * Builds a frameless window whose content pane paints a rounded pale-yellow balloon with a
 * triangular pointer on one side. The window background is fully transparent, so only the painted
 * shape shows. Callers set the pointer side and position on the panel and then call update().
 * update() reserves border space on the pointer side so that children sit inside the balloon body,
 * and paintComponent draws the body and pointer from the same two settings.
 */
package cz.solrero.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Bublina s napovedou: okno bez okraju s panelem ve tvaru bubliny se sipkou.
 */
public class BalloonWindow extends JWindow {
	private final BalloonPanel balloonPanel = new BalloonPanel();

	public BalloonWindow() {
		setContentPane(balloonPanel);
		// Alpha 0, so pixels outside the painted balloon are left unfilled.
		setBackground(new Color(0, 0, 0, 0));
	}

	public BalloonPanel getBalloonPanel() {
		return balloonPanel;
	}

	/**
	 * Panel bubliny. Sipka je na jedne ze stran (placement 0 nahore, 1 dole, 2 vlevo, 3 vpravo)
	 * a na ni v miste alignment (0 zacatek ... 4 konec strany).
	 */
	public static class BalloonPanel extends JPanel {
		/**
		 * Pointer length and width in pixels; it is also the extra border thickness on the pointer
		 * side.
		 */
		static final int ARROW = 12;
		private int arrowPlacement = 0;
		private int arrowAlignment = 0;

		BalloonPanel() {
			super(new BorderLayout());
			setOpaque(false);
			setBackground(new Color(255, 255, 225));
		}

		public void setArrowPlacement(int arrowPlacement) {
			this.arrowPlacement = arrowPlacement;
		}

		public void setArrowAlignment(int arrowAlignment) {
			this.arrowAlignment = arrowAlignment;
		}

		/** Prepocita okraje podle polohy sipky a prekresli. */
		public void update() {
			// Example: placement 1 (bottom) gives t 4, b 12, l 4, r 4, so the border becomes 8, 8,
			// 16, 8 (top, left, bottom, right).
			int t = arrowPlacement == 0 ? ARROW : 4, b = arrowPlacement == 1 ? ARROW : 4;
			int l = arrowPlacement == 2 ? ARROW : 4, r = arrowPlacement == 3 ? ARROW : 4;
			setBorder(javax.swing.BorderFactory.createEmptyBorder(t + 4, l + 4, b + 4, r + 4));
			// Revalidated because the insets change and the children must be laid out again.
			revalidate();
			repaint();
		}

		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			int w = getWidth() - 1, h = getHeight() - 1;
			int x0 = arrowPlacement == 2 ? ARROW : 0, y0 = arrowPlacement == 0 ? ARROW : 0;
			// The body is shortened by ARROW along the pointer's side and shifted by ARROW when
			// the pointer is on the top or left, which leaves a strip for the triangle.
			int bw = w - (arrowPlacement >= 2 ? ARROW : 0), bh = h - (arrowPlacement < 2 ? ARROW : 0);
			Area a = new Area(new RoundRectangle2D.Float(x0, y0, bw, bh, 16, 16));
			boolean horizontal = arrowPlacement < 2;
			int len = horizontal ? bw : bh;
			// Alignment is clamped to 0..4 and maps linearly from 10 px after the start to 10 +
			// ARROW px before the end; e.g. bw 200 and alignment 2 give 10 + (200 - 32) * 2 / 4 =
			// 94.
			int pos = 10 + (len - 20 - ARROW) * Math.max(0, Math.min(4, arrowAlignment)) / 4;
			Polygon p = new Polygon();
			switch (arrowPlacement) {
			// Each triangle has its base one pixel inside the body edge, so the two shapes
			// overlap, and its tip on the panel edge.
			case 0: p.addPoint(x0 + pos, y0 + 1); p.addPoint(x0 + pos, 0); p.addPoint(x0 + pos + ARROW, y0 + 1); break;
			case 1: p.addPoint(x0 + pos, y0 + bh - 1); p.addPoint(x0 + pos, h); p.addPoint(x0 + pos + ARROW, y0 + bh - 1); break;
			case 2: p.addPoint(x0 + 1, y0 + pos); p.addPoint(0, y0 + pos); p.addPoint(x0 + 1, y0 + pos + ARROW); break;
			default: p.addPoint(x0 + bw - 1, y0 + pos); p.addPoint(w, y0 + pos); p.addPoint(x0 + bw - 1, y0 + pos + ARROW);
			}
			// The union with the body makes fill and draw produce a single outline, with no line
			// between the body and the pointer.
			a.add(new Area(p));
			g2.setColor(getBackground());
			g2.fill(a);
			g2.setColor(Color.darkGray);
			g2.draw(a);
			g2.dispose();
		}
	}
}

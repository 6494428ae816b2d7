package cz.solrero.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;

/**
 * Maluje plochu barevnym prechodem z color1 do color2.
 * Uhel 0 = zleva doprava, 90 = shora dolu. Delka prechodu 0 znamena celou plochu,
 * jinak prechod konci po danem poctu bodu (cyklicky se opakuje, je-li nastaveno cyclic).
 */
public class GradientPainter {
	private Color color1 = Color.white;
	private Color color2 = Color.lightGray;
	private int angle = 0;
	private int gradientLength = 0;
	private boolean cyclic = true;

	public GradientPainter() {
	}

	public GradientPainter(Color color1, Color color2) {
		this.color1 = color1;
		this.color2 = color2;
	}

	public GradientPainter(Color color1, Color color2, int angle) {
		this(color1, color2);
		this.angle = angle;
	}

	public void setColor1(Color color1) {
		this.color1 = color1;
	}

	public void setColor2(Color color2) {
		this.color2 = color2;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void setGradientLength(int gradientLength) {
		this.gradientLength = gradientLength;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	/** Vytvori Paint pro obdelnik x,y,w,h. */
	private Paint createPaint(int x, int y, int w, int h) {
		double rad = Math.toRadians(angle);
		double dx = Math.cos(rad), dy = Math.sin(rad);
		// delka prumetu obdelniku do smeru prechodu
		double full = Math.abs(dx) * w + Math.abs(dy) * h;
		double len = gradientLength > 0 ? gradientLength : full;
		// Starts from the edge the direction leaves from, so angles pointing left or up begin at
		// the right or bottom edge.
		float x1 = (float) (dx >= 0 ? x : x + w);
		float y1 = (float) (dy >= 0 ? y : y + h);
		return new GradientPaint(x1, y1, color1,
				(float) (x1 + dx * len), (float) (y1 + dy * len), color2,
				gradientLength > 0 && cyclic);
	}

	public void paint(Graphics g, int x, int y, int w, int h) {
		// Paints on a copy so setPaint does not change the caller's Graphics; the copy is disposed
		// afterwards.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(createPaint(x, y, w, h));
		g2.fillRect(x, y, w, h);
		g2.dispose();
	}

	public void paint(Graphics g, Shape shape) {
		java.awt.Rectangle r = shape.getBounds();
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(createPaint(r.x, r.y, r.width, r.height));
		g2.fill(shape);
		g2.dispose();
	}
}

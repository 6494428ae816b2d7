/*
 * Paints JVM heap use as a bar, whose width is the used share of the current total heap, with
 * "used / total MB" centred over it. A Swing Timer repaints once a second, and it runs only
 * between addNotify and removeNotify. Each paint reads Runtime again, so no memory figures are
 * stored. A click requests garbage collection and then repaints.
 */
package cz.solrero.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Ukazatel obsazene pameti JVM: pruh obsazene casti z celkove haldy a text "x / y MB".
 * Obnovuje se kazdou sekundu, dokud je zobrazen. Kliknuti spusti uklid pameti.
 */
public class MemoryMonitor extends JComponent {
	public enum GradientOrientation { HORIZONTAL, VERTICAL }

	private Color textColor = Color.black;
	private GradientPainter gradient = new GradientPainter(Color.white, new Color(0x72b6));
	/**
	 * The timer fires on the event thread and only asks for a repaint.
	 */
	private final Timer timer = new Timer(1000, e -> repaint());

	public MemoryMonitor() {
		setPreferredSize(new Dimension(110, 16));
		setToolTipText("Obsazená paměť; kliknutím uvolníte nepoužívanou");
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				System.gc();
				repaint();
			}
		});
	}

	/** Barva textu. */
	public void setColor(Color color) {
		this.textColor = color;
	}

	/** Barvy pruhu obsazene pameti. */
	public void setGradient(Color c1, Color c2, GradientOrientation orientation) {
		// Replaces the painter; VERTICAL maps to angle 90 and anything else to 0. The change shows
		// on the next paint.
		gradient = new GradientPainter(c1, c2, orientation == GradientOrientation.VERTICAL ? 90 : 0);
	}

	public void addNotify() {
		super.addNotify();
		timer.start();
	}

	public void removeNotify() {
		// Stopping here means the timer stops repainting once the component leaves the displayable
		// hierarchy.
		timer.stop();
		super.removeNotify();
	}

	protected void paintComponent(Graphics g) {
		Runtime rt = Runtime.getRuntime();
		long total = rt.totalMemory();
		long used = total - rt.freeMemory();
		Insets in = getInsets();
		int w = getWidth() - in.left - in.right, h = getHeight() - in.top - in.bottom;
		// Multiplies in long before dividing, so small shares are not cut to zero; the total > 0
		// test avoids dividing by zero. Example: w=100, used=300 MB, total=400 MB gives uw=75.
		int uw = total > 0 ? (int) (w * used / total) : 0;
		gradient.paint(g, in.left, in.top, uw, h);
		// Shifting by 20 divides by 1,048,576 and truncates, so 314,572,800 bytes shows as 300.
		String t = (used >> 20) + " / " + (total >> 20) + " MB";
		FontMetrics fm = g.getFontMetrics();
		((Graphics2D) g).setColor(textColor);
		// Centres the text horizontally; the baseline (h + ascent - descent)/2 centres the glyphs
		// vertically. With h=16, ascent 12 and descent 3, the baseline is at 12.
		g.drawString(t, in.left + (w - fm.stringWidth(t)) / 2, in.top + (h + fm.getAscent() - fm.getDescent()) / 2);
	}
}

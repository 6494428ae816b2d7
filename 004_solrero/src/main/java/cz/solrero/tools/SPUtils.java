package cz.solrero.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.SwingUtilities;

/**
 * Drobne pomocne funkce pro okna, barvy a texty.
 */
public class SPUtils {
	private static final Random RANDOM = new Random();

	/** Porovnani, pri kterem jsou si dve null rovna. */
	public static boolean equals(Object a, Object b) {
		// Two nulls are equal and a null never equals a non-null; otherwise a.equals(b) decides.
		return a == null ? b == null : a.equals(b);
	}

	/** Vycentruje okno na obrazovce (na pracovni plose bez liste). */
	public static void center(Window w) {
		Rectangle screen = screenBounds();
		// Uses the work area without taskbars, e.g. area 0,0,1920x1040 and window 400x300 give
		// (760, 370). There is no clamping, so a window larger than the area starts left of or
		// above it.
		w.setLocation(screen.x + (screen.width - w.getWidth()) / 2,
				screen.y + (screen.height - w.getHeight()) / 2);
	}

	/** Vycentruje okno nad jinym oknem; bez nej na obrazovce. */
	public static void center(Window w, Window over) {
		if (over == null) {
			center(w);
			return;
		}
		Rectangle r = over.getBounds();
		Rectangle p = new Rectangle(r.x + (r.width - w.getWidth()) / 2,
				r.y + (r.height - w.getHeight()) / 2, w.getWidth(), w.getHeight());
		// Clamped to the screen, so a window centred over an owner near the edge stays fully
		// visible.
		w.setLocation(getWindowSafeBounds(p).getLocation());
	}

	/** Umisti okno k mysi, posunute o dx, dy. */
	public static void centerToMouse(Window w, int dx, int dy) {
		// In headless mode MouseInfo throws HeadlessException, so it is not called. A null pointer
		// info falls back to centring on the screen.
		PointerInfo pi = GraphicsEnvironment.isHeadless() ? null : MouseInfo.getPointerInfo();
		if (pi == null) {
			center(w);
			return;
		}
		Point m = pi.getLocation();
		w.setLocation(getWindowSafeBounds(new Rectangle(m.x + dx, m.y + dy, w.getWidth(), w.getHeight())).getLocation());
	}

	/**
	 * Upravi obdelnik okna tak, aby se cely vesel na obrazovku (nejprve zmensi, pak posune).
	 */
	public static Rectangle getWindowSafeBounds(Rectangle r) {
		Rectangle s = screenBounds();
		// Shrink before clamping, so the range s.x .. s.x + s.width - w is never empty.
		int w = Math.min(r.width, s.width);
		int h = Math.min(r.height, s.height);
		// Example: screen 0..1920, x = 1800, w = 400 gives max(0, min(1800, 1520)) = 1520.
		int x = Math.max(s.x, Math.min(r.x, s.x + s.width - w));
		int y = Math.max(s.y, Math.min(r.y, s.y + s.height - h));
		return new Rectangle(x, y, w, h);
	}

	private static Rectangle screenBounds() {
		// getMaximumWindowBounds throws HeadlessException when headless, so a fixed 1024x768 area
		// is assumed instead.
		if (GraphicsEnvironment.isHeadless()) return new Rectangle(0, 0, 1024, 768);
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}

	/** Poloha komponenty src v souradnicich komponenty target. */
	public static Point getLocationRelative(Component src, Component target) {
		// getLocation is in the parent's coordinates, so the point is converted from the parent.
		return SwingUtilities.convertPoint(src.getParent(), src.getLocation(), target);
	}

	/** Prida posluchace mysi komponente a vsem jejim potomkum. */
	public static void addMouseListenerRecursive(Component c, MouseListener l) {
		// Mouse events go to the deepest component that has listeners, so every descendant needs
		// one. Children added later do not get it.
		c.addMouseListener(l);
		if (c instanceof Container)
			for (Component ch : ((Container) c).getComponents()) addMouseListenerRecursive(ch, l);
	}

	/**
	 * Counterpart of addMouseListenerRecursive; walks the same tree.
	 */
	public static void removeMouseListenerRecursive(Component c, MouseListener l) {
		c.removeMouseListener(l);
		if (c instanceof Container)
			for (Component ch : ((Container) c).getComponents()) removeMouseListenerRecursive(ch, l);
	}

	/** Vynasobi slozky RGB koeficientem (max 255); k > 1 zesvetli, k < 1 ztmavi. */
	public static Color multColor(Color c, float k) {
		// Only 255 is capped, so k must not be negative, because Color rejects components below 0.
		// Example: (200,100,50) with k = 1.5 gives (255,150,75). Alpha is kept.
		return new Color(Math.min(255, Math.round(c.getRed() * k)),
				Math.min(255, Math.round(c.getGreen() * k)),
				Math.min(255, Math.round(c.getBlue() * k)), c.getAlpha());
	}

	/** Spoji neprazdne (ne-null) casti oddelovacem, jako SQL CONCAT_WS. */
	public static String concat_ws(String separator, String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			// Only null is skipped; empty strings still count. ("-", "a", "", "b") gives "a--b",
			// and a leading "" adds no separator.
			if (p == null) continue;
			if (sb.length() > 0) sb.append(separator);
			sb.append(p);
		}
		return sb.toString();
	}

	/**
	 * Cesky tvar podle poctu: 1 kus, 2-4 kusy, 0 a 5 a vice kusu.
	 */
	public static String sklon(int count, String one, String twoToFour, String many) {
		// A negative count takes the form of its absolute value: -3 gives twoToFour, while 0, 12
		// and 22 give many.
		int n = Math.abs(count);
		if (n == 1) return one;
		if (n >= 2 && n <= 4) return twoToFour;
		return many;
	}

	public static Object pickRandomly(Object[] items) {
		// An empty array makes nextInt(0) throw IllegalArgumentException.
		return items[RANDOM.nextInt(items.length)];
	}

	/** MD5 otisk textu (UTF-8) jako 32 hexadecimalnich znaku. */
	public static String hashMD5(String s) {
		try {
			// Any failure, including a null s, surfaces as IllegalStateException.
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// & 0xff treats the byte as unsigned, so -1 prints as "ff" and not a sign-extended
			// value.
			for (byte b : d) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Doba v sekundach jako h:mm:ss, do hodiny m:ss. */
	public static String timeToString(long seconds) {
		// 3725 gives "1:02:05" and 125 gives "2:05". Hours are not capped: 90000 gives "25:00:00".
		long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
	}

	/**
	 * Vytvori dialog dane tridy pro okno komponenty: konstruktorem s Frame nebo Dialog,
	 * jinak bez parametru. Pri chybe vrati null.
	 */
	public static Object createDialog(Component parent, Class<?> dialogClass) {
		// parent may be the window itself, a component inside one, or null, which means no owner.
		Window w = parent instanceof Window ? (Window) parent
				: parent == null ? null : SwingUtilities.getWindowAncestor(parent);
		try {
			// A missing Frame or Dialog constructor falls through to the no-argument one. An owner
			// of another window type goes straight there.
			if (w instanceof Frame) return dialogClass.getConstructor(Frame.class).newInstance(w);
			if (w instanceof Dialog) return dialogClass.getConstructor(Dialog.class).newInstance(w);
		} catch (Exception ex) {
			// zkusi se konstruktor bez parametru
		}
		try {
			return dialogClass.getConstructor().newInstance();
		} catch (Exception ex) {
			// Any failure, including an exception thrown by the constructor, ends as null.
			return null;
		}
	}

	public static BufferedImage convertImage2BufferedImage(Image img) {
		if (img instanceof BufferedImage) return (BufferedImage) img;
		// ImageIcon waits for the image to load, so its width and height are known and not -1.
		javax.swing.ImageIcon loaded = new javax.swing.ImageIcon(img);
		// BufferedImage rejects sizes below 1, which a failed load (-1) would otherwise give.
		BufferedImage bi = new BufferedImage(Math.max(1, loaded.getIconWidth()), Math.max(1, loaded.getIconHeight()),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.drawImage(loaded.getImage(), 0, 0, null);
		g.dispose();
		return bi;
	}

	/** Vysledek {@link #layoutString}: text pripraveny pro JLabel. */
	public static class StringBounds {
		/**
		 * Only text is filled in.
		 */
		public String text;
	}

	/**
	 * Zalomi text po slovech do plochy dane velikosti. Vic radku se vrati jako HTML,
	 * co se nevejde, skonci tremi teckami.
	 */
	public static StringBounds layoutString(String text, Dimension size, Graphics g) {
		StringBounds sb = new StringBounds();
		if (text == null) text = "";
		FontMetrics fm;
		if (g != null) {
			fm = g.getFontMetrics();
		} else {
			// Without a Graphics, Label.font is measured on a scratch image, so the method works
			// before anything is shown.
			Graphics2D tmp = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
			fm = tmp.getFontMetrics(javax.swing.UIManager.getFont("Label.font"));
			tmp.dispose();
		}
		// Example: height 50 with font height 16 gives 3 lines. At least 1 line is allowed even
		// for a smaller area.
		int maxLines = Math.max(1, size.height / Math.max(1, fm.getHeight()));
		List<String> lines = new ArrayList<String>();
		String line = "";
		String[] words = text.split(" ");
		int i = 0;
		// Stops once maxLines lines are stored; line can still hold words that were not added.
		for (; i < words.length && lines.size() < maxLines; i++) {
			String cand = line.length() == 0 ? words[i] : line + " " + words[i];
			// An empty line always takes the word, even one wider than the area, so the loop
			// always advances.
			if (fm.stringWidth(cand) <= size.width || line.length() == 0) {
				line = cand;
			} else {
				lines.add(line);
				line = words[i];
			}
		}
		// Unread words mean the text did not fit.
		boolean cut = i < words.length;
		// With all lines full, the pending line is dropped and the ellipsis goes on the last
		// stored line.
		if (lines.size() < maxLines) lines.add(line);
		else cut = true;
		String last = lines.get(lines.size() - 1);
		// Characters are removed until text plus "..." fits; the line may end as just "...".
		if (cut || fm.stringWidth(last) > size.width) {
			while (last.length() > 0 && fm.stringWidth(last + "...") > size.width) last = last.substring(0, last.length() - 1);
			lines.set(lines.size() - 1, last + "...");
		}
		if (lines.size() == 1) {
			sb.text = lines.get(0);
		} else {
			StringBuilder h = new StringBuilder("<html>");
			for (int j = 0; j < lines.size(); j++) {
				if (j > 0) h.append("<br>");
				// & is escaped before <, so the &lt; entity is not escaped a second time. A single
				// line is returned without HTML or escaping.
				h.append(lines.get(j).replace("&", "&amp;").replace("<", "&lt;"));
			}
			sb.text = h.append("</html>").toString();
		}
		return sb;
	}
}

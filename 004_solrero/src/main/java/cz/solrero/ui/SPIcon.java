package cz.solrero.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Ikona s vice velikostmi. Zakladni obrazek se pro pozadovanou velikost zmensi
 * (vysledky se pamatuji); velikosti nastavene pres setIcon(Icon,int) maji prednost.
 */
public class SPIcon implements Icon {
	/** Slozka, ze ktere se nacitaji ikony zadane jen jmenem souboru. */
	static final String IMG_DIR = "/resource/img/";

	private Icon base;
	/**
	 * Icons keyed by edge length; holds both the sizes set from outside and the scaled copies of
	 * base, which are cached here.
	 */
	private final Map<Integer, Icon> sizes = new HashMap<Integer, Icon>();

	public SPIcon() {
	}

	public SPIcon(URL url) {
		base = new ImageIcon(url);
	}

	/**
	 * Ikona ze souboru v /resource/img/. Varianty s predponou velikosti
	 * (16_, 32_, 48_jmeno.png) se pouziji pro tyto velikosti.
	 */
	public SPIcon(String fileName) {
		// If the plain file is missing, base stays null until a sized variant is found.
		URL u = SPIcon.class.getResource(IMG_DIR + fileName);
		if (u != null) base = new ImageIcon(u);
		// Checked largest first, so without a plain file the 48 variant, if present, becomes base.
		int[] known = { 48, 32, 16 };
		for (int s : known) {
			URL su = SPIcon.class.getResource(IMG_DIR + s + "_" + fileName);
			if (su != null) {
				ImageIcon ii = new ImageIcon(su);
				sizes.put(s, ii);
				if (base == null) base = ii;
			}
		}
	}

	public void setIconBase(ImageIcon icon) {
		base = icon;
		// The cached copies were scaled from the old base, so they are dropped; this also drops
		// the sizes set with setIcon.
		sizes.clear();
	}

	/** Nastavi ikonu pro danou velikost. */
	public void setIcon(Icon icon, int size) {
		// A null icon removes the size, so the next request scales base again.
		if (icon == null) sizes.remove(size);
		else sizes.put(size, icon);
		if (base == null) base = icon;
	}

	public Icon getIcon() {
		return base;
	}

	public boolean isImageIcon() {
		return base instanceof ImageIcon;
	}

	public Image getImage() {
		return base instanceof ImageIcon ? ((ImageIcon) base).getImage() : getScaledImage(getIconWidth());
	}

	/** Ikona o velikosti size x size bodu. */
	public Icon getScaledInstance(int size) {
		Icon i = sizes.get(size);
		if (i == null && base != null) {
			// A base that is already size x size is reused instead of being redrawn.
			if (base.getIconWidth() == size && base.getIconHeight() == size) i = base;
			else i = new ImageIcon(scale(size));
			// Cached, so each size is scaled only once per base.
			sizes.put(size, i);
		}
		return i;
	}

	public Image getScaledImage(int size) {
		Icon i = getScaledInstance(size);
		if (i instanceof ImageIcon) return ((ImageIcon) i).getImage();
		return i == null ? null : toImage(i, size);
	}

	/**
	 * Zesvetlena ikona o velikosti size; percent udava, o kolik procent se
	 * jas priblizi k bile (0 = beze zmeny, 100 = bila).
	 */
	public Icon getBrighterInstance(int size, int percent) {
		Icon i = getScaledInstance(size);
		if (i == null) return null;
		BufferedImage bi = toImage(i, size);
		// Example for percent 25: k is 0.75 and off is 63.75, so a channel of 100 becomes 138.75
		// and 255 stays 255. Alpha keeps factor 1 and offset 0.
		float k = 1f - percent / 100f;
		float off = 255f * percent / 100f;
		RescaleOp op = new RescaleOp(new float[] { k, k, k, 1f }, new float[] { off, off, off, 0f }, null);
		return new ImageIcon(op.filter(bi, null));
	}

	private Image scale(int size) {
		BufferedImage bi = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		Image img = base instanceof ImageIcon ? ((ImageIcon) base).getImage() : toImage(base, 0);
		// The image is stretched to size x size whatever the proportions of the source.
		g.drawImage(img, 0, 0, size, size, null);
		g.dispose();
		return bi;
	}

	/** Vykresli ikonu do obrazku; size 0 = vlastni velikost ikony. */
	private static BufferedImage toImage(Icon i, int size) {
		// BufferedImage rejects zero sizes, so an empty icon still gets a 1 x 1 image.
		int w = Math.max(1, size > 0 ? size : i.getIconWidth());
		int h = Math.max(1, size > 0 ? size : i.getIconHeight());
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		// Centres the icon; a 16 point icon in a 32 point image is drawn at 8, 8.
		i.paintIcon(null, g, (w - i.getIconWidth()) / 2, (h - i.getIconHeight()) / 2);
		g.dispose();
		return bi;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (base != null) base.paintIcon(c, g, x, y);
	}

	public int getIconWidth() {
		return base != null ? base.getIconWidth() : 0;
	}

	public int getIconHeight() {
		return base != null ? base.getIconHeight() : 0;
	}
}

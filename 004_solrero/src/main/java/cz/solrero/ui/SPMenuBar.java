/*
 * Aligns menu texts. For each popup menu, it finds the largest width and height among the items'
 * real icons. Every item with no icon, or with an EmptyIcon from an earlier pass, gets an
 * EmptyIcon of that size. Submenus are handled recursively. redraw applies this to all top-level
 * menus and then revalidates and repaints.
 */
package cz.solrero.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Menu aplikace. Polozky bez ikony dostanou prazdnou ikonu, aby texty v nabidce
 * lezely zarovnane pod sebou.
 */
public class SPMenuBar extends JMenuBar {

	/** Znovu zarovna vsechny nabidky a prekresli listu. */
	public void redraw() {
		for (int i = 0; i < getMenuCount(); i++) {
			if (getMenu(i) != null) fixIconAlign(getMenu(i));
		}
		revalidate();
		repaint();
	}

	public static void fixIconAlign(JMenu menu) {
		fixIconAlign(menu.getPopupMenu());
	}

	public static void fixIconAlign(JPopupMenu menu) {
		int w = 0, h = 0;
		for (Component c : menu.getComponents()) {
			if (c instanceof JMenuItem) {
				Icon i = ((JMenuItem) c).getIcon();
				// Placeholders are left out of the maximum, so repeated passes size them only from
				// real icons. Example: icons of 16x16 and 20x16 give 20x16 placeholders.
				if (i != null && !(i instanceof EmptyIcon)) {
					w = Math.max(w, i.getIconWidth());
					h = Math.max(h, i.getIconHeight());
				}
			}
		}
		for (Component c : menu.getComponents()) {
			if (c instanceof JMenuItem) {
				JMenuItem mi = (JMenuItem) c;
				// When w is 0 the menu has no real icons and its items are left as they are;
				// submenus are processed in either case.
				if (w > 0 && (mi.getIcon() == null || mi.getIcon() instanceof EmptyIcon)) mi.setIcon(new EmptyIcon(w, h));
				if (mi instanceof JMenu) fixIconAlign((JMenu) mi);
			}
		}
	}

	/** Prazdna ikona dane velikosti. */
	static class EmptyIcon implements Icon {
		/**
		 * Fixed size; paintIcon draws nothing, so the icon only reserves space.
		 */
		final int w, h;

		EmptyIcon(int w, int h) {
			this.w = w;
			this.h = h;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
		}

		public int getIconWidth() {
			return w;
		}

		public int getIconHeight() {
			return h;
		}
	}
}

/*
 * Turns an ElementEnumeration into Swing menu items and places them in menus, menu bars and
 * pop-ups. createItems walks the enumeration, skips actions not permitted in the env, and builds
 * submenus for elements with children, recursing to a fixed depth. A String parameter on an action
 * is a menu path: getLocationForItem resolves it through two maps shared within one createItems
 * call, subs (path or id to JMenu) and orderCache (component to requested position), then
 * computeLocation picks the insertion index. The fill methods append the result, collapsing
 * Separator placeholders. createItemNoChildren records each item's element listener in the
 * caller's map so the caller can detach it later.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.ui.SPMenuBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.border.Border;

/**
 * Tvorba menu.
 * 
 */
public class ElementMenuToolkit {
	/**
	 * Turns on trace printing to System.out in getLocationForItem and computeLocation; nothing in
	 * this class assigns it.
	 */
	private static boolean showMessages = false;

	/**
	 * Creates array of {@link JMenuItem} objects.
	 *
	 * @param en
	 *            položky menu
	 * @param env
	 *            Execution Environment
	 * @param recursion
	 *            Hloubka, do které se hledají potomci prvků (při nastavení 0 se
	 *            nezobrazí potomci).
	 */
	public static JMenuItem[] createItems(ElementEnumeration en, ExecEnv env,
			final ElementFilter prefilter, int recursion,
			Map<Element, AbstractButtonElementListener> elementListeners) {
		// Starts with empty subs and orderCache maps, so menu paths and positions are resolved
		// only among this enumeration's items; the recursive call for children comes back through
		// here and gets maps of its own.
		return createItems(en, env, prefilter, recursion,
				new HashMap(), new HashMap(), elementListeners);
	}

	/**
	 * Each element passes through three steps: the permission check, the menu-path lookup, and a
	 * choice between a submenu, a separator and a plain item.
	 */
	static JMenuItem[] createItems(ElementEnumeration en, ExecEnv env,
			final ElementFilter prefilter, int recursion, HashMap subs,
			HashMap orderCache,
			Map<Element, AbstractButtonElementListener> elementListeners) {
		ArrayList menu = new ArrayList();
		// A null enumeration yields an empty array.
		for (int i = 0; en != null && i < en.getSize(); i++) {
			Element e = (Element) en.getElementAt(i);
			String params = null;
			if (e instanceof UIAction) {
				if (!((UIAction) e).isPermitted(env)) {
					continue;
				}
				ExecEnv matching = ((UIAction) e).matchEnv(env);
				// Only a String parameter is treated as a menu path; any other value leaves the
				// item at its natural place. A sub-action that got its parent's env from
				// UIAction.addEnv stays in the parent's submenu instead of following its path again.
				if (matching != null && matching.getParams() instanceof String
						&& !(en.getParent() instanceof UIAction && matching == ((UIAction) en.getParent()).matchEnv(env))) {
					// params obsahuje cestu v menu, kam ma byt polozka
					// zarazena
					params = (String) matching.getParams();
				}
			}
			// Children are loaded only when the enumeration has a filter or the element is a null
			// action; ensureInitialized runs before getSize is read below.
			ElementEnumeration children = null;
			// A window's linked action enumeration has no filter of its own; the sub-actions of a
			// null action are then picked by the menu's env, as ElementMenuBar and ElementPopupMenu
			// filter them.
			if (e != null && (en.getFilter() != null || (e instanceof UIAction && ((UIAction) e).isNullAction()))) {
				children = e.getChildren(en.getFilter() != null ? en.getFilter() : new UIActionFilter(env));
				children.ensureInitialized();
			}

			LocationMeta location = null;
			// A submenu is built only while recursion is above 0, so with recursion 0 an element
			// with children still becomes a plain item.
			if (recursion > 0 && children != null && children.getSize() > 0) {
				JMenu m = new JMenu(e.getName());
				// A failing icon lookup is ignored and the menu stays without an icon.
				try {
					m.setIcon(e.getIcon(16));
				} catch (Exception ex) {
				}
				// A real action stays clickable as a bold first entry followed by a separator; a
				// null action only groups its children.
				if (!(e instanceof UIAction)
						|| !((UIAction) e).isNullAction()) {
					m.add(createItemNoChildren(e, env, true, elementListeners));
					m.addSeparator();
				}

				JMenuItem[] items = createItems(children, env, prefilter,
						recursion - 1, elementListeners);
				for (int j = 0; j < items.length; j++) {
					m.add(items[j]);
				}
				// A null location keeps the element in enumeration order by appending it.
				location = getLocationForItem(subs, m, params, menu,
						orderCache);
				if (location != null) {
					if (location.getMenu() != null) {
						location.getMenu().add(m, location.getCompIndex());
					} else {
						menu.add(location.getCompIndex(), m);
					}
				} else {
					menu.add(m);
				}
			} else {
				if (e instanceof UIActionSeparator) {
					location = getLocationForItem(subs, null, params, menu,
							orderCache);
					if (location != null) {
						if (location.getMenu() != null) {
							try {
                                // A separator is skipped when the slot at the index or the one
                                // before it is already a separator; getComponent throws for an
                                // index outside the menu (such as -1, or the one before 0), and
                                // the catch then adds it anyway, index -1 appending.
                                if (! (location.getMenu().getPopupMenu()
                                        .getComponent(location.getCompIndex())
                                        instanceof JPopupMenu.Separator) &&
                                        ! (location
                                        .getMenu()
                                        .getPopupMenu()
                                        .getComponent(location.getCompIndex() -
                                        1) instanceof JPopupMenu.Separator)) {
                                    location.getMenu().add(
                                            new JPopupMenu.Separator(),
                                            location.getCompIndex());
                                }
							} catch (Exception ex) {
								location.getMenu().add(
										new JPopupMenu.Separator(),
										location.getCompIndex());
							}
						} else {
							menu.add(location.getCompIndex(), new Separator());
						}
					} else {
						// An unpositioned root separator is kept only after some entry, not for
						// the enumeration's last element, and not after another separator, which
						// drops leading, trailing and doubled ones.
						if (menu.size() > 0
								&& i != en.getSize() - 1
								&& !(menu.get(menu.size() - 1) instanceof Separator)) {
							menu.add(new Separator());
						}
					}
				} else {
					JMenuItem item = createItemNoChildren(e, env, false,
							elementListeners);
					location = getLocationForItem(subs, item, params, menu,
							orderCache);
					if (location != null) {
						if (location.getMenu() != null) {
							location.getMenu().add(item, location.getCompIndex());
						} else {
							// computeLocation returns -1 when the menu has no later-ordered
							// component, meaning append.
							if (location.getCompIndex() == -1) {
								menu.add(item);
							} else {
								menu.add(location.getCompIndex(), item);
							}
						}
					} else {
						menu.add(item);
					}
				}
			}
		}
		// Separator entries are placeholders here; the fill methods turn them into real separators
		// or drop them.
		return (JMenuItem[]) menu
				.toArray(new JMenuItem[menu.size()]);
	}

	/**
	 * Orders two components by their orderCache position, counting a missing entry as 0.
	 */
	static class MComp implements Comparator {
		HashMap orderCache;

		public MComp(HashMap orderCache) {
			this.orderCache = orderCache;
		}

		public int compare(Object o1, Object o2) {
			int p1 = 0;
			int p2 = 0;
			try {
				p1 = ((Integer) orderCache.get(o1)).intValue();
			} catch (Exception ex) {
			}
			try {
				p2 = ((Integer) orderCache.get(o2)).intValue();
			} catch (Exception ex) {

			}
			return p1 - p2;
		}

		public boolean equals(Object obj) {
			return false;
		}

	}

	/**
	 * Reuses the menu stored under the path's whole id if present. Otherwise it walks the path
	 * levels, reusing menus already in subs by path and creating the rest with their text and
	 * mnemonic, each new one nested under the previous level. It records positions in orderCache
	 * and returns the deepest menu with the index for c inside it.
	 */
	static LocationMeta getLocationForItem(HashMap subs, Component c,
			String menuString, ArrayList rootItems, HashMap orderCache) {
		MenuParser mp = MenuParser.parse(menuString);
		if (mp == null) {
			return null;
		}

		// kontrola, zda neexistuje menu s ID
		if (subs.containsKey(mp.getId())) {
			JMenu found = (JMenu) subs.get(mp.getId());
			int reqPos = mp.getLastPosition();
			if (orderCache != null) {
				orderCache.put(c, new Integer(reqPos));
			}
			return new LocationMeta(found, computeLocation(reqPos, found,
					orderCache));
		} else {
			JMenu found = null;
			JMenu tmp = null;
			for (int i = 0; i < mp.getItemCount(); i++) {
				ParsedItem pi = mp.getItem(i);
				if (subs.containsKey(pi.getPath())) {
					found = (JMenu) subs.get(pi.getPath());
					if (orderCache != null && pi.getPosition() != -1) {
						orderCache.put(found, new Integer(pi.getPosition()));
					}
				} else {
					tmp = new JMenu();
					tmp.setText(pi.getText());
					tmp.setMnemonic(pi.getMnemonic());
					if (orderCache != null && pi.getPosition() != -1) {
						orderCache.put(tmp, new Integer(pi.getPosition()));
					}
					// Only a newly created first level goes into the root list, at a
					// position-sorted index; deeper levels are attached to their parent menu
					// below.
					if (i == 0 && rootItems != null) {
						if (showMessages) {
							System.out
									.println("zarazuji korenovou polozku: "
											+ descObject(tmp));
						}
						int index = computeLocation(pi.getPosition(),
								rootItems, orderCache);
						rootItems.add(index, tmp);
					}
					subs.put(pi.getPath(), tmp);
					if (found != null) {
						found.add(tmp);
					}
					found = tmp;
				}
			}
			if (orderCache != null) {
				orderCache.put(c, new Integer(mp.getLastPosition()));
			}
			return new LocationMeta(found, computeLocation(mp
					.getLastPosition(), found, orderCache));
		}
	}

	/**
	 * Returns the index of the first component whose position is strictly above reqPos, carrying
	 * the last known position over components without a cache entry. With positions 10, 20, 30:
	 * reqPos 20 gives 2, so an equal position goes after the existing item; reqPos 5 gives 0;
	 * reqPos 40 gives -1. A null menu also gives -1, a null cache 0.
	 */
	static int computeLocation(int reqPos, JMenu c, HashMap orderCache) {
		if (showMessages) {
			printOrderCache(orderCache);
			System.out.print("computeLocation(c): reqPos=" + reqPos + " cont="
					+ descObject(c) + "  result=");
		}

		if (orderCache == null) {
			if (showMessages) {
				System.out.println("0");
			}
			return 0;
		}
		int currentReq = -1;
		for (int i = 0; c != null && i < c.getMenuComponentCount(); i++) {
			if (orderCache.containsKey(c.getMenuComponent(i))) {
				currentReq = ((Integer) orderCache.get(c.getMenuComponent(i)))
						.intValue();
			}
			if (i == 0 && reqPos <= currentReq) {
				if (showMessages) {
					System.out.println("0");
				}
				return 0;
			}
			if (reqPos < currentReq) {
				if (showMessages) {
					System.out.println(i);
				}
				return i;
			}
		}
		if (showMessages) {
			System.out.println("-1");
		}
		return -1;
	}

	/**
	 * Unlike the JMenu variant this uses <=, so an equal position goes before the existing entry,
	 * and it returns al.size() instead of -1 to append. With positions 10, 20: reqPos 20 gives 1,
	 * reqPos 25 gives 2.
	 */
	static int computeLocation(int reqPos, ArrayList al, HashMap orderCache) {
		if (showMessages) {
			System.out.print("computeLocation(a): reqPos=" + reqPos
					+ " al result=");
		}

		if (orderCache == null) {
			if (showMessages) {
				System.out.println("0");
			}
			return 0;
		}
		int currentReq = -1;
		for (int i = 0; i < al.size(); i++) {
			if (orderCache.containsKey(al.get(i))) {
				currentReq = ((Integer) orderCache.get(al.get(i))).intValue();
			}
			if (i == 0 && reqPos <= currentReq) {
				if (showMessages) {
					System.out.println("0");
				}
				return 0;
			}
			if (reqPos <= currentReq) {
				if (showMessages) {
					System.out.println(i);
				}
				return i;
			}
		}

		if (showMessages) {
			System.out.println(al.size());
		}

		return al.size();
	}

	/**
	 * Pomocná třída pro návratovou hodnotu metody
	 * {@link #getLocationForItem(HashMap, Component, String, ArrayList, HashMap)}
	 *
	 *
	 */
	static class LocationMeta {
		/**
		 * Null means the item goes into the root list rather than into a submenu.
		 */
		private JMenu menu;
		/**
		 * Index inside the target; -1 from computeLocation means append.
		 */
		private int compIndex;

		public LocationMeta(JMenu menu, int compIndex) {
			setMenu(menu);
			setCompIndex(compIndex);
		}

		public void setMenu(JMenu menu) {
			this.menu = menu;
		}

		public void setCompIndex(int compIndex) {
			this.compIndex = compIndex;
		}

		public JMenu getMenu() {
			return menu;
		}

		public int getCompIndex() {
			return compIndex;
		}

		public String toString() {
			return "LocationMeta[menu=" + getMenu() + ",pos=" + getCompIndex()
					+ "]";
		}
	}

	/**
	 * Manual check that prints the LocationMeta and the subs map for a null path and two paths
	 * starting with the same message text. With a null orderCache every computed index is 0, and
	 * with null rootItems no root insertion happens.
	 */
	public static void main(String[] args) {
		System.out.println("Test getLocationForItem()");
		System.out.println("---------------------------------");

		HashMap m = new HashMap();
		LocationMeta tmp = getLocationForItem(m, null, null, null, null);
		if (tmp != null) {
			System.out.println("id=" + tmp.hashCode() + " " + tmp);
			printSubs(m);
		} else {
			System.out.println("null");
		}
		tmp = getLocationForItem(m, null, "&" + getMessage("menu.soubor") + "|Detaily",
				null, null);
		System.out.println("id=" + tmp.hashCode() + " " + tmp);
		printSubs(m);

		// This path adds a level to the previous one, so the printed subs show which levels were
		// reused.
		tmp = getLocationForItem(m, null, "" + getMessage("menu.soubor") + "|Detaily|Vlastnosti",
				null, null);
		System.out.println("id=" + tmp.hashCode() + " " + tmp);
		printSubs(m);
	}

	static void printSubs(HashMap subs) {
		for (Iterator i = subs.keySet().iterator(); i.hasNext();) {
			Object key = i.next();
			JMenu val = (JMenu) subs.get(key);
			System.out.println("subsentry - " + key + " = [id:" + val.hashCode()
					+ "] " + val);
		}
	}

	static void printOrderCache(HashMap orderCache) {
		for (Iterator i = orderCache.keySet().iterator(); i.hasNext();) {
			Object key = i.next();
			Object val = orderCache.get(key);
			System.out
					.println("orderCache: " + val + " for " + descObject(key));
		}
	}

	/**
	 * Gives JMenuItems by their text, anything else by toString, and null as "NULL" for the trace
	 * output.
	 */
	static String descObject(Object o) {
		if (o != null) {
			if (o instanceof JMenuItem) {
				return "JMenuItem[" + ((JMenuItem) o).getText() + "]";
			} else {
				return o.toString();
			}
		} else {
			return "NULL";
		}
	}

	/**
	 * Marker type used only to carry separator positions in the createItems array.
	 */
	static class Separator extends JMenuItem {
	}

	/**
	 * Creates {@link JMenuItem} for an {@link Element} without its children.
	 * 
	 * @param element
	 *            Element
	 * @param bold
	 *            Výpis tučným řezem písma
	 */
	public static JMenuItem createItemNoChildren(Element element,
			ExecEnv env, boolean bold,
			Map<Element, AbstractButtonElementListener> elementListeners) {
		// A null element gives a null item, which the pop-up fillMenu skips.
		if (element == null) {
			return null;
		}
		JMenuItem mi = null;
		// A togglable element in a group of more than one member becomes a radio item joined to
		// the group's ButtonGroup so only one is selected; otherwise it is a check box.
		if (element instanceof Togglable) {
			Togglable tog = (Togglable) element;
			if (tog.isToggleEnabled()) {
				if (tog.getGroup() != null
						&& tog.getGroup().getMembers().size() > 1) {
					mi = new JRadioButtonMenuItem(element.getName());
					tog.getGroup().getButtonGroup().add(mi);
				} else {
					mi = new JCheckBoxMenuItem(element.getName());
				}
				mi.setSelected(tog.isToggled());
			} else {
				mi = new JMenuItem(element.getName());
			}
		} else {
			mi = new JMenuItem(element.getName());
		}
		try {
			mi.setIcon(element.getIcon(16));
		} catch (Exception ex) {
		}
		// Keeps the font family and size and changes only the style.
		if (bold) {
			mi.setFont(new Font(mi.getFont().getName(), Font.BOLD, mi.getFont()
					.getSize()));
		}
		if (element instanceof UIAction) {
			UIAction a = (UIAction) element;
			if (a.getMenuAccelerator() != null) {
				mi.setAccelerator(a.getMenuAccelerator());
			}
			mi.setEnabled(a.isEnabled());
		}
		// A click hands the element and env to ElementMenuActionListener.
		mi.addActionListener(new ElementMenuActionListener(env, element));

		// The listener on the element pushes element changes to the item; putting it in
		// elementListeners lets the owner remove it before a rebuild, as ElementMenuBar.setup
		// does.
		AbstractButtonElementListener milistener = new AbstractButtonElementListener(
				mi);
		if (elementListeners != null) {
			elementListeners.put(element, milistener);
		}
		element.addElementListener(milistener);

		return mi;
	}

	/**
	 * Appends items from enumeration en to menu menu based on environment env.
	 */
	public static JMenu fillMenu(ElementEnumeration en, JMenu menu,
			ExecEnv env,
			Map<Element, AbstractButtonElementListener> elementListeners) {
		return fillMenu(en, menu, env, null, elementListeners);
	}

	/**
	 * Appends items from enumeration en to menu menu based on environment env.
	 */
	public static JMenu fillMenu(ElementEnumeration en, JMenu menu,
			ExecEnv env, final ElementFilter prefilter,
			Map<Element, AbstractButtonElementListener> elementListeners) {
		// Menus are built to depth 5; the pop-up variant uses 2.
		JMenuItem[] items = createItems(en, env, prefilter, 5, elementListeners);
		boolean lastWasSeparator = false;
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof Separator) {
				// A separator is added only when it is not the first or last array entry and does
				// not follow another added separator.
				if (i > 0 && i < items.length - 1 && !lastWasSeparator) {
					menu.addSeparator();
					lastWasSeparator = true;
				}
			} else {
				menu.add(items[i]);
				lastWasSeparator = false;
			}
		}

		SPMenuBar.fixIconAlign(menu);
		return menu;
	}

	/**
	 * Appends items from enumeration en to menu bar menuBar based on
	 * environment env.
	 */
	public static JMenuBar fillMenuBar(ElementEnumeration en,
			JMenuBar menuBar, ExecEnv env,
			Map<Element, AbstractButtonElementListener> elementListeners) {
		return fillMenuBar(en, menuBar, env, null, elementListeners);
	}

	/**
	 * Appends items from enumeration en to menu bar menuBar based on
	 * environment env. Separators are left out.
	 */
	public static JMenuBar fillMenuBar(ElementEnumeration en,
			JMenuBar menuBar, ExecEnv env, final ElementFilter prefilter,
			Map<Element, AbstractButtonElementListener> elementListeners) {
		// Separators are dropped entirely on a menu bar.
		JMenuItem[] items = createItems(en, env, prefilter, 5, elementListeners);
		for (int i = 0; i < items.length; i++) {
			if (!(items[i] instanceof Separator)) {
				menuBar.add(items[i]);
			}
		}
		if (menuBar instanceof SPMenuBar) {
			((SPMenuBar) menuBar).redraw();
		}
		return menuBar;
	}

	/**
	 * Appends items from enumeration en to pop-up menu menu based on
	 * environment env.
	 */
	public static JPopupMenu fillMenu(ElementEnumeration en,
			JPopupMenu menu, ExecEnv env,
			Map<Element, AbstractButtonElementListener> elementListeners) {
		return fillMenu(en, menu, env, null, elementListeners);
	}

	/**
	 * Appends items from enumeration en to pop-up menu menu based on
	 * environment env.
	 */
	public static JPopupMenu fillMenu(ElementEnumeration en,
			JPopupMenu menu, ExecEnv env, final ElementFilter prefilter,
			Map<Element, AbstractButtonElementListener> elementListeners) {
		JMenuItem[] items = createItems(en, env, prefilter, 2, elementListeners);
		boolean lastWasSeparator = false;
		for (int i = 0; i < items.length; i++) {
			// Guards against null items from createItemNoChildren.
			if (items[i] != null) {
				if (items[i] instanceof Separator) {
					if (i > 0 && i < items.length - 1 && !lastWasSeparator) {
						menu.addSeparator();
						lastWasSeparator = true;
					}
				} else {
					menu.add(items[i]);
					lastWasSeparator = false;
				}
			}
		}

		SPMenuBar.fixIconAlign(menu);
		return menu;
	}

	/**
	 * Fills popup menu with items.
	 */
	public static void fillPopupMenu(JPopupMenu popup, JMenuItem[] items) {
		for (int i = 0; i < items.length; i++) {
			popup.add(items[i]);
		}
	}

	/**
	 * Styles the direct children recursively, then gives the container a white background and
	 * menuBorder.
	 */
	public static void menuLook(JComponent menu) {
		for (int i = 0; i < menu.getComponentCount(); i++) {
			mangleMenuLook(menu.getComponent(i));
		}
		menu.setBackground(Color.white);
		menu.setBorder(menuBorder);
	}

	public static Color menuSelectionBackground = new Color(160, 170, 220);

	/**
	 * A 1-pixel dark blue line around 1 pixel of empty padding.
	 */
	public static Border menuBorder = BorderFactory.createCompoundBorder(
			BorderFactory
					.createLineBorder(new Color(0, 0, 96), 1), BorderFactory
					.createEmptyBorder(1, 1, 1, 1));

	/**
	 * Submenus also get the border, a white pop-up, MoreActionsMenuUI and lightweight pop-ups, and
	 * their items are styled recursively.
	 */
	static void mangleMenuLook(Component c) {
		c.setBackground(Color.white);
		if (c instanceof JMenu) {
			JMenu m = (JMenu) c;
			m.getPopupMenu().setBorder(menuBorder);
			m.getPopupMenu().setBackground(Color.white);
			m.setUI(new MoreActionsMenuUI());
			m.getPopupMenu().setLightWeightPopupEnabled(true);
			for (int i = 0; i < m.getMenuComponentCount(); i++) {
				mangleMenuLook(m.getMenuComponent(i));

			}
		}
	}

	/**
	 * Looks up a localized text by key from the shared i18n message instance.
	 */
	private static String getMessage(String code) {
		return DokservKomponentyI18nMessage.getInstance().getMessage(code);
	}
}

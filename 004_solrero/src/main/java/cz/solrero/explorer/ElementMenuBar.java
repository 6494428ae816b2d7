package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.ui.SPMenuBar;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * Menu Bar.
 * Menu Bar will create a menu for Element last set by
 * {@link #setElement(Element)}.
 *
 */
public class ElementMenuBar extends SPMenuBar {
	private Element element;
	private ExecEnv env;
	private UIActionFilter filter;
	private ElementEnumeration elements;
	private Map<Element, AbstractButtonElementListener> elementListeners = new HashMap<Element, AbstractButtonElementListener>();

	public ElementMenuBar() {
	}

	public ElementMenuBar(ExecEnv env) {
		setEnv(env);
	}

	public ElementMenuBar(ExecEnv env, Element element) {
		this(env);
		setElement(element);
	}

	public ElementMenuBar(ExecEnv env, ElementEnumeration elements) {
		this(env);
		setElements(elements);
	}

	/**
	 * @param element Element to display.
	 */
	public void setElement(Element element) {
		this.element = element;
		// Children are fetched with the current filter, so setFilter must be called before
		// setElement for a new filter to take effect.
		setElements(element.getChildren(getFilter()));
	}

	/**
	 * @param env Execution Environment. Passed to {@link UIActionFilter} and used for several
	 * filtering and initialization purposes.
	 */
	public void setEnv(ExecEnv env) {
		this.env = env;
		// Replacing the environment always replaces any filter set earlier with a fresh one built
		// from that environment.
		setFilter(new UIActionFilter(env));
	}

	public void setFilter(UIActionFilter filter){
		this.filter = filter;
	}
	/**
	 * Display elements rather than children of an element.
	 *
	 * @param elements Elements to display.
	 */
	public void setElements(ElementEnumeration elements) {
		this.elements = elements;
		setup(elements);
	}

	public Element getElement() {
		return element;
	}
	public ExecEnv getEnv() {
		return env;
	}
	public UIActionFilter getFilter() {
		return filter;
	}
	public ElementEnumeration getElements() {
		return elements;
	}

	/**
	 * Rebuilds the bar from scratch: removes old components, detaches every element listener
	 * registered by the previous build, then refills. Skipping the detach step would leave old
	 * menu items listening to elements after they are gone from the bar.
	 */
	void setup(ElementEnumeration elements) {
		removeAll();

		Iterator<Element> iter = elementListeners.keySet().iterator();
		while (iter.hasNext()) {
			Element e = iter.next();
			e.removeElementListener(elementListeners.get(e));
		}
		elementListeners.clear();

		ElementMenuToolkit.fillMenuBar(elements, this, getEnv(), elementListeners);
		Component c = null;
		// Top-level menus get the look applied to their popup, other components directly.
		for (int i = 0; i < getComponentCount(); i++) {
			c = getComponent(i);
			if (c instanceof JMenu) {
				ElementMenuToolkit.menuLook(((JMenu) c).getPopupMenu());
			} else if (c instanceof JComponent) {
				ElementMenuToolkit.menuLook((JComponent) getComponent(i));
			}
		}
	}
}

package cz.solrero.explorer.ui.button;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ElementPopupMenu;
import cz.solrero.explorer.Togglable;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Tlacitko, ktere zobrazuje element (typicky akci UIAction) a po stisku jej spusti
 * v prostredi setEnv. Text, ikona, povoleni a stav prepinace se berou z elementu a sleduji
 * jeho zmeny. Lze jej pouzit i jako renderer bunky seznamu (setSelectable, visualizeFocus).
 * <p>
 * Vlastnosti (setProperties): <code>iconSize</code> velikost ikony, <code>iconOnly</code>
 * ("true") jen ikona bez textu.
 */
public abstract class AbstractElementButton extends JButton implements ElementListener, ActionListener {

	Element element;
	ExecEnv env;
	Properties properties;
	boolean selectable = false;
	boolean iconVisible = true;
	boolean iconOnly = false;
	int defaultIconSize = 16;

	/**
	 * Read once from the current look and feel; if it is null, visualizeFocus falls back to the
	 * default border.
	 */
	static Border focusBorder = UIManager.getBorder("List.focusCellHighlightBorder");

	public AbstractElementButton() {
		addActionListener(this);
	}

	public void setElement(Element element) {
		// Detach from the old element so its changes no longer update this button.
		if (this.element != null) {
			this.element.removeElementListener(this);
		}
		this.element = element;
		if (element != null) {
			element.addElementListener(this);
		}
		updateFromElement();
	}

	public Element getElement() {
		return element;
	}

	public void setEnv(ExecEnv env) {
		this.env = env;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
		if (properties != null) {
			if (properties.getProperty("iconSize") != null) {
				// iconSize must be an integer, else parseInt throws NumberFormatException out of
				// setProperties.
				setDefaultIconSize(Integer.parseInt(properties.getProperty("iconSize").trim()));
			}
			if (properties.getProperty("iconOnly") != null) {
				// Any value other than "true" (case ignored) turns iconOnly off.
				iconOnly = "true".equalsIgnoreCase(properties.getProperty("iconOnly").trim());
			}
		}
		// Null properties keep the current icon size and iconOnly flag.
		updateFromElement();
	}

	public void setDefaultIconSize(int defaultIconSize) {
		this.defaultIconSize = defaultIconSize;
		updateFromElement();
	}

	public void setIconVisible(boolean iconVisible) {
		this.iconVisible = iconVisible;
		updateFromElement();
	}

	/**
	 * Vybratelne tlacitko ukazuje stav vyberu (setSelected) barvou pozadi.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selectable) {
			// Only a selectable button shows the selected state by filling its background.
			setContentAreaFilled(selected);
		}
	}

	/**
	 * Zobrazi (nebo skryje) ramecek fokusu, kdyz tlacitko slouzi jako renderer.
	 */
	public void visualizeFocus(boolean focus) {
		setBorder(focus && focusBorder != null ? focusBorder : createDefaultBorder());
	}

	/**
	 * Ramecek tlacitka bez fokusu.
	 */
	protected Border createDefaultBorder() {
		return BorderFactory.createEmptyBorder(2, 2, 2, 2);
	}

	/**
	 * Prevezme z elementu text, popis, ikonu, povoleni a stav prepinace.
	 */
	protected void updateFromElement() {
		// Without an element, the button keeps whatever text and icon it had.
		if (element == null) {
			return;
		}
		boolean onlyIcon = iconOnly || (element instanceof UIAction && ((UIAction) element).isPreferredIconOnly());
		// Text is dropped only when an icon of this size exists, so an icon-only element without
		// an icon still shows its name.
		setText(onlyIcon && element.getIcon(defaultIconSize) != null ? null : element.getName());
		setToolTipText(element.getDescription() != null ? element.getDescription() : element.getName());
		setIcon(iconVisible ? element.getIcon(defaultIconSize) : null);
		// Only a UIAction sets the enabled state; other elements leave it as it was.
		if (element instanceof UIAction) {
			setEnabled(((UIAction) element).isEnabled());
		}
		// The toggle state is applied only while toggling is enabled.
		if (element instanceof Togglable && ((Togglable) element).isToggleEnabled()) {
			setSelected(((Togglable) element).isToggled());
		}
	}

	/**
	 * Spusti element v prostredi tlacitka; behem provadeni je kurzor cekaci.
	 */
	public void actionPerformed(ActionEvent e) {
		if (element == null) {
			return;
		}
		// Akce, ktera jen drzi podakce (napr. Novy prodej), nabidne podakce v menu pod tlacitkem.
		if (element instanceof UIAction && ((UIAction) element).isNullAction()) {
			new ElementPopupMenu(env, element).show(this, 0, getHeight());
			return;
		}
		// The finally block restores the cursor even when exec throws; without env, exec gets
		// null.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			element.exec(env != null ? env.clone(this, null) : null);
		}
		finally {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	public void elementChanged(ElementEvent e) {
		updateFromElement();
	}

	public void elementChildrenChanged(ElementEvent e) {
	}

	public void elementExecuted(ElementEvent e) {
	}
}

/*
 * Draws a gradient header with the element's 32-pixel icon, long name and description. It listens
 * to the element so that changes redraw the header. `setElement` moves the listener from the old
 * element to the new one. A right click builds an `ElementPopupMenu` of the element's actions in
 * an environment based on the one set by `setEnv`.
 */
package cz.solrero.explorer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ElementPopupMenu;
import cz.solrero.explorer.LAF;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.GradientPainter;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Hlavicka okna: ikona zobrazeneho elementu, jeho nazev (titulek 1) a popis (titulek 2)
 * na barevnem prechodu. Pravym tlacitkem se nabidnou akce elementu v prostredi setEnv.
 */
public class ElementWindowHead extends BackgroundPanel implements ElementListener {

	public static final GradientPainter GRAY_GRADIENT = new GradientPainter(new Color(120, 120, 120), new Color(70, 70, 70));

	JLabel iconLabel = new JLabel();
	JLabel title1 = new JLabel();
	JLabel title2 = new JLabel();
	JPanel titles = new JPanel(new GridLayout(2, 1));

	Element element;
	/**
	 * Optional base environment for the popup; without it a new `ExecEnv` for the element is made.
	 */
	ExecEnv env;

	public ElementWindowHead() {
		setLayout(new BorderLayout(8, 0));
		setOpaque(true);
		setGradient(LAF.blueGradient());
		setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		iconLabel.setVerticalAlignment(SwingConstants.CENTER);
		title1.setForeground(Color.white);
		title1.setFont(title1.getFont().deriveFont(Font.BOLD, 15f));
		title2.setForeground(new Color(235, 235, 235));
		titles.setOpaque(false);
		titles.add(title1);
		titles.add(title2);
		add(iconLabel, BorderLayout.WEST);
		add(titles, BorderLayout.CENTER);
		addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger()) {
					showPopup(e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * Zobrazi nazev, popis a ikonu elementu a sleduje jeho zmeny; null hlavicku vyprazdni.
	 */
	public void setElement(Element element) {
		// The listener is detached from the old element first, so its later changes no longer
		// redraw this header.
		if (this.element != null) {
			this.element.removeElementListener(this);
		}
		this.element = element;
		if (element != null) {
			element.addElementListener(this);
		}
		showElement();
	}

	void showElement() {
		if (element != null) {
			setTitle1(element.getLongName());
			setTitle2(element.getDescription());
			iconLabel.setIcon(element.getIcon(32));
		}
		else {
			setTitle1(null);
			setTitle2(null);
			iconLabel.setIcon(null);
		}
	}

	public void setEnv(ExecEnv env) {
		this.env = env;
	}

	public void setTitle1(String text) {
		title1.setText(text);
	}

	public void setTitle2(String text) {
		title2.setText(text);
	}

	public String getTitle1() {
		return title1.getText();
	}

	public void setIcon(SPIcon icon) {
		// Scales the icon to the same 32-pixel size `showElement` uses; the next `showElement`
		// replaces it.
		iconLabel.setIcon(icon != null ? icon.getScaledInstance(32) : null);
	}

	/**
	 * Nabidka akci zobrazeneho elementu; bez elementu nebo bez akci se nic nezobrazi.
	 */
	void showPopup(int x, int y) {
		if (element == null || element.getActions() == null) {
			return;
		}
		ElementPopupMenu popup = new ElementPopupMenu();
		// The set environment is cloned with the element and this header in place; the other
		// arguments are passed as null.
		ExecEnv e = env != null ? env.clone(null, null, null, element, this, null, null) : new ExecEnv(element);
		popup.setEnv(e);
		// Actions are asked for through the popup's own filter.
		popup.setElements(element.getActions(popup.getFilter()));
		// An element whose filtered actions add no items shows no menu.
		if (popup.getComponentCount() > 0) {
			popup.show(this, x, y);
		}
	}

	public void elementChanged(ElementEvent e) {
		// Any element change redraws name, description and icon together.
		showElement();
	}

	public void elementChildrenChanged(ElementEvent e) {
	}

	public void elementExecuted(ElementEvent e) {
	}
}

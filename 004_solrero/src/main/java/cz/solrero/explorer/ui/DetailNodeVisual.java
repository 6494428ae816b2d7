/*
 * Shows the icon, long name and description of one element and redraws them when that element
 * changes. The element follows the visual's node when a node is set. On another visual's selection
 * change it follows that visual's selected element, falling back to the node. The visual listens
 * to element events itself, and `elementChanged` redraws only when the event concerns the element
 * now shown.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.DefaultExplorerVisual;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualSelectionEvent;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Vizual s podrobnostmi o uzlu: ikona, nazev a popis. Ukazuje vybrany element zdrojoveho
 * vizualu, a kdyz neni nic vybrano, zobrazeny uzel.
 */
public class DetailNodeVisual extends DefaultExplorerVisual {

	JLabel iconLabel = new JLabel();
	JLabel nameLabel = new JLabel();
	JLabel descriptionLabel = new JLabel();

	/**
	 * The last element passed to `showElement`, null when nothing is shown; `elementChanged`
	 * compares against it.
	 */
	Element shown;

	public DetailNodeVisual() {
		setLayout(new BorderLayout(6, 0));
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		nameLabel.setFont(nameLabel.getFont().deriveFont(Font.BOLD));
		JPanel texts = new JPanel(new GridLayout(2, 1));
		texts.setOpaque(false);
		texts.add(nameLabel);
		texts.add(descriptionLabel);
		add(iconLabel, BorderLayout.WEST);
		add(texts, BorderLayout.CENTER);
		addElementListener(this);
	}

	void showElement(Element e) {
		shown = e;
		// A null element clears all three labels.
		iconLabel.setIcon(e != null ? e.getIcon(32) : null);
		nameLabel.setText(e != null ? e.getLongName() : null);
		descriptionLabel.setText(e != null ? e.getDescription() : null);
	}

	@Override
	public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyToEvent, cz.solrero.explorer.ElementEnumeration children) {
		super.setElementNode(elementNode, inReplyToEvent, children);
		showElement(elementNode != null ? elementNode.getElement() : null);
	}

	/**
	 * Vybrany element zdrojoveho vizualu; bez vyberu zobrazeny uzel.
	 */
	@Override
	public void otherVisualSelectionChanged(VisualSelectionEvent e) {
		Element selected = null;
		if (e.getSourceVisual() != null) {
			selected = e.getSourceVisual().getSelectedElement();
		}
		if (selected == null && getElementNode() != null) {
			selected = getElementNode().getElement();
		}
		showElement(selected);
	}

	@Override
	public void elementChanged(ElementEvent e) {
		// Identity comparison, so a different instance for the same data does not trigger a
		// redraw.
		if (e.getElement() != null && e.getElement() == shown) {
			showElement(shown);
		}
	}
}

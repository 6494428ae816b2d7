/*
 * Shows the path from the root to the panel's current node, prefixed while a filtered search is
 * active. It registers itself with the panel and takes the panel's node at once, so the heading is
 * filled before any event arrives. Navigation events replace the node and clear the search flag,
 * and search events set the flag from the filter and reread the panel's node; both then rebuild
 * the label.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.search.SearchFormListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.TreeNode;

/**
 * Nadpis nad obsahem ElementPanelu: ikona a cesta k zobrazenemu elementu. Pri aktivnim
 * hledani ukazuje, ze jde o vysledek hledani. Sam se prihlasi jako posluchac panelu.
 */
public class ElementPanelHeading extends JPanel implements ExplorerVisualListener, SearchFormListener {

	ElementPanel elementPanel;
	JLabel label = new JLabel();
	ElementNode node;
	/**
	 * Prefixes the label text while true; set only by `searchEngage` and cleared by each
	 * navigation event.
	 */
	boolean searchActive = false;

	public ElementPanelHeading(ElementPanel elementPanel) {
		this.elementPanel = elementPanel;
		setLayout(new BorderLayout());
		setOpaque(false);
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(200, 200, 200)),
				BorderFactory.createEmptyBorder(3, 5, 3, 5)));
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		add(label, BorderLayout.CENTER);
		if (elementPanel != null) {
			elementPanel.addVisualListener(this);
			node = elementPanel.getElementNode();
		}
		showNode();
	}

	/**
	 * Cesta od korene k uzlu, nazvy oddelene " / ".
	 */
	static String pathText(ElementNode node) {
		String text = "";
		// Walks up through the parents and prepends each name. For root "A", child "B" and node
		// "C" the text goes "C", then "B / C", then "A / B / C". A non-`ElementNode` or an unnamed
		// element adds an empty name.
		for (TreeNode n = node; n != null; n = n.getParent()) {
			Element e = n instanceof ElementNode ? ((ElementNode) n).getElement() : null;
			String name = e != null ? e.getName() : null;
			text = (name != null ? name : "") + (text.length() > 0 ? " / " + text : "");
		}
		return text;
	}

	void showNode() {
		Element e = node != null ? node.getElement() : null;
		label.setIcon(e != null ? e.getIcon(16) : null);
		String text = node != null ? pathText(node) : "";
		label.setText(searchActive ? "Výsledky hledání: " + text : text);
	}

	public void otherVisualElementChanged(VisualChangedEvent e) {
		node = e.getNewElementNode();
		// Moving to another node ends the search display.
		searchActive = false;
		showNode();
	}

	public void otherVisualSelectionChanged(VisualSelectionEvent e) {
	}

	public void visualContentInfo(VisualContentInfo info) {
	}

	/**
	 * Hledani s filtrem zapne priznak vysledku hledani, hledani bez filtru jej zrusi.
	 */
	public void searchEngage(SearchEvent e) {
		searchActive = e != null && e.getFilter() != null;
		// The panel's node is kept if the panel reports none, so the heading never blanks here.
		if (elementPanel != null && elementPanel.getElementNode() != null) {
			node = elementPanel.getElementNode();
		}
		showNode();
	}
}

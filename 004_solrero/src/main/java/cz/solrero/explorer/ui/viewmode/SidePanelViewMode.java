package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExplorerVisualAdapter;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.ui.ElementPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

/**
 * Pohled-formular: uprostred tabulka potomku zobrazeneho elementu (vlastni ElementPanel),
 * vpravo bocni panel s podrobnostmi vybraneho potomka a nahore volitelny panel (napr. filtr).
 * Pri kazde zmene vyberu v tabulce se vola adaptSidePanel().
 */
public abstract class SidePanelViewMode extends FormExplorerVisual {

	/** Popisek pro bocni panel, kdyz neni co zobrazit. */
	protected JLabel EMPTY_LABEL = new JLabel("Není vybrán žádný záznam", SwingConstants.CENTER);

	ElementPanel elementPanel = new ElementPanel();
	JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	Component sideComponent;
	Component topComponent;

	public SidePanelViewMode() {
		setLayout(new BorderLayout());
		elementPanel.setBorder(ElementPanel.ROUNDED_BORDER);
		elementPanel.setViewModeFixed(new TableViewMode());
		// Both a selection change and an element change in the table re-adapt the side panel.
		elementPanel.addMainVisualListener(new ExplorerVisualAdapter() {
			public void otherVisualSelectionChanged(VisualSelectionEvent e) {
				adaptSidePanel();
			}

			public void otherVisualElementChanged(VisualChangedEvent e) {
				adaptSidePanel();
			}
		});
		splitPane.setBorder(null);
		splitPane.setOpaque(false);
		// Weight 1.0 gives all extra width to the table, so the side panel keeps its width when
		// the window is resized.
		splitPane.setResizeWeight(1.0);
		splitPane.setLeftComponent(elementPanel);
		add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * Prizpusobi bocni panel aktualnimu vyberu v tabulce potomku.
	 */
	public abstract void adaptSidePanel();

	/**
	 * Panel s potomky zobrazeneho elementu; identifikator se nepouziva.
	 */
	public ElementPanel getElementPanel(Object panelId) {
		return elementPanel;
	}

	/**
	 * Null removes the side panel and keeps the divider where it is.
	 */
	public void setSideComponent(Component c) {
		sideComponent = c;
		splitPane.setRightComponent(c);
		if (c != null) {
			// Divider leaves the side panel at least 250 px and the table at least 200 px.
			// Example: width 1000, preferred 300 gives 700; width 300 gives 200.
			splitPane.setDividerLocation(Math.max(200, getWidth() - Math.max(250, c.getPreferredSize().width)));
		}
	}

	public void setTopComponent(Component c) {
		// BorderLayout keeps the old component in the container when another is added to NORTH, so
		// it is removed first.
		if (topComponent != null) {
			remove(topComponent);
		}
		topComponent = c;
		if (c != null) {
			add(c, BorderLayout.NORTH);
		}
		revalidate();
	}

	/**
	 * Tabulka ukaze potomky elementu a bocni panel se prizpusobi.
	 */
	public void setup(Element element) {
		// The element is set first so adaptSidePanel sees the new children.
		elementPanel.setElement(element);
		adaptSidePanel();
	}

	/**
	 * Hledani se provede nad tabulkou potomku.
	 */
	public void searchEngage(SearchEvent e) {
		elementPanel.searchEngage(e);
	}

	public void refresh() {
		elementPanel.refresh();
	}

	public void refreshHard() {
		elementPanel.refreshHard();
	}
}

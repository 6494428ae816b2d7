/*
 * Builds the element browser as a dialog. A split pane holds the folder tree on the left and the
 * selected folder's contents on the right, with the search form and heading above and the status
 * bar below. setupUI creates one ExplorerManager that the dialog, both panels and the status panel
 * share. Visual listeners link the dialog, the content panel and the tree in a ring, so a change
 * of element in one is passed on to the next. None of the layout exists until setupUI has been
 * called; init then shows an element node and moves focus to the contents.
 */
package cz.solrero.explorer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.explorer.search.SimpleSearchForm;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ElementPanelHeading;
import cz.solrero.explorer.ui.ElementWindowHead;
import cz.solrero.explorer.ui.ExplorerStatusBar;
import cz.solrero.explorer.ui.VisualContentInfoStatusBarPanel;
import cz.solrero.explorer.ui.viewmode.TreeViewMode;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

/**
 * Prohlizec ve forme dialogu: strom slozek vlevo, obsah vybrane slozky vpravo, nahore
 * hlavicka a formular rychleho hledani, dole stavovy radek. Stejne rozhrani jako Browser,
 * ale na ElementDialog; je zakladem dialogu pro vyber elementu.
 */
public class BrowserDialog extends ElementDialog implements ElementBrowser, ExplorerVisualListener {

	ElementPanel elementPanel = null;
	ElementPanel treePanel = new ElementPanel(Browser.TREE_PANEL_ID);
	ElementPanelHeading elementPanelHeading = null;
	ElementWindowHead heading = new ElementWindowHead();
	SimpleSearchForm simpleSearchForm = new SimpleSearchForm();
	ExplorerStatusBar statusBar = new ExplorerStatusBar();
	VisualContentInfoStatusBarPanel visualContentInfoStatusBarPanel = new VisualContentInfoStatusBarPanel();
	SPSplitPane splitPane;

	/**
	 * Set as this dialog's window name and class, so each ExecEnv built in setupUI carries them.
	 */
	public static String windowName = "browserDialog";
	public static String windowClass = "root";

	public BrowserDialog() {
		setWindowName(windowName);
		setWindowClass(windowClass);
	}

	/**
	 * Sestavi komponenty okna; vola ji potomek po nastaveni hlavicky a akci.
	 */
	public void setupUI(Container container) {
		JPanel northPanel = new JPanel();
		northPanel.setOpaque(false);
		VerticalFlowLayout vf = new VerticalFlowLayout();
		vf.setHgap(0);
		vf.setVgap(1);
		northPanel.setLayout(vf);
		northPanel.add(simpleSearchForm);
		// The heading is optional; calling setHeading(null) before setupUI leaves it out of the
		// north panel.
		if (getHeading() != null) {
			getHeading().setPreferredSize(new Dimension(20, 60));
			getHeading().setEnv(new ExecEnv(getWindowName(), getWindowClass(), "popupmenu", this));
			northPanel.add(getHeading());
		}
		container.add(northPanel, BorderLayout.NORTH);
		splitPane = new SPSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setBorder(null);
		splitPane.setLeftComponent(treePanel);
		splitPane.setRightComponent(getElementPanel());
		// The tree starts 200 pixels wide.
		splitPane.setDividerLocation(200);
		container.add(splitPane, BorderLayout.CENTER);
		// The content heading is created once the panel sits in the split pane. It then becomes
		// the panel's top component and a listener of the search form.
		elementPanelHeading = new ElementPanelHeading(getElementPanel());
		getTreePanel().setBorder(ElementPanel.ROUNDED_BORDER);
		getTreePanel().setSidePanelsDisabled(true);
		getTreePanel().setViewMode(new TreeViewMode());
		getTreePanel().setEnableViewModeChange(false);
		// The tree and content panels get different popup menu names under the same window name
		// and class.
		getTreePanel().setEnv(new ExecEnv(getWindowName(), getWindowClass(), "treepopup", null, null, this));
		// Root handles are hidden only when the tree panel's main visual is a TreeExplorerVisual.
		if (getTreePanel().getMainVisual() instanceof TreeExplorerVisual) {
			((TreeExplorerVisual) getTreePanel().getMainVisual()).setShowsRootHandles(false);
		}
		getElementPanel().setTopComponent(elementPanelHeading);
		getElementPanel().setBorder(ElementPanel.ROUNDED_BORDER);
		getElementPanel().setEnv(new ExecEnv(getWindowName(), getWindowClass(), "popupmenu", null, null, this));
		simpleSearchForm.setTarget(getElementPanel());
		simpleSearchForm.addSearchFormListener(elementPanelHeading);
		simpleSearchForm.toggle(false, null);
		container.add(statusBar, BorderLayout.SOUTH);

		ExplorerManager manager = new ExplorerManager();
		// One manager is shared by the dialog, both panels and the status panel.
		setManager(manager);
		getElementPanel().setManager(manager);
		getTreePanel().setManager(manager);

		visualContentInfoStatusBarPanel.setAlignment(SwingConstants.RIGHT);
		visualContentInfoStatusBarPanel.setManager(manager);
		statusBar.add(visualContentInfoStatusBarPanel);
		// The status panel receives content info from the content panel only, not from the tree.
		getElementPanel().addVisualListener(visualContentInfoStatusBarPanel);

		// vazby mezi vizualy: okno -> obsah -> strom -> okno
		this.addVisualListener(this.getElementPanel());
		this.getElementPanel().addVisualListener(this.getTreePanel());
		this.getTreePanel().addVisualListener(this);
	}

	@Override
	public void init(ElementNode en, VisualChangedEvent inReplyTo) {
		super.init(en, inReplyTo);
		if (getHeading() != null) {
			// A null node clears the heading's element.
			getHeading().setElement(en != null ? en.getElement() : null);
		}
		// After each init, focus goes to the contents rather than the tree.
		getElementPanel().requestFocusInWindow();
	}

	public void setHeading(ElementWindowHead heading) {
		this.heading = heading;
	}

	public ElementWindowHead getHeading() {
		return heading;
	}

	public SimpleSearchForm getSearchForm() {
		return simpleSearchForm;
	}

	public ElementPanel getElementPanel() {
		if (elementPanel == null) {
			// Created on first request, so setupUI and any earlier caller get the same panel.
			elementPanel = new ElementPanel("mainpanel");
		}
		return elementPanel;
	}

	public ElementPanel getTreePanel() {
		return treePanel;
	}

	public ExplorerStatusBar getStatusBar() {
		return statusBar;
	}

	/**
	 * Jen TREE_PANEL_ID vybere strom, jinak se vraci panel s obsahem.
	 */
	public ElementPanel getElementPanel(Object panelId) {
		// A null id also gives the content panel, because equals is called on TREE_PANEL_ID.
		if (Browser.TREE_PANEL_ID.equals(panelId)) {
			return getTreePanel();
		}
		return getElementPanel();
	}

	public void toggleFolders() {
		// Before setupUI there is no split pane, and the call does nothing.
		if (splitPane != null) {
			splitPane.showhideLeft();
		}
	}

	// ExplorerVisualListener

	public void otherVisualElementChanged(VisualChangedEvent e) {
		// The tree, last in the listener ring, reports a new element; the dialog takes it on and
		// passes the event along as the one it answers.
		this.setElementNode(e.getNewElementNode(), e);
	}

	/**
	 * The dialog ignores selection changes and content info from other visuals.
	 */
	public void otherVisualSelectionChanged(VisualSelectionEvent e) {
	}

	public void visualContentInfo(VisualContentInfo info) {
	}
}

/*
 * Builds a window that shows one element's properties: a header and a simple search form stacked
 * at the top, and a horizontal split below with a tree panel on the left and a detail element
 * panel on the right. The constructor names the window, builds the layout and then installs the
 * window's actions. init hands the element to the header and the node to the tree panel. Both
 * panels share one ExplorerManager and are registered as visual listeners of each other, so events
 * raised in one panel reach the other.
 */
package cz.solrero.explorer.properties;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.std.HistoryBackAction;
import cz.solrero.actions.std.HistoryForwardAction;
import cz.solrero.actions.std.RefreshAction;
import cz.solrero.actions.std.SimpleSearchAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementBrowser;
import cz.solrero.explorer.ElementFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.TogglableGroup;
import cz.solrero.explorer.TreeExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.search.SimpleSearchForm;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ElementPanelHeading;
import cz.solrero.explorer.ui.ElementWindowHead;
import cz.solrero.explorer.ui.viewmode.TreeViewMode;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

public class ElementPropertiesWindow extends ElementFrame implements ElementBrowser, ExplorerVisualListener
{
	/**
	 * Detail panel on the right of the split; it is also the search form's target and the panel
	 * handed to the refresh action.
	 */
	ElementPanel elementPanel = new ElementPanel("mainpanel");
	ElementPanelHeading elementPanelHeading = null;
	ElementWindowHead eh = new ElementWindowHead();
	SimpleSearchForm ssf = new SimpleSearchForm();
	ElementPanel treePanel = new ElementPanel("treepanel");
	TreeExplorerVisual tree = new TreeExplorerVisual();
	public static final Color background1 = new Color(40, 70, 125);
	public static final Color background2 = new Color(40, 90, 160);

	/**
	 * Mutable statics shared by every instance; every ExecEnv and every action environment in this
	 * class is keyed by these two values.
	 */
	public static String windowName = "elementPropertiesWindow";
	public static String windowClass = "root";

	/**
	 * setupUI runs before setActions, so the panels exist when the action enumeration builds
	 * actions that reference them.
	 */
	public ElementPropertiesWindow()
	{
		setWindowName(windowName);
		setWindowClass(windowClass);
		setupUI(getMainPanel());
		setActions(new ElementPropertiesWindowActions());
	}

	/**
	 * elementNode must not be null, since its element is read first; super.init runs before the
	 * header and tree panel receive the new content.
	 */
	public void init(ElementNode elementNode,VisualChangedEvent inReplyTo)
	{
		Element e = elementNode.getElement();
		System.out.println("ElementPropertiesWindow.init(element)");
		System.out.println(e);
		super.init(elementNode, inReplyTo);
		eh.setElement(e);
		getTreePanel().setElementNode(elementNode);
	}

	public void setupUI(Container c)
	{
		// Only the height of 55 is meant to matter here; the vertical flow layout below stacks the
		// header above the search form.
		eh.setPreferredSize(new Dimension(20, 55));

		JPanel panel = new JPanel();
		panel.setOpaque(false);
		VerticalFlowLayout vfl = new VerticalFlowLayout();
		vfl.setHgap(0);
		vfl.setVgap(1);
		panel.setLayout(vfl);

		eh.setEnv(new ExecEnv(windowName, windowClass, "popupmenu", this));
		panel.add(eh);
		panel.add(ssf);
		c.add(panel, BorderLayout.NORTH);

		SPSplitPane pSplit = new SPSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		pSplit.setBorder(null);
		pSplit.setLeftComponent(treePanel);
		pSplit.setRightComponent(getElementPanel());
		// The tree panel starts 300 pixels wide.
		pSplit.setDividerLocation(300);
		c.add(pSplit, BorderLayout.CENTER);

		// Created only after the element panel exists, because the heading wraps it and is then
		// used both as its top component and as a search form listener.
		elementPanelHeading = new ElementPanelHeading(getElementPanel());

		getTreePanel().setBorder(ElementPanel.ROUNDED_BORDER);
		getTreePanel().setViewMode(new TreeViewMode());
		getTreePanel().setEnableViewModeChange(false);
		getTreePanel().setEnv(new ExecEnv(windowName, windowClass, "popupmenu", null, null, this));
		((TreeExplorerVisual) getTreePanel().getMainVisual()).setShowsRootHandles(false);

		getElementPanel().setTopComponent(elementPanelHeading);
		getElementPanel().setBorder(ElementPanel.ROUNDED_BORDER);
		getElementPanel().setEnv(new ExecEnv(windowName, windowClass, "popupmenu", null, null, this));
		ssf.setTarget(getElementPanel());
		ssf.addSearchFormListener(elementPanelHeading);
		// The search form starts switched off.
		ssf.toggle(false, null);
		// A single manager shared by both panels; after this, each panel listens to the other's
		// visual events.
		ExplorerManager manager = new ExplorerManager();
		ExplorerManager.setShowConsoleMessages(false);
		
		getElementPanel().setManager(manager);
		getTreePanel().setManager(manager);
		getTreePanel().addVisualListener(getElementPanel());
		getElementPanel().addVisualListener(getTreePanel());
	}

	
	public ElementPanel getElementPanel()
	{
		return elementPanel;
	}
	
	public ElementPanel getTreePanel()
	{
		return treePanel;
	}
	/**
	 * panelId is ignored, so every id maps to the same detail panel.
	 */
	public ElementPanel getElementPanel(Object panelId)
	{
		return elementPanel;

	}

	/**
	 * Required by ExplorerVisualListener; this window does nothing with selection changes or
	 * content info.
	 */
	public void otherVisualSelectionChanged(VisualSelectionEvent e)
	{
	}

	public void otherVisualElementChanged(VisualChangedEvent e)
	{
		System.out.println("ElementPropertiesWindow.otherVisualElementChanged(e)");
	}

	public void visualContentInfo(VisualContentInfo info)
	{
	}

	class ElementPropertiesWindowActions extends UIActionEnumeration
	{
		public void init()
		{
			// Clearing first keeps a repeated init from adding each action twice.
			clear();
			
			a = adda(new HistoryBackAction());
			// The integers 1 to 4 are the toolbar keys for back, forward, refresh and the
			// separator; the search action uses 1000.
			a.addEnv(windowName, windowClass, "toolbar", Integer.valueOf(1));

			a = adda(new HistoryForwardAction());
			a.addEnv(windowName, windowClass, "toolbar", Integer.valueOf(2));

			a = adda(new RefreshAction(ElementPropertiesWindow.this.getElementPanel(),ElementPropertiesWindow.this.getTreePanel()));
			a.addEnv(windowName, windowClass, "toolbar", Integer.valueOf(3));

			a = adda(new UIActionSeparator());
			a.addEnv(windowName, windowClass, "toolbar", Integer.valueOf(4));

			TogglableGroup showGroup = new TogglableGroup();

			a = adda(new SimpleSearchAction(ssf));
			a.setName("Hledat");
			a.setPreferredIconOnly(false);
			// Ctrl+F reaches the search action from the keyboard, alongside its toolbar and root
			// menu entries.
			a.addEnv(windowName, windowClass, "keystrokes", KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK));
			a.addEnv(windowName, windowClass, "toolbar", Integer.valueOf(1000));
			// The root menu path is built around the localized view mode action name.
			a.addEnv(windowName, windowClass, "rootmenu", "[1]&"+DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name")+"|Panely|[1]");
			a.setGroup(showGroup);
		}
	}
}

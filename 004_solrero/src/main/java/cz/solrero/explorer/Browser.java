/*
 * Builds an explorer window with a search form and heading on top, a horizontal split holding a
 * tree panel on the left and the main element panel on the right, and a status bar at the bottom.
 * Each constructor runs setupUI, then initFromConfig to restore the split state, then installs
 * BrowserActions, which read the split pane and search form that setupUI created. Navigation runs
 * in a loop of listeners: the frame feeds the main panel, the main panel feeds the tree panel, and
 * the tree panel feeds the frame, whose otherVisualElementChanged sets the new element node.
 * windowClosing saves the split state that initFromConfig later reads back.
 */
package cz.solrero.explorer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.std.AdvancedSearchAction;
import cz.solrero.actions.std.HistoryBackAction;
import cz.solrero.actions.std.HistoryForwardAction;
import cz.solrero.actions.std.RefreshAction;
import cz.solrero.actions.std.SimpleSearchAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.search.SimpleSearchForm;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ElementPanelHeading;
import cz.solrero.explorer.ui.ElementWindowHead;
import cz.solrero.explorer.ui.ExplorerStatusBar;
import cz.solrero.explorer.ui.ExplorerStatusBarPanel;
import cz.solrero.explorer.ui.MemoryMonitorStatusBarPanel;
import cz.solrero.explorer.ui.VisualContentInfoStatusBarPanel;
import cz.solrero.explorer.ui.viewmode.TreeViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.ui.GradientPainter;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Wrapper for a two panel visual explorer using ElementPanels.
 * includes simple search form and simple status bar
 * basicly displays a tree and a list visual
 */
public class Browser extends ElementFrame implements ElementBrowser, ExplorerVisualListener {

    /**
     * View mode that setupUI gives the tree panel; the one-argument constructor replaces this
     * initial TreeViewMode before setupUI reads it.
     */
    private ViewMode defaultViewMode = new TreeViewMode();


    /**
     * Created lazily by getElementPanel, so every access should go through that getter rather than
     * the field.
     */
    ElementPanel elementPanel = null;
    /**
     * Its id matches TREE_PANEL_ID, which getElementPanel(Object) maps to this panel.
     */
    ElementPanel treePanel = new ElementPanel("treepanel");
    /**
     * Filled in setupUI from createElementPanelHeading; it is null-checked there because an
     * override may return null.
     */
    ElementPanelHeading elementPanelHeading = null;
    /**
     * setupUI places only the heading present when it runs, so a heading passed to setHeading
     * later is stored but not added to the north panel.
     */
    ElementWindowHead heading = new ElementWindowHead();
    SimpleSearchForm simpleSearchForm = new SimpleSearchForm();
    ExplorerStatusBar statusBar = new ExplorerStatusBar();
    /**
     * Null until setupUI runs; initFromConfig checks for null before touching it.
     */
    SPSplitPane splitPane;

    /**
     * Standard status bar panels, wired in initStatusBar with positions 30, 20 and 10
     * respectively.
     */
    VisualContentInfoStatusBarPanel visualContentInfoStatusBarPanel = new VisualContentInfoStatusBarPanel();
    DatabaseActivityStatusBarPanel databaseActivityStatusBarPanel = new DatabaseActivityStatusBarPanel();
    RowNumStatusBarPanel rowNumStatusBarPanel = new RowNumStatusBarPanel();

    public static final String LIST_PANEL_ID = "listpanel";
    public static final String TREE_PANEL_ID = "treepanel";

    public static final Color background1 = new Color(40, 70, 125);
    public static final Color background2 = new Color(40, 90, 160);

    /**
     * Static and mutable, so a change affects windows built afterwards; constructors and the
     * ExecEnv objects in setupUI read these values.
     */
    public static String windowName = "window";
    public static String windowClass = "root";
    /*
     * panely pro statusbar. jsou navazane na sve(VisualListener) ve statusbaru z instance elementu, na kterou se vytvari
     */
    ExplorerStatusBarPanel[] statusBarPanels;
    // ~ Constructors ===========================================================

    public Browser(ViewMode defaultViewMode) {
        // Must come before setupUI, because setupUI hands the default view mode to the tree panel.
        setDefaultViewMode(defaultViewMode);
        setWindowName(windowName);
        setWindowClass(windowClass);
        // setupUI must run before initFromConfig, which needs splitPane, and before
        // BrowserActions, which reads splitPane's left visibility.
        setupUI(getMainPanel());
        initFromConfig();
        setActions(new BrowserActions(this));
    }

    public Browser() {
        setWindowName(windowName);
        setWindowClass(windowClass);
        setupUI(getMainPanel());
        initFromConfig();
        setActions(new BrowserActions(this));
    }

    @Override
    public void initFromConfig() {
        super.initFromConfig();
        if (splitPane != null) {
            // A stored value such as "250" puts the divider at 250; a non-numeric value is ignored
            // and the divider stays where it was; no stored value gives 200.
            String divPos = recallProperty("browser.foldersPosition");
            if (divPos != null) {
                try {
                    int dividerLocation = new Integer(divPos).intValue();
                    splitPane.setDividerLocation(dividerLocation);
                    splitPane.validate();
                } catch (NumberFormatException e) {
                }
            } else {
                splitPane.setDividerLocation(200);
                splitPane.validate();
            }
            
            // Only the exact string "0" hides the tree panel; a missing property or any other
            // value shows it.
            if ("0".equals(recallProperty("browser.foldersVisible"))) {
                splitPane.hideLeft();
            } else {
                splitPane.showLeft();
            }
        }
    }

    // ~ Methods ================================================================

    @Override
    public void init(ElementNode en, VisualChangedEvent inReplyTo) {
        // Besides the superclass work, this swaps the status bar panels that belong to the
        // element. The previous element's panels are unhooked from the main panel's listeners and
        // removed from the status bar, and if the new element is a StatusBarPanelProvider, its
        // panels are hooked up and added.
        super.init(en, inReplyTo);
        if (getHeading() != null) {
            getHeading().setElement(en!=null? en.getElement():null);
        }
        // The array keeps the last provider's panels until another provider replaces it, so they
        // are removed again on each later init.
        if (statusBarPanels != null) {
            for (int i = 0; i < statusBarPanels.length; i++) {
                if (statusBarPanels[i] instanceof ExplorerVisualListener)
                    this.getElementPanel().removeVisualListener((ExplorerVisualListener) statusBarPanels[i]);
                if (statusBarPanels[i] instanceof ExplorerVisualActivityListener)
                    this.getElementPanel().removeExplorerVisualActivityListener((ExplorerVisualActivityListener) statusBarPanels[i]);
                statusBar.remove(statusBarPanels[i]);
            }
        }
        if (en != null && en.getElement() instanceof StatusBarPanelProvider) {
            statusBarPanels = ((StatusBarPanelProvider) en.getElement()).getStatusBarPanels();
            for (int i = 0; i < statusBarPanels.length; i++) {
                if (statusBarPanels[i] instanceof ExplorerVisualListener)
                    this.getElementPanel().addVisualListener((ExplorerVisualListener) statusBarPanels[i]);
                if (statusBarPanels[i] instanceof ExplorerVisualActivityListener)
                    this.getElementPanel().addExplorerVisualActivityListener((ExplorerVisualActivityListener) statusBarPanels[i]);
                statusBar.add(statusBarPanels[i]);
            }
        }
        // Returns keyboard focus to the main panel after every navigation.
        this.getElementPanel().requestFocusInWindow();
    }

    /**
     * Sets head(title panel).
     *
     * @param  heading  The new heading value
     */
    public void setHeading(ElementWindowHead heading) {
        this.heading = heading;
    }

    /**
     * Gets the head(title panel).
     *
     * @return    The heading value
     */
    public ElementWindowHead getHeading() {
        return heading;
    }

    /**
     * Just inits the visual components.Do not try to initialise the
     * panel with content,just initialise the visual component with the default
     *
     * empty explorermanager
     */
    public void setupUI(Container container) {
        // Builds the layout and wiring only, without content. The order matters: the heading is
        // created before it is set as the main panel's top component and search listener; one
        // ExplorerManager is shared by the frame and both panels; the listener bindings come last.
        JPanel northPanel = new JPanel();
        northPanel.setOpaque(false);
        VerticalFlowLayout vf = new VerticalFlowLayout();
        vf.setHgap(0);
        vf.setVgap(1);
        northPanel.setLayout(vf);
        northPanel.add(simpleSearchForm);
        if (getHeading() != null) {
            getHeading().setPreferredSize(new Dimension(20, 60));
            // The heading and the main panel use the "popupmenu" context, while the tree panel
            // uses "treepopup", so each gets its own popup actions.
            getHeading().setEnv(new ExecEnv(windowName, windowClass, "popupmenu", this));
            northPanel.add(getHeading());
        }
        container.add(northPanel, BorderLayout.NORTH);
        splitPane = new SPSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setBorder(null);
        splitPane.setLeftComponent(treePanel);
        splitPane.setRightComponent(getElementPanel());
        container.add(splitPane, BorderLayout.CENTER);
        elementPanelHeading = createElementPanelHeading();
        getTreePanel().setBorder(ElementPanel.ROUNDED_BORDER);
        getTreePanel().setSidePanelsDisabled(true);
        // The tree panel is locked to the default view mode, with side panels off and view-mode
        // switching disabled.
        getTreePanel().setViewMode(getDefaultViewMode());
        getTreePanel().setEnableViewModeChange(false);
        getTreePanel().setEnv(new ExecEnv(windowName, windowClass, "treepopup", null, null, this));
        if (getTreePanel().getMainVisual() instanceof TreeExplorerVisual)
            ((TreeExplorerVisual) getTreePanel().getMainVisual()).setShowsRootHandles(false);
        if (elementPanelHeading != null)
            getElementPanel().setTopComponent(elementPanelHeading);
        getElementPanel().setBorder(ElementPanel.ROUNDED_BORDER);
        getElementPanel().setEnv(new ExecEnv(windowName, windowClass, "popupmenu", null, null, this));
        // Searches typed into the form run against the main panel, not the tree panel.
        simpleSearchForm.setTarget(getElementPanel());
        if (elementPanelHeading != null)
            simpleSearchForm.addSearchFormListener(elementPanelHeading);
        // The search form starts hidden; SimpleSearchAction shows it (Ctrl+F).
        simpleSearchForm.toggle(false, null);
        container.add(statusBar, BorderLayout.SOUTH);
        ExplorerManager manager = new ExplorerManager();
        // A static setting, so it turns console messages off for every ExplorerManager, not only
        // this one.
        ExplorerManager.setShowConsoleMessages(false);
        setManager(manager);
        getElementPanel().setManager(manager);
        getTreePanel().setManager(manager);

        initStatusBar(statusBar, manager);

        // bindings
        initBindings();
    }


    /**
     * Adds the fixed panels and subscribes them to the main panel: content info and row number get
     * visual events, database activity gets activity events. The memory monitor gets no position
     * and no listener.
     */
    public void initStatusBar(ExplorerStatusBar statusBar, ExplorerManager manager) {
        visualContentInfoStatusBarPanel.setAlignment(SwingConstants.RIGHT);
        visualContentInfoStatusBarPanel.setPosition(30);
        visualContentInfoStatusBarPanel.setManager(manager);
        statusBar.add(visualContentInfoStatusBarPanel);
        getElementPanel().addVisualListener(visualContentInfoStatusBarPanel);

        databaseActivityStatusBarPanel.setAlignment(SwingConstants.RIGHT);
        databaseActivityStatusBarPanel.setPosition(20);
        getElementPanel().addExplorerVisualActivityListener(databaseActivityStatusBarPanel);
        statusBar.add(databaseActivityStatusBarPanel);

        rowNumStatusBarPanel.setAlignment(SwingConstants.RIGHT);
        rowNumStatusBarPanel.setPosition(10);
        getElementPanel().addVisualListener(rowNumStatusBarPanel);
        statusBar.add(rowNumStatusBarPanel);

        MemoryMonitorStatusBarPanel mmStatusBarPanel = new MemoryMonitorStatusBarPanel();
        mmStatusBarPanel.setAlignment(SwingConstants.RIGHT);
        statusBar.add(mmStatusBarPanel);

    }

    /**
     * Overridable hook; returning null leaves the main panel without a top heading and stops the
     * search form from notifying one.
     */
    public ElementPanelHeading createElementPanelHeading() {
        return new ElementPanelHeading(getElementPanel());
    }

    public void setHeadingGradient(GradientPainter gp) {
        if (getHeading() != null)
            getHeading().setGradient(gp);
    }

    /**
     * sets bindings between visuals
     *
     */
    void initBindings() {
        // Together these three registrations form a cycle (frame to main panel to tree panel to
        // frame), so a change made in any of them reaches the others.
        this.addVisualListener(this.getElementPanel());
        this.getElementPanel().addVisualListener(this.getTreePanel());
        this.getTreePanel().addVisualListener(this);
    }

    /**
     * Gets the simpleSearchForm.
     *
     * @return    The simpleSearchForm value
     */
    public SimpleSearchForm getSearchForm() {
        return simpleSearchForm;
    }


    /**
     * method that sets simpleSearchForm
     *
     * @param  searchForm  The new simpleSearchForm value
     *
     */
    public void setSearchForm(SimpleSearchForm searchForm) {
        // Only the field changes and a new SimpleSearchAction is appended; the form already placed
        // in the north panel and targeted by setupUI stays in place.
        this.simpleSearchForm = searchForm;
        UIActionEnumeration uia = getActions();
        uia.add(new SimpleSearchAction(this.simpleSearchForm));
        this.setActions(uia);
    }

    //navrati hlavni panel
    public ElementPanel getElementPanel() {
        // Lazy creation lets setupUI and initStatusBar call this during construction, since no
        // field initializer creates the main panel.
        if (elementPanel == null) {
            elementPanel = new ElementPanel("mainpanel");
        }
        return elementPanel;
    }

    //navrati vedlejsi panel
    public ElementPanel getTreePanel() {
        return treePanel;
    }

    /**
     * Gets the status bar.
     *
     * @return    The status bar
     */
    public ExplorerStatusBar getStatusBar() {
        return statusBar;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Visibility is stored as "1" or "0". The divider position is stored only while the
        // folders are visible, so a hidden pane keeps the last stored position for the next start.
        super.windowClosing(e);
        rememberProperty("browser.foldersVisible", splitPane.isLeftVisible()?"1":"0");
        if (splitPane.isLeftVisible()) 	
            rememberProperty("browser.foldersPosition", new Integer(splitPane.getDividerLocation()).toString());
        
    }

    /**
     * Gets the elementPanel attribute of the ElementExplorer object
     *
     * @param  panelId
     * @return          The elementPanel value
     */
    @Override
    public ElementPanel getElementPanel(Object panelId) {
        // LIST_PANEL_ID, any unknown id and null all resolve to the main panel; only TREE_PANEL_ID
        // gives the tree panel.
        if (panelId != null) {
            if (panelId.equals(LIST_PANEL_ID))
                return getElementPanel();
            else if (panelId.equals(TREE_PANEL_ID))
                return getTreePanel();
            else
                return getElementPanel();
        }
        return getElementPanel();
    }

    // ExplorerVisualListener implementation
    @Override
    public void otherVisualElementChanged(VisualChangedEvent e) {
        // End of the binding cycle: an element change reported by the tree panel becomes this
        // frame's element node, passing the event along as the cause.
        this.setElementNode(e.getNewElementNode(), e);
    }

    @Override
    public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    }

    @Override
    public void visualContentInfo(VisualContentInfo info) {
    }

    /**
     * akce okna prohlizece (toolbar, menu, klavesove zkratky)
     */
    public static class BrowserActions extends UIActionEnumeration {

        Browser browser;

        public BrowserActions(Browser browser) {
            this.browser = browser;
        }

        @Override
        public void init() {
            clear();

            a = adda(new HistoryBackAction());
            a.addEnv(null, null, "toolbar", Integer.valueOf(1));

            a = adda(new HistoryForwardAction());
            a.addEnv(null, null, "toolbar", Integer.valueOf(2));

            a = adda(new RefreshAction(browser.getElementPanel()));
            a.addEnv(null, null, "toolbar", Integer.valueOf(3));
            
            a = adda(new UIActionSeparator());
            a.addEnv(null, null, "toolbar", Integer.valueOf(100));
            // Each togglable action is placed in its own group, so the folder and search toggles
            // are grouped separately.
            TogglableGroup tg = new TogglableGroup();
            a = adda(new UIAction("Složky", ExpIcon.FOLDER1_ICON) {
                @Override
                public void exec(ExecEnv env) {
                    // Flips the tree pane and then syncs the button's toggle state with the pane's
                    // real visibility, not with a value tracked separately.
                    browser.toggleFolders();
                    toggle(browser.splitPane.isLeftVisible(), null);
                }
            });
            a.setToggleEnabled(true, null);
            // The initial toggle state is read from the split pane, which initFromConfig has
            // already shown or hidden.
            a.toggle(browser.splitPane.isLeftVisible(), null);
            a.addEnv(null, null, "toolbar", Integer.valueOf(110));
            a.addEnv(null, null, "rootmenu", "[20]&" + Browser.getMessage("ViewModeAction.name") + "|Panely|[2]");
            a.setSelectable(true);
            a.setGroup(tg);
            // The action registers itself as a listener of its own toggle changes.
            a.addTogglableListener(a);
                        
            a = adda(new BrowserCloseAction());
            a.addEnv(null, null, "rootmenu","[10]&" + Browser.getMessage("menu.soubor") +"|[1010]");
            // Shown in the toolbar only for the "properties" class, together with the separator
            // keyed 4.
            a.addEnv(null, "properties", "toolbar", Integer.valueOf(5));

            a = addSeparator();
            a.addEnv(null, "properties", "toolbar", Integer.valueOf(4));
            TogglableGroup searchActionsGroup = new TogglableGroup();
            a = adda(new SimpleSearchAction(browser.simpleSearchForm));
            a.setName("Hledat");
            a.setPreferredIconOnly(false);
            // Ctrl+F opens simple search, and Ctrl+Shift+F below opens advanced search.
            a.addEnv(null, null, "keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
            a.addEnv(null, null, "toolbar", Integer.valueOf(1000));
            a.addEnv(null, null, "rootmenu", "[20]&" + Browser.getMessage("ViewModeAction.name") + "|Panely|[1]");
            a.setGroup(searchActionsGroup);
            
            a = adda(new AdvancedSearchAction());
            a.addEnv(null, null, "rootmenu","[10]" + Browser.getMessage("menu.soubor") + "|[110]");
            a.addEnv(null, null, "keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
            
            a = addSeparator();
            a.addEnv(null, null, "rootmenu","[10]" + Browser.getMessage("menu.soubor") +"|[120]");
            
        }
    }

    /**
     * zavrit okno, u hlavniho okna ukoncit aplikaci
     */
    public static class BrowserCloseAction extends UIAction {

        public BrowserCloseAction() {
            setName("Zavřít");
        }

        @Override
        public void exec(ExecEnv env) {
            // Does nothing unless the control is a Browser. A window named "mainwindow" ends the
            // JVM; any other is only disposed. The default static windowName is "window", so the
            // browser is disposed unless its name was changed.
            if (env.getControl() instanceof Browser) {
                if ("mainwindow".equals(((Browser) env.getControl()).getWindowName()))
                    System.exit(0);
                else
                    ((Browser) env.getControl()).dispose();
            }
        }
    }

    public void toggleFolders() {
        // Flips visibility; the overload below sets it explicitly.
        splitPane.showhideLeft();
    }

    public void toggleFolders(boolean on) {
        if (on)
            splitPane.showLeft();
        else
            splitPane.hideLeft();
    }

    public ViewMode getDefaultViewMode() {
        return defaultViewMode;
    }

    public void setDefaultViewMode(ViewMode defaultViewMode) {
        this.defaultViewMode = defaultViewMode;
    }
    
    
    /**
     * Looks up localized text through the shared message bundle instance; BrowserActions uses it
     * for menu names.
     */
    static String getMessage(String name) {
        return DokservKomponentyI18nMessage.getInstance().getMessage(name);
    }
}

/*
 * Presents a modal-style picker in which the user chooses a single folder from a tree. The tree is
 * rooted at a synthetic "Dokument Server" node that holds two hierarchy elements. Each constructor
 * runs initDialog, which sets the title, the actions and the pick condition, lays out the window
 * through jbInit and switches to single selection. Selection mode and selected elements live only
 * in the one ElementPanel, and every accessor reads through getElementPanel. A confirm runs
 * isPickConditionMet as the gate, then commit copies the panel's selection into the picker,
 * notifies listeners and closes the window.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.std.RefreshAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Folder;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementBrowser;
import cz.solrero.explorer.ElementCreator;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ElementPickerEvent;
import cz.solrero.explorer.ElementsFilter;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.search.SimpleSearchForm;
import cz.solrero.explorer.ui.AbstractElementPicker;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.PickerFieldEvent;
import cz.solrero.explorer.ui.button.FormElementButton;
import cz.solrero.explorer.ui.viewmode.TreeViewMode;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JPanel;

public class FolderPicker extends AbstractElementPicker implements ElementBrowser{

    /**
     * Konstruktor bez parentu
     */
    public FolderPicker() {
        initDialog();
    }

    /**
     * Konstruktor pro parenta typu Dialog
     * @param dialog Outer frame
     */
    public FolderPicker(Dialog dialog) {
        super(dialog);
        initDialog();
    }

    /**
     * Konstruktor pro parenta typu Frame
     * @param frame Outer frame
     */
    public FolderPicker(Frame frame) {
        super(frame);
        initDialog();
    }

    /**
     * Shared setup for all three constructors. An exception from jbInit is printed and swallowed,
     * so the window can open with an incomplete layout. The pick condition and the actions are
     * still set, because those calls come before jbInit.
     */
    void initDialog() {
        setTitle("Vyberte složku");
        setActions(new FolderPickerActions());
        setPickCondition(FolderPickCondition.getInstance());
        try {
            jbInit(getMainPanel());
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        // 0 = vyber jedine slozky
        setSelectionMode(ExplorerVisual.SINGLE_SELECTION);
    }

    /**
     * Extends the standard picker action set with a refresh action. super.init runs first so the
     * inherited actions are registered before the refresh action is added. The refresh action is
     * placed in the "picker"/"toolbar" environment, with 120 passed as the last addEnv argument.
     */
    static class FolderPickerActions extends PickerActions {

        public void init() {
            super.init();
            a = adda(new RefreshAction());
            a.addEnv(null, "picker", "toolbar",
                     Integer.valueOf(120));
        }
    }

    /**
     * Reads the selection from the panel at commit time rather than caching it. Elements and nodes
     * are stored before the event fires, so listeners that query the picker see the new selection.
     * The window is disposed only after the listeners have run.
     */
    public void commit() {
        setSelectedElements(getElementPanel(null).getSelectedElements());
        setSelectedNodes(getElementPanel(null).getSelectedNodes());
        fireSelectionChanged(new ElementPickerEvent(this));
        dispose();
    }

    /**
     * Rejects a null or empty selection outright. In mode 0 any count other than one also fails:
     * for example, two selected folders return false before the filter is consulted. Otherwise the
     * array overload of the folder filter decides.
     */
    public boolean isPickConditionMet() {
        Element[] elementy = getElementPanel(null).getSelectedElements();
        if (elementy == null || elementy.length == 0) {
            return false;
        }
        if (getSelectionMode() == 0 &&
            elementy.length != 1) {
            return false;
        }

        return getPickCondition().accept(elementy);
    }

    /**
     * Intentionally empty; this picker does not react to picker-field text.
     */
    public void pickerTextChanged(PickerFieldEvent e) {}

    /**
     * The mode is stored only in the panel; this picker keeps no copy.
     */
    public void setSelectionMode(int selectionMode) {
        getElementPanel(null).setSelectionMode(selectionMode);
    }

    public int getSelectionMode() {
        return getElementPanel(null).getSelectionMode();
    }

    /**
     * ElementBrowser entry point; the node and the triggering event go straight to the panel.
     */
    public void init(ElementNode elementNode, VisualChangedEvent inReplyTo) {
        elementPanel1.setElementNode(elementNode, inReplyTo);
    }

    public void refresh() {
        getElementPanel(null).refresh();
    }

    /**
     * Builds the window: the element panel in the centre and a right-aligned row with two buttons
     * at the bottom. The popup actions are initialized eagerly and the tree view is fixed so the
     * user cannot switch views. Both buttons share the dialog's environment and are then bound to
     * the select and cancel actions, which replace the placeholder texts set above. The root
     * creator is installed last.
     */
    private void jbInit(Container pane) throws Exception {
        this.setSize(320, 450);
        pane.setLayout(borderLayout1);
        simpleSearchForm1.setOpaque(false);
        simpleSearchForm1.setText("simpleSearchForm1");
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        formElementButton1.setText("formElementButton1");
        formElementButton2.setText("formElementButton2");
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        pane.add(elementPanel1, BorderLayout.CENTER);
        pane.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(formElementButton1, null);
        jPanel1.add(formElementButton2, null);
        elementPanel1.setBorder(ElementPanel.ROUNDED_BORDER);

        elementPanel1.setEnv(new ExecEnv("folderPicker", "picker", "popupmenu",
                                    elementPanel1));
        elementPanel1.setActions(new PopupActions());
        elementPanel1.getActions().ensureInitialized();
        elementPanel1.setViewModeFixed(new TreeViewMode());

        formElementButton1.setEnv(getEnv());
        formElementButton2.setEnv(getEnv());

        formElementButton1.setElement(new VybratAction());
        formElementButton2.setElement(new CancelAction());
        setSourceCreator(FoldersRootCreator.getInstance());

    }

    /**
     * The panelId argument is ignored; the same panel is returned for every id.
     */
    public ElementPanel getElementPanel(Object panelId) {
        return elementPanel1;
    }

    /**
     * These initializers run after the superclass constructor and before the constructor body, so
     * initDialog can use every component.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    SimpleSearchForm simpleSearchForm1 = new SimpleSearchForm();
    ElementPanel elementPanel1 = new ElementPanel();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FormElementButton formElementButton1 = new FormElementButton();
    FormElementButton formElementButton2 = new FormElementButton();

    /**
     * Ignores flavor and source and builds a fresh root on each call. The root holds the cached
     * DOCUMENTSMAIN and MYDOCUMENTS hierarchy elements, in that order.
     */
    public static class FoldersRootCreator implements ElementCreator {
        public Element createElement(Object flavor, Object source) {
            DefaultElement root = new DefaultElement();
            root.setName("Dokument Server");
            root.setIcon(DSIcon.DOKUMENTSERVER_ICON);

            root.addChild(DSAPI.getAppHierAPI().
                          getHierElementCached("DOCUMENTSMAIN"));
            root.addChild(DSAPI.getAppHierAPI().
                          getHierElementCached("MYDOCUMENTS"));
            return root;
        }

        /**
         * One shared creator instance, created when the class loads.
         */
        static FoldersRootCreator instance = new FoldersRootCreator();
        public static FoldersRootCreator getInstance() {
            return instance;
        }
    }

    /**
     * Per-element filter: only non-null elements that are Folder instances pass.
     */
    public static class FolderPickCondition extends ElementsFilter {

        public boolean accept(Element element) {
            return (element != null && element instanceof Folder);
        }

        static FolderPickCondition instance = new FolderPickCondition();
        public static FolderPickCondition getInstance() {
            return instance;
        }

    }

}

/*
 * Lets the user pick elements in a Browser window and hands the confirmed choice to registered
 * listeners. The createDialog factories build the window from a parent component, then attach
 * either a ready element or an ElementCreator that ensureElement calls lazily, when the window is
 * shown or when non-blank text is typed. Selection indices set while the window is hidden are held
 * until setVisible(true). VybratAction calls ok(), which copies the element panel's selection into
 * this picker, notifies every ElementPickerListener and disposes the window. The frame is also a
 * PickerFieldListener, so a picker field can open and close it and drive its selection by typing.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.std.HistoryBackAction;
import cz.solrero.actions.std.HistoryForwardAction;
import cz.solrero.actions.std.RefreshAction;
import cz.solrero.actions.std.SimpleSearchAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.PickerFieldEvent;
import cz.solrero.explorer.ui.PickerFieldListener;
import cz.solrero.explorer.ui.ViewModeToolkit;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ElementPickerFrame
    extends Browser
    implements ElementPicker, ElementBrowser, PickerFieldListener {
  /**
   * Notified by fireSelectionChanged in the order added; the list allows duplicates, so a listener
   * added twice is called twice.
   */
  ArrayList elementPickerListeners = new ArrayList();
  /**
   * Filled with the panel's selection by ok(); getSelectedNode returns the first entry, or null
   * when the array is null or empty.
   */
  private ElementNode[] selectedNodes;
  private Element[] selectedElements;
  /**
   * VybratAction tests this against the action's reference; null accepts every reference.
   */
  private ElementFilter pickCondition;
  private boolean foldersEnabled;
  /**
   * Indices for the element panel, pushed by updateSelection at once when visible, otherwise
   * deferred through selectionUpdatePending.
   */
  private int[] selection;
  /**
   * Used by ensureElement only while no element is set, so the element is built on first need and
   * not again.
   */
  private ElementCreator sourceCreator;

  /**
   * The delegated constructor runs firstInit().
   */
  public ElementPickerFrame() {
    this( (Frame) null);
  }

  /**
   * Frame and Dialog constructors exist so createDialog(Component, Class) can find them
   * reflectively by parameter type.
   */
  public ElementPickerFrame(Frame parent) {
    firstInit();
  }

  public ElementPickerFrame(Dialog parent) {
    firstInit();
  }

  public static ElementPickerFrame createDialog(Component parentComponent,
                                               Element source) {
    ElementPickerFrame dlg = createDialog(parentComponent);
    dlg.setElement(source);
    return dlg;

  }

  /**
   * Only stores the creator; the element itself is created later by ensureElement.
   */
  public static ElementPickerFrame createDialog(Component parentComponent,
                                               ElementCreator source) {
    ElementPickerFrame dlg = createDialog(parentComponent);
    dlg.setSourceCreator(source);
    return dlg;

  }

  /**
   * Picks the template constructor by the parent's type: a Frame parent uses the (Frame)
   * constructor, a Dialog parent the (Dialog) constructor, and anything else, null included, the
   * no-arg constructor. A failure in any branch returns null, so callers must check the result.
   * Unlike createDialog(Component), another kind of component is not resolved to its enclosing
   * window first.
   */
  public static ElementPickerFrame createDialog(Component parentComponent,
                              Class template) {
    if (parentComponent instanceof Frame) {
      try {
        return (ElementPickerFrame) template.getConstructor(new Class[] {Frame.class}).
            newInstance(new Object[] {
                        (Frame) parentComponent});
      }
      catch (Exception ex) {
        return null;
      }
    }
    else if (parentComponent instanceof Dialog) {
      try {
        return (ElementPickerFrame) template.getConstructor(new Class[] {Dialog.class}).
            newInstance(new Object[] {
                        (Dialog) parentComponent});
      }
      catch (Exception ex) {
        return null;
      }
    }
    else {
      try {
        // Class.newInstance needs an accessible no-arg constructor; only its two checked
        // exceptions are caught here.
        return (ElementPickerFrame) template.newInstance();
      }
      catch (IllegalAccessException ex1) {
        return null;
      }
      catch (InstantiationException ex1) {
        return null;
      }
    }

  }

  /**
   * Frame and Dialog parents are used directly; any other component is replaced by its enclosing
   * window, and that window is resolved again. Example: a button inside a JDialog yields that
   * JDialog, and the second call takes the Dialog branch. If the component has no window, w is
   * null and the second call ends in the no-arg constructor.
   */
  public static ElementPickerFrame createDialog(Component parentComponent) {
    if (parentComponent instanceof Frame) {
      return new ElementPickerFrame( (Frame) parentComponent);
    }
    else if (parentComponent instanceof Dialog) {
      return new ElementPickerFrame( (Dialog) parentComponent);
    }
    else if (parentComponent != null) {
      Window w = SwingUtilities.windowForComponent(parentComponent);
      return createDialog(w);
    }
    else {
      return new ElementPickerFrame();
    }
  }

  /**
   * Passes this frame into the element panel's ExecEnv, which VybratAction and CancelAction read
   * back through env.getControl() to find the window to confirm or dispose. The element and tree
   * panels each get their own PanelActions instance.
   */
  void firstInit() {
    setIconImage(ExpIcon.PICKER.getScaledImage(32));
    setActions(new PickerActions());
    setWindowClass("picker");
    setHeading(null);
    setupUI(getMainPanel());
    initFromConfig();
    getElementPanel().setEnv(new ExecEnv(
        "elementPickerDialog", "root",
        "popupmenu", this));
    getElementPanel().setActions(new PanelActions());
    getTreePanel().setActions(new PanelActions());
    // nastaveni zamereni klavesnice
    setFocusOnShow(getSearchForm());
  }

  /**
   * The search form, element and deferred selection are prepared before super.setVisible, so the
   * window opens already in that state.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      getSearchForm().toggle(true, null);
      // Deferred indices are applied only after the element exists, so they refer to its children.
      ensureElement();
      if (selectionUpdatePending) {
        selectionUpdatePending = false;
        updateSelection();
      }
    }
    super.setVisible(visible);
  }

  void ensureElement() {
    if (getElement() == null && getSourceCreator() != null) {
      setElement(getSourceCreator().createElement(null, this));
    }
  }

  public ElementNode getSelectedNode() {
    return selectedNodes != null && selectedNodes.length > 0 ?
        selectedNodes[0] : null;
  }

  public ElementNode[] getSelectedNodes() {
    return selectedNodes;
  }

  public Element getSelectedElement() {
    return selectedElements != null && selectedElements.length > 0 ?
        selectedElements[0] : null;
  }

  public Element[] getSelectedElements() {
    return selectedElements;
  }

  public ElementFilter getPickCondition() {
    return pickCondition;
  }

  public boolean isFoldersEnabled() {
    return foldersEnabled;
  }

  public int[] getSelection() {
    return selection;
  }

  public ElementCreator getSourceCreator() {
    return sourceCreator;
  }

  public void addPickerListener(ElementPickerListener listener) {
    elementPickerListeners.add(listener);
  }

  public void removePickerListener(ElementPickerListener listener) {
    elementPickerListeners.remove(listener);
  }

  /**
   * The same event goes to every listener; because the loop rereads size(), a listener added
   * during notification is called too.
   */
  public void fireSelectionChanged(ElementPickerEvent e) {
    for (int i = 0; i < elementPickerListeners.size(); i++) {
      ( (ElementPickerListener) elementPickerListeners.get(i)).elementsPicked(e);
    }
  }

  public static <T> T convert(Element element, Class<? extends T> c) {
    return null;
  }

  public void setViewMode(ViewMode viewMode) {
    getElementPanel().setViewMode(viewMode);
  }

  public ViewMode getViewMode() {
    return getElementPanel().getViewMode();
  }

  /**
   * Listeners run before dispose(), so they can read getSelectedElements() inside elementsPicked.
   */
  public void ok() {
    setSelectedNodes(getElementPanel().getSelectedNodes());
    setSelectedElements(getElementPanel().getSelectedElements());
    fireSelectionChanged(new ElementPickerEvent(this));
    dispose();
  }

  /**
   * Rebuilds the children of the "zobrazit" action from the view modes of the new element, then
   * hands the node to the element panel and to Browser.init. ensureInitialized runs first so that
   * get("zobrazit") finds the action added in PickerActions.init. A null modes array leaves the
   * action with no children.
   */
  public void initBeforeSetup(ElementNode elementNode,
                              VisualChangedEvent inReplyTo) {
    // nastavi akce specificke pro rezim zobrazeni daneho elementu
    if (elementNode != null && elementNode.getElement() != null) {
      ViewMode[] modes = ViewModeToolkit.getViewModes(elementNode.getElement());
      getActions().ensureInitialized();
      ( (UIAction) getActions().get("zobrazit")).
          removeChildren();
      for (int i = 0; modes != null && i < modes.length; i++) {
        ( (UIAction) getActions().get("zobrazit")).
            addChild(modes[i]);
      }
    }
    getElementPanel().setElementNode(elementNode, inReplyTo);
    super.init(elementNode, inReplyTo);
  }

  public ElementNode getItem(int index) {
    return null;
  }

  /**
   * Only the first node is selected in the panel; a null or empty array stores the value but
   * leaves the panel's selection unchanged.
   */
  public void setSelectedNodes(ElementNode[] nodes) {
    this.selectedNodes = nodes;
    if (nodes != null && nodes.length > 0) {
      getElementPanel().setSelectedNode(nodes[0], null);
    }
  }

  public void setSelectedElements(Element[] elements) {
    this.selectedElements = elements;
    if (elements != null && elements.length > 0) {
      getElementPanel().setSelectedElement(elements[0], null);
    }
  }

  public void setPickCondition(ElementFilter pickCondition) {
    this.pickCondition = pickCondition;
  }

  public void setFoldersEnabled(boolean foldersEnabled) {
    this.foldersEnabled = foldersEnabled;
  }

  /**
   * Set by setSelection while hidden, cleared and acted on in setVisible(true).
   */
  boolean selectionUpdatePending = false;

  /**
   * Example: setSelection(new int[] {3}) on a hidden picker only stores the array; the next
   * setVisible(true) passes it to the panel.
   */
  public void setSelection(int[] selection) {
    this.selection = selection;
    if (isVisible()) {
      updateSelection();
    }
    else {
      selectionUpdatePending = true;
    }
  }

  void updateSelection() {
    getElementPanel().setSelection(selection);
  }

  public void setSourceCreator(ElementCreator sourceCreator) {
    this.sourceCreator = sourceCreator;
  }

  public void pickerButtonClicked(PickerFieldEvent e) {
    // Toggling lets the same field button both open and close the picker.
    setVisible( ! isVisible());
  }

  /**
   * Null or blank text is ignored. Otherwise the element is ensured and the current children are
   * asked for the first match from index 0. On a match, the field's text is completed with that
   * child's match string and the index is selected. Example: if getNextMatch returns 4,
   * setSelection(new int[] {4}) runs, immediately or deferred until shown. Children that are not
   * an AbstractElementEnumeration are not searched.
   */
  public void pickerTextChanged(PickerFieldEvent e) {
    if (e.getNewText() != null && ! "".equals(e.getNewText().trim())) {
      ensureElement();
      ElementEnumeration cc = getElementPanel().getCurrentChildren();
      if (cc instanceof AbstractElementEnumeration) {
        AbstractElementEnumeration ae = (AbstractElementEnumeration) cc;
        int i = ae.getNextMatch(e.getNewText(), 0, null);
        if (i != -1) {
          e.getSourcePickerField().setCompletePickerText(e.getNewText(),
              ae.getMatchAsString(i, null));
          setSelection(new int[] {i});
        }
      }
    }
    else {
      return;
    }

  }

  /**
   * Popup entries shared by both panels: a separator, VybratAction set as the default action, and
   * CancelAction.
   */
  static public class PanelActions extends UIActionEnumeration {
    public PanelActions() {
    }

    public void init() {
      UIAction action;

      // vlozit oddelovac
      action = addSeparator();
      action.addEnv(null, null, "popupmenu");

      // vybrat
      action = adda(new VybratAction());
      action.addEnv(null, null, "popupmenu");
      setDefault(action);

      // storno
      action = adda(new CancelAction());
      action.addEnv(null, null, "popupmenu");
    }
  }

  /**
   * Non-static because the refresh, search and folder actions need this frame's panels and search
   * form. Each entry is registered in one or more environments with an Integer or string placement
   * value.
   */
  public class PickerActions extends UIActionEnumeration {
    public PickerActions() {
    }

    public void init() {
      UIAction action;
      // vybrat
      action = adda(new VybratAction());
      action.addEnv(null, null,
                    "toolbar", Integer.valueOf(10));
      action.addEnv(null, null,
                    "rootmenu", "&" + Browser.getMessage("menu.soubor") + "|[10]");
      action.addEnv(null, null,
                    "popupmenu", Integer.valueOf( -1));
      // separator
      action = addSeparator();
      action.addEnv(null, null,
                    "toolbar", Integer.valueOf(20));
      action.addEnv(null, null,
                    "rootmenu", "&" + Browser.getMessage("menu.soubor") + "|[20]");

      // storno
      action = adda(new CancelAction());
      action.addEnv(null, null,
                    "toolbar", Integer.valueOf(30));
      action.addEnv(null, null,
                    "rootmenu", "&" + Browser.getMessage("menu.soubor") + "|[30]");
      // Escape triggers CancelAction.
      action.addEnv(null, null,
                    "keystroke",
                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
      // vlozit oddelovac
      action = addSeparator();
      action.addEnv(null, null,
                    "toolbar", Integer.valueOf(40));

      // zpatky, vpred, refresh
      action = adda(new HistoryBackAction());
      action.addEnv(null, null,
                    "toolbar.1", Integer.valueOf(50));
      action = adda(new HistoryForwardAction());
      action.addEnv(null, null,
                    "toolbar.1", Integer.valueOf(60));
      action = adda(new RefreshAction(getElementPanel(), getTreePanel()));
      action.addEnv(null, null,
                    "toolbar.1", Integer.valueOf(70));

      action = adda(new UIActionSeparator());
      action.addEnv(null, null,
                    "toolbar.1", Integer.valueOf(80));

      // Anonymous action that calls the frame's toggleFolders.
      action = adda(new UIAction("Složky", ExpIcon.FOLDER1_ICON) {
        public void exec(ExecEnv env) {
          ElementPickerFrame.this.toggleFolders();
        }
      });
      action.addEnv(null, null,
                    "toolbar.1", Integer.valueOf(90));
      action.addEnv(null, null,
                    "rootmenu", "[2]&" + DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name") + "|Panely|[2]");
      // viewmodeswitcher
      action = adda(new ZobrazitAction());
      action.addEnv(null, null,
                    "toolbar.1", Integer.valueOf(100));
      // Only the search action is put into this group here.
      TogglableGroup gr1 = new TogglableGroup();
      // hledat
      UIAction x = new SimpleSearchAction(getSearchForm());
      x.setId("hledat");
      action = adda(x);
      action.setName("Hledat");
      action.setPreferredIconOnly(false);
      // Ctrl+F triggers the search action.
      action.addEnv(null, null, "keystroke",
                    KeyStroke.getKeyStroke(KeyEvent.VK_F,
                                           InputEvent.CTRL_DOWN_MASK));
      action.addEnv(null, null,
                    "toolbar", Integer.valueOf(120));
      action.addEnv(null, null,
                    "rootmenu",
                    "[2]&" + "Úpravy");
      action.addEnv(null, null,
                    "rootmenu",
                    "[2]&" + DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name") + "|Panely|[2]");
      action.setGroup(gr1);
    }

    /**
     * Holds the view-mode children added by initBeforeSetup and listens to each one; when a child
     * is executed, its icon becomes this action's icon. Its own exec does nothing.
     */
    class ZobrazitAction extends UIAction implements ElementListener {
      public ZobrazitAction() {
        super(DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name"));
        setId("zobrazit");
        setNullAction(true);
      }

      public void exec(ExecEnv env) {}

      public void addChild(Element element) {
        super.addChild(element);
        if (element != null) {
          element.addElementListener(this);
        }
      }

      public void elementChanged(ElementEvent e) {
      }

      public void elementChildrenChanged(ElementEvent e) {
      }

      public void elementExecuted(ElementEvent e) {
        System.out.println("ZobrazitAction.elementExecuted(e)");
        setIcon(e.getElement().getSPIcon());
      }
    }
  }

  /**
   * Disposes the control window without notifying listeners, so the picker's selection fields keep
   * their previous values.
   */
  static class CancelAction
      extends UIAction {
    public CancelAction() {
      super("Storno");
    }

    public void exec(ExecEnv env) {
      super.exec(env);
      if (env.getControl() instanceof java.awt.Window) {
        ( (java.awt.Window) env.getControl()).dispose();
      }
    }
  }

  /**
   * When the control is the picker and there is no pick condition, or the condition accepts the
   * reference, the picker confirms through ok(). A rejected non-null reference is executed as
   * usual instead of being picked.
   */
  static class VybratAction
      extends UIAction {
    public VybratAction() {
      super("Vybrat", ExpIcon.OK_ICON);
    }

    public void exec(ExecEnv env) {
      super.exec(env);
      if (env.getControl() instanceof ElementPickerFrame) {
        ElementPickerFrame dlg = (ElementPickerFrame) env.getControl();
        if (dlg.getPickCondition() == null ||
            dlg.getPickCondition().accept(env.getRef())) {
          dlg.ok();
        }
        else {
          if (env.getRef() != null) {
            env.getRef().exec(env);
          }
        }
      }
    }
  }
}

/*
 * Popup menu holding an element's children or a given enumeration, filtered by a UIActionFilter
 * built from an ExecEnv. setElement reads the children through the current filter and passes them
 * to setElements, which rebuilds the items in setup. setup detaches the listeners left from the
 * previous build, then ElementMenuToolkit fills the menu and records new listeners in the shared
 * map. The env must be set before setElement, because the filter comes from setEnv; the no-arg
 * constructor leaves both null. The ExplorerVisual methods do nothing here or return null, 0 or
 * false.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

public class ElementPopupMenu
    extends JPopupMenu
    implements ExplorerVisual {

  private Element element;
  private ExecEnv env;
  private UIActionFilter filter;
  private ElementEnumeration elements;
  /**
   * Filled by ElementMenuToolkit.fillMenu with one listener per element, so the next setup can
   * remove each from its element.
   */
  private Map<Element, AbstractButtonElementListener> elementListeners = new HashMap<Element, AbstractButtonElementListener>();

  public ElementPopupMenu() {
  }

  /**
   * Setting the env also replaces the filter with one built from it.
   */
  public ElementPopupMenu(ExecEnv env) {
    super();
    setEnv(env);
    setBorderPainted(true);
    setBackground(Color.white);
    setBorder(ElementMenuToolkit.menuBorder);
  }

  public ElementPopupMenu(ExecEnv env, Element element) {
    this(env);
    setElement(element);
  }

  public ElementPopupMenu(ExecEnv env, ElementEnumeration elements) {
    this(env);
    setElements(elements);
  }

  /**
   * The element must be non-null, since its children are read at once.
   */
  public void setElement(Element element) {
    this.element = element;
    setElements(element.getChildren(getFilter()));
  }

  public void setEnv(ExecEnv env) {
    this.env = env;
    setFilter(new UIActionFilter(env));
  }

  public void setFilter(UIActionFilter filter) {
    this.filter = filter;
  }

  public void setElements(ElementEnumeration elements) {
    this.elements = elements;
    setup(elements);
  }

  public Element getElement() {
    return element;
  }

  public ExecEnv getEnv() {
    return env;
  }

  public UIActionFilter getFilter() {
    return filter;
  }

  public ElementEnumeration getElements() {
    return elements;
  }

  /**
   * Clears the old items, initialises the enumeration, and detaches each recorded listener so
   * elements from the last build stop updating buttons no longer in the menu. The map is cleared
   * before fillMenu so it records only the new listeners.
   */
  void setup(ElementEnumeration elements) {
    removeAll();
    elements.ensureInitialized();
    {
      Iterator<Element> iter = getElementListeners().keySet().iterator();
      while (iter.hasNext()) {
        Element e = iter.next();
        e.removeElementListener((ElementListener) getElementListeners().get(e));
      }
      getElementListeners().clear();
    }
    ElementMenuToolkit.fillMenu(elements, this, getEnv(),
                                getElementListeners());
    ElementMenuToolkit.menuLook(this);
  }

  /**
   * A menu with no items is never shown.
   */
  public void show(Component invoker, int x, int y) {
    if (getComponentCount() > 0) {
      super.show(invoker, x, y);
    }
  }

  private void setElementListeners(Map<Element, AbstractButtonElementListener> elementListeners) {
    this.elementListeners = elementListeners;
  }

  private Map<Element, AbstractButtonElementListener> getElementListeners() {
    return elementListeners;
  }

  public void elementChanged(ElementEvent e) {
  }

  public void elementChildrenChanged(ElementEvent e) {
  }

  public void elementExecuted(ElementEvent e) {
  }

  public Object getID() {
    return null;
  }

  public int getVisualClass() {
    return 0;
  }

  public void addVisualListener(ExplorerVisualListener listener) {
  }

  public ExplorerVisualListener[] getVisualListeners() {
    return null;
  }

  public void removeVisualListener(ExplorerVisualListener listener) {
  }

  public void setManager(ExplorerManager manager) {
  }

  public ExplorerManager getManager() {
    return null;
  }

  public ElementNode getElementNode() {
    return null;
  }

  public void setElementNode(ElementNode elementNode) {
  }

  public void setElementNode(ElementNode elementNode,
                             VisualChangedEvent inReplyToEvent) {
  }

  /**
   * Ignores children and forwards to the two-argument form, which does nothing.
   */
  public void setElementNode(final ElementNode elementNode,
                             VisualChangedEvent inReplyToEvent,
                             ElementEnumeration children) {
    setElementNode(elementNode, inReplyToEvent);
  }

  public ListSelectionModel getElementSelectionModel() {
    return null;
  }

  public ElementNode[] getSelectedNodes() {
    return null;
  }

  public void setSelectedNode(ElementNode node, VisualEvent inReplyToEvent) {
  }

  public void setSelectedElement(Element element,
                                 VisualEvent inReplyToEvent) {

  }

  public Element[] getSelectedElements() {
    return null;
  }

  public Element getSelectedElement() {
    return null;
  }

  public void setSelectionMode(int selectionMode) {
  }

  public int getSelectionMode() {
    return 0;
  }

  public UIActionEnumeration getActions(UIActionFilter filter) {
    return null;
  }

  public void setActions(UIActionEnumeration actions) {
  }

  public void setCurrentChildren(ElementEnumeration children) {
  }

  public ElementEnumeration getCurrentChildren() {
    return null;
  }

  public void refresh() {
  }

  public void refreshHard() {
  }

  public boolean isSelfScrollable() {
    return false;
  }

  public void destroy() throws Exception {
  }

  public ViewMode getViewMode() {
    return null;
  }

  public void prepareViewModeChange() {
  }

  public ExplorerVisualActivityListener getExplorerVisualActivityListener() {
    return null;
  }

  public void setExplorerVisualActivityListener(ExplorerVisualActivityListener
      listener) {
  }

  public void setDNDBehavior(int behaviorType) {
  }

  public int getDNDBehavior() {
    return 0;
  }

  public void otherVisualElementChanged(VisualChangedEvent e) {
  }

  public void otherVisualSelectionChanged(VisualSelectionEvent e) {
  }

  public void visualContentInfo(VisualContentInfo info) {
  }

  public void searchEngage(SearchEvent e) {
  }

  public void setSelection(int[] indices) {
  }

  public int[] getSelection() {
    return null;
  }

  public void setFilter(ElementFilter filter) {
  }

  public void setFilters(ElementFilter[] filters) {
  }

  public ElementFilter[] getFilters() {
    return null;
  }
}

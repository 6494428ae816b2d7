/*
 * Declares what every explorer view provides: an element node, filters, an execution environment,
 * a selection, actions and current children. Because it extends the visual, search-form and
 * element listener interfaces, a visual can itself be registered to hear about other visuals,
 * searches and element changes. Each visual is tied to an ExplorerManager, keeps one
 * ExplorerVisualActivityListener, and supports refresh, view modes, key listeners, drag-and-drop
 * settings and destroy.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.SearchFormListener;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.awt.event.KeyListener;

import javax.swing.ListSelectionModel;

/**
 * rozhrani visual komponent pro explorer
 */

public interface ExplorerVisual extends ExplorerVisualListener,SearchFormListener,ElementListener {
  
  /**
   * Visual classes are distinct powers of two; ExplorerToolbar passes CLASS_TOOLBAR to
   * setVisualClass.
   */
  public static final int CLASS_NORMAL=1;
  public static final int CLASS_MENU=2;
  public static final int CLASS_TOOLBAR=4;
  
  /**
   * These equal Swing's ListSelectionModel modes, so a value can go straight to a selection model.
   */
  public static final int SINGLE_SELECTION=ListSelectionModel.SINGLE_SELECTION;
  public static final int MULTIPLE_SELECTION=ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
  
  /**
   * DND_ENABLED is 3, the bitwise or of DND_DRAG_ENABLED 1 and DND_DROP_ENABLED 2.
   */
  public static final int DND_DISABLED=0;
  public static final int DND_DRAG_ENABLED=1;
  public static final int DND_DROP_ENABLED=2;
  public static final int DND_ENABLED=3;
  
  /**
   * Method getID 
   *
   * @return Object
   */
  Object getID();
  public int getVisualClass();
  public void addVisualListener(ExplorerVisualListener listener);
  public ExplorerVisualListener[] getVisualListeners();
  public void removeVisualListener(ExplorerVisualListener listener);
  
  public String getName();
  
  public void setManager(ExplorerManager manager);
  public ExplorerManager getManager();
  
  /**
   * @return ElementNode
   */
  ElementNode getElementNode();
  /**
   * @param elementNode ElementNode
   */
  void setElementNode(ElementNode elementNode);
  /**
   * Overloads also take the event the change answers, and optionally an enumeration of sub-nodes;
   * ExplorerToolbar passes that event on to its superclass.
   */
  void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyTo);
  void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyTo,
                      ElementEnumeration subNodes);

  
  public void setFilter(ElementFilter filter);
  public ElementFilter getFilter();
  
  public void setFilters(ElementFilter[] filter);
  public ElementFilter[] getFilters();
  
  public ExecEnv getEnv();
  public void setEnv(ExecEnv env);
    
  public ListSelectionModel getElementSelectionModel();
  
  public ElementNode[] getSelectedNodes();
  public void setSelectedNode(ElementNode selectedNode,VisualEvent inReplyTo);
  public void setSelectedElement(Element selectedElement,VisualEvent inReplyTo);
  public void setSelection(int[] index);
  public int[] getSelection();

  /**
   * Method getSelectedElements
   *
   * @return Element[]
   */
  public Element[] getSelectedElements();
  
  public Element getSelectedElement();
  
  public void setSelectionMode(int selectionMode);
  public int getSelectionMode();
  
  public UIActionEnumeration getActions(UIActionFilter filter);
  public void setActions(UIActionEnumeration actions);
  
  public void setCurrentChildren(ElementEnumeration children);
  public ElementEnumeration getCurrentChildren();
  
  public void refresh();
  public void refreshHard();
  public boolean isSelfScrollable();
  public void destroy() throws Exception;
  public ViewMode getViewMode();
  public void prepareViewModeChange();
  
  public void addKeyListener(KeyListener listener);
  public void removeKeyListener(KeyListener listener);
  
  public ExplorerVisualActivityListener getExplorerVisualActivityListener();
  public void setExplorerVisualActivityListener(ExplorerVisualActivityListener listener);

  /**
   * Takes one of the DND_ constants above.
   */
  public void setDNDBehavior(int behavior);
  public int getDNDBehavior();
}

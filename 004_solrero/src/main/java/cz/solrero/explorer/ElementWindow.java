/*
 * Contract for a window that shows or edits one element. It covers the window lifecycle (show,
 * center, dispose, destroy), its menu, toolbars and button panel, and the current element or
 * element node, with immediate and delayed setters. It also declares the callbacks through which
 * element events and other visual components' changes reach it, and the execution environment,
 * manager, filters and action lists the window works with.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.ui.BackgroundPanel;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * Window for viewing/editing element properties, which can be notified
 * about changes made over edited element.
 * 
 *
 */
public interface ElementWindow {
	public void      dispose();
	public void      setVisible(boolean visible);
	public Object    getWindowClass();
	public String    getWindowStringId();
	public Object    getID();

	/**
	 * Unlike dispose, destroy may throw, so callers must handle a checked exception.
	 */
	public void      destroy() throws Exception;
	public void      setRemembersLocation(boolean remembersLocation);
	public boolean   isRemembersLocation();
	public void      center();
	public ElementMenuBar getMenu();
	public JPanel    getToolbarPanel();
	public BackgroundPanel getButtonPanel();
	public ExplorerToolbar createToolbar();
	public ExplorerToolbar getToolbar(int toolbar);
	public int       getToolbarCount();
	public Element   getElement();
	public void      setElement(Element element);
	/**
	 * Delayed counterpart of setElement; when the change takes effect is left to the
	 * implementation.
	 */
	public void      setElementDelayed(Element element);
	public ElementNode getElementNode();
	public void      setElementNode(ElementNode elementNode);
	public void      setElementNodeDelayed(ElementNode elementNode);
	/**
	 * Overloads that pass along the visual event causing the change and, in the longer form, an
	 * element enumeration as well.
	 */
	public void      setElementNode(ElementNode elementNode, VisualChangedEvent ev);
	public void      setElementNode(ElementNode elementNode, VisualChangedEvent ev, ElementEnumeration e);
	public ListSelectionModel getElementSelectionModel();
	/**
	 * These callbacks let the window react to changes of its element, of its children, or to the
	 * element being executed.
	 */
	public void      elementChanged(ElementEvent e);
	public void      elementChildrenChanged(ElementEvent e);
	public void      elementExecuted(ElementEvent e);
	/**
	 * Notifications from other visual components, about their shown element or their selection.
	 */
	public void      otherVisualElementChanged(VisualChangedEvent e);
	public void      otherVisualSelectionChanged(VisualSelectionEvent e);
	
	public boolean   isWindowCancelled();
	public void      setWindowCancelled(boolean cancelled);
	public void      setExplorerVisualActivityListener(ExplorerVisualActivityListener listener);
	public ExplorerVisualActivityListener getExplorerVisualActivityListener();	
	
	public Object getControl();
	public void setControl(Object o);
	
	/**
	 * getEnv is the window's own environment; getCallerEnv is a separate accessor with no setter
	 * here.
	 */
	public ExecEnv           getEnv();
	public void              setEnv(ExecEnv env);
	public ExecEnv           getCallerEnv();
	public int               getDNDBehavior();

	public ExplorerManager   getManager();
	public void              setManager(ExplorerManager manager);
	
	public void              setCenterOnShow(boolean yesno);
	public boolean           isCenterOnShow();
	
	public boolean           isSelfScrollable();
	
	public void              setFocusOnShow(Component c);
	public Component         getFocusOnShow();
	
	public ElementFilter     getFilter();
	public ElementFilter[]   getFilters();
	public void              addVisualListener(ExplorerVisualListener visualListener);
	/**
	 * Actions may be listed whole, or narrowed by an element filter or by an action filter.
	 */
	public UIActionEnumeration getActions(ElementFilter filter);
	public UIActionEnumeration getActions(UIActionFilter actionFilter);
	public UIActionEnumeration getActions();
	
}

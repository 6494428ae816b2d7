package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.VisualProperties;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ListCellRenderer;

/**
 * Class represents an element of tree structure based file system.
 */
public interface Element extends Cloneable, MouseListener, KeyListener {

    public String getName();
    public String getLongName();
    public String getDisplayName();
    public String getDescription();
    public Icon getIcon();
    public Icon getIcon(int selector);
    public SPIcon getSPIcon();
    /**
     * Returns a renderer for ListCellRenderer to visualise this Element.
     */
    @Deprecated
    public ListCellRenderer getRenderer(ExplorerVisual forVisual);
    @Deprecated
    public VisualProperties getRendererProperties(ExplorerVisual visual);
    public ViewMode[] getSupportedViewModes();
    /**
     * Returns preferred View Mode of this element. This property can be changed by user.
     *
     * @return preferred View Mode of this element.
     */
    public ViewMode getPreferredViewMode();
    public void setPreferredViewMode(ViewMode viewMode);
    public void exec(ExecEnv env);
    public void addElementListener(ElementListener listener);
    public void removeElementListener(ElementListener listener);
    public void removeElementListener(Class[] listenerClasses);
    public boolean getAllowsChildren();
    public ElementEnumeration getChildren(ElementFilter[] filters);
    public ElementEnumeration getChildren(ElementFilter filter);
    public NonLeafElementFilter getNonLeafChildrenFilterInstance();
    public ElementComparator[] getSupportedComparators();
    public boolean isSupportedComparator(ElementComparator comparator);
    public void setSupportedComparators(ElementComparator[] comparators);
    public ElementNode[] getParents();
    public Element getParentElement();
    public void setParentElement(Element parent);
    /**
     * <p>Tells the Element to which ElementNode is placed. At this node it may perform operations 
     * which needes current parent. It should not write to this node's children.</p>
     * @param parent 
     */
    public void addParent(ElementNode parent);
    /**
     * May throw when the element cannot be removed.
     */
    public void delete() throws Exception;
    public boolean isDeleted();
    /**
     * Notifies this element's listeners that Element changed in some way and that
     * any visual element (view) dependant on this element may update it's view.
     *
     * @param event ElementEvent describing what the element was changed
     */
    public void fireElementChanged(ElementEvent event);

    public void fireElementExecuted(ElementEvent event);

    public void fireElementChildrenChanged(ElementEvent event);

    public void setNotifyEnabled(boolean value);
    public boolean isNotifyEnabled();
    /**
     * Returns filtered list of Element specific actions supported on
     * this element.
     * @param filter Filter to use for action filtering.
     * @return filtered list of actions
     */
    public UIActionEnumeration getActions(ElementFilter filter);
    /**
     * Returns the filter used to prefilter this element's actions.
     * @return filter used to prefilter element actions.
     */
    public ElementFilter getActionsPrefilter();
    /**
     * Returns list of all Element specific actions supported on
     * this element.
     * @return list of all supported actions
     */
    public UIActionEnumeration getActions();
    public Object clone() throws CloneNotSupportedException;

    public void handleDND(DropTargetDropEvent evt, Component destComponent);

    public Reaction[] getReactions(Transferable dragContent);
    /**
     * Returns metadata that are needed to create an instance of this element
     * using {@link Element#instantiate(String)} method.
     * @return metadata object.
     */
    public ElementInitMeta getInitMeta();
    
    public KeyValString getInitString();
    /**
     * Builds an element from a string such as the one returned by getInitString(); throws when the
     * string cannot be used.
     */
    public Element instantiate(String initString) throws BadElementInitException;
}

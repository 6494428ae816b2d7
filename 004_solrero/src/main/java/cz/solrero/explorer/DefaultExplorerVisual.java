/*
 * Swing panel base for an explorer view that shows one ElementNode, keeps listeners attached to
 * that node's Element and reports node changes to its ExplorerManager as VisualChangedEvent
 * objects. Changing the node through setElementNode moves every stored ElementListener from the
 * old element to the new one, then notifies the manager. The constructor that takes a manager
 * registers the visual itself as such a listener, so child changes of the shown element reach
 * elementChildrenChanged. Visual listeners are kept locally and mirrored into whichever manager is
 * set. Selection is read by index from a ListSelectionModel against the node's children, while
 * several event and life-cycle hooks stay empty here for subclasses to fill.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.ElementFilterToolkit;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.ui.BackgroundPanel;

import java.util.ArrayList;

import javax.swing.ListSelectionModel;

/**
 * Default implementace Zobrazovace obsahu Navigatoru elementu.
 */
public class DefaultExplorerVisual extends BackgroundPanel implements ExplorerVisual
{
    /**
     * Returned by getName and included in toString.
     */
    String name;

    /**
     * Receives a VisualChangedEvent on every setElementNode call and holds copies of the visual
     * listener registrations; while null, node changes go unreported.
     */
    ExplorerManager manager;

    /**
     * Raw list of ExplorerVisualListener objects; addVisualListener keeps it free of duplicates.
     */
    ArrayList listeners = new ArrayList();

    /**
     * ElementListener objects to keep on the current node's Element; stays null until the first
     * addElementListener, and attachNode and detachNode do nothing while it is null.
     */
    ArrayList elementListeners = null;

    /**
     * Identifier returned by getID and printed by toString.
     */
    Object ID;

    ElementNode elementNode;

    /**
     * Returned by getElementSelectionModel; both selection getters read child indices from it.
     */
    ElementSelectionModel selectionModel;

    int visualClass = 1;

    // je viewMode specificky podle toho, v jakem ViewModu se pouziva
    ViewMode viewMode;

    // je specificky podle elementNode
    private ElementEnumeration currentChildren;

    private ExecEnv env;

    /**
     * Pushed to the current children enumeration by setComparator and kept here even when that
     * enumeration rejects it.
     */
    private ElementComparator comparator;

    private boolean selfScrollable;

    private int dndBehavior = 3;

    UIActionEnumeration actions;

    int selectionMode = 2;

    /**
     * Active filters; null until setFilter or setFilters is first called, and getFilters reports
     * that state as null rather than an empty array.
     */
    ArrayList<ElementFilter> filters;

    ExplorerVisualActivityListener explorerVisualActivityListener;

    /**
     * Index array stored by setSelection and returned as the same array reference by getSelection;
     * it is held apart from the selection model.
     */
    private int[] selection;

    public DefaultExplorerVisual()
    {
    }

    public DefaultExplorerVisual(ExplorerManager manager)
    {
        // The manager is set first, while the visual listener list is still empty and no node is
        // shown, so nothing is mirrored or attached yet; the visual then listens to the elements
        // of the nodes it will show.
        setManager(manager);
        addElementListener(this);
    }

    /**
     * @return the elementNode
     */
    @Override
    public ElementNode getElementNode()
    {
        return elementNode;
    }

    /**
     * @return the manager
     */
    @Override
    public ExplorerManager getManager()
    {
        return manager;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public void setElementNode(ElementNode elementNode)
    {
        setElementNode(elementNode, null);
    }

    @Override
    public void setElementNode(ElementNode elementNode,
            VisualChangedEvent inReplyToEvent)
    {
        setElementNode(elementNode, inReplyToEvent, null);
    }

    @Override
    public void setElementNode(ElementNode elementNode,
            VisualChangedEvent inReplyToEvent, ElementEnumeration children)
    {
        // Listeners move only when a different node object is given, so setting the same node
        // again does not register them twice; the manager is still notified in both cases, with
        // the new node, the old one and the event this call answers.
        ElementNode old = this.elementNode;
        if (old != elementNode)
        {
            detachNode(old);
            this.elementNode = elementNode;
            attachNode(elementNode);
        }
        if (getManager() != null)
            getManager().notify(this,
                    new VisualChangedEvent(this, elementNode, old,
                            inReplyToEvent));
    }

    void detachNode(ElementNode node)
    {
        // Removes each stored ElementListener from the node's element; a null node, a node without
        // an element or an unset listener list is skipped, so the first change away from the
        // initial null node does nothing here.
        if (node != null && node.getElement() != null
                && elementListeners != null)
        {
            for (int i = 0; i < elementListeners.size(); i++)
            {
                node.getElement().removeElementListener(
                        (ElementListener) elementListeners.get(i));
            }
        }
    }

    void attachNode(ElementNode node)
    {
        // Mirror of detachNode for the newly shown node, adding each stored listener to its
        // element.
        if (node != null && node.getElement() != null
                && elementListeners != null)
        {
            for (int i = 0; i < elementListeners.size(); i++)
            {
                node.getElement().addElementListener(
                        (ElementListener) elementListeners.get(i));
            }
        }
    }

    @Override
    public void setFilter(ElementFilter filter)
    {
        // Replaces any existing filters with this single one; a null argument is stored as an
        // entry, so getFilter then returns null while getFilters returns a one-element array.
        if (filters == null)
            filters = new ArrayList<>();
        filters.clear();
        filters.add(filter);
    }

    @Override
    public ElementFilter getFilter()
    {
        // Only the first of several filters set by setFilters is returned.
        if (filters == null || filters.size() == 0)
            return null;
        return filters.get(0);
    }

    @Override
    public void setFilters(ElementFilter[] newFilters)
    {
        if (filters == null)
            filters = new ArrayList<>();
        filters.clear();
        // A null array leaves the list empty, after which getFilters returns an empty array rather
        // than null.
        if (newFilters != null)
            for (int i = 0; i < newFilters.length; i++)
                filters.add(newFilters[i]);

    }

    @Override
    public ElementFilter[] getFilters()
    {
        return filters != null ? filters.toArray(new ElementFilter[filters
                .size()]) : null;
    }

    @Override
    public void setManager(ExplorerManager manager)
    {
        this.manager = manager;
        // Registers each stored visual listener with the new manager, so listeners added before a
        // manager existed still reach it.
        if (manager != null)
            for (int i = 0; i < listeners.size(); i++)
                manager.addVisual(getVisualListener(i));
    }

    @Override
    public void removeVisualListener(ExplorerVisualListener listener)
    {
        // Removes the listener from the local list and, when a manager is set, from the manager as
        // well.
        listeners.remove(listener);
        if (getManager() != null)
            getManager().removeVisual(listener);
    }

    public void removeVisualListener(int index)
    {
        // Looks the listener up by position; an index outside 0 to size-1 makes ArrayList.get
        // throw IndexOutOfBoundsException.
        removeVisualListener(getVisualListener(index));
    }

    public int getVisualListenerCount()
    {
        return listeners.size();
    }

    public ExplorerVisualListener getVisualListener(int index)
    {
        return (ExplorerVisualListener) listeners.get(index);
    }

    @Override
    public void addVisualListener(ExplorerVisualListener listener)
    {
        // The local list rejects duplicates, but the manager is asked to add the listener on every
        // call, even when it was already present.
        if (!listeners.contains(listener))
            listeners.add(listener);
        if (getManager() != null)
            getManager().addVisual(listener);
    }

    @Override
    public ExplorerVisualListener[] getVisualListeners()
    {
        return (ExplorerVisualListener[]) listeners
                .toArray(new ExplorerVisualListener[listeners.size()]);
    }

    /** Pridava ElementListener, ktery je zaroven nastaven k Elementu aktualniho ElementNode.
     * @see cz.solrero.explorer.DefaultExplorerVisual#removeElementListener 
     */
    public void addElementListener(ElementListener listener)
    {
        if (elementListeners == null)
            elementListeners = new ArrayList();
        elementListeners.add(listener);
        // The list accepts duplicates; the listener is attached at once when a node with an
        // element is shown, otherwise attachNode adds it on the next node change.
        if (getElementNode() != null && getElementNode().getElement() != null)
            getElementNode().getElement().addElementListener(listener);
    }

    public void removeElementListener(ElementListener listener)
    {
        // Removes one occurrence from the list and detaches the listener from the current element,
        // if there is one.
        if (elementListeners != null)
            elementListeners.remove(listener);
        if (getElementNode() != null && getElementNode().getElement() != null)
            getElementNode().getElement().removeElementListener(listener);
    }

    public void removeElementListener(Class[] types)
    {
        // The static helper works on the stored list and returns a list, possibly null; each
        // listener in that list is then also removed from the current node's element.
        ArrayList removed = AbstractElement.removeElementListener(types,
                elementListeners);
        if (removed != null)
            for (int i = 0; i < removed.size(); i++)
                if (getElementNode() != null
                        && getElementNode().getElement() != null)
                    getElementNode().getElement().removeElementListener(
                            (ElementListener) removed.get(i));
    }

    @Override
    public Object getID()
    {
        return ID;
    }

    public void setID(Object ID)
    {
        this.ID = ID;
    }

    @Override
    public void otherVisualElementChanged(VisualChangedEvent e)
    {
        // Follows another visual's node change and passes that event as inReplyToEvent, so the
        // resulting notification can be traced back to it.
        setElementNode(e.getNewElementNode(), e);
    }

    @Override
    public String toString()
    {
        return getClass().getName() + " [ID=" + getID() + ";name="
                + getName() + "]";
    }

    /** Vraci pole vybranych ElementNode. Pokud neni nic oznaceno, pak je vraceno
     * null.
     */
    @Override
    public ElementNode[] getSelectedNodes()
    {
        ArrayList tmp = new ArrayList();
        javax.swing.ListSelectionModel m = getElementSelectionModel();
        // Null, not an empty array, when nothing is selected or the shown node has no children.
        if (m.isSelectionEmpty()
                || getElementNode().getChildCount() == 0)
        {
            return null;
        }
        else
        {
            // TODO upravit podle normalni SWING implementace
            // => ukkazuj tam vsechny, nejen ze min do max index. to plati pro
            // komponenty s
            // implementovanym rozhranim ISelectable... nebo co ??
            for (int i = m.getMinSelectionIndex(); i <= m
                    .getMaxSelectionIndex(); i++)
            {
                // The scan runs from the lowest to the highest selected index and keeps only
                // indices still selected; for selection {1, 3} it visits 1, 2 and 3 and returns
                // the children at 1 and 3.
                if (m.isSelectedIndex(i))
                    tmp.add(getElementNode().getChildAt(i));
            }
            return (ElementNode[]) tmp.toArray(new ElementNode[tmp.size()]);
        }
    }

    @Override
    public ListSelectionModel getElementSelectionModel()
    {
        return selectionModel;
    }

    @Override
    public void otherVisualSelectionChanged(VisualSelectionEvent e)
    {
    }

    @Override
    public int getVisualClass()
    {
        return visualClass;
    }

    public void setVisualClass(int visualClass)
    {
        this.visualClass = visualClass;
    }

    // WORKFLOW ------------------------------------------------------

    @Override
    public UIActionEnumeration getActions(UIActionFilter filter)
    {
        // Hands out actions.clone(filter) rather than the stored enumeration; null when no actions
        // were set.
        return actions != null ? actions.clone(filter) : null;
    }

    @Override
    public void setActions(UIActionEnumeration actions)
    {
        this.actions = actions;
    }

    @Override
    public ViewMode getViewMode()
    {
        return viewMode;
    }

    @Override
    public ElementEnumeration getCurrentChildren()
    {
        return currentChildren;
    }

    @Override
    public ExecEnv getEnv()
    {
        return env;
    }

    public ElementComparator getComparator()
    {
        return comparator;
    }

    public void setViewMode(ViewMode viewMode)
    {
        this.viewMode = viewMode;
    }

    @Override
    public void setCurrentChildren(ElementEnumeration currentChildren)
    {
        this.currentChildren = currentChildren;
    }

    @Override
    public void setEnv(ExecEnv env)
    {
        this.env = env;
    }

    public void setComparator(ElementComparator comparator)
    {
        // The comparator is stored first, so it is kept even when the current children enumeration
        // throws UnsupportedComparatorException, which is only printed.
        this.comparator = comparator;
        if (getCurrentChildren() != null)
            try
            {
                getCurrentChildren().setComparator(comparator);
            }
            catch (UnsupportedComparatorException ex)
            {
                ex.printStackTrace();
            }
    }

    @Override
    public Element getSelectedElement()
    {
        System.out
                .println("DefaultExplorerVisual.getSelectedElements() neni implementovano. ");
        return null;
    }

    /** Vraci pole vybranych Elementu, nebo null, pokud neni nic vybrano.
     */
    @Override
    public Element[] getSelectedElements()
    {
        ArrayList tmp = new ArrayList();
        javax.swing.ListSelectionModel m = getElementSelectionModel();
        // A missing model or node, an empty selection or a childless node all give null, never an
        // empty array.
        if (m == null || getElementNode() == null)
        {
            return null;
        }
        else if (m.isSelectionEmpty() || getElementNode().getChildCount() == 0)
        {
            return null;
        }
        else
        {
            // TODO upravit podle normalni SWING implementace
            // => ukkazuj tam vsechny, nejen ze min do max index. to plati pro
            // komponenty s
            // implementovanym rozhranim ISelectable... nebo co ??
            for (int i = m.getMinSelectionIndex(); i <= m
                    .getMaxSelectionIndex(); i++)
            {
                // Same min-to-max scan as getSelectedNodes, but each selected child is cast to
                // ElementNode and its Element collected.
                if (m.isSelectedIndex(i))
                    tmp.add(((ElementNode) getElementNode()
                            .getChildAt(i)).getElement());

            }
            return (Element[]) tmp.toArray(new Element[tmp.size()]);
        }
    }

    // LIFE CYCLE ---------------------------------------------------

    @Override
    public void prepareViewModeChange()
    {
        // implementovato v podtridach
    }

    @Override
    public void searchEngage(SearchEvent e)
    {
        // Delegates to ElementFilterToolkit with this visual as the target, using the filter
        // carried by the search event.
        ElementFilterToolkit.applyFilter(e.getFilter(), this);

    }

    @Override
    public void refresh()
    {
        // Swing revalidate marks the panel for a new layout; refreshHard ends up here as well.
        this.revalidate();
    }

    @Override
    public void refreshHard()
    {
        refresh();
    }

    // ELEMENT LISTENER --------------------------------------------------

    @Override
    public void elementChanged(ElementEvent e)
    {
        // implementovano v podtridach

    }

    @Override
    public void elementChildrenChanged(ElementEvent e)
    {
        System.out.println("DefaultExplorerVisual.elementChildrenChanged(e) = "
                + this + "--\n" + e);
        // Rebuilds the shown node's children whenever its element reports a child change; this
        // visual receives the event through its own ElementListener registration.
        if (getElementNode() != null)
            getElementNode().refreshChildren();
        // :TODO: implementovat tak, aby se nebralo vsechno, ale jen
        // leaf
    }

    @Override
    public void elementExecuted(ElementEvent e)
    {
        // implementovano v podtridach
    }

    // COMPONENT PROXY --------------------------------------------------
    @Override
    public boolean isSelfScrollable()
    {
        return selfScrollable;
    }

    @Override
    public int getSelectionMode()
    {
        return selectionMode;
    }

    public void setSelfScrollable(boolean selfScrollable)
    {
        this.selfScrollable = selfScrollable;
    }

    @Override
    public void setSelectionMode(int selectionMode)
    {
        this.selectionMode = selectionMode;
    }

    @Override
    public void setSelectedNode(ElementNode node, VisualEvent inReplyToEvent)
    {
        // A null node or a node without an element is ignored; otherwise the element is forwarded
        // to setSelectedElement, which does nothing at this level.
        if (node != null && node.getElement() != null)
            setSelectedElement(node.getElement(), inReplyToEvent);
    }

    @Override
    public void setSelectedElement(Element element, VisualEvent inReplyToEvent)
    {

        // implementovano v podtridach
    }

    @Override
    public void setDNDBehavior(int behaviorType)
    {
        this.dndBehavior = behaviorType;

    }

    @Override
    public int getDNDBehavior()
    {
        return this.dndBehavior;
    }

    @Override
    public void destroy() throws Exception
    {
        // Only this visual is detached from the current element; other listeners in
        // elementListeners stay attached.
        if (getElementNode() != null && getElementNode().getElement() != null)
            getElementNode().getElement().removeElementListener(this);
    }

    @Override
    public void visualContentInfo(VisualContentInfo info)
    {
        // implementovano v podtridach
    }

    @Override
    public void setExplorerVisualActivityListener(
            ExplorerVisualActivityListener listener)
    {
        this.explorerVisualActivityListener = listener;
    }

    @Override
    public void setSelection(int[] selection)
    {
        this.selection = selection;
    }

    @Override
    public ExplorerVisualActivityListener getExplorerVisualActivityListener()
    {
        return explorerVisualActivityListener;
    }

    @Override
    public int[] getSelection()
    {
        return selection;
    }

    /** Nastavi seznam formularovych nastroju. Kontroluje, jestli je zadany element|null 
     * 
     * @param wizardTools   seznam nastroju
     * @param element       Element, se kterym je pracovano
     */
    public static void setupUtils(EFormField[] wizardTools, Element element)
    {
        // A null tool array or null element returns before any field is touched; otherwise each
        // field's setup is given the element, in array order.
        if (wizardTools == null || element == null)
        {
            return;
        }
        EFormField item;
        for (int i = 0; i < wizardTools.length; i++)
        {
            item = wizardTools[i];
            item.setup(element);
        }
    }

    /** Aplikuje hodnoty formularovych nastroju na zadany Element 
     */
    public static void applyUtils(EFormField[] wizardTools, Element element)
    {
        EFormField item;
        // Counterpart of setupUtils: each field is handed the element through put, in array order.
        for (int i = 0; i < wizardTools.length; i++)
        {
            item = wizardTools[i];
            item.put(element);
        }
    }

}

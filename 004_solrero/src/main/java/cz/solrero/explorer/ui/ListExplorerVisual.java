/*
 * Shows the children of one element node as the rows of a Swing list and reports what happens to
 * an ExplorerManager. setElementNode is the main path: it moves this visual's element listener
 * from the old element to the new one, installs the child enumeration as the list model through
 * setCurrentChildren, applies a pending selection index and notifies the manager with a
 * VisualChangedEvent. Mouse and key handlers build an ExecEnv from the shared env and either run a
 * default action or open a popup of actions. Drag gestures start element transfers, and a drop
 * target listener receives them. Selection, content and fetching changes are all passed on to the
 * manager or the activity listener.
 */
package cz.solrero.explorer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.LinkedUIActionEnumeration;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationListener;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ElementPopupMenu;
import cz.solrero.explorer.ElementRenderer;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ExplorerVisualActivityEvent;
import cz.solrero.explorer.ExplorerVisualActivityListener;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.IndexCache;
import cz.solrero.explorer.ListExplorerVisualDropTargetListener;
import cz.solrero.explorer.ScrollableExplorerVisual;
import cz.solrero.explorer.TraversableCondition;
import cz.solrero.explorer.TraversableExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualEvent;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.datatransfer.DefaultExplorerDragSourceListener;
import cz.solrero.explorer.datatransfer.ElementTransferable;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.ElementFilterToolkit;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.sort.DefaultElementComparator;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.Cache;
import cz.solrero.ui.Dlg;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

/**
 * Implements the mouse, key, list selection, drag gesture, list data and enumeration listener
 * interfaces itself, so the list registers itself for all of these events. The model is an
 * ElementEnumeration while a node is shown, and a plain DefaultListModel otherwise.
 */
public class ListExplorerVisual extends JList implements TraversableExplorerVisual,
        ListSelectionListener, MouseListener, KeyListener, DragGestureListener,
        ListDataListener, ElementEnumerationListener, ScrollableExplorerVisual {
    
    public final static boolean showConsoleMessages = false;
    /**
     * Target of every notify call. It may be null, and each use checks for that first, so the
     * visual also works on its own.
     */
    ExplorerManager manager;

    FlowLayout flowLayout1 = new FlowLayout();
    ElementPopupMenu popup = new ElementPopupMenu();
    MyPopupListener popupListener;
    /**
     * Maps an ElementNode to the ElementComparator last chosen for it. comparatorCacheGet and
     * comparatorCacheApply fill this cache.
     */
    Cache activeComparators = new Cache(500); // cache for not too much comparators
    /**
     * Created on first use as a one-shot 800 ms timer. It delays node changes from other visuals
     * while a drag and drop is in progress.
     */
    Timer otherVisualChangeTimer;
    /**
     * Latest VisualChangedEvent from another visual. The timer reads it when it fires, so only the
     * last event received before that point is applied.
     */
    VisualChangedEvent eventToHandle;
    ElementNode elementNode;
    int gotoIndex = -1; // index of child element to select after element node change
    /**
     * Raw list of ExplorerVisualListener objects. addVisualListener keeps it free of duplicates.
     */
    ArrayList listeners = new ArrayList(); // visual listeners
    Object ID;
    int visualClass = 0;
    DragSource dragSource;
    DropTarget dropTarget;
    DefaultExplorerDragSourceListener dslistener;
    ListExplorerVisualDropTargetListener dtlistener;
    private ViewMode viewMode;
    private ExecEnv env;

    /**
     * Returns the cached comparator for the node if there is one. Otherwise it takes the first
     * comparator the node's element supports, caches it and returns it. When the element supports
     * none, the result is null and nothing is cached, so the next call checks the element again.
     */
    public ElementComparator comparatorCacheGet(ElementNode key) {
        if (activeComparators.containsKey(key)) {
            return (ElementComparator) activeComparators.get(key);
        }
        if (key.getElement().getSupportedComparators() != null &&
                key.getElement().getSupportedComparators().length > 0) {
            ElementComparator newComparator =
                    key.getElement().getSupportedComparators()[0];
            activeComparators.put(key, newComparator);
            return newComparator;
        } else {
            return null;
        }
    }

    /**
     * Stores a comparator for the node, replacing any earlier entry, and sets it on the given
     * children when they are not null. A null comparator is replaced by the element's first
     * supported one, or by a new DefaultElementComparator when the element is null or supports
     * none. As a result, the cache never receives null from this method.
     */
    public void comparatorCacheApply(ElementNode key, ElementEnumeration children,
            ElementComparator comparator) throws UnsupportedComparatorException {
        if (comparator == null) {
            if (key.getElement() != null &&
                    key.getElement().getSupportedComparators() != null &&
                    key.getElement().getSupportedComparators().length > 0) {
                comparator = key.getElement().getSupportedComparators()[0];
            } else {
                // zadny komparator neni, pouzijeme default  comparator
                comparator = new DefaultElementComparator();
            }
        }
        activeComparators.put(key, comparator);
        if (children != null) {
            children.setComparator(comparator);
        }
    }
    /**
     * Created on first use by setFilter or setFilters. Until then getFilters returns null and
     * getFilter returns null.
     */
    ArrayList<ElementFilter> filters;

    /**
     * Replaces all filters with this one, so the list then holds exactly one entry, even when that
     * entry is null.
     */
    public void setFilter(ElementFilter filter) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        filters.clear();
        filters.add(filter);
    }

    /**
     * Returns the first filter only. setElementNode passes this value to getChildren when it
     * fetches children itself.
     */
    public ElementFilter getFilter() {
        if (filters == null || filters.size() == 0) {
            return null;
        }
        return filters.get(0);
    }

    /**
     * A null array leaves an empty list, so getFilters then returns an empty array rather than
     * null.
     */
    public void setFilters(ElementFilter[] newFilters) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        filters.clear();
        if (newFilters != null) {
            for (int i = 0; i < newFilters.length; i++) {
                filters.add(newFilters[i]);
            }
        }
    }

    public ElementFilter[] getFilters() {
        return filters != null ? filters.toArray(new ElementFilter[filters.size()]) : null;
    }

    /**
     * Passes -1 as the goto index, which means no row is selected after the switch.
     */
    public void setElementNode(ElementNode rootElementNode) {
        setElementNode(rootElementNode, -1, null);
    }

    public void setElementNode(ElementNode rootElementNode, VisualChangedEvent inReplyToEvent) {
        setElementNode(rootElementNode, -1, inReplyToEvent);
    }

    public void setElementNode(ElementNode rootElementNode, VisualChangedEvent inReplyToEvent,
            ElementEnumeration children) {
        setElementNode(rootElementNode, -1, inReplyToEvent, children);
    }

    public void setElementNode(ElementNode rootElementNode, int thenGotoIndex,
            VisualChangedEvent inReplyToEvent) {
        setElementNode(rootElementNode, thenGotoIndex, inReplyToEvent, null);
    }

    /**
     * Main node switch. The element listener is removed from the old node's element before the
     * model changes and added to the new element afterwards, so change events reach this visual
     * only from the element currently shown. elementNode is assigned only after
     * setCurrentChildren, so the content notification sent from there runs while getElementNode
     * still returns the old node.
     */
    public void setElementNode(ElementNode rootElementNode, int thenGotoIndex,
            VisualChangedEvent inReplyToEvent, ElementEnumeration children) {

        gotoIndex = thenGotoIndex;

        ElementNode oldElementNode = getElementNode();

        // ---pokud je old element node, removneme z jeho elementu listener---
        if (oldElementNode != null && oldElementNode.getElement() != null) {
            oldElementNode.getElement().removeElementListener(this);
        }

        if (rootElementNode != null) {
            // prepnuti modelu
            if (children == null) {
                // When the caller supplies no enumeration, the children are fetched with the
                // current first filter. This step expects the new node's element to be non-null.
                children = rootElementNode.getElement().getChildren(getFilter());
            }
            setCurrentChildren(children);
        } else {
            // null element node
            setCurrentChildren(null);
        }
        repaint();

        elementNode = rootElementNode;

        if (elementNode != null && elementNode.getElement() != null) {
            elementNode.getElement().addElementListener(this);
        }

        // Clamps the goto index to the last row. For example, gotoIndex 7 with 5 rows selects row
        // 4, and gotoIndex 2 selects row 2.
        if (gotoIndex != -1) {

            if (gotoIndex >= getModel().getSize()) {
                setSelectedIndex(getModel().getSize() - 1);
            } else {
                setSelectedIndex(gotoIndex);
            }
        }

        // The view mode's postInstall runs only after the new model is in place, so it sees the
        // new rows.
        if (getViewMode() != null) {
            getViewMode().postInstall(this);
        }

        // The event carries both the new and old nodes plus the event being answered, so receivers
        // can tell a change caused by another visual from one started here.
        if (getManager() != null) {
            getManager().notify(this, new VisualChangedEvent(
                    this, rootElementNode, oldElementNode, inReplyToEvent));
        }
    }

    /**
     * Returns null while the model is a plain DefaultListModel, for example after a null node or
     * prepareViewModeChange.
     */
    public ElementEnumeration getCurrentChildren() {
        if (getModel() instanceof ElementEnumeration) {
            return (ElementEnumeration) getModel();
        } else {
            return null;
        }
    }

    public ElementNode getElementNode() {
        return elementNode;
    }

    /**
     * Delegates to the enumeration's refresh and then relays out and repaints. It does nothing
     * while the model is not an ElementEnumeration.
     */
    public void refresh() {
        if (getModel() != null && getModel() instanceof ElementEnumeration) {
            ((ElementEnumeration) getModel()).refresh();
            validate();
            repaint();
        }
    }

    /**
     * Same as refresh, but calls the enumeration's refreshHard.
     */
    public void refreshHard() {
        if (getModel() != null && getModel() instanceof ElementEnumeration) {
            ((ElementEnumeration) getModel()).refreshHard();
            validate();
            repaint();
        }
    }

    public ListExplorerVisual() {
        // Builds the visual without a manager and with a null node, which leaves an empty
        // DefaultListModel.
        this(null, null);
    }

    /**
     * The env is set before jbInit so the popup already holds it. Exceptions from jbInit are
     * printed and not rethrown, so construction still completes.
     */
    public ListExplorerVisual(ExplorerManager manager) {
        setManager(manager);
        setEnv(new ExecEnv());
        try {


            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ListExplorerVisual(ElementNode rootElementNode) {
        this(null, rootElementNode);
    }

    public ListExplorerVisual(ExplorerManager manager, ElementNode rootElementNode) {
        this(manager);
        // Runs the single-argument constructor first, so the manager, env, UI and drag and drop
        // setup exist before the first setElementNode notifies anyone.
        setElementNode(rootElementNode);
    }

    /**
     * Sets up the look, the custom list UI, the popup listener and self-registration as a
     * listener, then calls init.
     */
    private void jbInit() throws Exception {


        setBackground(Color.white);
        setBorder(null);
        setMaximumSize(new Dimension(32767, 32767));
        setMinimumSize(new Dimension(10, 10));
        // A visible row count of -1 with VERTICAL_WRAP fills each column top to bottom as far as
        // the height allows and then starts a new column to the right.
        setVisibleRowCount(-1);
        setLayoutOrientation(JList.VERTICAL_WRAP);

        // The custom UI must be installed first, because the popup listener is built around this
        // exact instance and the cast on the next statement relies on it.
        super.setUI(new MyBasicListUI());

        popupListener =
                new MyPopupListener((MyBasicListUI) getUI());
        popup.addPopupMenuListener(popupListener);

        addMouseListener(this);
        addKeyListener(this);
        addListSelectionListener(this);

        init();
    }

    /**
     * When an ElementCellRenderer reports a cell size, all cells use that fixed width and height.
     * A null size resets both to -1, so the list measures cells through the renderer. A renderer
     * that is also a ViewMode becomes the current view mode.
     */
    public void setCellRenderer(ListCellRenderer renderer) {
        super.setCellRenderer(renderer);

        if (renderer instanceof ElementCellRenderer) {

            ElementCellRenderer ecr = (ElementCellRenderer) renderer;
            if (ecr.getCellSize() != null) {
                setFixedCellWidth(ecr.getCellSize().width);
                setFixedCellHeight(ecr.getCellSize().height);
            } else {
                setFixedCellHeight(-1);
                setFixedCellWidth(-1);
            }
        }

        if (renderer instanceof ViewMode) {
            setViewMode((ViewMode) renderer);
        }
    }

    /**
     * Installs the default ElementRenderer and an empty model, then registers this list as a drag
     * source that recognizes copy or move gestures and as a drop target using the listener from
     * createDropTargetListener.
     */
    public void init() {
        setCellRenderer(new ElementRenderer());
        setModel(new DefaultListModel());

        dragSource = DragSource.getDefaultDragSource();
        dslistener = new DefaultExplorerDragSourceListener(this);

        dragSource.createDefaultDragGestureRecognizer(
                this, DnDConstants.ACTION_COPY_OR_MOVE, this);
        dropTarget =
                new DropTarget(this, createDropTargetListener());
        setDropTarget(dropTarget);

    }

    public void clearSelection() {
        super.clearSelection();
    }

    /**
     * Returns null when the installed renderer is not an ElementRenderer.
     */
    public ElementRenderer getElementRenderer() {
        if (super.getCellRenderer() instanceof ElementRenderer) {
            return (ElementRenderer) super.getCellRenderer();
        } else {
            return null;
        }
    }

    public void setManager(ExplorerManager manager) {
        this.manager = manager;
    }

    public void setEventToHandle(VisualChangedEvent eventToHandle) {
        this.eventToHandle = eventToHandle;
    }

    public ExplorerManager getManager() {
        return manager;
    }

    public VisualChangedEvent getEventToHandle() {
        return eventToHandle;
    }

    /**
     * During drag and drop, node changes are debounced: each event stores itself and restarts the
     * 800 ms timer, and only the event stored when the timer fires is applied. For example, events
     * at 0 ms and 500 ms lead to one switch at about 1300 ms, using the second event. Without drag
     * and drop, the switch happens immediately.
     */
    public void otherVisualElementChanged(VisualChangedEvent evt) {
        setEventToHandle(evt);
        if (ExplorerManager.isDNDinProgress()) {
            // while DND is in progress, the node change is postponed
            if (otherVisualChangeTimer == null) {
                otherVisualChangeTimer = new Timer(800, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setElementNode(getEventToHandle().getNewElementNode(), getEventToHandle());
                    }
                });
                otherVisualChangeTimer.setRepeats(false);
            }
            if (otherVisualChangeTimer.isRunning()) {
                otherVisualChangeTimer.restart();
            } else {
                otherVisualChangeTimer.start();
            }
        } else {
            setElementNode(getEventToHandle().getNewElementNode(), getEventToHandle());
        }
    }
    /**
     * Set by setSelectedElement. It is attached to the next completed selection notification in
     * valueChanged and then cleared, so only that one notification carries it.
     */
    private VisualEvent cachedInReplyToEvent;

    /**
     * Events that are still adjusting are skipped, so a mouse drag across rows produces one
     * notification once the selection settles.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting() && getManager() != null) {
            getManager().notify(this, new VisualSelectionEvent(
                    this, e.getFirstIndex(), e.getLastIndex(), e.getValueIsAdjusting(),
                    cachedInReplyToEvent));
            cachedInReplyToEvent = null;
        }
    }

    /**
     * Does nothing when the index has no cell bounds, such as -1. In vertical-wrap layout the
     * rectangle's y is set to 0, so scrolling only moves sideways to bring the column into view.
     */
    public void makeElementVisible(int index) {
        Rectangle r = getCellBounds(index, index);
        System.out.println("r = " + r);
        if (r != null) {
            if (getLayoutOrientation() == JList.VERTICAL_WRAP) {
                r.y = 0; // list je vzdy scrolovan od vrchu
            }
            scrollRectToVisible(r);
        }
    }

    public void makeSelectionVisible() {
        // The lead index is -1 with no selection, so makeElementVisible then has no bounds and
        // does not scroll.
        int index = getSelectionModel().getLeadSelectionIndex();
        makeElementVisible(index);
    }

    public Element getSelectedElement() {
        return (Element) getSelectedValue();
    }

    /**
     * Keys are handled only while the popup is hidden and only when they come to the list itself.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getSource() == this && !popup.isVisible()) {
            switch (e.getKeyCode()) {
                // Enter runs the default action for the selected element. The context is a clone
                // of env holding the shown node, its element, a node for the selected element and
                // the element itself. Any exception, including one from having no selection, is
                // printed.
                case KeyEvent.VK_ENTER:
                    // --- handle default action ---
                    try {

                        Element el = getSelectedElement();
                        ElementNode elNode = new ElementNode(el, getElementNode());

                        ExecEnv context;
                        context = getEnv().clone(
                                getElementNode(),
                                getElementNode().getElement(),
                                elNode,
                                el, this, null, null);
                        performDefaultAction(el, context);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Consuming Enter keeps other key handlers from acting on it once the default
                    // action has run.
                    e.consume();
                    break;
                // Backspace moves to the parent node. The index passed for selection is the
                // position of that parent among the grandparent's children, or 0 when there is no
                // grandparent. At the root the key does nothing.
                case KeyEvent.VK_BACK_SPACE:
                    if (getElementNode() != null) {
                        if (getElementNode().getParent() != null) {
                            // remember index of parent element node
                            // in its parent children list
                            int index = 0;
                            if (getElementNode().getParent().getParent() != null) {
                                index = getElementNode().getParent().getParent().getIndex(
                                        getElementNode().getParent());
                            }
                            setElementNode(
                                    (ElementNode) getElementNode().getParent(), index, null);
                        }
                    }
                    break;
                // The context menu key opens the popup 20 pixels right of and below the top-left
                // corner of the selected cell. Failures while building the context or locating the
                // cell are printed.
                case KeyEvent.VK_CONTEXT_MENU:
                    // --- handle context action ---
                    try {

                        Element el = getSelectedElement();
                        ElementNode elNode = new ElementNode(el, getElementNode());

                        ExecEnv context;
                        context = getEnv().clone(
                                getElementNode(),
                                getElementNode().getElement(),
                                elNode,
                                el, this, null, null);

                        int ix = getSelectedIndex();
                        Point p = indexToLocation(ix);

                        performContextAction(
                                p.x + 20, p.y + 20, ix, el, context);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

            }
            return;
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * A click outside the active area of the nearest cell, as judged by isHot, clears the
     * selection and counts as a click on the shown node's element. Otherwise it counts as a click
     * on that row's value. A double left click runs the default action, and a right click opens
     * the context menu. A single left click is left to the list UI.
     */
    public void mouseClicked(MouseEvent e) {
        int index = locationToIndex(e.getPoint());
        Object o = null;
        ElementNode clickedNode = null;
        if (!MyBasicListUI.isHot(this,
                MyBasicListUI.convertPointToCell(this, e.getPoint(), index), index)) {
            int[] indices = getSelectedIndices();
            for (int i = 0; i < indices.length; i++) {
                removeSelectionInterval(indices[i], indices[i]);
            }
            removeSelectionInterval(index, index);
            o = getElementNode() != null ? getElementNode().getElement() : null;
            clickedNode = getElementNode();
        } else {
            o = getModel().getElementAt(index);
            if (o instanceof Element) {
                clickedNode = new ElementNode((Element) o, getElementNode());
            }
        }

        Element el = null;
        if (o instanceof Element) {
            el = (Element) o;
            if (clickedNode == null) {
                clickedNode =
                        new ElementNode(el, getElementNode());
            }

            // --- handle default action ---
            ExecEnv context = null;
            try {
                // Without an env, the same context fields are filled into a fresh ExecEnv one by
                // one. Exceptions here are swallowed, so context may stay null.
                if (getEnv() != null) {
                    context = getEnv().clone(
                            getElementNode(),
                            getElementNode().getElement(),
                            clickedNode,
                            el, this, null, null);
                } else {
                    context = new ExecEnv();
                    context.setElementNode(getElementNode());
                    context.setElement(getElementNode().getElement());
                    context.setRefNode(clickedNode);
                    context.setRef(el);
                    context.setSource(this);
                    context.setControl(null);
                    context.setEvent(null);
                }

                

            } catch (Exception ex) {
            }
            
            if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1) {
                try {
                    // doubleclick
                    performDefaultAction(el, context);

                } catch (Exception ex) {
                    // Errors from a double-click action are shown in a dialog, while the Enter key
                    // path only prints them.
                    Dlg.exception(ex);
                }
            } else if (SwingUtilities.isRightMouseButton(e)) {
                performContextAction(e.getX(), e.getY(), index, el, context);
            }
            return;
        }
    }

    /**
     * With more than one selected row, the control id is "multipopup" and the element actions come
     * from the shown node's element rather than the clicked one. Otherwise the id is "popupmenu"
     * and the clicked element supplies them. The visual's own actions, cloned with the popup
     * filter, are linked first in both cases.
     */
    private void performContextAction(int x, int y, int index, Element el, ExecEnv context) {
        // z contextu dame informaci jestli se jedna o multipopup

        int[] selected = getSelectedIndices();

        boolean multiActionsFromElement = false;
        if (selected != null && selected.length > 1) { // multipopup (velikost selekce vetsi nez 1)
            context.setControlId("multipopup");
            multiActionsFromElement = true;
        } else {
            try {
                context.setControlId("popupmenu");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        popup.setEnv(context);
        popup.setElements(new LinkedUIActionEnumeration(
                getActions(popup.getFilter()),
                multiActionsFromElement ?
                    getElementNode().getElement().getActions(popup.getFilter()) :
                    el.getActions(popup.getFilter())));
        // The popup listener learns which row the menu belongs to before the menu is shown.
        popupListener.setIndex(index);
        // When no action produced a menu item, the popup is not shown at all.
        if (popup.getComponentCount() > 0) {
            popup.show(this, x, y);
        }
    }

    /**
     * Precedence order: the visual's own default action, then the element's default action, then
     * executing the element itself. NULL_ACTION counts as no action. The wait cursor is set at the
     * start and reset only after exec returns, and exceptions pass on to the caller.
     */
    private void performDefaultAction(Element el, ExecEnv context) {
        Element defaultActionThis = null;
        Element defaultActionElement = null;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));


        // visual default action
        if (getActions() != null) {
            getActions().ensureInitialized();
            defaultActionThis = getActions().getDefault(context);
        }
        // element default action
        if (el.getActions() != null) {
            el.getActions().ensureInitialized();
            defaultActionElement = el.getActions().getDefault(context);
        }

        if (defaultActionThis != null && defaultActionThis != UIActionEnumeration.NULL_ACTION) {
            System.out.println("Exec default action (from getActions()): "
                    + defaultActionThis);
            defaultActionThis.exec(context);
        } else if (defaultActionElement != null && defaultActionElement != UIActionEnumeration.NULL_ACTION) {
            System.out.println("Exec default action (from element): "
                    + defaultActionElement);
            defaultActionElement.exec(context);
        } else {
            System.out.println("Exec default action (element itself)");
            el.exec(context);
        }
        setCursor(Cursor.getDefaultCursor());

    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * A listener already in the list is ignored. A new one is also registered with the manager,
     * but only when a manager is set at this time.
     */
    public void addVisualListener(ExplorerVisualListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            if (getManager() != null) {
                getManager().addVisual(listener);
            }
        }
    }

    public ExplorerVisualListener[] getVisualListeners() {
        return (ExplorerVisualListener[]) listeners.toArray(new ExplorerVisualListener[listeners.size()]);
    }

    public Object getID() {
        return ID;
    }

    public void setID(Object ID) {
        this.ID = ID;
    }

    /**
     * ElementNode values are returned as they are, Element values are wrapped in a node whose
     * parent is the shown node, and any other value is dropped.
     */
    public ElementNode[] getSelectedNodes() {
        Object[] val = getSelectedValues();
        ArrayList nodes = new ArrayList();
        for (int i = 0; i < val.length; i++) {
            if (val[i] instanceof ElementNode) {
                nodes.add(val[i]);
            } else if (val[i] instanceof Element) {
                nodes.add(new ElementNode(
                        (Element) val[i], getElementNode()));
            }
        }
        return (ElementNode[]) nodes.toArray(new ElementNode[nodes.size()]);
    }

    /**
     * Only values that are Elements are kept, so the array can be shorter than the selection.
     */
    public Element[] getSelectedElements() {
        Object[] val = getSelectedValues();
        ArrayList nodes = new ArrayList();
        for (int i = 0; i < val.length; i++) {
            if (val[i] instanceof Element) {
                nodes.add(val[i]);
            }
        }
        return (Element[]) nodes.toArray(new Element[nodes.size()]);
    }

    public int[] getSelection() {
        return getSelectedIndices();
    }

    /**
     * A null array leaves the selection unchanged.
     */
    public void setSelection(int[] sel) {
        if (sel != null) {
            setSelectedIndices(sel);
        }
    }

    public ElementNode getElementNodeAt(int x, int y) {
        return getElementNodeAt(new Point(x, y));
    }

    public void removeSelection() {
        int[] indices = getSelectedIndices();
        for (int i = 0; i < indices.length; i++) {
            removeSelectionInterval(indices[i], indices[i]);
        }
    }

    /**
     * Same hit test as mouseClicked. A point outside any cell's active area clears the selection
     * as a side effect and returns the shown node. A row whose value is not an Element gives null.
     */
    public ElementNode getElementNodeAt(Point p) {
        ElementNode node = null;
        int index = locationToIndex(p);
        if (!MyBasicListUI.isHot(this,
                MyBasicListUI.convertPointToCell(this, p, index),
                index)) {
            removeSelection();
            removeSelectionInterval(index, index);
            node = getElementNode();
        } else {
            Object o = getModel().getElementAt(index);
            if (o instanceof Element) {
                node = new ElementNode((Element) o, getElementNode());
            }
        }

        return node;
    }

    public Element getElementAt(int x, int y) {
        return getElementAt(new Point(x, y));
    }

    /**
     * Like getElementNodeAt, but returns elements. A point outside the cells gives the shown
     * node's element, which requires a node to be set.
     */
    public Element getElementAt(Point p) {
        Element e = null;
        int index = locationToIndex(p);
        if (!MyBasicListUI.isHot(this,
                MyBasicListUI.convertPointToCell(this, p, index),
                index)) {
            // outside of any cell: the parent element is returned
            removeSelection();
            removeSelectionInterval(index, index);
            e = getElementNode().getElement();
        } else {
            Object o = getModel().getElementAt(index);
            if (o instanceof Element) {
                e = (Element) o;
            }
        }

        return e;
    }

    /**
     * Returns null when the point maps to the shown node's element, so callers get only real child
     * rows. The comparison is by identity.
     */
    public Element getChildElementAt(Point p) {
        Element e = getElementAt(p);
        if (getElementNode() != null && e == getElementNode().getElement()) {
            return null;
        } else {
            return e;
        }
    }

    public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    }

    public void visualContentInfo(VisualContentInfo info) {
    }

    public ListSelectionModel getElementSelectionModel() {
        return super.getSelectionModel();
    }
    /**
     * Bit mask of allowed drag and drop actions. dragGestureRecognized needs its copy bit set, so
     * a mask of ACTION_MOVE alone disables dragging.
     */
    private int dndBehavior = DnDConstants.ACTION_COPY_OR_MOVE;

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Swaps in an empty model, so getCurrentChildren returns null until the next enumeration is
     * installed.
     */
    public void prepareViewModeChange() {
        setModel(new DefaultListModel());
    }

    /**
     * The popup shares this env until performContextAction gives it the per-click context.
     */
    public void setEnv(ExecEnv env) {
        this.env = env;
        popup.setEnv(env);
    }

    public void setVisualClass(int visualClass) {
        this.visualClass = visualClass;
    }

    /**
     * Pressing on the background gives a null element and no drag starts. Pressing on a child
     * transfers that element together with the current selection, or with null when nothing is
     * selected. The global drag and drop flag is set only after startDrag succeeds, and a refused
     * drag is printed.
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
        if ((getDNDBehavior() & DnDConstants.ACTION_COPY) == 0) {
            return;
        }
        Element element = getChildElementAt(dge.getDragOrigin());
        Element[] elements = null;
        if (element != null) {
            elements = getSelectedElements();
            if (elements != null && elements.length == 0) {
                elements = null;
            }
        }
        if (element == null && elements == null) {
            return;
        }

        Transferable t = new ElementTransferable(element, elements);
        try {
            dge.startDrag(DragSource.DefaultCopyDrop, t, dslistener);
            ExplorerManager.setDNDinProgress(true);
        } catch (InvalidDnDOperationException idoe) {
            System.err.println(idoe);
        }
    }

    /**
     * Creates a single drop target listener on first call and returns the same instance
     * afterwards.
     */
    protected ListExplorerVisualDropTargetListener createDropTargetListener() {
        if (dtlistener == null) {
            dtlistener = new ListExplorerVisualDropTargetListener(this);
        }
        return dtlistener;
    }
    UIActionEnumeration actions;

    /**
     * Returns a filtered clone of the visual's actions, or null when none are set.
     */
    public UIActionEnumeration getActions(UIActionFilter filter) {
        return actions != null ? actions.clone(filter) : null;
    }

    public UIActionEnumeration getActions() {
        return actions;
    }

    public void setActions(UIActionEnumeration actions) {
        this.actions = actions;
    }

    /**
     * The manager is asked to remove the listener even if this list did not hold it.
     */
    public void removeVisualListener(ExplorerVisualListener listener) {
        listeners.remove(listener);
        if (getManager() != null) {
            getManager().removeVisual(listener);
        }
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public ExecEnv getEnv() {
        return env;
    }

    public int getVisualClass() {
        return visualClass;
    }

    public Element currentElement() {
        return getSelectedElement();
    }

    public Element nextElement() {
        return nextElement(null);
    }

    /**
     * Moves one row down and clamps at the last row. From row 3 of 5 it moves to 4, from row 4 it
     * stays at 4, and with no selection (-1) it moves to 0. A condition that rejects the target
     * row returns null and leaves the selection as it was.
     */
    public Element nextElement(TraversableCondition condition) {
        int desiredIndex = Math.min(getSelectedIndex() + 1, getModel().getSize() - 1);
        if (condition != null &&
                !condition.canMoveTo((Element) getModel().getElementAt(desiredIndex))) {
            return null;
        } else {
            setSelectedIndex(desiredIndex);
            return currentElement();
        }
    }

    public Element previousElement() {
        return previousElement(null);
    }

    /**
     * Moves one row up and clamps at row 0. With no selection, max(-2, 0) also gives row 0.
     */
    public Element previousElement(TraversableCondition condition) {
        int desiredIndex = Math.max(getSelectedIndex() - 1, 0);
        if (condition != null &&
                !condition.canMoveTo((Element) getModel().getElementAt(desiredIndex))) {
            return null;
        } else {
            setSelectedIndex(desiredIndex);
            return currentElement();
        }
    }

    /**
     * The toolkit applies the search filter to this visual. The manager then gets fresh content
     * info so it can show the new counts.
     */
    public void searchEngage(SearchEvent e) {

        ElementFilterToolkit.applyFilter(e.getFilter(), this, e);

        if (getManager() != null) {
            getManager().notify(this, createVisualContentInfo());
        }
    }

    /**
     * Enumeration info is included only while the model is an ElementEnumeration.
     */
    public VisualContentInfo createVisualContentInfo() {
        VisualContentInfo info = new VisualContentInfo(this);
        if (getCurrentChildren() != null) {
            info.setEnumerationInfo(getCurrentChildren().getInfo());
        }
        return info;
    }

    /**
     * Order matters here. The enumeration is set to non-immediate and detached listeners are moved
     * off the old model, then it is initialized before it becomes the model, and the list data
     * listener is added only after setModel. A null argument installs an empty DefaultListModel.
     * The manager gets content info in both cases.
     */
    public void setCurrentChildren(ElementEnumeration children) {
        if (children != null) {
            children.setImmediateChildren(false);
            if (getModel() != null) {
                getModel().removeListDataListener(this);
                if (getModel() instanceof ElementEnumeration) {
                    ((ElementEnumeration) getModel()).removeElementEnumerationListener(this);
                }
            }
            children.addElementEnumerationListener(this);
            children.ensureInitialized();
            setModel(children);
            children.addListDataListener(this);
        } else {
            setModel(new DefaultListModel());
        }

        if (getManager() != null) {
            getManager().notify(this, createVisualContentInfo());
        }
    }

    public void elementChanged(ElementEvent e) {
    }

    /**
     * Created per children-changed event that asks for scrolling, and attached to the next
     * enumeration built by reloadChildren. Otherwise it is null.
     */
    private volatile SelectAndScrollToElementListener selectAndScrollToElementListener;

    private boolean scrollToSelectedElementEnabled = false;

    /**
     * Only events whose env carries the scroll marker create a listener for the event's element.
     * Any other event clears an earlier listener before the children are reloaded.
     */
    public void elementChildrenChanged(ElementEvent e) {
        if (eventHasScrollToSeletedElementEnabled(e)) {
            selectAndScrollToElementListener = new SelectAndScrollToElementListener(e.getElement(), this);
        } else {
            selectAndScrollToElementListener = null;
        }
        reloadChildren();
    }

    /**
     * Marks the event with the scroll parameter pair that eventHasScrollToSeletedElementEnabled
     * checks. It then selects the element with that event as the one being answered.
     */
    public void selectAndScrollToElement(Element selectedElement) {
        ElementEvent event = new ElementEvent(selectedElement, new ExecEnv(selectedElement));
        event.getEnv().setExecParam("scrollEnabledKey", "scrollEnabled");
        setSelectedElement(selectedElement, event);
    }

    /**
     * Rebuilds the children using the current enumeration's filter, not getFilter. Selection then
     * resets to the first row, and errors there, such as from an empty list, are ignored.
     * Listeners get a selection event with indices -1, -1.
     */
    public void reloadChildren() {
        ElementFilter filter = getCurrentChildren() != null ?
            getCurrentChildren().getFilter() :
            null;
        try {
            ElementEnumeration children =
                    getElementNode().getElement().getChildren(filter);
            if (selectAndScrollToElementListener != null) {
                children.addElementEnumerationListener(selectAndScrollToElementListener);
            }
            setCurrentChildren(children);

        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        clearSelection(); // zrusit stávajici selekci
        try {
            setSelectedIndex(0);
        } catch (Exception ex) {
        }
        if (getManager() != null) {
            getManager().notify(this, new VisualSelectionEvent(
                    this, -1, -1, false, null));
        }
    }

    public void elementExecuted(ElementEvent e) {
    }

    public boolean isSelfScrollable() {
        return false;
    }

    public void setSelectedNode(ElementNode node, VisualEvent inReplyToEvent) {
        if (node != null) {
            setSelectedElement(node.getElement(), inReplyToEvent);
        }
    }

    /**
     * Null elements are ignored. If the element is not in the model, the list clears its
     * selection. If it is already selected, no list event fires, and the cached reply event then
     * waits for the next selection change. An extra notification with indices 0, 0 is always sent
     * afterwards.
     */
    public void setSelectedElement(Element element, VisualEvent inReplyToEvent) {
        if (element == null) {
            return;
        }
        cachedInReplyToEvent = inReplyToEvent;
        super.setSelectedValue(element, true);
        if (getManager() != null) {
            getManager().notify(this, new VisualSelectionEvent(
                    this, 0, 0, false, inReplyToEvent));
        }
    }
    
    /**
     * Element values always go through setSelectedElement, which always scrolls, so shouldScroll
     * only affects other values.
     */
    @Deprecated
    public void setSelectedValue(Object value, boolean shouldScroll) {
        if (value instanceof Element) {
            setSelectedElement((Element) value, null);
        } else {
            super.setSelectedValue(value, shouldScroll);
        }
    }

    /**
     * Finds the next row whose name starts with the typed prefix, ignoring case by upper-casing
     * both sides. The search wraps around the list, and the start index must lie within 0 to size
     * - 1, so an empty list always throws.
     */
    public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
        // select element by typed prefix

        ElementEnumeration model = getCurrentChildren();


        int max = model.getSize();
        if (prefix == null) {
            throw new IllegalArgumentException();
        }
        if (startIndex < 0 || startIndex >= max) {
            System.err.println("start index : " + startIndex + ", max: " + max);
            throw new IllegalArgumentException();
        }
        prefix = prefix.toUpperCase();

        // Search backwards?
        int increment = (bias == Position.Bias.Forward) ? 1 : -1;
        int index;

        // When the enumeration has a filled index cache, names are read from its "name" entries
        // instead of fetching each element.
        if (model.getIndexCache() != null &&
                model.getIndexCache().size() > 0) {
            IndexCache ic = model.getIndexCache();
            // Search forwards or backwards, depending on bias
            index = startIndex;
            do {

                
                Object o = ic.get(index, "name");

                if (o != null) {
                    String string = ((String) o).toUpperCase();
                    if (string.startsWith(prefix)) {
                        return index;
                    }

                }

                // Adding max keeps the step non-negative when searching backwards. With 5 rows and
                // start 3, forward visits 3, 4, 0, 1, 2, and backward visits 3, 2, 1, 0, 4, where
                // (0 - 1 + 5) % 5 gives 4.
                index = (index + increment + max) % max;
            } while (index != startIndex);

        } else {

            // Search forwards or backwards, depending on bias
            index = startIndex;
            do {

                Element element = (Element)model.getElementAt(index);

                // Null rows are reported and skipped, so the search goes on past them.
                if (element == null) {
                    System.err.println("ListExplorerVisual.getNextMatch(): element s indexem "
                            + index + " je null, preskakuju");
                } else {
                    Object o = element.getName();
                    if (o != null) {
                        String string = ((String)o).toUpperCase();
                        if (string.startsWith(prefix)) {
                            return index;
                        }
                    }
                }
                index = (index + increment + max) % max;
            } while (index != startIndex);
        }
        return -1;
    }

    /**
     * Every model change, whether added, removed or changed rows, sends the manager fresh content
     * info.
     */
    public void intervalAdded(ListDataEvent e) {
        if (getManager() != null) {
            getManager().notify(this, createVisualContentInfo());
        }
    }

    public void intervalRemoved(ListDataEvent e) {
        if (getManager() != null) {
            getManager().notify(this, createVisualContentInfo());
        }
        
    }

    public void contentsChanged(ListDataEvent e) {
        if (getManager() != null) {
            getManager().notify(this, createVisualContentInfo());
        }
    }

    public void setDNDBehavior(int behaviorType) {
        dndBehavior = behaviorType;
    }

    public int getDNDBehavior() {
        return dndBehavior;
    }

    /**
     * Only the enumeration in use is destroyed. Listeners and drag and drop setup are left in
     * place.
     */
    public void destroy() throws Exception {
        if (getCurrentChildren() != null) {
            getCurrentChildren().destroy();
        }
    }
    ExplorerVisualActivityListener explorerVisualActivityListener;

    /**
     * Translates fetching progress into an activity event: true gives FETCHING and false gives
     * NONE.
     */
    public void elementEnumerationFetching(ElementEnumeration source, boolean inProgress) {
        if (getExplorerVisualActivityListener() != null) {
            getExplorerVisualActivityListener().explorerVisualActivity(
                    new ExplorerVisualActivityEvent(this, inProgress ? ExplorerVisualActivityEvent.FETCHING : ExplorerVisualActivityEvent.NONE, null
            ));
        }
    }

    public void setExplorerVisualActivityListener(ExplorerVisualActivityListener listener) {
        explorerVisualActivityListener = listener;
    }

    public ExplorerVisualActivityListener getExplorerVisualActivityListener() {
        return explorerVisualActivityListener;
    }

    /**
     * True only when the event's env maps "scrollEnabledKey" to "scrollEnabled", the pair set by
     * selectAndScrollToElement. Calling equals on the literal also handles a missing parameter.
     */
    public boolean eventHasScrollToSeletedElementEnabled(ElementEvent event) {
        ExecEnv eventEnv = event.getEnv();
        if (eventEnv != null &&
                "scrollEnabled".equals(eventEnv.getExecParam("scrollEnabledKey"))) {
            return true;
        }
        return false;
    }

}

/*
 * A Swing table that lists the children of one explorer element node and takes part in the
 * explorer framework as a visual. setElementNode builds a data server for the node, opens its data
 * source, installs it in the inner DBTable, moves the registered element listeners onto the new
 * element and notifies the manager with a VisualChangedEvent and fresh content info. Row selection
 * changes on the table are forwarded to the manager as VisualSelectionEvents, which carry the
 * reply-to event cached by setSelectedElement. The nested KeyLessDBTable handles keys and mouse
 * presses itself: type-ahead by cached name, Enter for the default action, and a press on an
 * already-selected row keeps a multi-row selection so it can be dragged. Selections that reach
 * past the loaded rows are kept pending and reapplied on every table change.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.LinkedUIActionEnumeration;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.db.Column;
import cz.solrero.db.DataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.EditModeModel;
import cz.solrero.db.ui.DBComplexTable;
import cz.solrero.db.ui.DBTable;
import cz.solrero.db.ui.DBTableColorModel;
import cz.solrero.explorer.datatransfer.DefaultExplorerDragSourceListener;
import cz.solrero.explorer.datatransfer.ElementTransferable;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.ElementFilterToolkit;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.SelectAndScrollToElementListener;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.ExcelAdapter;
import cz.solrero.tools.SPAction;
import cz.solrero.tools.SPUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Position;

/**
 * Wraps a DBTable, a KeyLessDBTable unless one is passed in. The same instance is the explorer
 * visual, the listener of the table's selection, the listener of the children enumeration and the
 * drag gesture listener of the table.
 */
public class TableExplorerVisual extends DBComplexTable 
		implements ExplorerVisual, ListSelectionListener, TraversableExplorerVisual, ElementEnumerationListener, DragGestureListener,
			ScrollableExplorerVisual
{
	/**
	 * @specification holds the name of visual.
	 */
	String name;
	
	/**
	 * @specification the manager asociated with this visual
	 */
	ExplorerManager manager;
	
	/**
	 * @specification Holds all listeners of the visual
	 */
	ArrayList listeners = new ArrayList();
	
	/**
	 * @specification identification of the visual
	 */
	Object ID;
	
	/**
	 * @specification Held node that represents visualised element.
	 */
	protected ElementNode elementNode;
	
	/**
	 * @specification Contains elemens of element selection attributes change listeners
	 */
	ElementSelectionModel selectionModel;
	
	/**
	 * @specification Statis property of the visual pointing to its class. This class is not changing in visual life.
	 */
	int visualClass = 1;
	
	/**
	 * @specification represents view mode of the visual
	 */
	ViewMode viewMode;
	
	/**
	 * @specification Holds execution environment. This environment is usually inherited from
	 * the parent visual.
	 */
	ExecEnv env;
	
	/**
	 * @specification ElementComparator which specifies comparation algotithm of elements.
	 */
	ElementComparator comparator = null;
	
	/**
	 * @specification - contains the DoubleClick action
	 */
	private SPAction dblClickAction = new DblClickAction();
	
		
	/**
	 * @specification contains cached event which is given as source of change
	 */
	VisualEvent cachedInReplyToEvent;
	
	/**
	 * @specification DnD behavior flags of the visual
	 */
	int dndBehavior = 0;
	
	/**
	 * Kept next to the table's own selection model by setSelectionMode; getSelectionMode returns
	 * this stored value rather than reading the table.
	 */
	private int selectionMode;
	
	/**
	 * <p>
	 * Contains custom table actions.
	 * Can be null.
	 * </p>
	 */
	UIActionEnumeration actions;
	
	/**
	 * Colour model that lays per-property colours of PropertyElement rows over the colours set by
	 * the base DBTableColorModel.
	 */
	static class PropertyElementColorModel extends DBTableColorModel
	{
		TableExplorerVisual parentVisual;
		public PropertyElementColorModel(DBTable table, TableExplorerVisual parentVisual)
		{
			super(table);
			this.parentVisual = parentVisual;
		}
		public void setColors(Component c,

			int row,
			int column,
			Object value,
			boolean cellIsSelected,
			boolean rowInSelection,
			Column col,
			boolean dsIsInactivable,
			boolean canEditDS,
			boolean dsIsInEditMode,
			boolean hasFocus)
		{
			// A null component ends the call before the base model is run.
			if(c == null) return;
			super.setColors(c, row, column, value, cellIsSelected, rowInSelection, col, dsIsInactivable, canEditDS, dsIsInEditMode, hasFocus);
			
			// Property colours apply only when the source is backed by an ElementDataServer;
			// otherwise only the base colours and the selection brightening below take effect.
			if(parentVisual.getElementDataServer() != null)
			{
				Element e = parentVisual.getElementDataServer().getElementAt(row);							
				if(e != null && e instanceof PropertyElement)
				{
					// Colours are looked up per cell, keyed by the column name of the Column being
					// painted.
					String propertyName = col.getColumnName();
					Color fg = ((PropertyElement)e).getColorFg(propertyName);
					Color bg = ((PropertyElement)e).getColorBg(propertyName);
					// In a selected row the property foreground goes through SPUtils.multColor
					// with factor 1.5. A property background is applied only to unselected rows,
					// so the selection background set by the base model stays visible.
					if(fg != null) c.setForeground(rowInSelection? SPUtils.multColor(fg, 1.5f) : fg);
					if(bg != null && !rowInSelection) 
					{
						c.setBackground(bg);
					}
				}
			}
			// A selected cell or row without focus gets its current background, whether from the
			// base model or from the property, passed through multColor with factor 1.5.
			if(!hasFocus && (cellIsSelected || rowInSelection))
			{
				c.setBackground(SPUtils.multColor(c.getBackground(), 1.5f));
			}
		}		
	}
	
	/**
	 * <p>
	 * Popup menu
	 * </p>
	 */
	public ElementDBTablePopupMenu popup = new ElementDBTablePopupMenu();
	
	/**
	 * Selects the first row once, when the selection has become empty.
	 */
	ListDataListener selectionListener = new ListDataListener()
	{
		// Once row 0 has been selected here the flag is cleared, so later removals leave the
		// selection alone.
		boolean first = true;
		
		public void intervalAdded(ListDataEvent e) {}
		
		public void intervalRemoved(ListDataEvent e)
		{
			System.out.println("TableExplorerVisual.selectionListener.intervalRemoved(e)");
			if(first)
			{
				int[] sel = getSelection();
				// Acts only when nothing is selected and the children enumeration still has rows
				// to select.
				if((sel == null || sel.length == 0) && getCurrentChildren().getSize() > 0)
				{
					setSelection(new int[]{0});
					first = false;
				}
			}
		}
		
		public void contentsChanged(ListDataEvent e)
		{
			System.err.println(".ContentsCha() ");
		}
	};
	
	boolean lastClickedOnSelected = false;
	private boolean scrollToSelectedElementEnabled = false;
	
	/**
	 * Key listeners are registered on the inner DBTable, which holds the keyboard focus
	 * (requestFocusInWindow also delegates to it). With no table, adding and removing do nothing
	 * and the getter returns null.
	 */
	public void addKeyListener(KeyListener l)
	{
		if(getDBTable() != null) getDBTable().addKeyListener(l);
	}
	public void removeKeyListener(KeyListener l)
	{
		if(getDBTable() != null) getDBTable().removeKeyListener(l);
	}
	public KeyListener[] getKeyListeners()
	{
		if(getDBTable() != null) return getDBTable().getKeyListeners();
		return null;
	}
	
	/**
	 * Shared setup for every constructor. The cast below requires the table passed to the
	 * constructor to implement HasParentVisual; otherwise a ClassCastException ends construction.
	 */
	private void init()
	{
		new ExcelAdapter(this);
		((HasParentVisual)getDBTable()).setParentVisual(this);		
		getDBTable().setDbTableColorModel(new PropertyElementColorModel(getDBTable(), this));
		
		setFocusable(true);
		
		getDBTable().setPopupMenu(popup);
		getDBTable().setPopupmenuEnabled(true);
		
		
		// Each selection change of the table reaches valueChanged, which forwards it to the
		// manager.
		getDBTable().getSelectionModel().addListSelectionListener(this);
		getDBTable().setBorder(
			BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		getDBScrollTable().setBorder(
			BorderFactory.createEmptyBorder(0, 0, 0, 0));		
		
		// The viewport receives clicks only where the table does not cover it, so clicks below the
		// last row go to OutsideClickListener and act on this visual's own node.
		getDBScrollTable().getViewport().addMouseListener(new OutsideClickListener(getDBScrollTable().getViewport()));
		
		// Drag gestures on the table call dragGestureRecognized; dslistener is later handed to
		// startDrag.
		dragSource = DragSource.getDefaultDragSource(); 
		dslistener = new DefaultExplorerDragSourceListener(this);
		dragSource.createDefaultDragGestureRecognizer(getDBTable(), DnDConstants.ACTION_COPY_OR_MOVE, this);
		
		// Drops on the table go to the listener from createDropTargetListener, which keeps one
		// instance per visual.
		dropTarget = new DropTarget(getDBTable(), createDropTargetListener());
		setDropTarget(dropTarget);	
		getDBTable().makeCellVisible(1,1);	
	}
	
	/**
	 * KeyLessDBTable implements HasParentVisual, which init requires.
	 */
	public TableExplorerVisual()
	{
		super(new KeyLessDBTable());
		init();
	}
	
	/**
	 * dbTable must implement HasParentVisual because init casts it.
	 */
	public TableExplorerVisual(DBTable dbTable)
	{
		super(dbTable);    		
		init();
	}

	/**
	 * Returns the row at the top-left corner of the table's visible rectangle. JTable.rowAtPoint
	 * gives -1 when no row lies there, and any exception yields 0.
	 */
	public int getFirstVisibleIndex()
	{	
		try
		{
			Rectangle visible = getDBTable().getVisibleRect();
			System.out.println("visible = "+visible);
			return getDBTable().rowAtPoint(visible.getLocation());
		} catch (Exception ex)
		{
			return 0;	
		}		
	}
	
	DragSource dragSource;
	DropTarget dropTarget;
	DefaultExplorerDragSourceListener dslistener;
	TableExplorerVisualDropTargetListener dtlistener;
	
	/**
	 * Created lazily and reused, so repeated calls return the same listener.
	 */
	protected TableExplorerVisualDropTargetListener createDropTargetListener()
	{
		if(dtlistener == null)
		{
			dtlistener = new TableExplorerVisualDropTargetListener(this);
		}
		return dtlistener;
	}
	
	public TableExplorerVisual(String dbComplexTableId)
	{		
		this();
		setId(dbComplexTableId);
	}	
	
	/**
	 * Registers this visual as an element listener, so elementChanged and elementChildrenChanged
	 * get events from whatever element is attached later.
	 */
	public TableExplorerVisual(ExplorerManager manager)
	{									
		this();
		setManager(manager);		
		addElementListener(this);
	}
	
	/**
	 * Table whose UI is replaced by KeyLessDBTableUI and whose key handling is done in keyPressed.
	 * It keeps a back reference to the owning visual for popups, env cloning and change
	 * notifications.
	 */
	public static class KeyLessDBTable extends DBTable implements HasParentVisual
	{
		public KeyLessDBTable()
		{
			setUI(new KeyLessDBTableUI());
		}
		
		TableExplorerVisual parentVisual;
		public void setParentVisual(TableExplorerVisual parentVisual)
		{
			this.parentVisual = parentVisual;
		}
		public TableExplorerVisual getParentVisual()
		{
			return parentVisual;
		}
		
		public boolean editCellAt(int row, int column, EventObject e)
		{
			return super.editCellAt(row, column, e);
		}
	
		public void keyTyped(KeyEvent e) {}
		
	  // type-ahead search state
	  long   lastTime = 0L;
	  /**
	   * Keystrokes closer together than this many milliseconds extend the type-ahead prefix. The
	   * value comes from the UIManager entry List.timeFactor, with 1000 when it is missing.
	   */
	  long   timeFactor = (UIManager.get("List.timeFactor") != null) ?
		((Long)UIManager.get("List.timeFactor")).longValue() : 1000L;
	  String typedString = "";
	  String prefix;
		
		public void keyPressed(KeyEvent e)
		{
			// The context-menu key builds a child node for the selected row, clones the visual's
			// env with it, and shows the visual's popup just below the selected cell. Any
			// exception is printed and no menu is shown.
			if(e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU)
			{
				try
				{
					Element el = ((ElementDataServer)getDataSource().getDataServer()).getElementAt(getSelectedRow());
					ElementNode elNode = new ElementNode(el, parentVisual.getElementNode());
					parentVisual.getEnv().clone(parentVisual.getElementNode(), parentVisual.getElementNode().getElement(), elNode, el, this, null, null);
					Rectangle r = getCellRect(getSelectedRow(), getSelectedColumn(), true);
					parentVisual.popup.show(this, r.x, r.y+getRowHeight(getSelectedRow())+1);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else if(
					(
						(e.getModifiers() == 0 || e.getModifiers() == KeyEvent.SHIFT_MASK)
						&&
						Character.isLetterOrDigit(e.getKeyCode())
					)
				||
				e.getKeyCode() == KeyEvent.VK_COMMA ||
				e.getKeyCode() == KeyEvent.VK_COLON ||
				e.getKeyCode() == KeyEvent.VK_SEMICOLON ||
				e.getKeyCode() == KeyEvent.VK_MINUS ||
				e.getKeyCode() == KeyEvent.VK_PLUS ||
				e.getKeyCode() == KeyEvent.VK_UNDERSCORE ||
				e.getKeyCode() == KeyEvent.VK_AMPERSAND)
			{
				char c = e.getKeyChar();
				long time = e.getWhen();
				int startIndex = getSelectedRow();
				// Keys within timeFactor extend typedString. Typing a then b quickly gives prefix
				// "ab" and a search from the current row, so a matching current row stays
				// selected. Pressing a twice keeps prefix "a" and starts from the next row,
				// cycling through the entries starting with a. After a pause the prefix restarts
				// with one character and the search starts from the next row.
				if (time - lastTime < timeFactor) {
					typedString += c;
					if ((prefix.length() == 1) && (c == prefix.charAt(0))) {
						// Subsequent same key presses move the keyboard focus to the next
						// object that starts with the same letter.
						startIndex++;
					}
					else {
						prefix = typedString;
					}
				}
				else {
					startIndex++;
					typedString = "" + c;
					prefix = typedString;
				}
				lastTime = time;

				// No selection (-1) or a start past the end wraps to row 0. With 5 rows and row 4
				// selected, a new key gives startIndex 5, which becomes 0.
				if (startIndex < 0 ||  startIndex >= (getDataSource().getRowCount()))
				{
					startIndex = 0;
				}
				
				// With no rows the search is skipped and -1 is passed to moveTo, as it is when
				// getNextMatch finds nothing.
				int index = getDataSource().getRowCount() > 0 ? getNextMatch(prefix, startIndex, Position.Bias.Forward) : -1;
				try
				{
					getDataSource().moveTo(index);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				// Consumed so the key is not handled again by the table's own bindings.
				e.consume();
			}
			else if(e.getKeyCode() == KeyEvent.VK_ENTER)
			{				
				// Enter runs the action registered under DBTable.DEFAULT_ACTION, which
				// setElementNode sets to the double-click action when the source is an
				// ElementDataServer.
				getDefaultTableActions().getAction(DBTable.DEFAULT_ACTION).actionPerformed(new ActionEvent(this, 0, ""));
				e.consume();
			}
			else if(e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_PAGE_UP || e.getKeyCode() == KeyEvent.VK_PAGE_DOWN){}
			else
			{
				// Every other key is dispatched first to the root pane of the enclosing JFrame and
				// then to the frame itself if still unconsumed. In any other kind of window the
				// key goes no further.
				Window w = SwingUtilities.windowForComponent(this);
				if(w instanceof JFrame)
				{
					((JFrame)w).getRootPane().dispatchEvent(e);
					if(!e.isConsumed()) w.dispatchEvent(e);
				}
			}
		}

		public void keyReleased(KeyEvent e) {}

		/**
		 * Finds the next row whose cached name starts with the prefix, wrapping around.
		 */
		public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
			// Matches against the IndexCache "name" entries of the children enumeration, ignoring
			// case by upper-casing both sides. A null prefix or a start outside [0, size) throws
			// IllegalArgumentException. With no cache, an empty cache, or a cache not larger than
			// startIndex, the result is -1.
			ElementEnumeration model = ((ElementDataServer)getDataSource().getDataServer()).getEnumeration();
			int max = model.getSize();
			if (prefix == null) {
				throw new IllegalArgumentException();
			}
			if (startIndex < 0 || startIndex >= max) {
				throw new IllegalArgumentException();
			}
			prefix = prefix.toUpperCase();

			int increment = (bias == Position.Bias.Forward) ? 1 : -1;
			int index = startIndex;
			
			if(model.getIndexCache() == null || model.getIndexCache().size() <= 0 || model.getIndexCache().size() <= index)
			{				
				return -1;
			}
			
			IndexCache ic = model.getIndexCache();
			do {
				String o = ic.get(index, "name");
				if (o != null) {
					String string;
					string = o.toUpperCase();

					if (string.startsWith(prefix)) {								
					return index;
					}
				}
				// Wraps modulo the row count. With max 4 and start 2, forward visits 2, 3, 0, 1
				// and backward visits 2, 1, 0, 3. The loop stops after a full cycle, returning -1.
				index = (index + increment + max) % max;
			} while (index != startIndex);
			return -1;
		}
		
		/**
		 * A table change may have loaded more rows, so the manager gets fresh content info and the
		 * pending selection is tried again.
		 */
		public void tableChanged(TableModelEvent e)
		{
			super.tableChanged(e);
			if(getParentVisual() != null && getParentVisual().getManager() != null)
			{
				getParentVisual().getManager().notify(getParentVisual(), getParentVisual().createVisualContentInfo());
				getParentVisual().retryPendingSelection();
				repaint();
			}
		}

		/**
		 * Set on every mouse press by the UI's mouse handler and read by dragGestureRecognized to
		 * decide whether a drag may start.
		 */
		boolean lastClickedRowWasSelected = false;
		
		/**
		 * Listeners of the previous data source are removed before the switch, so a table reused
		 * across nodes does not receive events from stale sources. Every new source is forced into
		 * no-editing mode; null (from destroy) only detaches the previous source.
		 */
		public void setDataSource(DataSource dataSource)
		{
			DataSource prevDs = super.getDataSource();
			if(prevDs != null)
			{
				getSelectionModel().removeListSelectionListener(prevDs);
				prevDs.removeModelActualRowListener(this); 
				prevDs.removeTableModelListener(this);
			}
			if(dataSource != null)
				dataSource.getEditModeModel().setModeType(EditModeModel.EDIT_MODE_NO_EDITING);
			super.setDataSource(dataSource);
		}
		
		class KeyLessDBTableUI extends BasicTableUI
		{
			/**
			 * Plain left presses on an already-selected row skip base press handling, so a
			 * multi-row selection survives to be dragged. The selection change is applied on
			 * release if no drag happened.
			 */
			protected MouseInputListener createMouseInputListener()
			{
				return new BasicTableUI.MouseInputHandler()
				{
					boolean dragged=false;
					public void mousePressed(MouseEvent e)
					{						
						dragged = false;
						lastClickedRowWasSelected = isRowSelected(rowAtPoint(e.getPoint()));						
						// Base press handling runs when the row was unselected or any other button
						// or modifier is involved.
						if(!lastClickedRowWasSelected || e.getModifiers() != MouseEvent.BUTTON1_MASK)
						{
							super.mousePressed(e);
						}
					}					
					public void mouseDragged(MouseEvent e)
					{	
						dragged = true;
						// Dragging extends the selection only when the press started on an
						// unselected row; otherwise the motion is left to the drag gesture.
						if(!lastClickedRowWasSelected)
						{
							super.mouseDragged(e);
						}
					}
					public void mouseReleased(MouseEvent e)
					{
						if(dragged || e.getModifiers() != MouseEvent.BUTTON1_MASK)
						{							
							super.mouseReleased(e);
						}
						else
						{							
							// A plain click without dragging on a multi-row selection applies the
							// deferred press here. With rows 2–4 selected, a click on row 3 gives
							// min 2 ≠ max 4, so base handling reduces the selection to row 3. A
							// single selected row is left unchanged.
							if(getSelectionModel().getMinSelectionIndex() != getSelectionModel().getMaxSelectionIndex()) super.mousePressed(e);
							super.mouseReleased(e);
						}
						dragged = false;
					}
				};
			}
		}
	}
	
	public ElementNode getElementNode()
	{
		return elementNode;
	}
	
	public ExplorerManager getManager()
	{
		return manager;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setElementNode(ElementNode elementNode)
	{
		setElementNode(elementNode, null);
	}
	
	public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyToEvent)
	{
		setElementNode(elementNode, inReplyToEvent, null);
	}
	
	/**
	 * Order matters. The old element's listeners and enumeration are detached while the old data
	 * source is still installed, listeners move to the new element, and popup counters are reset.
	 * Then a data server is built and its source is opened and installed. Failures are printed,
	 * and the manager is still notified with the change event and content info.
	 */
	public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyToEvent, ElementEnumeration children)
	{		
		ElementNode old = this.elementNode;
	
		detachNode(this.elementNode);
		this.elementNode = elementNode;
		attachNode(this.elementNode);
		
		popup.clear();
		
		DataServer eds = createDataServer(this.elementNode);
		String configKey = null;
		// The config key comes from the element model's name, or for a property server from the
		// element's property model name. It is applied before the source is installed, and
		// initFromConfig reads it after installation.
		if(eds instanceof ElementDataServer) configKey = ((ElementDataServer)eds).getModel().getModelName();
		else if(eds instanceof PropertyElementDataServer)
		{
			PropertyElementDataServer peds = (PropertyElementDataServer)eds;
			if(peds.getElement() != null && peds.getElement().getPropertyModel() != null) configKey = peds.getElement().getPropertyModel().getModelName();
		}
		DataSource ds;
		try
		{
			// A supplied children enumeration replaces the server's own before the data source is
			// fetched, and is set again after installation.
			if(eds instanceof ElementDataServer && children != null) 
			{
				((ElementDataServer)eds).setEnumeration(children);
			}
			if(configKey != null) getDBTable().setConfigKey(configKey);
			ds = eds.getDataSource();
			// Any edit mode left on the source is ended before it is opened and installed.
			ds.killEditMode();
			ds.open();
			setDataSource(ds);
			
			if(eds instanceof ElementDataServer)
			{
				// For element servers, double-click and Enter run getDblClickAction, and this
				// visual listens to the enumeration for fetch activity.
				getDefaultTableActions().setAction(getDblClickAction());
				if(children != null) ((ElementDataServer)eds).setEnumeration(children);
				if(((ElementDataServer)eds).getEnumeration() != null) ((ElementDataServer)eds).getEnumeration().addElementEnumerationListener(this);
			}
			if(configKey != null) getDBTable().initFromConfig();
			// The view mode, if any, finishes its setup after the table is configured.
			if(getViewMode() != null) getViewMode().postInstall(this); 
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}		
		
		if(getManager() != null)
		{
			getManager().notify(this, new VisualChangedEvent(this, elementNode, old, inReplyToEvent));
			getManager().notify(this, createVisualContentInfo());
		}
	}
	
	/**
	 * Wraps the node's element with the current filters, which are null if no filter was ever set.
	 * In this class filters are read only here, so a filter change shows after the next
	 * setElementNode.
	 */
	public DataServer createDataServer(ElementNode elementNode)
	{
		return new ElementDataServer(elementNode.getElement(), getFilters());
	}
	
	protected void detachNode(ElementNode node)
	{
		// Returns early when no element listener was ever added, in which case the server's
		// enumeration is not detached either.
		if(node == null || node.getElement() == null || elementListeners == null) return;
		for(int i = 0; i <  elementListeners.size(); i++)
		{
			node.getElement().removeElementListener((ElementListener)elementListeners.get(i));			
		}
		if(getElementDataServer() != null) getElementDataServer().detachEnumeration();
	}
	
	protected void attachNode(ElementNode node)
	{
		if(node == null || node.getElement() == null || elementListeners == null) return;
		for(int i = 0; i <  elementListeners.size(); i++)
		{
			node.getElement().addElementListener((ElementListener)elementListeners.get(i));
		}
	}
	
	/**
	 * Registers each visual listener already held with the new manager.
	 */
	public void setManager(ExplorerManager manager)
	{
		this.manager = manager;
		if(manager != null)
		{		
			for(int i = 0; i < listeners.size(); i++)
			{
				manager.addVisual(getVisualListener(i));
			}
		}
	}
	
	public void removeVisualListener(ExplorerVisualListener listener)
	{
		listeners.remove(listener);
		if(getManager() != null) getManager().removeVisual(listener);
	}
	
	public void removeVisualListener(int index)
	{
		removeVisualListener(getVisualListener(index));
	}
	
	public int getVisualListenerCount()
	{
		return listeners.size();
	}
	
	public ExplorerVisualListener getVisualListener(int index)
	{
		return (ExplorerVisualListener)listeners.get(index);
	}
	
	/**
	 * A duplicate is not stored again, but it is still passed to the manager's addVisual.
	 */
	public void addVisualListener(ExplorerVisualListener listener)
	{
		if(!listeners.contains(listener))
		{
			listeners.add(listener);
		}
		if(getManager() != null) getManager().addVisual(listener);
	}
	
	public ExplorerVisualListener[] getVisualListeners()
	{
		return (ExplorerVisualListener[])listeners.toArray(new ExplorerVisualListener[listeners.size()]);
	}
	
	/**
	 * Created on first use. The list lets attachNode and detachNode move listeners when the
	 * displayed node changes. Duplicates are kept.
	 */
	ArrayList elementListeners = null;
	public void addElementListener(ElementListener listener)
	{
		if(elementListeners == null) 
		{
			elementListeners = new ArrayList();
		}
		elementListeners.add(listener);
		if(getElementNode() != null && getElementNode().getElement() != null)
		{
			getElementNode().getElement().addElementListener(listener);
		}
	}
	public void removeElementListener(ElementListener listener)
	{
		if(elementListeners != null) elementListeners.remove(listener);
		if(getElementNode() != null && getElementNode().getElement() != null)
		{
			getElementNode().getElement().removeElementListener(listener);
		}
	}
	
	
	/**
	 * The ID is the DBComplexTable id string; setID ignores null and stores other values through
	 * toString.
	 */
	public Object getID()
	{
		return getId();
	}
	
	public void setID(Object ID)
	{
		if(ID != null) setId(ID.toString());
	}
	
	/**
	 * Follows another visual by showing the node it switched to, passing its event as the reply-to
	 * event.
	 */
	public void otherVisualElementChanged(VisualChangedEvent e)
	{
		setElementNode(e.getNewElementNode(), e);
	}
	
	/**
	 * Content info carries the children enumeration's info when an element data server is
	 * installed.
	 */
	public VisualContentInfo createVisualContentInfo()
	{
		VisualContentInfo info = new VisualContentInfo(this);
		if(getCurrentChildren() != null) info.setEnumerationInfo(getCurrentChildren().getInfo());
		return info;
	}

	public String toString()
	{
		return getClass().getName()+" [ID="+getID()+";name="+getName()+"]";
	}	

	/**
	 * Returns null for an empty selection or a childless node. Otherwise it walks the rows from
	 * min to max selection index and keeps those selected, taking row i as child i of the node.
	 * With rows 1 and 3 selected, rows 1–3 are checked and children 1 and 3 are returned.
	 */
	public ElementNode[] getSelectedNodes()
	{
		ArrayList tmp = new ArrayList();
		
		ListSelectionModel m = getDBTable().getSelectionModel(); 
		
		if(m.isSelectionEmpty() || getElementNode().getChildCount() == 0) return null;
			
		for(int i = m.getMinSelectionIndex(); i <= m.getMaxSelectionIndex(); i++)
		{
			if(m.isSelectedIndex(i)) tmp.add(getElementNode().getChildAt(i));
		}
		return (ElementNode[])tmp.toArray(new ElementNode[tmp.size()]);	
	}
	
	public ListSelectionModel getElementSelectionModel()
	{
		return selectionModel;
	}
	
	public void otherVisualSelectionChanged(VisualSelectionEvent e)
	{
	}
	
	public int getVisualClass()
	{
		return visualClass;
	}
	public void setVisualClass(int visualClass)
	{
		this.visualClass = visualClass;
	}
	
	/**
	 * Hands out a filtered clone of the custom actions, or null when none were set.
	 */
	public UIActionEnumeration getActions(UIActionFilter filter)
	{
		return actions != null ? actions.clone(filter) : null;
	}
	
	public void setActions(UIActionEnumeration actions)
	{
		this.actions = actions;
	}
	
	public ViewMode getViewMode()
	{
		return viewMode;
	}
	
	public ElementEnumeration getCurrentChildren()
	{
		return getElementDataServer() != null ? getElementDataServer().getEnumeration() : null;
	}
	
	public ExecEnv getEnv()
	{
		return env;
	}
	
	public ElementComparator getComparator()
	{
		return comparator;
	}


	public int getSelectionMode()
	{
		return selectionMode;
	}
	
	
	public void setViewMode(ViewMode viewMode)
	{
		this.viewMode = viewMode;
	}
	
	/**
	 * Works only when an element data server is installed. Listening moves from the old
	 * enumeration to the new one, which is switched off immediate children. Popup counters are
	 * reset and the manager is told the content changed. currentChildren must not be null.
	 */
	public void setCurrentChildren(ElementEnumeration currentChildren)
	{
		if(getElementDataServer() != null)
		{
			if(getCurrentChildren() != null) getCurrentChildren().removeElementEnumerationListener(this);
			currentChildren.setImmediateChildren(false);
			getElementDataServer().setEnumeration(currentChildren);
			currentChildren.addElementEnumerationListener(this);
			popup.clear();
			if(getManager() != null) getManager().notify(this, createVisualContentInfo());
		}	
	}
	
	public void setEnv(ExecEnv env)
	{
		this.env = env;
	}
	
	/**
	 * The comparator is stored even when the enumeration rejects it; the
	 * UnsupportedComparatorException is only printed.
	 */
	public void setComparator(ElementComparator comparator)
	{
		this.comparator = comparator;
		if(getCurrentChildren() != null)
		{
			try
			{
				getCurrentChildren().setComparator(comparator);			
			} catch (UnsupportedComparatorException ex)
			{
				ex.printStackTrace();
			}			
		}
	}
	
	public void setSelectionMode(int selectionMode)
	{
		this.selectionMode = selectionMode;
		this.getDBTable().getSelectionModel().setSelectionMode(selectionMode);
	}
	
	public Element getSelectedElement()
	{
		Element[] pom = getSelectedElements();
		if(pom != null && pom.length > 0) return pom[0];
		return null;
	}
	
	/**
	 * Returns null for an empty selection. Selected rows between the min and max index are mapped
	 * through the element data server, so such a server must be installed.
	 */
	public Element[] getSelectedElements()
	{
		ArrayList tmp = new ArrayList();
		
		ListSelectionModel m = getDBTable().getSelectionModel(); 
		
		if(m.isSelectionEmpty()) return null;
			
		for(int i = m.getMinSelectionIndex(); i <= m.getMaxSelectionIndex(); i++)
		{
			if(m.isSelectedIndex(i)) tmp.add(getElementDataServer().getElementAt(i));
		}
		return (Element[])tmp.toArray(new Element[tmp.size()]);	
	}
	
	public void prepareViewModeChange()
	{
	}
	
	/**
	 * The filter is applied through ElementFilterToolkit. When the enumeration filters
	 * immediately, the server cache is cleared so rows are read again, and the manager gets fresh
	 * content info.
	 */
	public void searchEngage(SearchEvent e)
	{
		ElementFilterToolkit.applyFilter(e.getFilter(), this, e);
		
		if(getCurrentChildren() != null && getCurrentChildren().isImmediateFilterSupport()
				&&
			getElementDataServer() != null
			)
		{
			getElementDataServer().clearCache();
		}	
		if(getManager() != null)
		{
			getManager().notify(this, createVisualContentInfo());
		}
		
	}
	
	/**
	 * Reopens the data source and brings the current cell back into view; exceptions are printed.
	 */
	public void refresh()
	{
		try
		{
			getDataSource().reopenHard();
			getDBTable().makeCurrentCellVisible();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}	
	}
	
	
	public void refreshHard()
	{
		refresh();
	}
	
	/**
	 * Null when no source is installed or its server is another type, such as a property server.
	 * Many methods here call through this without a null check.
	 */
	public ElementDataServer getElementDataServer()
	{		
		if(getDataSource() != null && getDataSource().getDataServer() instanceof ElementDataServer)
		{
			return (ElementDataServer)getDataSource().getDataServer();
		}
		return null;
	}
	
	ArrayList<ElementFilter> filters;
	/**
	 * Replaces all filters with this single one.
	 */
	public void setFilter(ElementFilter filter)
	{
		if(filters == null) filters = new ArrayList<>();
		filters.clear();
		filters.add(filter);
	}
	
	public ElementFilter getFilter()
	{		
		return filters != null && filters.size() != 0 ? filters.get(0) : null;
	}
	
	/**
	 * A null array leaves the filter list empty.
	 */
	public void setFilters(ElementFilter[] newFilters)
	{
		if(filters == null) filters = new ArrayList<>();
		filters.clear();
		if(newFilters != null) for(int i = 0; i < newFilters.length; i++)
		{
			filters.add(newFilters[i]);
		}		
	}
	
	public ElementFilter[] getFilters()
	{		
		return filters != null ? filters.toArray(new ElementFilter[filters.size()]) : null;
	}
	
	//Notifications
	public void elementChanged(ElementEvent e)
	{
		// When the shown element has been deleted, the visual moves up to the parent node.
		if(e.getElement().isDeleted())
		{
			setElementNode((ElementNode)getElementNode().getParent());
		}
	}
	
	
	private SelectAndScrollToElementListener selectAndScrollToElementListener = null;
	/**
	 * Three independent steps. A scroll-enabled event attaches a listener that selects and scrolls
	 * to the event's element. An EnumerationListenerElementEvent registers its fetching listeners
	 * for fetch-finished, making this the source of removable ones. Then the table is refreshed
	 * unless the children were only edited; a null event causes no refresh.
	 */
	public void elementChildrenChanged(ElementEvent e)
	{
		if(eventHasScrollToSeletedElementEnabled(e))
		{
			selectAndScrollToElementListener = 
				new SelectAndScrollToElementListener(e.getElement(), this);			
			getElementDataServer().getEnumeration().addElementEnumerationListener(selectAndScrollToElementListener);
		}
		if(isEventForAddingEnumerationFinishListeners(e))
		{
			EnumerationListenerElementEvent event = (EnumerationListenerElementEvent)e;
			for (ElementEnumerationFetchingListener listener : event.getListeners())
			{
				if (listener instanceof RemovableEnumerationFetchingListener)
				{
					((RemovableEnumerationFetchingListener)listener).setSource(this);
				}
				getElementDataServer().getEnumeration().addEnumerationFetchingFinishedListener(listener);
			}
		}
		
		if(e != null && ElementEvent.ElementEventType.CHILDREN_EDITED != e.getType())
		{
			refresh();
		}
		
	}
	
	public void elementExecuted(ElementEvent e)
	{
	}
	
	/**
	 * Forwards the change with the cached reply-to event and then clears it, so only the first
	 * selection event after setSelectedElement carries it. Without a manager the cached event is
	 * kept.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if(getManager() != null) 
		{
			getManager().notify(this, 
				new VisualSelectionEvent(this, e.getFirstIndex(),
				e.getLastIndex(),
				e.getValueIsAdjusting(),
				cachedInReplyToEvent
			));
			cachedInReplyToEvent = null;
		}
	}
	
	public Element currentElement()
	{
		return getElementDataServer().getElementAt(getDBTable().getSelectedRow());
	}
	
	/**
	 * Moves the data source to the row after the selected one and returns the element there. A
	 * refused move or any exception gives null.
	 */
	public Element nextElement()
	{
		try
		{
			if(!getDataSource().moveTo(getDBTable().getSelectedRow()+1)) return null;
			else return getElementDataServer().getElementAt(getDBTable().getSelectedRow());
		} catch (Exception ex)
		{
			return null;
		}

	}
	
	/**
	 * The condition is checked on the element of the next row before moving; a refusal returns
	 * null and leaves the selection as it is.
	 */
	public Element nextElement(TraversableCondition condition)
	{
		if(condition != null && 
			!condition.canMoveTo(getElementDataServer().getElementAt(getDBTable().getSelectedRow()+1))) return null;
		return nextElement();
	}
	
	public Element previousElement()
	{
		try
		{
			if(!getDataSource().moveTo(getDBTable().getSelectedRow()-1)) return null;
			else return getElementDataServer().getElementAt(getDBTable().getSelectedRow());
		} catch (Exception ex)
		{
			return null;
		}
	}
	
	public Element previousElement(TraversableCondition condition)
	{
		// Same check as nextElement(condition), applied to the row before the selection.
		if(condition != null && 
			!condition.canMoveTo(getElementDataServer().getElementAt(getDBTable().getSelectedRow()-1))) return null;
		return previousElement();
	}
	
	
	/**
	 * Handles clicks outside the rows. A double left click executes the visual's own element, and
	 * a right click shows a menu of this visual's actions followed by that element's actions.
	 * Nothing happens without an element or an env.
	 */
	public class OutsideClickListener extends MouseAdapter
	{		
		ElementPopupMenu menu = new ElementPopupMenu();
		Component refComponent;
		public OutsideClickListener(Component refComponent)
		{
			this.refComponent = refComponent;
		}
		
		public void mouseClicked(MouseEvent e)
		{
			ElementNode clickedNode = getElementNode();
			Element clickedElement = getElementNode() != null ? getElementNode().getElement() : null;		
			if(clickedElement != null && getEnv() != null)
			{
				ExecEnv env = getEnv().clone(getElementNode(), getElementNode().getElement(), clickedNode, clickedElement, this, null, null);
				if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1)
				{
					clickedElement.exec(env);
				}
				else if(SwingUtilities.isRightMouseButton(e))
				{
					ExecEnv ee = env;
					try
					{
						// The menu gets a clone with control id "popupmenu". If cloning fails, the
						// unmodified env is used and the control id is not set.
						ee = (ExecEnv)env.clone();
						ee.setControlId("popupmenu");
					} 
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					menu.setEnv(ee);
					menu.setElements(new LinkedUIActionEnumeration(getActions(menu.getFilter()), clickedElement.getActions(menu.getFilter())));
					menu.show(refComponent, e.getX(), e.getY());
				}
			}		
		}		
	}
	
	/**
	 * adds collection specific popup items
	 */
	class ElementDBTablePopupMenu extends ElementPopupMenu
	{	
		/**
		 * Reset to -1 by clear, which runs on every node or children change. currCount is
		 * refreshed on each show.
		 */
		int lastRow = -1;
		int lastCount = -1;
		int currCount = -1;
		
		public ElementDBTablePopupMenu()
		{
			super();
		}	
					
		public void clear()
		{
			currCount = -1;
			lastCount = -1;
			lastRow = -1;
		}	
		/**
		 * The menu is built for the selected row and the number of selected rows, not for the
		 * point of the click.
		 */
		public void show(Component invoker, int x, int y)
		{									
			int clickedRow = getDBTable().getSelectedRow();
			currCount = getDBTable().getSelectedRows().length;
			System.out.println("ElementDBTablePopupMenu.show(invoker, x, y) currCount="+currCount);
			updateMenu(clickedRow);		
			super.show(invoker, x, y);	
		}
		
		/**
		 * Builds the env from the visual's env, or from a fresh ExecEnv when none is set. With
		 * more than one selected row the control id becomes "multipopup" and the parent element's
		 * actions are added. Item order is row element, then parent for multi-selection, then this
		 * visual's actions. When no element is found, the previous env and items stay.
		 */
		void updateMenu(int clickedRow)
		{
			ElementNode clickedNode = null;
			try
			{
				ElementDataServer eds = (ElementDataServer)getDataSource().getDataServer();
				Element e = eds.getElementAt(clickedRow);
				if(e != null)
				{
					ExecEnv context = null;
					try
					{
						clickedNode = new ElementNode(e, getElementNode());
						if(TableExplorerVisual.this.getEnv() != null) context = TableExplorerVisual.this.getEnv().clone(getElementNode(), getElementNode() != null ? getElementNode().getElement() : null, clickedNode, e, TableExplorerVisual.this, null, null);
						else context = new ExecEnv().clone(getElementNode(), getElementNode() != null ? getElementNode().getElement() : null, clickedNode, e, TableExplorerVisual.this, null, null);					
					} 
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					if(context != null && 
						currCount > 1) 
						{
							System.out.println("ElementDBTablePopupMenu.updateMenu(clickedRow) multi");
							context.setControlId("multipopup");
						}
					setEnv(context);
					setElements(
						new LinkedUIActionEnumeration(
							e.getActions(getFilter()),
							currCount > 1 ? getElementNode().getElement().getActions(getFilter()) : null, //actions of the parent element for a multi-selection
							TableExplorerVisual.this.getActions(getFilter())//actions of this dbComplexTable -- collection
						));
				}						
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Default action for a double-click or Enter on a row. The first match runs: the visual's
	 * default action, then the element's default action, then the element itself. NULL_ACTION
	 * counts as no action. The wait cursor is shown meanwhile.
	 */
	class DblClickAction extends SPAction
	{
		public DblClickAction()
		{
			setName("DefaultDblClickAction");
			setIdAkce(DBTable.DEFAULT_ACTION);
		}
		public void actionPerformed(ActionEvent e)
		{
			// setting the busy cursor
			setCursor(
				Cursor.getPredefinedCursor(
					Cursor.WAIT_CURSOR));

			System.out.println("DblClickAction.actionPerformed(e) row="+getDBTable().getSelectedRow());
			Element el = ((ElementDataServer)getDataSource().getDataServer()).getElementAt(getDBTable().getSelectedRow());
			if(el == null)
			{
				setCursor(Cursor.getDefaultCursor());
				return;
			}
			ElementNode elNode = new ElementNode(el, getElementNode());
			ExecEnv context = null;
			try
			{
				// Cloning needs a non-null env. A failure is printed and execution goes on with a
				// null context.
				context = TableExplorerVisual.this.getEnv().clone(getElementNode(), getElementNode().getElement(), elNode, el, this, null, null);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			Element defaultActionThis = null;
			Element defaultActionElement = null;
			
			if(TableExplorerVisual.this.actions != null) 
			{
				TableExplorerVisual.this.actions.ensureInitialized();
				defaultActionThis = TableExplorerVisual.this.actions.getDefault(context);
			}
			if(el.getActions() != null) 
			{
				el.getActions().ensureInitialized();
				defaultActionElement = el.getActions().getDefault(context);
			}
			// Exceptions from execution are caught so the cursor reset below always runs.
			try
			{
				if(defaultActionThis != null && 
					defaultActionThis != UIActionEnumeration.NULL_ACTION
					)
				{
					System.out.println("Exec default action (from getActions()): "+defaultActionThis);
					defaultActionThis.exec(context);
				}
				else if(defaultActionElement != null && 
					defaultActionElement != UIActionEnumeration.NULL_ACTION
					)
				{
					System.out.println("Exec default action (from element): "+defaultActionElement);
					defaultActionElement.exec(context);
				}
				else
				{
					System.out.println("Exec default action (element itself)");
					el.exec(context);
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			// setting the default cursor
			setCursor(Cursor.getDefaultCursor());
		}
	}
	
	
	/**
	 * @return Returns the dblClickAction.
	 */
	public SPAction getDblClickAction()
	{
		return dblClickAction;
	}
	/**
	 * @param dblClickAction The dblClickAction to set.
	 */
	public void setDblClickAction(SPAction dblClickAction)
	{
		this.dblClickAction = dblClickAction;
	}
	
	public boolean isSelfScrollable()
	{
		return true;
	}
	
	public void setSelectedNode(ElementNode node, VisualEvent inReplyToEvent)
	{
		if(node == null || node.getElement() == null) return;
		setSelectedElement(node.getElement(), inReplyToEvent);
	}
	/**
	 * Looks the element up with the quick index first and falls back to the full search. The
	 * reply-to event is cached for the resulting valueChanged. The table scrolls only for an
	 * ElementEvent whose env enables scrolling. An explicit selection drops any pending one.
	 */
	public void setSelectedElement(Element element, VisualEvent inReplyToEvent)
	{
		if(getElementDataServer() == null || element == null) return;
		System.err.println("TableExplorerVisual.setSelectedElement(): " + element);
		ElementEnumeration enumeration = getElementDataServer().getEnumeration();
		int selectedElementIndex = enumeration.getIndexRealQuick(element);
		if (selectedElementIndex == -1) 
		{
			selectedElementIndex = enumeration.getIndex(element);
		}
		System.err.println("TableExplorerVisual.setSelectedElement(): selectedElementIndex = " + selectedElementIndex);
		cachedInReplyToEvent = inReplyToEvent;
		getDBTable().setSelelectedSingleLine(selectedElementIndex);
		if (inReplyToEvent instanceof ElementEvent) {
			if (eventHasScrollToSeletedElementEnabled((ElementEvent) inReplyToEvent)) {
				ensureIndexIsVisible(selectedElementIndex);
			}
		}
		//an explicit selection cancels any pending one
		pendingSelection = null;
	}		
	
	/**
	 * Out-of-range indices are ignored, including -1 from a failed lookup.
	 */
	private void ensureIndexIsVisible(int selectedElementIndex) {
		if (!indexIsInLegalRange(selectedElementIndex)) {
			return;
		}
		Rectangle indexRect = getRowBounds(selectedElementIndex);
		getDBTable().scrollRectToVisible(indexRect);
	}

	/**
	 * Rows are assumed to share one height. With top inset 0, row height 20 and index 5, the
	 * rectangle starts at y 100 and is 20 high; its width is this component's width.
	 */
	private Rectangle getRowBounds(int rowIndex) {
		if (!indexIsInLegalRange(rowIndex)) {
			return null;
		}
		Insets insets = getInsets();
		int x = insets.left;
		int w = getWidth();
		int y = insets.top + getDBTable().getRowHeight() * rowIndex;
		int h = getDBTable().getRowHeight();
		return new Rectangle(x, y, w, h);
	}
	
	/**
	 * Requires an element data server; the bound is that server's size.
	 */
	private boolean indexIsInLegalRange(int selectedElementIndex) {
		return (selectedElementIndex >= 0 && selectedElementIndex < getElementDataServer().size());
	}
		
	/**
	 * Bit value 1 enables starting drags in dragGestureRecognized; other bits are not read here.
	 */
	public void setDNDBehavior(int behaviorType)
	{
		dndBehavior = behaviorType;
	}
	
	public int getDNDBehavior()
	{
		return dndBehavior;
	}
	
	public boolean requestFocusInWindow()
	{
		return getDBTable().requestFocusInWindow();
	}
	
	/**
	 * The children enumeration is destroyed first, then the element server is cut from its
	 * enumeration and element, and finally the data source is removed.
	 */
	public void destroy() throws Exception
	{
		if(getCurrentChildren() != null) getCurrentChildren().destroy();
		if(getDataSource() != null)
		{
			DataServer ds = getDataSource().getDataServer();
			if(ds instanceof ElementDataServer)
			{
				((ElementDataServer)ds).detachEnumeration();
				((ElementDataServer)ds).setElement(null);
				((ElementDataServer)ds).setEnumeration(null);
			}
			setDataSource(null);
		}
	}

	public void visualContentInfo(VisualContentInfo info)
	{
	}
	
	ExplorerVisualActivityListener explorerVisualActivityListener;
	
	public void setExplorerVisualActivityListener(ExplorerVisualActivityListener listener)
	{
		explorerVisualActivityListener = listener;
	}
	
	public ExplorerVisualActivityListener getExplorerVisualActivityListener()
	{
		return explorerVisualActivityListener;
	}
	
	/**
	 * Fetch progress of the enumeration is reported to the activity listener as FETCHING while in
	 * progress and NONE afterwards.
	 */
	public void elementEnumerationFetching(ElementEnumeration source, boolean inProgress) 
	{
		if(getExplorerVisualActivityListener() != null) getExplorerVisualActivityListener().explorerVisualActivity(
			new ExplorerVisualActivityEvent(this, inProgress ? ExplorerVisualActivityEvent.FETCHING : ExplorerVisualActivityEvent.NONE, null));
	}
	
	/**
	 * A point on a row gives that row's element. Elsewhere it gives null when childrenOnly is set,
	 * or else the visual's own element.
	 */
	public Element getElementAt(Point p, boolean childrenOnly)
	{
    	int row = 
    		getDBTable().rowAtPoint(p);
    	if(row >= 0) return getElementDataServer() != null ? getElementDataServer().getElementAt(row) : null;
    	if(childrenOnly) return null;
    	return getElementNode() != null ? getElementNode().getElement() : null;    	
	}
	
	public void dragGestureRecognized(DragGestureEvent dge)
	{
		// Drags start only with DnD bit 1 set and when the press landed on an already-selected
		// row, so the whole selection can be carried.
		if((getDNDBehavior() & 1) == 0) return;
		if(!getKeyLessDBTable().lastClickedRowWasSelected) 
		{
			return;
		}
		
		Element element = getElementAt(dge.getDragOrigin(), true);
		Element[] elements = null;
		if(element != null) 
		{
			elements = 
				getSelectedElements();
			
			if(elements != null && elements.length == 0) elements = null;
		}
		// A drag needs a row under its origin; the transferable carries that element and the
		// current selection, which is null when empty.
		if(element == null && elements == null) return;
		
		Transferable t = new ElementTransferable(element, elements);
		// start the drag
		try
		{
			dge.startDrag(DragSource.DefaultCopyDrop,
					t, dslistener);
			// The global DnD flag is set only after startDrag succeeds; an
			// InvalidDnDOperationException is printed and leaves it unchanged.
			ExplorerManager.setDNDinProgress(true);
		}
		catch(InvalidDnDOperationException idoe)
		{
			System.err.println(idoe);
		}
	}

	/**
	 * Indices from the last setSelection when any reached past the loaded row count. tableChanged
	 * reapplies them until they all fit. With 10 rows, setSelection({3, 15}) selects row 3 and
	 * keeps the array; once 20 rows are loaded the retry applies both and clears it.
	 */
	int[] pendingSelection = null;
	public void setSelection(int[] indices)
	{
		if(indices != null && indices.length != 0 && getDataSource() != null)
		{
			boolean pending = false;
			System.out.println("TableExplorerVisual.setSelection(indices): dsrc="+getDataSource().getRowCount()+" sel="+indices[0]);
			for(int i = 0; i < indices.length; i++)
			{
				if(indices[i] >= getDataSource().getRowCount()) pending = true;
				// The first index replaces the selection and later ones are added, so the call
				// sets the whole selection.
				if(i == 0) getDBTable().setSelelectedSingleLine(indices[i]); 
				else getDBTable().getSelectionModel().addSelectionInterval(indices[i], indices[i]);
			}
			pendingSelection = pending ? indices : null;
		}
		else getDBTable().setSelelectedSingleLine(-1); 
	}
	
	void retryPendingSelection()
	{
		if(pendingSelection != null)
		{
			System.out.println("TableExplorerVisual.retryPendingSelection() retrying");
			setSelection(pendingSelection);
		}
	}
	
	public int[] getSelection()
	{
		return getDBTable().getSelectedRows();
	}
	
	public KeyLessDBTable getKeyLessDBTable()
	{
		return (KeyLessDBTable)getDBTable();
	}
	
	public boolean eventHasScrollToSeletedElementEnabled(ElementEvent event)
	{
		if(event == null) return false;
		ExecEnv env = event.getEnv();
		// Scrolling is enabled by the exec parameter scrollEnabledKey equal to "scrollEnabled",
		// which selectAndScrollToElement sets.
		if(env != null && "scrollEnabled".equals(env.getExecParam("scrollEnabledKey"))) return true;
		return false;
	}
	
	private boolean isEventForAddingEnumerationFinishListeners(ElementEvent event)
	{
		if(event == null) return false;
		return event instanceof EnumerationListenerElementEvent;
	}
	
	public void selectAndScrollToElement(Element selectedElement)
	{
		// Builds a synthetic event with the scroll parameter, so setSelectedElement both selects
		// and scrolls to the element.
		ElementEvent event = new ElementEvent(selectedElement, new ExecEnv(selectedElement));
		event.getEnv().setExecParam("scrollEnabledKey", "scrollEnabled");
		setSelectedElement(selectedElement, event);
	}
	
	public void editCell(Element element, String columnName)
	{
		if(getElementDataServer() == null || element == null) return;
		ElementEnumeration enumeration = getElementDataServer().getEnumeration();
		// The row lookup matches setSelectedElement. The column is found by a case-insensitive
		// match on column identifiers in the data source table's column model. Then the cell is
		// selected and editing starts there through the data source.
		int rowIndex = enumeration.getIndexRealQuick(element);
		if (rowIndex == -1) 
		{
			rowIndex = enumeration.getIndex(element);
		}
		TableColumnModel cm = getDataSource().getTable().getColumnModel();
		int columnIndex = 0;
		for(; columnIndex < cm.getColumnCount(); columnIndex++)
		{
			TableColumn column = cm.getColumn(columnIndex);
			if(columnName.equalsIgnoreCase((String)column.getIdentifier())) break;
		}		
		
		getDBTable().setSelelectedSingleLine(rowIndex);	
		getDBTable().setColumnSelectionInterval(columnIndex, columnIndex);
		getDataSource().startTableEditing(rowIndex, columnIndex);
	}
}

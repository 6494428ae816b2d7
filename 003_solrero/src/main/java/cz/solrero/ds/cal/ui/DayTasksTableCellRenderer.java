/*
 * Renders each calendar table cell as a panel of task renderers stacked top to bottom, and caches
 * one panel per row and column so that repeated paints reuse the laid-out children. mouseMoved
 * records the pointer position. Later calls to getTableCellRendererComponent use that position to
 * highlight the task under the pointer, and the table is repainted only when the hovered task
 * changes. getDayTaskAt goes through the same cached panels to turn a table point into a task
 * element. A cache hit ignores the cell value, so clearCache has to run before changed cell data
 * can show.
 */
package cz.solrero.ds.cal.ui;

import cz.solrero.ds.cal.DayTaskElement;
import cz.solrero.ds.cal.DayTasksElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class DayTasksTableCellRenderer implements TableCellRenderer {

	/**
	 * Shared instance, so the pointer position and lastDtr are shared by every table that renders
	 * through it.
	 */
	public static DayTasksTableCellRenderer instance = new DayTasksTableCellRenderer();
	
	/**
	 * Last pointer position in table coordinates, set only by mouseMoved; while it is null, no
	 * task is highlighted.
	 */
	Point mousePositionOverTable;

	static JLabel emptyLabel = new JLabel();
	static {
		emptyLabel.setOpaque(true);
	}

	static final Border NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

	static final Color NORMAL_BG = new Color(254, 253, 240);
	
	static final Color SELECTED_BG = new Color(254, 250, 202);
	
	
	/**
	 * Vertical pixels left between stacked task renderers, added after each one in init.
	 */
	static int GAP = 4;

	/**
	 * Drops every cached panel so that the next render builds each cell again from its current
	 * value.
	 */
	public void clearCache() {
		componentCache.clear();
	}

	/**
	 * Keyed by cell position only, with an initial capacity of 200 cells.
	 */
	HashMap<CellCoords, Component> componentCache = new HashMap<CellCoords, Component>(200);

	public DayTasksTableCellRenderer() {
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		int mrow = -1;
		int mcolumn = -1;
		Rectangle overCell = null;
		Point mouseInCell = null;
		if (mousePositionOverTable != null) {
			mrow = table.rowAtPoint(mousePositionOverTable);
			mcolumn = table.columnAtPoint(mousePositionOverTable);
			// Highlighting applies only when the pointer's cell is the one being rendered; the
			// pointer is turned into cell-local coordinates, e.g. pointer (130,45) in a cell whose
			// rectangle starts at (100,40) gives (30,5), which matches the bounds of the panel's
			// children.
			if (mrow == row && mcolumn == column) {
				overCell = table.getCellRect(row, column, false);
				mouseInCell = new Point(mousePositionOverTable.x - overCell.x, mousePositionOverTable.y - overCell.y);
			}
		}

		

		DayTasksContainer c = null;
		CellCoords coords = new CellCoords(row, column);
		// On a cache hit the passed value is not looked at; the panel built for the first value is
		// reused.
		if (componentCache.containsKey(coords)) {
			c = (DayTasksContainer) componentCache.get(coords);

		} else if (value instanceof DayTasksElement) {
			DayTasksElement dte = (DayTasksElement) value;

			DayTasksContainer dtsc = new DayTasksContainer(dte, table, row, column);
			c = dtsc;
			componentCache.put(coords, c);
		} else {
			// not instance of DayTasksElement
			c = new DayTasksContainer(null, table, row, column);
			componentCache.put(coords, c);
		}

		
		// The cached panel is reused, so children are fitted to the current column width and every
		// highlight is cleared on each call; otherwise an old hover highlight would stay.
		c.setNewSizeAndClear(table.getColumnModel().getColumn(column).getWidth(), table.getRowHeight(row));

		
		// Runs after the clear, so at most the one task under the pointer ends up highlighted.
		if (mouseInCell != null) {
			DayTaskRenderer r = c.getTaskAt(mouseInCell);
			if (r != null) {
				r.setHilighted(true);
			}

		}

		

		if (hasFocus) {
			Border border = null;
			// Falls back to the plain focus border when the look and feel defines no
			// selected-focus border.
			if (isSelected) {
				border = UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
			}
			if (border == null) {
				border = UIManager.getBorder("Table.focusCellHighlightBorder");
			}
			c.setBorder(border);

		} else {
			c.setBorder(NO_FOCUS_BORDER);
		}

		c.setBackground(isSelected ? SELECTED_BG : NORMAL_BG);
		return c;
	}

	/**
	 * Hash is 5000*row+col, e.g. row 2, column 3 gives 10003; equals compares only hash codes.
	 */
	class CellCoords {
		int row;
		int col;

		public CellCoords(int row, int col) {
			this.row = row;
			this.col = col;
		}

		public int hashCode() {
			return 5000 * row + col;
		}

		public boolean equals(Object O) {
			return O != null && O.hashCode() == hashCode();
		}
	}

	/**
	 * Uses no layout manager, so every child is placed by explicit setBounds calls.
	 */
	public static class DayTasksContainer extends JPanel {

		JLabel moreLabel = new JLabel();

		DayTasksElement dtse;

		JTable table;

		int row;

		int column;

		/**
		 * Y position just below the last task plus GAP; compared with the row height to decide
		 * whether tasks overflow the cell.
		 */
		int ysofar;

		public DayTasksContainer(DayTasksElement dtse, JTable table, int row, int column) {
			System.out.println("DayTasksContainer.DayTasksContainer(dtse, table, row, column) " + (dtse != null ? dtse.getDate() : null));
			jbInit();
			this.dtse = dtse;
			this.table = table;
			this.row = row;
			this.column = column;
			init();
		}

		void jbInit() {
			setLayout(null);
			moreLabel.setOpaque(true);
			moreLabel.setBackground(new Color(224, 216, 130));
			moreLabel.setHorizontalAlignment(SwingUtilities.CENTER);
		}

		/**
		 * Returns the first child whose bounds contain p; if that child is the overflow label,
		 * null is returned.
		 */
		public DayTaskRenderer getTaskAt(Point p) {
			for (int i = 0; i < getComponentCount(); i++) {
				if (getComponent(i).getBounds().contains(p)) {
					return getComponent(i) instanceof DayTaskRenderer ? (DayTaskRenderer) getComponent(i) : null;
				}
			}
			return null;
		}

		public void setNewSizeAndClear(int width, int height) {
			for (int i = 0; i < getComponentCount(); i++) {
				Component c = getComponent(i);
				if (c instanceof DayTaskRenderer) {
					((DayTaskRenderer) c).setHilighted(false);
					// Keeps x, y and height and sets width to width minus x minus 2, e.g. cell
					// width 120 with x 2 gives 116.
					c.setBounds(c.getBounds().x, c.getBounds().y, width - c.getBounds().x - 2, c.getBounds().height);
				}
			}
			// When the stacked tasks reach the row height, a 4-pixel strip across the bottom of
			// the cell marks hidden tasks. A panel with no element keeps ysofar at 0, so it never
			// shows the strip.
			if (ysofar >= table.getRowHeight(row)) {
				add(moreLabel);
				moreLabel.setBounds(0, table.getRowHeight(row) - 4, table.getColumnModel().getColumn(column).getWidth(), 4);
			} else {
				remove(moreLabel);
			}

		}

		void init() {
			if (dtse == null) {
				return;
			}
			// Two tasks with preferred height 16 are placed at y=3 and y=23, leaving ysofar at 43.
			ysofar = 3;
			for (int i = 0; i < dtse.getElements().size(); i++) {

				// Each element is cast to DayTaskElement, so any other element type throws
				// ClassCastException.
				DayTaskRenderer r = new DayTaskRenderer((DayTaskElement) dtse.getElements().get(i), dtse.getDate());
				r.setBounds(2, ysofar, table.getColumnModel().getColumn(column).getWidth() - 2, r.getPreferredSize().height);
				ysofar = ysofar + r.getPreferredSize().height + GAP;
				add(r);
			}
			setPreferredSize(new Dimension(20, ysofar));

		}
	}

	/**
	 * Task hovered at the previous mouseMoved, or null, used to repaint only when the hover target
	 * changes.
	 */
	DayTaskRenderer lastDtr;

	public void mouseMoved(JTable table, MouseEvent e) {
		mousePositionOverTable = e.getPoint();

		int mrow = -1;
		int mcolumn = -1;
		Rectangle overCell = null;
		Point mouseInCell = null;
		if (mousePositionOverTable != null) {
			mrow = table.rowAtPoint(mousePositionOverTable);
			mcolumn = table.columnAtPoint(mousePositionOverTable);
			overCell = table.getCellRect(mrow, mcolumn, false);
			mouseInCell = new Point(mousePositionOverTable.x - overCell.x, mousePositionOverTable.y - overCell.y);
		}

		// Pointer is outside every cell: repaint once to clear a previous highlight, then forget
		// it.
		if (mrow < 0 || mcolumn < 0) {
			if (lastDtr != null) {
				table.repaint();
				lastDtr = null;
			}
			return;
		}

		// Gets the cached panel for the hovered cell, building it if needed, so that hit-testing
		// uses the same child bounds as painting.
		DayTasksContainer dtsc =
			(DayTasksContainer) this
				.getTableCellRendererComponent(table, table.getValueAt(mrow, mcolumn), false, false, mrow, mcolumn);

		if (mouseInCell != null) {
			DayTaskRenderer r = dtsc.getTaskAt(mouseInCell);
			// Also triggers when moving onto or off a task (null on one side).
			if (lastDtr != r) {
				table.repaint();
				lastDtr = r;
			}
		}
	}

	
	/**
	 * Maps a table point to the task element drawn there; returns null outside the cells, in gaps,
	 * or over the overflow strip.
	 */
	public DayTaskElement getDayTaskAt(JTable table,Point p) {
		int mrow = -1;
		int mcolumn = -1;
		Rectangle overCell = null;
		Point mouseInCell = null;
		
			mrow = table.rowAtPoint(p);
			mcolumn = table.columnAtPoint(p);
			if (mrow < 0 || mcolumn < 0) {
				return null;
			}
			overCell = table.getCellRect(mrow, mcolumn, false);
			mouseInCell = new Point(p.x - overCell.x, p.y - overCell.y);
		

		if (mouseInCell != null) {
		DayTasksContainer dtsc =
			(DayTasksContainer) this
				.getTableCellRendererComponent(table, table.getValueAt(mrow, mcolumn), false, false, mrow, mcolumn);
			DayTaskRenderer r = dtsc.getTaskAt(mouseInCell);

			return r != null ? r.getElement() : null;
		}
		return null;
	}

}

package cz.solrero.explorer.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicListUI;

/**
 * List UI that paints a chosen row as focused while a popup is open and only lets "hot" cell areas
 * select rows on mouse press or drag.
 */
class MyBasicListUI extends BasicListUI {

	/**
	 * Row painted with focus regardless of keyboard focus; -1 means none, since no row has that
	 * index.
	 */
	private int forcedDrawFocus = -1;

	public void setForcedDrawFocus(int forcedFocusIndex) {
		this.forcedDrawFocus = forcedFocusIndex;
	}


	@Override
    protected MouseInputListener createMouseInputListener() {
		return (MouseInputListener) new MyMouseInputHandler();
	}



	/**
	 * Translates a list-relative point into coordinates local to the given cell; returns null when
	 * the index has no location, for example when it is out of range.
	 */
	public static Point convertPointToCell(JList list, Point p,	int index) {
		Point cellOrigin = list.indexToLocation(index);
		if (cellOrigin == null) {
			return null;
		}
		// For example, point (30, 55) in a cell whose origin is (0, 40) gives (30, 15).
		return new Point(p.x - cellOrigin.x, p.y - cellOrigin.y);
	}
	@Override
    protected void paintCell(Graphics g, int row, Rectangle rowBounds,
			ListCellRenderer cellRenderer, ListModel dataModel,
			ListSelectionModel selModel, int leadIndex) {
		Object value = dataModel.getElementAt(row);
		// a cell with a popup menu open keeps its focus painting
		boolean cellHasFocus = ((row == forcedDrawFocus) || (list.hasFocus() && (row == leadIndex)));
		boolean isSelected = selModel.isSelectedIndex(row);


		Component rendererComponent = cellRenderer
				.getListCellRendererComponent(list, value, row, isSelected,
						cellHasFocus);
		int cx = rowBounds.x;
		int cy = rowBounds.y;
		int cw = rowBounds.width;
		int ch = rowBounds.height;
		rendererPane.paintComponent(g, rendererComponent, list, cx,
				cy, cw, ch, true);
	}

	/**
	 * Mouse handler replacing the default one; it tracks drag state so that a release without
	 * dragging can select the row on its own.
	 */
	public class MyMouseInputHandler implements MouseInputListener {
		boolean dragged = false;

		private boolean selectedOnPress;

		public MyMouseInputHandler() {
			super();
		}

		/**
		 * Invoked when the mouse has been clicked on a component.
		 * 
		 */
		@Override
        public void mouseClicked(MouseEvent e) {
		}

		/**
		 * Invoked when the mouse enters a component.
		 * 
		 */
		@Override
        public void mouseEntered(MouseEvent e) {
		}

		/**
		 * Invoked when the mouse exits a component.
		 * 
		 */
		@Override
        public void mouseExited(MouseEvent e) {
		}

		/**
		 * Adjusts focus and selection unless the event has already been
		 * consumed.
		 */
		@Override
        public void mousePressed(MouseEvent e) {
			// Reset on every press so a drag left over from an earlier gesture cannot suppress
			// selection on this release.
			dragged = false;
			if (e.isConsumed()) {
				// A consumed press defers selection to mouseReleased, which then calls
				// adjustFocusAndSelection itself.
				selectedOnPress = false;
				return;
			}
			selectedOnPress = true;
			adjustFocusAndSelection(e);
		}

		void adjustFocusAndSelection(MouseEvent e) {
			if (!list.isEnabled()) {
				return;
			}
			Point p = e.getPoint();
			if ((!list.hasFocus()) && list.isRequestFocusEnabled()) {
				list.requestFocus();
			}
			// Uses the original point; locationToIndex returns -1 only when there is no row there.
			int row = locationToIndex(list, e.getPoint());
			if (row != -1) {
				// A click outside the renderer's hot spot clears the whole selection instead of
				// selecting the row.
				if (!isHot(list,convertPointToCell(list, p, row), row)){
					list.clearSelection();
					list.setSelectionInterval(-1,-1);
				}else{
					// Only a press marks the selection as adjusting; a release that arrives here
					// ends the adjustment.
					boolean adjusting = (e.getID() == MouseEvent.MOUSE_PRESSED);

					list.setValueIsAdjusting(adjusting);
					int anchorIndex = list.getAnchorSelectionIndex();
					if (e.isControlDown()) { // Ctrl-Click, toggle selection
						if (list.isSelectedIndex(row)) {
							list.removeSelectionInterval(row, row);
						} else {
							list.addSelectionInterval(row, row);
						}
					} else if (e.isShiftDown() && (anchorIndex != -1)) {
						// Shift-Click, extend selection
						list.setSelectionInterval(anchorIndex, row);
					} else {
						// Plain click on an already selected row keeps a multi-row selection
						// intact.
						if (!list.isSelectedIndex(row)) {
							list
									.setSelectionInterval(row, row);
						}
					}
				}
			}
		}

		/**
		 * Moves the selection with a left-button drag; does nothing while
		 * shift or control is down.
		 */
		@Override
        public void mouseDragged(MouseEvent e) {

			if (e.isConsumed()) {
				return;
			}

			if (!SwingUtilities.isLeftMouseButton(e)) {
				return;
			}

			if (!list.isEnabled()) {
				return;
			}

			// Shift or control drags are left alone so they cannot overwrite the modifier
			// selection made on press.
			if (!e.isShiftDown()
					&& !e.isControlDown()) {
				dragged = true;
				int row = locationToIndex(list, e.getPoint());
				if (row != -1) {
					// Dragging over an already selected row changes nothing.
					if (list.isSelectedIndex(row)) {
						System.out
								.println("MyMouseInputHandler.mouseDragged(e) return");
						return;
					}
					Point p = e.getPoint();
					// Dragging across a non-hot area removes that row from the selection rather
					// than selecting it.
					if (!isHot(list,convertPointToCell(list, p, row), row)){
						list.removeSelectionInterval(row, row);
					}else{
						Rectangle cellBounds = getCellBounds(list, row,
								row);
						if (cellBounds != null) {
							list.scrollRectToVisible(cellBounds);
							list.setSelectionInterval(row,
									row);
						}
					}
				}
			}
		}

		/**
		 * Invoked when the mouse button has been moved on a component (with no
		 * buttons no down).
		 * 
		 */
		@Override
        public void mouseMoved(MouseEvent e) {
		}

		/**
		 * Invoked when a mouse button has been released on a component.
		 * <p>
		 * 
		 * A plain left click without dragging selects the row under the mouse.
		 * <p>
		 * 
		 */
		@Override
        public void mouseReleased(MouseEvent e) {
			// Exact mask match means a left button with no modifiers; shift or ctrl releases skip
			// this and keep the selection from the press.
			if (!dragged && e.getModifiers() == InputEvent.BUTTON1_MASK) {
				list.setValueIsAdjusting(false);
				if (!list.hasFocus()
						&& list.isRequestFocusEnabled()) {
					list.requestFocus();
				}
				int row = locationToIndex(list, e.getPoint());
				// May receive -1 when the release is below the last row; the selection then ends
				// up at -1.
				list.setSelectionInterval(row, row);
				dragged = false;
				return;
			}
			dragged = false;
			if (selectedOnPress) {
				list.setValueIsAdjusting(false);
			} else {
				// A press that was consumed never selected, so selection happens on release
				// instead.
				adjustFocusAndSelection(e);
			}
		}
	}

	/**
	 * Without an ElementCellRenderer every point counts as hot; with one, a null point (no cell
	 * location) is never hot.
	 */
	static boolean isHot(JList list, Point p, int index) {
		return !(list.getCellRenderer() instanceof ElementCellRenderer)
				|| (p != null && ((ElementCellRenderer) list.getCellRenderer())
						.isHotSpot(p, list, list.getModel().getElementAt(index),
								index));
	}
}

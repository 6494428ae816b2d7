/*
 * Month-calendar table with fixed 65-pixel rows and no auto-resize. Its listeners save column
 * widths to configuration, mirror column drags into the parent's current group, and let a
 * shift-drag set one width for all columns. The header listeners share tableHeaderMouseModifiers
 * and columnWidthForAll. A drag records the modifiers, a margin change during a shift-drag stores
 * the width, and mouse release applies it and resets both fields.
 */
package cz.solrero.ds.cal.ui;

import cz.solrero.ds.cal.CalMonthForm;
import cz.solrero.tools.SPConfigure;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

public class CalMonthFormTable
    extends JTable {

  CalMonthForm parent;

  public CalMonthFormTable(CalMonthForm parent) {
    this.parent = parent;
    this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    setRowHeight(65);
    setGridColor(Color.lightGray);
    setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    setGridColor(Color.gray);
    initListeners();
  }

  private void initListeners() {
    this.getColumnModel().addColumnModelListener(new TableColumnModelListener() {

      // Widths form a semicolon-terminated list, e.g. columns of 120, 80 and 80 give "120;80;80;".
      void putColumnWidths() {
        String cw = "";
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
          cw += getColumnModel().getColumn(i).getPreferredWidth() + ";";
        }
        SPConfigure.getConfig().set("calendar.columnWidths", cw);
      }

      public void columnAdded(TableColumnModelEvent e) {
      }

      public void columnRemoved(TableColumnModelEvent e) {
      }

      public void columnMoved(TableColumnModelEvent e) {
        // Reorders the group's children to match the dragged column with notifications off, then
        // saves. An exception from put is ignored, and the label and popup are refreshed anyway.
        if (e.getFromIndex() != e.getToIndex() && parent.getCurrentGroup() != null) {
          parent.getCurrentGroup().setNotifyEnabled(false);
          parent.getCurrentGroup().swapChildren(e.getFromIndex(), e.getToIndex());
          try {
            parent.getCurrentGroup().put();
          } catch (Exception ex) {
          }
          parent.getCurrentGroup().setNotifyEnabled(true);
          parent.getGroupNameLabel().setText(parent.getCurrentGroup().getDisplayName());
          parent.getAdresarGroupPopup().update();
        }
      }

      public void columnMarginChanged(ChangeEvent e) {
        putColumnWidths();
        // shift-drag: remember the width, applied to all columns on mouse release
        if ( (tableHeaderMouseModifiers & InputEvent.SHIFT_MASK) > 0) {
          TableColumn c = getTableHeader().getResizingColumn();
          columnWidthForAll = c.getWidth();
        }
      }

      public void columnSelectionChanged(ListSelectionEvent e) {
      }
    });

    this.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
        tableHeaderMouseModifiers = e.getModifiers();
      }

      public void mouseMoved(MouseEvent e) {
      }
    });

    this.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        tableHeaderMouseModifiers = 0;
        if (columnWidthForAll != -1) {
          for (int i = 0; i < getColumnCount(); i++) {
            getColumnModel().getColumn(i).setPreferredWidth(columnWidthForAll);
          }
          columnWidthForAll = -1;
        }
      }

      // Any click on the header opens the group popup at the click point.
      public void mouseClicked(MouseEvent e) {
        parent.getAdresarGroupPopup().show(getTableHeader(),e.getX(), e.getY());
      }

     });

  }

  /**
   * Refreshes the parent's row header after a row's height changes so it stays aligned. parent
   * must already be set, as the constructor does first.
   */
  public void setRowHeight(int row, int rowHeight) {
    super.setRowHeight(row, rowHeight);
    if (parent.getRowHeader() != null) {
      parent.getRowHeader().update();
    }
  }

  int tableHeaderMouseModifiers = 0;

  /**
   * -1 means no shift-drag width is pending.
   */
  int columnWidthForAll = -1;
}

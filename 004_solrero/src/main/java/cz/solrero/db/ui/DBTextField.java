/*
 * Text field that can serve as the Swing cell editor for one data-source column of a DBTable, or
 * stand alone. When editing starts, the cell value is shown through the column's modifyValueDBOut.
 * When it is read back, the text goes through modifyValue, so both directions use the same
 * column's modifier. Enter triggers the action listener, which ends editing only in table-editor
 * mode. Listener registration and the stopped and cancelled notifications are handled here
 * directly. The column is found only once setParentTable and setColumnIndex are set; until then no
 * modifier applies and the mouse click count defaults to two.
 */
package cz.solrero.db.ui;

import cz.solrero.db.Column;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * Textove pole pro sloupec datoveho zdroje; jako editor bunky (setTableEditor(true)) edituje
 * sloupec setColumnIndex tabulky setParentTable. Enter editaci potvrdi.
 */
public class DBTextField extends JTextField implements TableCellEditor {
    private DBTable parentTable;
    /**
     * View column index, -1 until set.
     */
    private int columnIndex = -1;
    private boolean tableEditor;
    private Border customBorder;
    private final EventListenerList editorListeners = new EventListenerList();
    /**
     * Value the table passed when editing began, kept for getCellEditorValue.
     */
    private Object originalValue;

    public DBTextField() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Outside table-editor mode Enter does nothing here, so the field works on its
                // own.
                if (tableEditor) stopCellEditing();
            }
        });
    }

    public void setParentTable(DBTable parentTable) {
        this.parentTable = parentTable;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setTableEditor(boolean tableEditor) {
        this.tableEditor = tableEditor;
    }

    /** Okraj pole pri editaci v tabulce. */
    public void setCustomBorder(Border border) {
        // Kept so getTableCellEditorComponent can apply it again each time editing starts.
        this.customBorder = border;
        setBorder(border);
    }

    Column getColumn() {
        if (parentTable == null || parentTable.getDataSource() == null) return null;
        // columnIndex is converted from a view to a model index before the data source is asked,
        // so a moved column still maps to its own data column.
        return parentTable.getDataSource().getColumn(parentTable.convertColumnIndexToModel(columnIndex));
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        originalValue = value;
        Column c = getColumn();
        Object shown = value;
        // Without a modifier the raw value's toString is shown, and null shows as an empty string.
        if (c != null && c.getValueModifier() != null) shown = c.getValueModifier().modifyValueDBOut(value);
        setText(shown != null ? shown.toString() : "");
        if (customBorder != null) setBorder(customBorder);
        return this;
    }

    /** Text pole; prazdne pole je null, upraveny modifikatorem sloupce (modifyValue). */
    public Object getCellEditorValue() {
        String t = getText();
        // Empty text becomes null and skips the modifier, so clearing the field yields null rather
        // than "".
        Object v = t == null || t.length() == 0 ? null : t;
        Column c = getColumn();
        if (v != null && c != null && c.getValueModifier() != null) v = c.getValueModifier().modifyValue(v);
        if (v == null && originalValue == null) return null;
        return v;
    }

    /** Mysi se edituje po tolika kliknutich, kolik chce sloupec (dvojklik pri setStartEditOnDblClick). */
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            // Default when no column can be found.
            int clicks = 2;
            Column c = getColumn();
            if (c != null) clicks = c.getClickCountToEdit();
            // Double-click editing raises the count to at least 2 but keeps a higher one: a column
            // asking for 1 becomes 2, a column asking for 3 stays 3.
            if (parentTable != null && parentTable.isStartEditOnDblClick()) clicks = Math.max(clicks, 2);
            return ((MouseEvent) e).getClickCount() >= clicks;
        }
        // Keyboard and other non-mouse events always start editing.
        return true;
    }

    public boolean shouldSelectCell(EventObject e) {
        return true;
    }

    public boolean stopCellEditing() {
        ChangeEvent ce = new ChangeEvent(this);
        for (CellEditorListener l : editorListeners.getListeners(CellEditorListener.class)) l.editingStopped(ce);
        // The value is always accepted, so no listener can veto stopping.
        return true;
    }

    public void cancelCellEditing() {
        ChangeEvent ce = new ChangeEvent(this);
        for (CellEditorListener l : editorListeners.getListeners(CellEditorListener.class)) l.editingCanceled(ce);
    }

    public void addCellEditorListener(CellEditorListener l) {
        editorListeners.add(CellEditorListener.class, l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        editorListeners.remove(CellEditorListener.class, l);
    }
}

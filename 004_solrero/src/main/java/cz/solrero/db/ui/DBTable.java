/*
 * A JTable bound to a DataSource that serves as its model and as a selection listener, while the
 * table listens back for current-row changes, so selection follows in both directions.
 * setDataSource detaches the old source before attaching the new one and building columns from its
 * visible columns; header-row events rebuild them. Double-click and Enter both look up action id
 * 4, whose built-in form moves the source to the selected row and starts editing when
 * startEditOnDblClick is set. Column widths are written under configKey + ".columnWidths" while
 * the header has a resizing column and read back by initFromConfig.
 */
package cz.solrero.db.ui;

import cz.solrero.db.Column;
import cz.solrero.db.DataSource;
import cz.solrero.tools.SPAction;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Tabulka nad datovym zdrojem (DataSource): sloupce podle sloupcu zdroje, barvy podle
 * DBTableColorModel, vyber radku meni aktualni radek zdroje. Dvojklik nebo Enter spusti akci
 * s id 4 z getDefaultTableActions() (vychozi akce zacne editovat bunku, pokud je zapnuto
 * setStartEditOnDblClick). Sirky sloupcu se pamatuji v nastaveni pod klicem setConfigKey.
 */
public class DBTable extends JTable implements DataSource.ModelActualRowListener, KeyListener {
    /** Id vychozi akce (dvojklik, Enter). */
    public static final int DEFAULT_ACTION = 4;

    private DataSource dataSource;
    /**
     * The color model is given this table when it is built.
     */
    private DBTableColorModel dbTableColorModel = new DBTableColorModel(this);
    private boolean startEditOnDblClick;
    private JPopupMenu popupMenu;
    private boolean popupmenuEnabled;
    private String configKey;
    private final TableActions defaultTableActions = new TableActions();

    /** Akce tabulky podle id akce (SPAction.getIdAkce). */
    public static class TableActions {
        /**
         * Lookup is linear and returns the first action whose id matches.
         */
        private final ArrayList<SPAction> actions = new ArrayList<SPAction>();

        public SPAction getAction(int idAkce) {
            for (SPAction a : actions) {
                if (a.getIdAkce() == idAkce) return a;
            }
            return null;
        }

        /** Prida akci; akci se stejnym id nahradi. */
        public void setAction(SPAction action) {
            // A replacement removes the old action and adds the new one at the end, so each id
            // keeps at most one entry.
            SPAction old = getAction(action.getIdAkce());
            if (old != null) actions.remove(old);
            actions.add(action);
        }
    }

    public DBTable() {
        // Automatic column creation is off, so setModel keeps the current columns; createColumns
        // builds them instead.
        setAutoCreateColumnsFromModel(false);
        // Single selection matches the source's single current row.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setDefaultRenderer(Object.class, new DBCellRenderer());
        SPAction edit = new SPAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The built-in action does nothing unless the flag is on, a source is attached and
                // a row is selected.
                if (startEditOnDblClick && dataSource != null && getSelectedRow() >= 0) {
                    // The view column is converted to a model index; with no selected column,
                    // editing starts in model column 0.
                    int col = getSelectedColumn() >= 0 ? convertColumnIndexToModel(getSelectedColumn()) : 0;
                    // The source is moved to the row before editing starts on it.
                    dataSource.moveTo(getSelectedRow());
                    dataSource.startTableEditing(getSelectedRow(), col);
                }
            }
        };
        edit.setName("DefaultDblClickAction");
        edit.setIdAkce(DEFAULT_ACTION);
        defaultTableActions.setAction(edit);
        addKeyListener(this);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The action is looked up on every click, so one set later with the same id
                // replaces this default. Clicks below the last row or during editing are ignored.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && rowAtPoint(e.getPoint()) >= 0 && !isEditing()) {
                    SPAction a = defaultTableActions.getAction(DEFAULT_ACTION);
                    if (a != null) a.actionPerformed(new ActionEvent(DBTable.this, ActionEvent.ACTION_PERFORMED, ""));
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // The popup trigger is checked on both press and release because platforms report
                // it on different events.
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
    }

    void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger() || !popupmenuEnabled || popupMenu == null) return;
        int row = rowAtPoint(e.getPoint());
        // Right-clicking an unselected row selects it first, so the menu acts on that row;
        // clicking outside the rows keeps the selection.
        if (row >= 0 && !isRowSelected(row)) setSelelectedSingleLine(row);
        popupMenu.show(this, e.getX(), e.getY());
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** Napoji tabulku na zdroj a vytvori sloupce podle jeho sloupcu. */
    public void setDataSource(DataSource dataSource) {
        if (this.dataSource != null) {
            getSelectionModel().removeListSelectionListener(this.dataSource);
            this.dataSource.removeModelActualRowListener(this);
            // The source's table link is cleared only if it still points to this table.
            if (this.dataSource.getTable() == this) this.dataSource.setTable(null);
        }
        this.dataSource = dataSource;
        // A null source leaves the old model and columns in place.
        if (dataSource == null) return;
        dataSource.setTable(this);
        // The model is set before columns are built, and listeners are added only after both.
        setModel(dataSource);
        createColumns();
        getSelectionModel().addListSelectionListener(dataSource);
        dataSource.addModelActualRowListener(this);
    }

    /** Sloupce tabulky podle viditelnych sloupcu zdroje. */
    protected void createColumns() {
        while (getColumnModel().getColumnCount() > 0) getColumnModel().removeColumn(getColumnModel().getColumn(0));
        if (dataSource == null) return;
        for (int i = 0; i < dataSource.getColumnCount(); i++) {
            Column c = dataSource.getColumn(i);
            if (!c.isVisible()) continue;
            // The model index is the source's column index, so hidden columns leave gaps: with
            // column 1 hidden, view columns 0 and 1 map to model columns 0 and 2.
            TableColumn tc = new TableColumn(i, c.getWidth());
            tc.setIdentifier(c.getColumnName());
            tc.setHeaderValue(c.getCaption());
            if (c.getTableCellRenderer() != null) tc.setCellRenderer(c.getTableCellRenderer());
            addColumn(tc);
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        // A header-row event means the column set may have changed, and with automatic creation
        // off the columns must be rebuilt here.
        if (e != null && e.getFirstRow() == TableModelEvent.HEADER_ROW && dataSource != null) createColumns();
    }

    /** Zdroj zmenil aktualni radek: tabulka ho vybere. */
    public void actualRowChanged(DataSource source, int row) {
        // Selecting only when the row differs keeps the source from being told about a row it
        // already has.
        if (getSelectedRow() != row) setSelelectedSingleLine(row);
    }

    /** Vybere jediny radek (-1 = zrusi vyber) a posune se na nej. */
    public void setSelelectedSingleLine(int row) {
        // An out-of-range row, including -1, clears the selection.
        if (row < 0 || row >= getRowCount()) {
            clearSelection();
            return;
        }
        setRowSelectionInterval(row, row);
        makeCellVisible(row, Math.max(0, getSelectedColumn()));
    }

    public void makeCellVisible(int row, int column) {
        if (row < 0 || row >= getRowCount() || getColumnCount() == 0) return;
        // The column is clamped to the last one, so a stale column index still scrolls to the row.
        Rectangle r = getCellRect(row, Math.min(column, getColumnCount() - 1), true);
        scrollRectToVisible(r);
    }

    public void makeCurrentCellVisible() {
        makeCellVisible(getSelectedRow(), Math.max(0, getSelectedColumn()));
    }

    public DBTableColorModel getDbTableColorModel() {
        return dbTableColorModel;
    }

    public void setDbTableColorModel(DBTableColorModel dbTableColorModel) {
        this.dbTableColorModel = dbTableColorModel;
        repaint();
    }

    public void setStartEditOnDblClick(boolean startEditOnDblClick) {
        this.startEditOnDblClick = startEditOnDblClick;
    }

    public boolean isStartEditOnDblClick() {
        return startEditOnDblClick;
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public void setPopupmenuEnabled(boolean popupmenuEnabled) {
        this.popupmenuEnabled = popupmenuEnabled;
    }

    public TableActions getDefaultTableActions() {
        return defaultTableActions;
    }

    // ------------------------------------------------------------------ nastaveni sloupcu

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigKey() {
        return configKey;
    }

    /** Nastavi sirky sloupcu ulozene pod klicem &lt;configKey&gt;.columnWidths. */
    public void initFromConfig() {
        if (configKey == null) return;
        // The stored value is a comma-separated list of widths in view order, such as "80,120,60".
        // Extra entries beyond the column count are ignored, and an entry that is not a number is
        // skipped without changing that column.
        String s = SPConfigure.getConfig().get(configKey + ".columnWidths");
        if (s == null) return;
        String[] w = s.split(",");
        for (int i = 0; i < w.length && i < getColumnModel().getColumnCount(); i++) {
            try {
                getColumnModel().getColumn(i).setPreferredWidth(Integer.parseInt(w[i].trim()));
            } catch (NumberFormatException ex) {
            }
        }
    }

    @Override
    public void columnMarginChanged(ChangeEvent e) {
        super.columnMarginChanged(e);
        saveColumnWidths();
    }

    @Override
    public void columnMoved(TableColumnModelEvent e) {
        super.columnMoved(e);
        if (e.getFromIndex() != e.getToIndex()) saveColumnWidths();
    }

    void saveColumnWidths() {
        // Nothing is saved without a key or while no header column is being resized.
        if (configKey == null || getTableHeader() == null || getTableHeader().getResizingColumn() == null) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            if (i > 0) sb.append(',');
            // Current widths are saved in view order, which matches how initFromConfig reads them
            // back.
            sb.append(getColumnModel().getColumn(i).getWidth());
        }
        SPConfigure.getConfig().set(configKey + ".columnWidths", sb.toString());
    }

    // ------------------------------------------------------------------ klavesnice

    /**
     * Presun na dalsi (shift: predchozi) bunku, napr. po vyberu hodnoty v editoru bunky.
     */
    public void tabPressed(boolean shift) {
        // Editing is stopped first so the edited value is committed before the selection moves.
        if (isEditing() && getCellEditor() != null) getCellEditor().stopCellEditing();
        // With no selected row the move starts from row 0; with no selected column the index is
        // -1, so a forward move lands on column 0.
        int row = Math.max(0, getSelectedRow()), col = getSelectedColumn();
        if (getColumnCount() == 0 || getRowCount() == 0) return;
        col += shift ? -1 : 1;
        // Moves wrap across rows: with 3 columns, forward from column 2 of row 5 goes to column 0
        // of row 6, or stays on row 5 if it is the last. Backward from column 0 of row 0 goes to
        // the last column of row 0.
        if (col >= getColumnCount()) {
            col = 0;
            row = Math.min(row + 1, getRowCount() - 1);
        } else if (col < 0) {
            col = getColumnCount() - 1;
            row = Math.max(row - 1, 0);
        }
        changeSelection(row, col, false, false);
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // The event is consumed only when an action exists, which stops JTable's own Enter
        // binding; without an action, Enter keeps its default behaviour.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && !isEditing()) {
            SPAction a = defaultTableActions.getAction(DEFAULT_ACTION);
            if (a != null) {
                a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
                e.consume();
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Vykresleni bunky: text podle sloupce (Column.format), zarovnani a barvy z DBTableColorModel.
     */
    class DBCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The view column is converted because the source's columns are indexed by model
            // position.
            int mc = convertColumnIndexToModel(column);
            Column col = dataSource != null ? dataSource.getColumn(mc) : null;
            Object shown = col != null ? col.format(value) : value;
            // Booleans show as "Ano" for true and as an empty cell for false.
            if (shown instanceof Boolean) shown = ((Boolean) shown).booleanValue() ? "Ano" : "";
            super.getTableCellRendererComponent(t, shown, isSelected, hasFocus, row, column);
            // A column alignment of 0 or more wins; otherwise raw numeric values align right and
            // all others leading, judged by the value before formatting.
            if (col != null && col.getAlignment() >= 0) setHorizontalAlignment(col.getAlignment());
            else setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEADING);
            // A cell counts as selected only when its row is selected and it also has focus.
            boolean cellSelected = isSelected && hasFocus;
            boolean canEdit = dataSource != null && dataSource.getEditModeModel().canEdit();
            // Colors are set after the superclass call so they override the default selection
            // colors.
            dbTableColorModel.setColors(this, row, column, value, cellSelected, isSelected, col, !isEnabled(), canEdit, isEditing(), hasFocus);
            return this;
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        TableColumn tc = getColumnModel().getColumn(column);
        // A renderer set on the column wins; otherwise every cell uses the Object renderer, which
        // is DBCellRenderer unless replaced, instead of JTable's class-based choice.
        if (tc.getCellRenderer() != null) return tc.getCellRenderer();
        return getDefaultRenderer(Object.class);
    }
}

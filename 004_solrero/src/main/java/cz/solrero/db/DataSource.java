package cz.solrero.db;

import cz.solrero.db.ui.DBTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Tabulkovy model nad DataServerem, se kterym pracuji formulare a tabulky (DBTable): sloupce
 * (Column), radky ze serveru, aktualni radek a rezim editace. Zmeny hodnot posila serveru, ktery
 * je ulozi (DBDataServer do databaze).
 */
public class DataSource extends AbstractTableModel implements ListSelectionListener {

    /** Posluchac zmeny aktualniho radku (tabulka na nej najede). */
    public interface ModelActualRowListener {
        public void actualRowChanged(DataSource source, int row);
    }

    private DataServer dataServer;
    private final ArrayList<Column> columns = new ArrayList<Column>();
    /**
     * -1 means there is no current row. Opening resets an out-of-range value to 0, or to -1 when
     * there are no rows.
     */
    private int actualRow = -1;
    private EditModeModel editModeModel = new EditModeModel(this, EditModeModel.EDIT_MODE_NO);
    private DBTable table;
    /**
     * Never null; setId maps null to "".
     */
    private String id = "";
    private boolean useLineCache = true;
    /**
     * Keyed by row index. Reads and writes hold the map's lock. It is cleared whenever rows,
     * columns or the server change.
     */
    private final HashMap<Integer, Object[]> lineCache = new HashMap<Integer, Object[]>();
    private long lastRefreshTime;
    private final ArrayList<DataSourceValueChangedListener> valueListeners = new ArrayList<DataSourceValueChangedListener>();
    private final ArrayList<ModelActualRowListener> actualRowListeners = new ArrayList<ModelActualRowListener>();

    /**
     * Without a server the model reports zero rows. A server has to be set before open or
     * addFilter.
     */
    public DataSource() {
    }

    public DataSource(DataServer dataServer) {
        this.dataServer = dataServer;
    }

    /** Zdroj nad celou tabulkou databaze. */
    public static DataSource createTableDataSource(String table) {
        return createTableDataSource("*", table, "", "", "");
    }

    /** Zdroj nad dotazem SELECT select FROM from WHERE where GROUP BY group ORDER BY order. */
    public static DataSource createTableDataSource(String select, String from, String where, String group, String order) {
        return new DBDataServer(select, from, where, group, order).getDataSource();
    }

    public DataServer getDataServer() {
        return dataServer;
    }

    public void setDataServer(DataServer dataServer) {
        this.dataServer = dataServer;
        // Rows cached from the previous server would otherwise be served as this server's rows.
        clearCache();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id != null ? id : "";
    }

    // ------------------------------------------------------------------ otevreni

    /** Otevre server a najede na prvni radek. */
    public void open() throws Exception {
        // The count is taken before opening because opening can change the columns. afterOpen
        // compares it with the new count.
        int cols = getColumnCount();
        clearCache();
        dataServer.open();
        afterOpen(cols);
    }

    /** Nacte data znovu (filtry a razeni zustavaji). */
    public void reopen() throws Exception {
        int cols = getColumnCount();
        clearCache();
        // Reopen only a server that is already open; otherwise open it for the first time.
        if (dataServer.isOpen()) dataServer.reopen();
        else dataServer.open();
        afterOpen(cols);
        fireReopened();
    }

    /** Jako reopen; radky se ctou znovu ze serveru (zapamatovane radky zdroje se zahodi). */
    public void reopenHard() throws Exception {
        clearCache();
        reopen();
    }

    private void afterOpen(int oldColumnCount) {
        setLastRefreshTime();
        // The current row is not kept near its old position. With 5 rows, a current row of 7
        // becomes 0; with no rows it becomes -1. Row listeners are not notified of this.
        if (actualRow >= getRowCount() || actualRow < 0) actualRow = getRowCount() > 0 ? 0 : -1;
        // A changed column count needs a structure event so the JTable rebuilds its columns;
        // otherwise a data event is enough.
        if (oldColumnCount != getColumnCount()) fireTableStructureChanged();
        else fireTableDataChanged();
    }

    public boolean isOpen() {
        return dataServer != null && dataServer.isOpen();
    }

    /** Zahodi radky zapamatovane ve zdroji (ne na serveru). */
    public void clearCache() {
        synchronized (lineCache) {
            lineCache.clear();
        }
    }

    public void setUseLineCache(boolean useLineCache) {
        this.useLineCache = useLineCache;
        clearCache();
    }

    public void setLastRefreshTime() {
        lastRefreshTime = System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ filtry

    /** Prida podminku (u DBDataServeru cast WHERE); projevi se pri otevreni. */
    public void addFilter(String filter) {
        dataServer.addFilter(filter);
    }

    /** Prida podminku do tridy filtru filterClass. */
    public void addFilter(String filter, int filterClass) {
        dataServer.addFilter(filter, filterClass);
    }

    /** Nahradi vsechny podminky jednou a zdroj znovu otevre. */
    public void replaceFilters(String filter) throws Exception {
        dataServer.clearAllFilters();
        if (filter != null) dataServer.addFilter(filter);
        reopen();
    }

    // ------------------------------------------------------------------ sloupce

    public void addColumn(Column column) {
        columns.add(column);
        // Cached row arrays were built for the old set of columns.
        clearCache();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    public Column getColumn(int index) {
        // Out of range gives null. getColumnName then falls back to the AbstractTableModel letter
        // names ("A", "B", ...).
        return index >= 0 && index < columns.size() ? columns.get(index) : null;
    }

    /** Sloupec podle jmena (bez ohledu na velikost pismen), nebo null. */
    public Column getColumn(String name) {
        int i = getColumnIndex(name);
        return i >= 0 ? columns.get(i) : null;
    }

    public int getColumnIndex(String name) {
        // An exact name match (ignoring case) anywhere wins over isIdentifiedBy. Within each pass
        // the first column in order wins.
        if (name == null) return -1;
        for (int i = 0; i < columns.size(); i++) {
            String cn = columns.get(i).getColumnName();
            if (cn != null && cn.equalsIgnoreCase(name)) return i;
        }
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).isIdentifiedBy(name)) return i;
        }
        return -1;
    }

    public int getColumnIndex(Column column) {
        return columns.indexOf(column);
    }

    @Override
    public String getColumnName(int column) {
        Column c = getColumn(column);
        return c != null ? c.getColumnName() : super.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        Column c = getColumn(column);
        return c != null ? c.getColumnClass() : Object.class;
    }

    // ------------------------------------------------------------------ radky a hodnoty

    @Override
    public int getRowCount() {
        return dataServer != null ? dataServer.size() : 0;
    }

    /** Hodnoty radku podle jmen sloupcu (v poradi sloupcu); neexistujici radek dava null. */
    public Map<String, Object> getRowData(int row) {
        Object[] r = getRow(row);
        if (r == null) return null;
        // The LinkedHashMap keeps column order. A row array shorter than the column list yields
        // null for the missing columns. Two columns with the same name leave only the later value.
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (int i = 0; i < columns.size(); i++) data.put(columns.get(i).getColumnName(), i < r.length ? r[i] : null);
        return data;
    }

    /** Hodnoty radku v poradi sloupcu. */
    Object[] getRow(int row) {
        // A negative row or a missing server gives null without asking the server.
        if (row < 0 || dataServer == null) return null;
        if (useLineCache) {
            synchronized (lineCache) {
                Object[] r = lineCache.get(row);
                if (r != null) return r;
            }
        }
        Object[] r = dataServer.get(row);
        // Only non-null rows are cached, so a missing row is requested from the server again on
        // the next read.
        if (useLineCache && r != null) {
            synchronized (lineCache) {
                lineCache.put(row, r);
            }
        }
        return r;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object[] r = getRow(row);
        // A column index outside the row array gives null, not an exception.
        return r != null && column >= 0 && column < r.length ? r[column] : null;
    }

    /** Hodnota sloupce daneho jmena; neznamy sloupec dava null. */
    public Object getValueAt(int row, String columnName) {
        return getValueAt(row, getColumnIndex(columnName));
    }

    /** Hodnota tak, jak je ulozena (bez upravy pro zobrazeni). */
    public Object getRealValAt(int row, String columnName) {
        return getValueAt(row, columnName);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        Column c = getColumn(column);
        return editModeModel.canEdit() && c != null && c.isEditable();
    }

    /**
     * Zmeni hodnotu bunky a preda ji serveru k ulozeni; chyba serveru se hodi jako
     * IllegalStateException.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        Column c = getColumn(column);
        // An unknown column is ignored silently; no listener is called.
        if (c == null) return;
        Object old = getValueAt(row, column);
        DataSourceValueChangedEvent e = new DataSourceValueChangedEvent(this, row, c, old, value);
        // Listeners run before the server update. One that throws stops the change before anything
        // is stored.
        for (DataSourceValueChangedListener l : listeners()) l.beforeValueChanged(e);
        try {
            dataServer.update(row, c, value);
        } catch (Exception ex) {
            // setValueAt cannot declare checked exceptions, so server errors are rethrown
            // unchecked. In that case no table event is fired and valueChanged is not called.
            throw new IllegalStateException(ex.getMessage(), ex);
        } finally {
            // Cleared even on failure, so the next read comes from the server and not from a stale
            // cached array.
            clearCache();
        }
        fireTableRowsUpdated(row, row);
        for (DataSourceValueChangedListener l : listeners()) l.valueChanged(e);
    }

    /** Zmeni hodnotu sloupce daneho jmena; neznamy sloupec se preskoci. */
    public void setValueAt(Object value, int row, String columnName) {
        int i = getColumnIndex(columnName);
        if (i >= 0) setValueAt(value, row, i);
    }

    /** Prida prazdny radek (s vychozimi hodnotami sloupcu) a udela ho aktualnim. */
    public void addRow() {
        // The new row starts as all nulls, one slot per current column.
        Object[] r = new Object[getColumnCount()];
        // The index passed here is where the row will land, since the server appends.
        DataSourceValueChangedEvent e = new DataSourceValueChangedEvent(this, getRowCount(), null, null, null);
        for (DataSourceValueChangedListener l : listeners()) l.beforeRowAdded(e);
        dataServer.add(r);
        clearCache();
        int row = getRowCount() - 1;
        fireTableRowsInserted(row, row);
        // moveTo notifies row listeners before rowAdded is sent.
        moveTo(row);
        e = new DataSourceValueChangedEvent(this, row, null, null, null);
        for (DataSourceValueChangedListener l : listeners()) l.rowAdded(e);
    }

    /** Prida radek na konec a najede na nej (jako addRow). */
    public void addRowMoveLast() {
        addRow();
    }

    // ------------------------------------------------------------------ aktualni radek

    public int getCurrentRow() {
        return actualRow;
    }

    /** Najede na radek; mimo rozsah vrati false a aktualni radek nezmeni. */
    public boolean moveTo(int row) {
        // Listeners are notified even when the row does not change. A copy of the list is
        // iterated, so a listener may remove itself.
        if (row < 0 || row >= getRowCount()) return false;
        actualRow = row;
        for (ModelActualRowListener l : new ArrayList<ModelActualRowListener>(actualRowListeners)) l.actualRowChanged(this, row);
        return true;
    }

    public boolean first() {
        return moveTo(0);
    }

    /** Najede na prvni radek, kde ma sloupec danou hodnotu; kdyz takovy neni, vrati false. */
    public boolean setActualRow(String columnName, Object value) {
        return setActualRow(new String[] {columnName}, new Object[] {value});
    }

    /** Najede na prvni radek, kde maji vsechny sloupce dane hodnoty. */
    public boolean setActualRow(String[] columnNames, Object[] values) {
        // An unknown column name returns false without moving. values must be at least as long as
        // columnNames.
        int[] idx = new int[columnNames.length];
        for (int i = 0; i < idx.length; i++) {
            idx[i] = getColumnIndex(columnNames[i]);
            if (idx[i] < 0) return false;
        }
        // This is a linear scan over all rows. Each comparison reads the row through getRow, so
        // rows are fetched or cached as the scan goes.
        for (int row = 0; row < getRowCount(); row++) {
            boolean match = true;
            for (int i = 0; i < idx.length && match; i++) {
                match = sameValue(getValueAt(row, idx[i]), values[i]);
            }
            if (match) return moveTo(row);
        }
        return false;
    }

    static boolean sameValue(Object a, Object b) {
        // null matches only null. Numbers are compared as doubles, so Integer 5, Long 5 and 5.0
        // match. Strings match after trimming, so "ab " equals "ab". Any other pair falls back to
        // equals.
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        if (a instanceof String && b instanceof String) return ((String) a).trim().equals(((String) b).trim());
        return a.equals(b);
    }

    public Object getActualValue(String columnName) {
        return getValueAt(actualRow, columnName);
    }

    public void setActualValue(Object value, String columnName) {
        setValueAt(value, actualRow, columnName);
    }

    /** Vyber v tabulce meni aktualni radek. */
    public void valueChanged(ListSelectionEvent e) {
        // Adjusting events and an empty selection are ignored. The table's selected index is used
        // as the row directly, and row listeners are not notified.
        if (!e.getValueIsAdjusting() && table != null && table.getSelectedRow() >= 0) actualRow = table.getSelectedRow();
    }

    public void addModelActualRowListener(ModelActualRowListener l) {
        // Adding the same listener twice has no effect.
        if (!actualRowListeners.contains(l)) actualRowListeners.add(l);
    }

    public void removeModelActualRowListener(ModelActualRowListener l) {
        actualRowListeners.remove(l);
    }

    // ------------------------------------------------------------------ editace a tabulka

    public EditModeModel getEditModeModel() {
        return editModeModel;
    }

    public void setEditModeModel(EditModeModel editModeModel) {
        this.editModeModel = editModeModel;
    }

    /** Ukonci rozpracovanou editaci bunky v tabulce (zmena se zahodi). */
    public void killEditMode() {
        if (table != null && table.isEditing() && table.getCellEditor() != null) table.getCellEditor().cancelCellEditing();
    }

    /** Zacne editovat prvni editovatelnou viditelnou bunku aktualniho radku. */
    public void startTableEditing() {
        for (int i = 0; i < getColumnCount(); i++) {
            // When there is no current row, startTableEditing(int, int) returns at once.
            if (getColumn(i).isVisible() && isCellEditable(actualRow, i)) {
                startTableEditing(actualRow, i);
                return;
            }
        }
    }

    public void startTableEditing(int row, int column) {
        if (table == null || row < 0) return;
        // A model column not shown in the view converts to -1; the model index is then used as is.
        int viewColumn = table.convertColumnIndexToView(column);
        if (viewColumn < 0) viewColumn = column;
        // Focus goes to the editor component so that keyboard input reaches the cell.
        if (table.editCellAt(row, viewColumn) && table.getEditorComponent() != null) table.getEditorComponent().requestFocusInWindow();
    }

    public DBTable getTable() {
        return table;
    }

    public void setTable(DBTable table) {
        this.table = table;
    }

    // ------------------------------------------------------------------ posluchaci

    public void addDataSourceValueChangedListener(DataSourceValueChangedListener l) {
        if (!valueListeners.contains(l)) valueListeners.add(l);
    }

    private ArrayList<DataSourceValueChangedListener> listeners() {
        // Dispatch iterates a copy, so listeners may add or remove listeners while being notified.
        return new ArrayList<DataSourceValueChangedListener>(valueListeners);
    }

    private void fireReopened() {
        // Row -1 and null column and values mark an event for the whole source.
        DataSourceValueChangedEvent e = new DataSourceValueChangedEvent(this, -1, null, null, null);
        for (DataSourceValueChangedListener l : listeners()) l.reopened(e);
    }
}

/*
 * Keeps rows as Object arrays in an in-memory list and serves them to a DataSource, which
 * getDataSource creates on first use with this server as its argument. Open and reopen only set a
 * flag, row checks always pass and the uninserted-row count is always zero. Filters are stored in
 * a list but never applied to the rows. Sorting reorders the list in place and, if a data source
 * is attached, clears its cache and fires a table-data-changed event.
 */
package cz.solrero.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * DataServer, ktery drzi radky v pameti; zmeny nikam neuklada.
 */
public class SimpleDataServer implements DataServer {
    private DataSource dataSource;
    private final ArrayList<Object[]> rows = new ArrayList<Object[]>();
    private boolean opened;
    private final ArrayList<Object> filters = new ArrayList<Object>();
    private int sortColumn = -1;
    private int sortType;

    public synchronized DataSource getDataSource() {
        // Created lazily, so callers that go through this getter never see null, while copy and
        // setSort read the field and may still find it null.
        if (dataSource == null) dataSource = new DataSource(this);
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void open() {
        opened = true;
    }

    public void reopen() {
        opened = true;
    }

    public boolean isOpen() {
        return opened;
    }

    /** Odstrani vsechny radky. */
    public synchronized void clear() {
        rows.clear();
    }

    public synchronized int size() {
        return rows.size();
    }

    public synchronized Object[] get(int rowIndex) {
        return rowIndex >= 0 && rowIndex < rows.size() ? rows.get(rowIndex) : null;
    }

    public synchronized void add(Object[] radek) {
        rows.add(copy(radek));
    }

    public synchronized void add(int index, Object[] radek) {
        // The index is clamped to the list bounds: with 3 rows, index 10 appends at position 3 and
        // index -2 inserts at 0.
        rows.add(Math.max(0, Math.min(index, rows.size())), copy(radek));
    }

    private Object[] copy(Object[] radek) {
        // The stored row is as long as the longer of the input row and the source's column count.
        // A 2-value row with a 4-column source becomes a 4-slot array whose last two slots are
        // null. A null input gives an all-null row, and with no source yet only the input length
        // counts.
        int n = Math.max(radek != null ? radek.length : 0, dataSource != null ? dataSource.getColumnCount() : 0);
        Object[] row = new Object[n];
        if (radek != null) System.arraycopy(radek, 0, row, 0, radek.length);
        return row;
    }

    public synchronized boolean delete(int row) {
        if (row < 0 || row >= rows.size()) return false;
        rows.remove(row);
        return true;
    }

    public synchronized boolean update(int row, Column column, Object newValue) {
        // This may create the data source; a negative index means the column is not known to it,
        // and then nothing changes.
        int ci = getDataSource().getColumnIndex(column);
        if (ci < 0 || row < 0 || row >= rows.size()) return false;
        Object[] r = rows.get(row);
        // Rows shorter than the column are widened first: a 3-slot row updated at index 5 becomes
        // 6 slots, with slots 3 and 4 null.
        if (ci >= r.length) {
            Object[] longer = new Object[ci + 1];
            System.arraycopy(r, 0, longer, 0, r.length);
            rows.set(row, r = longer);
        }
        r[ci] = newValue;
        return true;
    }

    public synchronized boolean update(int rowIndex, Object[] oldValues, Object[] newValues) throws SQLException, ClassNotFoundException {
        if (rowIndex < 0 || rowIndex >= rows.size()) return false;
        // oldValues is not used; the new row is stored as a copy of the array, so later writes to
        // the caller's array do not reach the list.
        rows.set(rowIndex, newValues.clone());
        return true;
    }

    public boolean checkRow(int rowIndex, ArrayList duvody) {
        return true;
    }

    public int uninsertedLinesCount() {
        return 0;
    }

    // filtry se jen pamatuji, radky v pameti se nefiltruji
    public int addFilter(Object filter) {
        return addFilter(filter, 1);
    }

    /**
     * filterClass is ignored, and the returned id is the filter's position in the list.
     */
    public synchronized int addFilter(Object filter, int filterClass) {
        filters.add(filter);
        return filters.size() - 1;
    }

    public void clearAllFilters() {
        filters.clear();
    }

    public void clearAllFilters(int filterClass) {
        filters.clear();
    }

    public ArrayList getFilters() {
        return filters;
    }

    public ArrayList getFilters(int filterClass) {
        return filters;
    }

    public List removeFilter(int filterId) {
        return removeFilter(filterId, 1);
    }

    public synchronized List removeFilter(int filterId, int filterClass) {
        if (filterId < 0 || filterId >= filters.size()) return null;
        // Removing an id also removes every filter added after it and returns them in order: with
        // [a, b, c], removeFilter(1) returns [b, c] and leaves [a]. An id outside the list returns
        // null.
        List removed = new ArrayList<Object>(filters.subList(filterId, filters.size()));
        filters.subList(filterId, filters.size()).clear();
        return removed;
    }

    /** Seradi radky podle sloupce (1 = vzestupne, 2 = sestupne; 0 nemeni poradi). */
    public synchronized void setSort(final int columnIndex, int sortType) {
        this.sortColumn = columnIndex;
        this.sortType = sortType;
        // Type 0 only records the column; rows keep their order and no event is fired.
        if (sortType == 0) return;
        // Any type other than 2 sorts ascending.
        final int dir = sortType == 2 ? -1 : 1;
        Collections.sort(rows, new Comparator<Object[]>() {
            public int compare(Object[] a, Object[] b) {
                Object x = columnIndex < a.length ? a[columnIndex] : null;
                Object y = columnIndex < b.length ? b[columnIndex] : null;
                // Nulls, including cells missing from short rows, go before values when ascending
                // and after them when descending; two nulls are equal.
                if (x == null || y == null) return dir * ((x == null ? 0 : 1) - (y == null ? 0 : 1));
                // Values of the same Comparable class compare natively, all others by text:
                // Integer 10 against Long 9 compares "10" with "9", so 10 sorts first.
                return dir * (x instanceof Comparable && x.getClass() == y.getClass() ? ((Comparable) x).compareTo(y) : x.toString().compareTo(y.toString()));
            }
        });
        if (dataSource != null) {
            dataSource.clearCache();
            dataSource.fireTableDataChanged();
        }
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Only the recorded state is reset; rows keep the order of the last sort.
     */
    public void clearAllSorting() {
        sortColumn = -1;
        sortType = 0;
    }
}

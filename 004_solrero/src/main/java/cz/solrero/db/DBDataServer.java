/*
 * Reads the SQLBuilder query in pages of bufferSize rows and writes changes straight back to the
 * query's single table. open() runs the count query q[1] to get dbCount and, on the first open
 * only, reads column metadata to build the DataSource columns and resultIndex. Row indexes below
 * dbCount come from the page cache, which holds at most MAX_PAGES pages and drops the least
 * recently used one. Indexes from dbCount upward point into the added list. Filters and sorting
 * are handed to the builder and take effect on the next open or reopen.
 */
package cz.solrero.db;

import java.io.InputStream;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.firebirdsql.gds.ng.LockCloseable;

/**
 * DataServer nad dotazem SQLBuilderu: radky cte po strankach (SlidingBuffer) a zmeny zapisuje
 * pripravenymi prikazy do tabulky dotazu. Menit lze jen zdroj nad jednou tabulkou; radky se
 * hledaji podle primarniho klice (neni-li, podle vsech puvodnich hodnot).
 * Nove radky se drzi na konci zdroje a do databaze se vlozi, jakmile maji vyplnene vsechny
 * povinne sloupce (checkRow). Sloupec se setSequence(true) dostane hodnotu z generatoru
 * SEQ_&lt;TABULKA&gt;_&lt;SLOUPEC&gt; uz pri pridani radku.
 */
public class DBDataServer implements DataServer {
    /**
     * FROM must be one bare identifier for the source to be editable: "ORDERS" matches, but
     * "ORDERS o" or "A JOIN B" do not, and those leave table null, so the source is read-only.
     */
    static final Pattern SIMPLE_TABLE = Pattern.compile("[A-Za-z_][A-Za-z0-9_$]*");
    /**
     * With the default bufferSize of 100, at most 500 database rows are held in memory.
     */
    static final int MAX_PAGES = 5;

    /**
     * Shared with the builder in both directions: setSqlBuilder registers this server on it, and
     * it supplies queries, dialect and genId.
     */
    protected SQLBuilder builder;
    /**
     * Order clause captured when the builder is set, so that setSort with type 0 can restore it.
     */
    private String originalOrder;
    private DataSource dataSource;
    private int bufferSize = 100;
    private boolean usePreparedStatements;
    private final ArrayList<DataSourcePrepare> prepares = new ArrayList<DataSourcePrepare>();
    private boolean opened;
    /**
     * Row count from the count query at open, lowered by one for each deleted database row; added
     * rows are counted separately.
     */
    private int dbCount;
    /**
     * Null when the source is read-only; update, delete and checkRow all test it.
     */
    private DatabaseTable table;
    /** poradi sloupce vysledku dotazu (od 1) pro kazdy sloupec zdroje, 0 = sloupec neni v dotazu */
    private int[] resultIndex;
    /**
     * The third constructor argument true gives access order, so the first key in iteration is the
     * least recently read page; get() evicts that one.
     */
    private final LinkedHashMap<Integer, SlidingBuffer> pages = new LinkedHashMap<Integer, SlidingBuffer>(16, 0.75f, true);
    /** radky pridane od otevreni; [0] = hodnoty, [1] = Boolean uz vlozen */
    private final ArrayList<Object[]> added = new ArrayList<Object[]>();
    /**
     * One list per filter class; a filter's position in its list is the id that addFilter returns
     * and removeFilter expects.
     */
    private final HashMap<Integer, ArrayList<Object>> filters = new HashMap<Integer, ArrayList<Object>>();
    /**
     * -1 until setSort has chosen a column.
     */
    private int sortColumn = -1;
    private int sortType;

    public DBDataServer() {
    }

    public DBDataServer(SQLBuilder builder) {
        setSqlBuilder(builder);
    }

    public DBDataServer(String select, String from, String where, String group, String order) {
        this(SQLBuilder.createBuilder(select, from, where, group, order));
    }

    /**
     * Clearing resultIndex makes the next open() read the new query's metadata again; opened is
     * reset so size() and get() report nothing until then.
     */
    public void setSqlBuilder(SQLBuilder builder) {
        this.builder = builder;
        this.originalOrder = builder.getOrderBy();
        builder.setDataServer(this);
        opened = false;
        resultIndex = null;
    }

    public Connection getConnection() throws SQLException {
        Connection c = builder.getConnection();
        if (c == null) throw new SQLException("Není připojení k databázi");
        return c;
    }

    /**
     * Created lazily; its id is the trimmed FROM text, or an empty string when no builder or FROM
     * is set.
     */
    public synchronized DataSource getDataSource() {
        if (dataSource == null) {
            dataSource = new DataSource(this);
            dataSource.setId(builder != null && builder.getFrom() != null ? builder.getFrom().trim() : "");
        }
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setBufferSize(int bufferSize) {
        // The lower bound of 1 keeps the page division in get() from dividing by zero. Cached
        // pages are dropped because page numbers depend on the size.
        this.bufferSize = Math.max(1, bufferSize);
        pages.clear();
    }

    /** Zmeny se zapisuji vzdy pripravenymi prikazy s parametry; priznak si server jen pamatuje. */
    public void setUsePreparedStatements(boolean usePreparedStatements) {
        this.usePreparedStatements = usePreparedStatements;
    }

    public void addPrepare(DataSourcePrepare prepare) {
        prepares.add(prepare);
    }

    // ------------------------------------------------------------------ cteni

    public synchronized void open() throws SQLException, ClassNotFoundException {
        // Also drops all added rows, including ones not yet inserted into the database.
        Connection c = getConnection();
        String[] q = builder.getQuery();
        if (q == null) throw new SQLException("Dotaz nemá zadanou tabulku (FROM).");
        pages.clear();
        added.clear();
        ResultSet rs = c.executeSQL(q[1]);
        try {
            // An empty count result counts as zero rows.
            dbCount = rs.next() ? rs.getInt(1) : 0;
        } finally {
            rs.close();
        }
        if (resultIndex == null) {
            // The one-row query is only prepared to read its metadata and is never executed; this
            // happens only on the first open, so reopen() keeps the existing columns and mapping.
            PreparedStatement ps = c.prepareStatement(builder.getQuery(1, 0)[0]);
            try {
                initColumns(c, ps.getMetaData());
            } finally {
                ps.close();
            }
        }
        opened = true;
    }

    /**
     * Sloupce zdroje podle metadat dotazu; sloupce, ktere zdroj uz ma, se jen priradi. Potom se
     * zavolaji pripravy (DataSourcePrepare).
     */
    void initColumns(Connection c, ResultSetMetaData md) throws SQLException {
        DataSource ds = getDataSource();
        String from = builder.getFrom().trim();
        table = null;
        // A GROUP BY also makes the source read-only, even when FROM is a single table.
        if (SIMPLE_TABLE.matcher(from).matches() && builder.group.trim().length() == 0) {
            // Primary keys are looked up under the upper-cased table name.
            table = new DatabaseTable(from.toUpperCase());
            DatabaseMetaData dmd = c.getLowConnection().getMetaData();
            // dotaz metadat i cteni pod zamkem spojeni, jako Connection.executeSQL
            try (LockCloseable lock = c.lock()) {
                ResultSet pk = dmd.getPrimaryKeys(null, null, table.getTableName());
                try {
                    while (pk.next()) table.getPrimaryKeys().add(pk.getString("COLUMN_NAME").trim());
                } finally {
                    pk.close();
                }
            }
        }
        // An empty source gets every query column in query order, duplicates included; otherwise
        // only labels the source does not yet have are appended.
        boolean newColumns = ds.getColumnCount() == 0;
        for (int i = 1; i <= md.getColumnCount(); i++) {
            String label = md.getColumnLabel(i);
            if (!newColumns && ds.getColumnIndex(label) >= 0) continue;
            Column col = new Column(label, label, columnClass(md.getColumnClassName(i)));
            col.setMetaOriginalName(label);
            col.setEditable(table != null);
            if (table != null && table.isPrimaryKey(label)) col.setPrimaryKey(true);
            ds.addColumn(col);
        }
        resultIndex = new int[ds.getColumnCount()];
        // Example: the source has NAME, NOTE and the query returns ID, NAME. ID is appended,
        // giving NAME, NOTE, ID, and the mapping becomes {2, 0, 1}, so NOTE is never read. With
        // duplicate labels the first query column wins.
        for (int i = 1; i <= md.getColumnCount(); i++) {
            // nove sloupce jsou v poradi dotazu (i se stejnym jmenem), jinak se prirazuji podle jmena
            int ci = newColumns ? i - 1 : ds.getColumnIndex(md.getColumnLabel(i));
            if (ci >= 0 && resultIndex[ci] == 0) resultIndex[ci] = i;
        }
        // A sequence is set only for a single-column numeric primary key whose generator exists,
        // and only when the columns were just created.
        if (table != null && table.getPrimaryKeys().size() == 1 && newColumns) {
            Column pkCol = ds.getColumn(table.getPrimaryKeys().get(0));
            if (pkCol != null && Number.class.isAssignableFrom(pkCol.getColumnClass()) && generatorExists(c, SQLBuilder.getSequenceName(table.getTableName(), pkCol.getColumnName()))) {
                pkCol.setSequence(true);
            }
        }
        // Each prepare receives the table (when editable), then every column with its index, then
        // the whole source, one prepare after another in the order they were added.
        for (DataSourcePrepare p : prepares) {
            if (table != null) p.prepareTable(table);
            for (int i = 0; i < ds.getColumnCount(); i++) p.prepareColumn(ds.getColumn(i), i);
            p.prepareDataSource(ds);
        }
    }

    /**
     * An unknown or unloadable class name falls back to Object.class.
     */
    static Class columnClass(String className) {
        try {
            return Class.forName(className);
        } catch (Exception ex) {
            return Object.class;
        }
    }

    /**
     * Only Firebird is checked, through its RDB$GENERATORS system table; other databases and any
     * SQL error give false, which means no sequence column.
     */
    static boolean generatorExists(Connection c, String name) {
        if (c.getDbType() != Connection.DB_FIREBIRD) return false;
        try {
            PreparedStatement ps = c.prepareStatement("SELECT 1 FROM RDB$GENERATORS WHERE RDB$GENERATOR_NAME = ?");
            try {
                ps.setString(1, name);
                ResultSet rs = ps.executeQuery();
                return rs.next();
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            return false;
        }
    }

    public synchronized void reopen() throws SQLException, ClassNotFoundException {
        open();
    }

    public boolean isOpen() {
        return opened;
    }

    /** Zahodi nactene stranky (pri dalsim cteni se nactou znovu). */
    public synchronized void clear() {
        pages.clear();
    }

    /**
     * Zero before the first open.
     */
    public synchronized int size() {
        return opened ? dbCount + added.size() : 0;
    }

    /**
     * Example with bufferSize 100: row 250 is on page 2, which covers rows 200 to 299 and is
     * loaded on first use. For an added row, the stored array itself is returned.
     */
    public synchronized Object[] get(int rowIndex) {
        if (!opened || rowIndex < 0) return null;
        if (rowIndex >= dbCount) {
            int i = rowIndex - dbCount;
            return i < added.size() ? (Object[]) added.get(i)[0] : null;
        }
        int page = rowIndex / bufferSize;
        SlidingBuffer b = pages.get(page);
        if (b == null) {
            b = createBuffer(page);
            pages.put(page, b);
            // After a sixth page is cached, the least recently read one is removed.
            if (pages.size() > MAX_PAGES) pages.remove(pages.keySet().iterator().next());
        }
        return b.get(rowIndex);
    }

    /**
     * Nacte stranku pageNo; chyba se vypise a stranka zustane prazdna.
     */
    protected SlidingBuffer createBuffer(int pageNo) {
        // If the query fails, the error is printed and a partly filled or empty page is returned;
        // get() still caches it, so it is not queried again until it is evicted or cleared.
        int start = pageNo * bufferSize;
        SlidingBuffer b = new SlidingBuffer(start);
        int cols = getDataSource().getColumnCount();
        try {
            ResultSet rs = getConnection().executeSQL(builder.getQuery(bufferSize, start)[0]);
            try {
                // Rows the builder reports for this start offset are read and thrown away before
                // the page is filled.
                for (int skip = builder.getSkipOnRead(start); skip > 0 && rs.next(); skip--) {
                }
                while (rs.next()) {
                    Object[] row = new Object[cols];
                    // Columns added to the source after initColumns are not in resultIndex and
                    // stay null, as do columns with index 0.
                    for (int i = 0; i < cols && i < resultIndex.length; i++) {
                        if (resultIndex[i] > 0) row[i] = rs.getObject(resultIndex[i]);
                    }
                    b.add(row);
                }
            } finally {
                rs.close();
            }
        } catch (Exception ex) {
            System.err.println("DBDataServer.createBuffer(" + pageNo + "): " + ex);
        }
        return b;
    }

    // ------------------------------------------------------------------ zmeny

    /** Prida radek na konec (zatim nevlozeny do databaze). */
    public synchronized void add(Object[] radek) {
        // Each value comes from radek, else from the column default, else from the column's
        // generator. If genId fails, the error is printed and the value stays null.
        DataSource ds = getDataSource();
        Object[] row = new Object[ds.getColumnCount()];
        for (int i = 0; i < row.length; i++) {
            Column col = ds.getColumn(i);
            Object v = radek != null && i < radek.length ? radek[i] : null;
            if (v == null) v = col.getDefaultValue();
            if (v == null && col.isSequence() && table != null) {
                try {
                    v = builder.genId(SQLBuilder.getSequenceName(table.getTableName(), col.getColumnName()));
                } catch (Exception ex) {
                    System.err.println("DBDataServer.add(): " + ex);
                }
            }
            row[i] = v;
        }
        // Marked as not inserted; update() inserts the row once checkRow passes.
        added.add(new Object[] {row, Boolean.FALSE});
    }

    /** Radky se pridavaji vzdy na konec. */
    public void add(int index, Object[] radek) {
        // The index is ignored.
        add(radek);
    }

    public synchronized int uninsertedLinesCount() {
        int n = 0;
        for (Object[] a : added) {
            if (!((Boolean) a[1]).booleanValue()) n++;
        }
        return n;
    }

    /**
     * Null for database rows and for indexes beyond the added list.
     */
    private Object[] addedEntry(int rowIndex) {
        int i = rowIndex - dbCount;
        return i >= 0 && i < added.size() ? added.get(i) : null;
    }

    /** Radek lze ulozit, kdyz zdroj stoji nad jednou tabulkou a povinne sloupce maji hodnotu. */
    public boolean checkRow(int rowIndex, ArrayList duvody) {
        // The returned reasons are the Czech messages below; a missing row gives false without a
        // reason.
        boolean ok = true;
        if (table == null) {
            if (duvody != null) duvody.add("Zdroj dat nelze měnit (dotaz nad více tabulkami).");
            return false;
        }
        Object[] row = get(rowIndex);
        DataSource ds = getDataSource();
        for (int i = 0; row != null && i < ds.getColumnCount(); i++) {
            Column c = ds.getColumn(i);
            if (c.isRequired() && row[i] == null) {
                ok = false;
                if (duvody != null) duvody.add("Položka " + c.getCaption() + " musí být vyplněna.");
            }
        }
        return ok && row != null;
    }

    public synchronized boolean update(int row, Column column, Object newValue) throws Exception {
        int ci = getDataSource().getColumnIndex(column);
        Object[] values = get(row);
        if (ci < 0 || values == null) return false;
        Object[] entry = addedEntry(row);
        // A row not yet inserted is only changed in memory until it is complete; then it is
        // inserted and flagged. The method returns true in both cases. If the insert throws, the
        // new value stays in the row, which stays uninserted.
        if (entry != null && !((Boolean) entry[1]).booleanValue()) {
            values[ci] = newValue;
            if (checkRow(row, null)) {
                insert(values);
                entry[1] = Boolean.TRUE;
            }
            return true;
        }
        // The change is written through a shallow copy, and the held row is changed only after the
        // database reports an updated row.
        Object[] newValues = values.clone();
        newValues[ci] = newValue;
        if (!update(row, values, newValues)) return false;
        values[ci] = newValue;
        return true;
    }

    /**
     * Zapise zmenene sloupce radku; radek se hleda podle primarniho klice ze starych hodnot.
     */
    public synchronized boolean update(int rowIndex, Object[] oldValues, Object[] newValues) throws SQLException, ClassNotFoundException {
        if (table == null) throw new SQLException("Zdroj dat nelze měnit (dotaz nad více tabulkami).");
        DataSource ds = getDataSource();
        List<Integer> set = new ArrayList<Integer>();
        // Only columns read by the query and actually changed are written; with no changes, true
        // is returned without any statement.
        for (int i = 0; i < newValues.length && i < ds.getColumnCount(); i++) {
            if (resultIndex[i] > 0 && !same(oldValues[i], newValues[i])) set.add(i);
        }
        if (set.isEmpty()) return true;
        StringBuilder sql = new StringBuilder("UPDATE ").append(table.getTableName()).append(" SET ");
        for (int k = 0; k < set.size(); k++) {
            if (k > 0) sql.append(", ");
            sql.append(ds.getColumn(set.get(k)).getColumnName()).append(" = ?");
        }
        List<Integer> where = keyColumns(oldValues);
        sql.append(" WHERE ");
        for (int k = 0; k < where.size(); k++) {
            if (k > 0) sql.append(" AND ");
            String name = ds.getColumn(where.get(k)).getColumnName();
            // A null old value becomes IS NULL with no parameter, so parameter numbers skip it.
            // Example: SET NAME = ? WHERE ID = ? binds the new NAME as 1 and the old ID as 2.
            sql.append(oldValues[where.get(k)] == null ? name + " IS NULL" : name + " = ?");
        }
        Connection c = getConnection();
        PreparedStatement ps = c.prepareStatement(sql.toString());
        try {
            int p = 1;
            for (int i : set) setParameter(ps, p++, newValues[i], ds.getColumn(i));
            for (int i : where) {
                if (oldValues[i] != null) setParameter(ps, p++, oldValues[i], ds.getColumn(i));
            }
            c.execute(ps);
            // False when no row matched the old key values.
            return ps.getUpdateCount() > 0;
        } finally {
            ps.close();
        }
    }

    /** Sloupce, podle kterych se radek najde: primarni klic, jinak vsechny sloupce z dotazu krome BLOBu. */
    private List<Integer> keyColumns(Object[] values) {
        DataSource ds = getDataSource();
        List<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            // Only primary-key columns that the query actually reads count here.
            if (resultIndex[i] > 0 && table.isPrimaryKey(ds.getColumn(i).getColumnName())) result.add(i);
        }
        if (result.isEmpty()) {
            for (int i = 0; i < ds.getColumnCount(); i++) {
                // Without such a key, every query column is matched except those holding byte[] or
                // InputStream values.
                if (resultIndex[i] > 0 && !(values[i] instanceof byte[]) && !(values[i] instanceof InputStream)) result.add(i);
            }
        }
        return result;
    }

    private void insert(Object[] values) throws SQLException, ClassNotFoundException {
        DataSource ds = getDataSource();
        StringBuilder cols = new StringBuilder(), params = new StringBuilder();
        List<Integer> used = new ArrayList<Integer>();
        for (int i = 0; i < values.length; i++) {
            // Null values and columns outside the query are left out of the column list.
            if (values[i] == null || resultIndex[i] == 0) continue;
            if (!used.isEmpty()) {
                cols.append(", ");
                params.append(", ");
            }
            cols.append(ds.getColumn(i).getColumnName());
            params.append('?');
            used.add(i);
        }
        Connection c = getConnection();
        PreparedStatement ps = c.prepareStatement("INSERT INTO " + table.getTableName() + " (" + cols + ") VALUES (" + params + ")");
        try {
            int p = 1;
            for (int i : used) setParameter(ps, p++, values[i], ds.getColumn(i));
            c.execute(ps);
        } finally {
            ps.close();
        }
    }

    static void setParameter(PreparedStatement ps, int index, Object value, Column column) throws SQLException {
        // A plain java.util.Date is sent as a Timestamp with the same milliseconds. A Boolean
        // going into a column whose class is not Boolean is sent as "A" or "N".
        if (value instanceof InputStream) ps.setBinaryStream(index, (InputStream) value);
        else if (value instanceof byte[]) ps.setBytes(index, (byte[]) value);
        else if (value instanceof java.util.Date && !(value instanceof java.sql.Date) && !(value instanceof Timestamp)) ps.setTimestamp(index, new Timestamp(((java.util.Date) value).getTime()));
        else if (value instanceof Boolean && column.getColumnClass() != Boolean.class) ps.setString(index, ((Boolean) value).booleanValue() ? "A" : "N");
        else ps.setObject(index, value);
    }

    /**
     * Null equals only null. byte[] values compare by reference, so a blob array shared by the
     * shallow copy counts as unchanged.
     */
    static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public synchronized boolean delete(int row) throws Exception {
        Object[] entry = addedEntry(row);
        // A row not yet inserted is only removed from memory.
        if (entry != null && !((Boolean) entry[1]).booleanValue()) {
            added.remove(row - dbCount);
            return true;
        }
        Object[] values = get(row);
        if (values == null) return false;
        // The row is matched by keyColumns on its current values; the row is removed locally even
        // when no database row matched.
        if (table == null) throw new SQLException("Zdroj dat nelze měnit (dotaz nad více tabulkami).");
        DataSource ds = getDataSource();
        List<Integer> where = keyColumns(values);
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(table.getTableName()).append(" WHERE ");
        for (int k = 0; k < where.size(); k++) {
            if (k > 0) sql.append(" AND ");
            String name = ds.getColumn(where.get(k)).getColumnName();
            sql.append(values[where.get(k)] == null ? name + " IS NULL" : name + " = ?");
        }
        Connection c = getConnection();
        PreparedStatement ps = c.prepareStatement(sql.toString());
        try {
            int p = 1;
            for (int i : where) {
                if (values[i] != null) setParameter(ps, p++, values[i], ds.getColumn(i));
            }
            c.execute(ps);
        } finally {
            ps.close();
        }
        if (entry != null) {
            added.remove(row - dbCount);
        } else {
            // Later database rows move up by one, so every cached page is dropped.
            dbCount--;
            pages.clear();
        }
        return true;
    }

    // ------------------------------------------------------------------ filtry a razeni

    public int addFilter(Object filter) {
        return addFilter(filter, 1);
    }

    /** Podminka (toString) se prida do casti WHERE; projevi se pri dalsim otevreni. */
    public synchronized int addFilter(Object filter, int filterClass) {
        // A null filter returns -1 and adds nothing; the builder receives the filter's toString().
        if (filter == null) return -1;
        ArrayList<Object> list = filters.get(filterClass);
        if (list == null) filters.put(filterClass, list = new ArrayList<Object>());
        list.add(filter);
        builder.addFilter(filter.toString(), filterClass);
        return list.size() - 1;
    }

    public void clearAllFilters() {
        clearAllFilters(1);
    }

    public synchronized void clearAllFilters(int filterClass) {
        filters.remove(filterClass);
        builder.clearFilters(filterClass);
    }

    public ArrayList getFilters() {
        return getFilters(1);
    }

    /**
     * Returns the stored list itself, or null when the class has no filters.
     */
    public synchronized ArrayList getFilters(int filterClass) {
        return filters.get(filterClass);
    }

    public List removeFilter(int filterId) {
        return removeFilter(filterId, 1);
    }

    /** Odebere filtr filterId a vsechny pridane po nem; vrati odebrane. */
    public synchronized List removeFilter(int filterId, int filterClass) {
        // Example: filters [a, b, c] and filterId 1 return [b, c]; the class is cleared in the
        // builder and a is added again.
        ArrayList<Object> list = filters.get(filterClass);
        if (list == null || filterId < 0 || filterId >= list.size()) return null;
        List<Object> removed = new ArrayList<Object>(list.subList(filterId, list.size()));
        ArrayList<Object> keep = new ArrayList<Object>(list.subList(0, filterId));
        clearAllFilters(filterClass);
        for (Object f : keep) addFilter(f, filterClass);
        return removed;
    }

    /** Razeni podle sloupce zdroje: 0 = puvodni razeni dotazu, 1 = vzestupne, 2 = sestupne. */
    public void setSort(int columnIndex, int sortType) throws Exception {
        // An index with no column leaves sorting unchanged.
        Column c = getDataSource().getColumn(columnIndex);
        if (c == null) return;
        this.sortColumn = columnIndex;
        this.sortType = sortType;
        // Type 0 writes the saved order straight into the builder; any other type asks the builder
        // for a clause on this column. Either way the source is reopened.
        if (sortType == 0) builder.order = originalOrder;
        else builder.setOrderBy(c.getColumnName(), sortType);
        getDataSource().reopen();
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public int getSortType() {
        return sortType;
    }

    public void clearAllSorting() throws Exception {
        // Sorts the last sorted column with type 0, which restores the query's original order.
        setSort(sortColumn, 0);
    }
}

package cz.solrero.db;

import cz.solrero.application.DefaultApp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Sestavuje prikazy SQL: dotaz SELECT (s filtry, razenim a strankovanim) a prikazy INSERT,
 * UPDATE a DELETE. Zakladni dialekt je Firebird; MS SQL Server se lisi formatem data a
 * strankovanim, MySQL ma vlastniho potomka MySQLBuilder.
 * Logicke hodnoty se ukladaji jako 'A'/'N', generatory se jmenuji SEQ_&lt;TABULKA&gt;_&lt;SLOUPEC&gt;.
 */
public class SQLBuilder {
    /** Hodnota, ktera se do prikazu zapise jako parametr "?" (pro pripraveny prikaz). */
    public static final Object OTAZNIK = new Object() {
        @Override
        public String toString() {
            return "?";
        }
    };

    /** Typ chyby: jina chyba. */
    public static final int ERROR_OTHER = 0;
    /** Typ chyby: spojeni se serverem bylo preruseno. */
    public static final int ERROR_CONNECTION_LOST = 1;

    /**
     * Shared by all static helpers and created on first use. Its dbType stays DB_FIREBIRD.
     */
    private static SQLBuilder defaultBuilder;

    protected int dbType = Connection.DB_FIREBIRD;
    protected String select = "*";
    protected String from;
    protected String where = "";
    protected String group = "";
    protected String order = "";
    protected String reversePagingColumn;
    private List<String[]> filters = new ArrayList<String[]>();
    private Connection connection;
    private DataServer dataServer;

    protected SQLBuilder() {
    }

    public static SQLBuilder createBuilder() {
        return new SQLBuilder();
    }

    /** Builder pro dany typ databaze (Connection.DB_*). */
    public static SQLBuilder createBuilder(int dbType) {
        // Only MySQL has its own subclass. Every other type uses the base class, which checks
        // dbType itself.
        SQLBuilder b = dbType == Connection.DB_MYSQL ? new MySQLBuilder() : new SQLBuilder();
        b.dbType = dbType;
        return b;
    }

    public static SQLBuilder createBuilder(String select, String from, String where, String group, String order) {
        SQLBuilder b = new SQLBuilder();
        // Null or blank parts become "*" or "" so that the build methods can call trim and length
        // on them. A null from makes getQuery return null.
        b.select = empty(select) ? "*" : select;
        b.from = from;
        b.where = where != null ? where : "";
        b.group = group != null ? group : "";
        b.order = order != null ? order : "";
        return b;
    }

    public static synchronized SQLBuilder getDefaultBuilder() {
        if (defaultBuilder == null) defaultBuilder = new SQLBuilder();
        return defaultBuilder;
    }

    static boolean empty(String s) {
        // A string of only whitespace counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public int getDbType() {
        return dbType;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    /** Spojeni builderu; kdyz neni nastaveno, vychozi spojeni programu. */
    public Connection getConnection() {
        return connection != null ? connection : DefaultApp.getConn();
    }

    void setDataServer(DataServer dataServer) {
        this.dataServer = dataServer;
    }

    /** Datovy zdroj DBDataServeru postaveneho nad timto builderem. */
    public DataSource getDataSource() {
        return dataServer != null ? dataServer.getDataSource() : null;
    }

    public String getFrom() {
        return from;
    }

    // ---------------------------------------------------------------- hodnoty a podminky

    /**
     * Hodnota jako literal SQL: null - NULL, retezec v apostrofech (apostrof se zdvoji), datum
     * viz getSQLDateFormat, Boolean - 'A'/'N', cislo beze zmeny, OTAZNIK - ?.
     */
    public static String getSQLValueFormat(Object value) {
        // Always formats with the shared default builder, so these static helpers use the base
        // date format whatever the dbType of a particular builder.
        return getDefaultBuilder().formatValue(value);
    }

    protected String formatValue(Object value) {
        if (value == null) return "NULL";
        // Compared by identity and checked before the string case; otherwise its toString would be
        // quoted as '?'.
        if (value == OTAZNIK) return "?";
        if (value instanceof Date) return getSQLDateFormat((Date) value);
        if (value instanceof Calendar) return getSQLDateFormat(((Calendar) value).getTime());
        if (value instanceof Boolean) return ((Boolean) value).booleanValue() ? "'A'" : "'N'";
        if (value instanceof Number) return value.toString();
        // Apostrophes are doubled: it's becomes 'it''s'.
        return "'" + value.toString().replace("'", "''") + "'";
    }

    /**
     * Datum jako literal: 'yyyy-MM-dd' pro pulnoc, jinak 'yyyy-MM-dd HH:mm:ss'
     * (MS SQL Server: 'yyyyMMdd HH:mm:ss').
     */
    public String getSQLDateFormat(Date date) {
        if (date == null) return "NULL";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Milliseconds are ignored; the patterns below do not print them.
        boolean midnight = c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0 && c.get(Calendar.SECOND) == 0;
        String pattern;
        if (dbType == Connection.DB_MSSQL2000 || dbType == Connection.DB_MSSQL2005) pattern = midnight ? "yyyyMMdd" : "yyyyMMdd HH:mm:ss";
        else pattern = midnight ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
        return "'" + new SimpleDateFormat(pattern).format(date) + "'";
    }

    /** Podminka sloupec = hodnota; pro null "sloupec IS NULL". */
    public static String getWherePair(String column, Object value) {
        if (value == null) return column + " IS NULL";
        return column + " = " + getSQLValueFormat(value);
    }

    /** Podminky getWherePair pro dvojice sloupec - hodnota spojene AND. */
    public static String getWherePart(String[] columns, Object[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) sb.append(" AND ");
            // values must have at least as many entries as columns.
            sb.append(getWherePair(columns[i], values[i]));
        }
        return sb.toString();
    }

    /** Podminka sloupec LIKE 'vzor'. */
    public static String getWhereLikePair(String column, String pattern) {
        if (pattern == null) return column + " IS NULL";
        return column + " LIKE " + getSQLValueFormat(pattern);
    }

    /**
     * Podminka na rozsah dni: od zacatku dne od do konce dne do (vcetne); chybejici mez se
     * nepouzije. Kdyz chybi obe, vrati null.
     */
    public static String getRozsahDatumWhereCast(Date from, Date to, String column) {
        String od = null, doo = null;
        // startOfDay adds midnight, so the literal is the date only.
        if (from != null) od = column + " >= " + getSQLValueFormat(startOfDay(from, 0));
        // The upper bound is the start of the next day and is exclusive, so every time within the
        // last day, up to its final millisecond, is included.
        if (to != null) doo = column + " < " + getSQLValueFormat(startOfDay(to, 1));
        if (od == null && doo == null) return null;
        if (od == null) return "(" + doo + ")";
        if (doo == null) return "(" + od + ")";
        return "(" + od + " AND " + doo + ")";
    }

    static Date startOfDay(Date d, int plusDays) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c.getTime();
    }

    /** Aktualni cas; withTime false = dnesni datum bez casu. */
    public static Date getNow(boolean withTime) {
        Date now = new Date();
        return withTime ? now : startOfDay(now, 0);
    }

    // ---------------------------------------------------------------- dotaz

    /** Prida podminku (spoji se AND s ostatnimi). */
    public void addFilter(String filter) {
        addFilter(filter, 1);
    }

    /** Prida podminku do tridy filtru filterClass. */
    public void addFilter(String filter, int filterClass) {
        // An empty or blank filter is ignored. The class is stored as text so it can be compared
        // in clearFilters(int).
        if (!empty(filter)) filters.add(new String[] {String.valueOf(filterClass), filter});
    }

    public void clearFilters() {
        filters.clear();
    }

    public void clearFilters(int filterClass) {
        String c = String.valueOf(filterClass);
        // The loop runs backwards so that removing an entry does not shift the entries still to be
        // visited.
        for (int i = filters.size() - 1; i >= 0; i--) {
            if (filters.get(i)[0].equals(c)) filters.remove(i);
        }
    }

    public List<String> getFilters() {
        List<String> result = new ArrayList<String>();
        for (String[] f : filters) result.add(f[1]);
        return result;
    }

    /** Razeni podle sloupce: smer 1 = vzestupne, jinak sestupne; null sloupec razeni nemeni. */
    public void setOrderBy(String column, int direction) {
        if (empty(column)) return;
        // Replaces the whole ordering. Any direction other than 1 gives DESC.
        order = column + (direction == 1 ? " ASC" : " DESC");
    }

    public String getOrderBy() {
        return order;
    }

    /**
     * Klicovy sloupec pro strankovani: pridava se na konec razeni, aby stranky byly
     * jednoznacne i pri shodnych hodnotach razeneho sloupce.
     */
    public void setUseReversePaging(String keyColumn) {
        this.reversePagingColumn = keyColumn;
    }

    protected String buildWhere() {
        StringBuilder sb = new StringBuilder();
        // Each part is wrapped in parentheses so that an OR inside one cannot bind across the AND.
        // For example, where "A=1 OR B=2" with filter "C=3" gives "(A=1 OR B=2) AND (C=3)".
        if (!empty(where)) sb.append("(").append(where).append(")");
        for (String[] f : filters) {
            if (sb.length() > 0) sb.append(" AND ");
            sb.append("(").append(f[1]).append(")");
        }
        return sb.toString();
    }

    protected String buildOrder(boolean paged) {
        String o = order != null ? order.trim() : "";
        if (paged && !empty(reversePagingColumn)) {
            // The key column is not appended when the ordering already starts with it. For
            // example, order "NAME ASC" with key ID gives "NAME ASC, ID", while "ID DESC" stays as
            // it is.
            if (o.length() == 0) o = reversePagingColumn;
            else if (!o.toUpperCase().startsWith(reversePagingColumn.toUpperCase())) o += ", " + reversePagingColumn;
        }
        return o;
    }

    protected String buildSelect(String top, String order) {
        String w = buildWhere();
        StringBuilder sb = new StringBuilder("SELECT ");
        if (top != null) sb.append(top).append(' ');
        sb.append(select).append(" FROM ").append(from);
        if (w.length() > 0) sb.append(" WHERE ").append(w);
        if (!empty(group)) sb.append(" GROUP BY ").append(group);
        if (!empty(order)) sb.append(" ORDER BY ").append(order);
        return sb.toString();
    }

    /** Dotaz na pocet radku, ktere vrati getQuery()[0]. */
    protected String buildCount() {
        // With GROUP BY or DISTINCT, a plain COUNT(*) would count the rows before grouping, so the
        // select is counted as a subquery instead.
        if (empty(group) && !select.trim().toUpperCase().startsWith("DISTINCT")) {
            String w = buildWhere();
            return "SELECT COUNT(*) FROM " + from + (w.length() > 0 ? " WHERE " + w : "");
        }
        // The subquery has no ORDER BY, because ordering does not change the count.
        return "SELECT COUNT(*) FROM (" + buildSelect(null, null) + ") T_COUNT";
    }

    /**
     * Dotaz: [0] = SELECT se vsemi filtry a razenim, [1] = dotaz na pocet jeho radku.
     */
    public String[] getQuery() {
        if (empty(from)) return null;
        return new String[] {buildSelect(null, buildOrder(false)), buildCount()};
    }

    /**
     * Jedna stranka dotazu: rows radku po vynechani skip radku; [1] = dotaz na celkovy pocet.
     */
    public String[] getQuery(int rows, int skip) {
        if (empty(from)) return null;
        String q;
        if (dbType == Connection.DB_MSSQL2000 || dbType == Connection.DB_MSSQL2005) {
            // TOP neumi vynechat radky; vynechane se preskoci pri cteni
            q = buildSelect("TOP " + (rows + skip), buildOrder(true));
        } else {
            // For example, "FIRST 50 SKIP 100" returns rows 101 to 150.
            q = buildSelect("FIRST " + rows + " SKIP " + skip, buildOrder(true));
        }
        return new String[] {q, buildCount()};
    }

    /** Kolik radku musi ctenar vysledku getQuery(rows, skip) sam preskocit. */
    public int getSkipOnRead(int skip) {
        return (dbType == Connection.DB_MSSQL2000 || dbType == Connection.DB_MSSQL2005) ? skip : 0;
    }

    // ---------------------------------------------------------------- zmeny dat

    public String buildInsert(String table, String[] columns, Object[] values) {
        StringBuilder c = new StringBuilder(), v = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                c.append(", ");
                v.append(", ");
            }
            c.append(columns[i]);
            v.append(formatValue(values[i]));
        }
        return "INSERT INTO " + table + " (" + c + ") VALUES (" + v + ")";
    }

    public String buildUpdate(String table, String[] columns, Object[] values, String whereClause) {
        StringBuilder sb = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(columns[i]).append(" = ").append(formatValue(values[i]));
        }
        // An empty clause leaves out WHERE, so every row of the table is updated.
        if (!empty(whereClause)) sb.append(" WHERE ").append(whereClause);
        return sb.toString();
    }

    public String buildUpdate(String table, String[] columns, Object[] values, String[] whereColumns, Object[] whereValues) {
        return buildUpdate(table, columns, values, getWherePart(whereColumns, whereValues));
    }

    public String buildUpdate(String table, String column, Object value, String[] whereColumns, Object[] whereValues) {
        return buildUpdate(table, new String[] {column}, new Object[] {value}, whereColumns, whereValues);
    }

    public String buildDelete(String table, String[] whereColumns, Object[] whereValues) {
        return "DELETE FROM " + table + " WHERE " + getWherePart(whereColumns, whereValues);
    }

    /**
     * INSERT s parametrem "?" za kazdou hodnotu ruznou od null; indexy techto hodnot (v poradi
     * parametru) prida do usedIndexes.
     */
    public String prepareInsert(String table, String[] columns, Object[] values, ArrayList usedIndexes) {
        StringBuilder c = new StringBuilder(), v = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                c.append(", ");
                v.append(", ");
            }
            c.append(columns[i]);
            // A null is written as a literal NULL and gets no parameter. For example, values {5,
            // null, "x"} give "(?, NULL, ?)" and add indexes 0 and 2 to usedIndexes.
            if (values[i] == null) v.append("NULL");
            else {
                v.append("?");
                usedIndexes.add(Integer.valueOf(i));
            }
        }
        return "INSERT INTO " + table + " (" + c + ") VALUES (" + v + ")";
    }

    /**
     * UPDATE s parametrem "?" za kazdy sloupec; indexy sloupcu prida do usedIndexes.
     */
    public String prepareUpdate(String table, String[] columns, ArrayList usedIndexes, String[] whereColumns, Object[] whereValues) {
        StringBuilder sb = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(columns[i]).append(" = ?");
            // Every column becomes a parameter, nulls included. Only the WHERE part is written
            // with literal values.
            usedIndexes.add(Integer.valueOf(i));
        }
        sb.append(" WHERE ").append(getWherePart(whereColumns, whereValues));
        return sb.toString();
    }

    /**
     * Dalsi hodnota generatoru (Firebird GEN_ID); Integer, kdyz se do nej vejde.
     */
    public Object genId(String generatorName) throws SQLException, ClassNotFoundException {
        Connection c = getConnection();
        if (c == null) throw new SQLException("Není připojení k databázi");
        ResultSet rs = c.executeSQL("SELECT GEN_ID(" + generatorName + ", 1) FROM RDB$DATABASE");
        try {
            rs.next();
            long id = rs.getLong(1);
            // Values that fit in an int come back as Integer, and larger ones as Long.
            if (id >= Integer.MIN_VALUE && id <= Integer.MAX_VALUE) return Integer.valueOf((int) id);
            return Long.valueOf(id);
        } finally {
            rs.close();
        }
    }

    /** Jmeno generatoru pro sloupec tabulky: SEQ_&lt;TABULKA&gt;_&lt;SLOUPEC&gt;. */
    public static String getSequenceName(String table, String column) {
        // Table and column are trimmed and upper-cased before they are joined.
        return "SEQ_" + table.trim().toUpperCase() + "_" + Column.stripTable(column.trim()).toUpperCase();
    }

    /**
     * Druh chyby: ERROR_CONNECTION_LOST, kdyz bylo preruseno spojeni (SQLSTATE 08xxx nebo
     * sitove chyby Firebirdu), jinak ERROR_OTHER.
     */
    public int getErrorType(SQLException ex) {
        // The whole chain from getNextException is checked, so a connection loss that is reported
        // only in a chained exception is still detected.
        for (SQLException e = ex; e != null; e = e.getNextException()) {
            String state = e.getSQLState();
            // SQLSTATE class 08 is the standard connection-exception class.
            if (state != null && state.startsWith("08")) return ERROR_CONNECTION_LOST;
            switch (e.getErrorCode()) {
                case 335544721: // network_error
                case 335544726: // net_read_err
                case 335544727: // net_write_err
                case 335544741: // lost_db_connection
                case 335544856: // att_shutdown
                    return ERROR_CONNECTION_LOST;
            }
        }
        return ERROR_OTHER;
    }
}

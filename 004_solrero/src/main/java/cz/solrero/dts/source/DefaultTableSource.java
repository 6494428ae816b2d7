/*
 * Reads rows of an SQL query through JDBC: either a whole table named by setTableName, or a query
 * given by setSql, with an optional count query for progress. createModel prepares the query only
 * to read column labels and SQL types into a model. open runs the count and the main query,
 * wrapping them with parameter conditions when restrictions exist. createNextRow walks the result
 * set until it ends, and close releases the result set, statement and connection. openJdbc and
 * closeJdbc are where subclasses supply another connection; here the application's connection is
 * used and left open.
 */
package cz.solrero.dts.source;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.db.DBUtil;
import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.DefaultRow;
import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.datatype.DataType;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.source.model.DefaultSourceModel;
import cz.solrero.dts.source.model.IDTSSourceModel;
import cz.solrero.dts.ui.TableSourceSettingsForm;
import cz.solrero.tools.Settings;
import cz.solrero.ui.SettingsForm;

import java.awt.Component;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.List;

/**
 * Rows of a database query: a table chosen by name, or the SQL given by setSql. Without a
 * connection of its own it reads through the application's connection.
 */
public class DefaultTableSource extends AbstractSource {

    /**
     * Connection set explicitly; when it is null, getConnection falls back to the application's.
     */
    private Connection connection;
    private String tableName;
    private String sql;
    /**
     * Query for the expected row count; null leaves the progress total at 0.
     */
    private String sqlCount;
    /**
     * These three are set only between open and close, and createNextRow relies on open having set
     * resultSet.
     */
    private java.sql.Connection jdbc;
    private PreparedStatement statement;
    private ResultSet resultSet;



    public DefaultTableSource() {
        setDisplayName("Databázová tabulka");
        setSourceDescriptionShort("Tabulka databáze aplikace");
        setSourceDescription("Řádky tabulky databáze, ke které je aplikace připojena.");
    }



    /**
     * Without its own connection it takes the application's; when that is not open yet, it is
     * opened from the settings, and a failure gives null instead of ending the program.
     */
    public Connection getConnection() {
        if (connection != null) {
            return connection;
        }
        return DefaultApp.isConn() ? DefaultApp.getConn() : DefaultApp.getConn(DBUtil.getConnectionName());
    }



    public void setConnection(Connection connection) {
        this.connection = connection;
    }



    public String getTableName() {
        return tableName;
    }



    /** Reads the whole table; the name must be a plain identifier. */
    public void setTableName(String tableName) {
        // The name is written into the SQL text, so it is checked first. A null name is allowed;
        // it only clears the field and leaves sql and sqlCount as they were.
        if (tableName != null && !isIdentifier(tableName)) {
            throw new IllegalArgumentException("Neplatný název tabulky: " + tableName);
        }
        this.tableName = tableName;
        if (tableName != null) {
            sql = "SELECT * FROM " + tableName;
            sqlCount = "SELECT count(*) FROM " + tableName;
        }
        // The new query may have other columns, so the cached model is dropped and rebuilt on next
        // use.
        setSourceModel(null);
    }



    public void setSql(String sql) {
        // sqlCount is not changed here, so a count set by an earlier setTableName stays in use
        // unless setSqlCount replaces it.
        this.sql = sql;
        setSourceModel(null);
    }



    public void setSqlCount(String sqlCount) {
        this.sqlCount = sqlCount;
    }



    protected static boolean isIdentifier(String name) {
        // The name must start with a letter and may go on with letters, digits, _ and $. For
        // example, ORDER_2 passes, while 2ORDERS and dbo.ORDERS fail.
        return name.matches("[A-Za-z][A-Za-z0-9_$]*");
    }



    /**
     * Settings key prefix. ODBCSource overrides it so that its table name is stored under its own
     * key.
     */
    protected String getSettingsPrefix() {
        return "table";
    }



    public void setupSource(Settings settings) {
        String name = settings.get(getSettingsPrefix() + ".name", null);
        // A missing or empty name leaves the current table and query untouched.
        if (name != null && name.length() > 0) {
            setTableName(name);
        }
    }



    public Settings putSource(Settings settings) {
        settings = super.putSource(settings);
        if (tableName != null) {
            settings.set(getSettingsPrefix() + ".name", tableName);
        }
        return settings;
    }



    public SettingsForm createSourceSettingsForm() {
        return new TableSourceSettingsForm(this);
    }



    public boolean isViable() {
        // True once setTableName or setSql has given a query.
        return sql != null;
    }



    public boolean prepare(Component parentComponent) throws Exception {
        return true;
    }



    /** JDBC connection the source reads through. */
    protected java.sql.Connection openJdbc() throws Exception {
        Connection c = getConnection();
        if (c == null) {
            throw new Exception("Není k dispozici připojení k databázi");
        }
        return c.getLowConnection();
    }



    /** The application's connection stays open. */
    protected void closeJdbc(java.sql.Connection c) throws Exception {
    }



    /** Names of the tables the connection sees, for choosing one. */
    public String[] getTableNames() throws Exception {
        java.sql.Connection c = openJdbc();
        try {
            java.util.List<String> names = new java.util.ArrayList<String>();
            // The "%" pattern matches every name. Tables and views of all catalogs and schemas are
            // listed, and their names are trimmed.
            ResultSet rs = c.getMetaData().getTables(null, null, "%", new String[]{"TABLE", "VIEW"});
            try {
                while (rs.next()) {
                    names.add(rs.getString("TABLE_NAME").trim());
                }
            } finally {
                rs.close();
            }
            // Sorted case-sensitively in natural String order; the same name from different
            // schemas appears more than once.
            java.util.Collections.sort(names);
            return names.toArray(new String[names.size()]);
        } finally {
            closeJdbc(c);
        }
    }



    /**
     * The query, or with restrictions the query wrapped with conditions whose values are
     * parameters; select is the wrapped query's column list.
     */
    private String restrictedSql(String select) {
        List<Restriction> restrictions = getRestrictions();
        // Example: with sql "SELECT * FROM T" and restrictions on A and B, the result is "SELECT *
        // FROM (SELECT * FROM T) R WHERE A = ? AND B = ?".
        StringBuilder sb = new StringBuilder("SELECT ").append(select).append(" FROM (").append(sql).append(") R WHERE ");
        for (int i = 0; i < restrictions.size(); i++) {
            String column = restrictions.get(i).getColumnName();
            // Column names are checked for the same reason as table names, because they go into
            // the SQL text; only the values are passed as parameters.
            if (!isIdentifier(column)) {
                throw new IllegalArgumentException("Neplatný název sloupce: " + column);
            }
            sb.append(i > 0 ? " AND " : "").append(column).append(" = ?");
        }
        return sb.toString();
    }



    /**
     * Without restrictions, query runs as given. With restrictions, query is ignored because
     * restrictedSql wraps sql, so the count is then taken over the restricted main query instead
     * of sqlCount.
     */
    private PreparedStatement prepareStatement(java.sql.Connection c, String select, String query) throws Exception {
        List<Restriction> restrictions = getRestrictions();
        if (restrictions.isEmpty()) {
            return c.prepareStatement(query);
        }
        PreparedStatement ps = c.prepareStatement(restrictedSql(select));
        for (int i = 0; i < restrictions.size(); i++) {
            // JDBC parameters are 1-based, and their order matches the ? placeholders written by
            // restrictedSql.
            ps.setObject(i + 1, restrictions.get(i).getValue());
        }
        return ps;
    }



    public IDTSSourceModel createModel() throws Exception {
        DefaultSourceModel model = new DefaultSourceModel();
        // With no query yet, the result is an empty model instead of an error.
        if (sql == null) {
            return model;
        }
        java.sql.Connection c = openJdbc();
        try {
            // The statement is only prepared and never executed; its metadata describes the result
            // columns.
            PreparedStatement ps = c.prepareStatement(sql);
            try {
                ResultSetMetaData md = ps.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // JDBC column indexes start at 1, and the labels are trimmed.
                    model.addColumn(new DefaultColumn(md.getColumnLabel(i).trim(), dataType(md.getColumnType(i)), false));
                }
            } finally {
                ps.close();
            }
        } finally {
            closeJdbc(c);
        }
        return model;
    }



    /**
     * Maps a JDBC type code to a shared data type. BIGINT and every decimal type map to the double
     * type, because the integer type holds only int values. Any type not listed, such as VARCHAR,
     * maps to the string type.
     */
    private static DataType dataType(int sqlType) {
        switch (sqlType) {
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.TINYINT:
                return DataTypeFactory.getSingletonIntegerDataType();
            case Types.BIGINT:
            case Types.DECIMAL:
            case Types.NUMERIC:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
                return DataTypeFactory.getSingletonDoubleDataType();
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                return DataTypeFactory.getSingletonDateDataType();
            case Types.BOOLEAN:
            case Types.BIT:
                return DataTypeFactory.getSingletonBooleanDataType();
            default:
                return DataTypeFactory.getSingletonStringDataType();
        }
    }



    public void open() throws Exception {
        // Calling open while the source is already open runs no query again.
        if (!isOpened()) {
            if (sql == null) {
                throw new Exception("Není zadána tabulka zdroje");
            }
            jdbc = openJdbc();
            // The counters are reset so that a reopened source counts from zero. The total stays 0
            // when there is no count query or it returns no row.
            setProgress(0);
            setProgressTotal(0);
            if (sqlCount != null) {
                PreparedStatement ps = prepareStatement(jdbc, "count(*)", sqlCount);
                try {
                    ResultSet rs = ps.executeQuery();
                    if (rs.next()) {
                        setProgressTotal(rs.getInt(1));
                    }
                    rs.close();
                } finally {
                    ps.close();
                }
            }
            // When restrictions apply, the select list "*" keeps all columns of the wrapped query.
            statement = prepareStatement(jdbc, "*", sql);
            resultSet = statement.executeQuery();
        }
        // The flag is set only after both queries have started.
        super.open();
    }



    public IDTSRow createNextRow() throws Exception {
        // open must have run first, because resultSet is only set there.
        if (!resultSet.next()) {
            return null;
        }
        Object[] values = new Object[resultSet.getMetaData().getColumnCount()];
        for (int i = 0; i < values.length; i++) {
            // Values are read in column order with getObject, so their Java types depend on the
            // driver.
            values[i] = resultSet.getObject(i + 1);
        }
        return new DefaultRow(values);
    }



    public void close() throws Exception {
        if (isOpened()) {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } finally {
                resultSet = null;
                statement = null;
                java.sql.Connection c = jdbc;
                // jdbc is cleared before closeJdbc, so a failure there leaves no stale connection
                // in the field.
                jdbc = null;
                closeJdbc(c);
            }
        }
        super.close();
    }
}

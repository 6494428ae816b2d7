/*
 * Writes rows into a database table over a connection taken on open. Auto-commit is off, so the
 * whole transfer is one transaction that closeCommit commits or closeRollback undoes, and either
 * one restores the connection's auto-commit. open checks the names, prepares one INSERT for the
 * model's columns and, in skip or update mode, loads the keys already in the table. putRow checks
 * the required values, then skips, updates or inserts the row. Empty sequence columns are filled
 * before the insert, and each inserted key is added so later rows are compared with it.
 */
package cz.solrero.dts.target;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.dts.DTSPutRowResult;
import cz.solrero.dts.DuplicityStruct;
import cz.solrero.dts.IDTSColumn;
import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.SingleColumnDuplicityStruct;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Writes the rows into a database table, all in one transaction that closeCommit commits.
 * Columns marked as sequence get the next value of their sequence; duplicates are recognised by
 * the duplicity columns against the rows already in the table and those written before.
 */
public class TableTarget extends AbstractTarget {

    private Connection connection;
    private String tableName;
    /**
     * Set only between open and close; close takes null as the sign that nothing is open.
     */
    private java.sql.Connection jdbc;
    private boolean autoCommit;
    private PreparedStatement insert;
    /**
     * True when open built the structure itself, so close drops it.
     */
    private boolean ownDuplicityStruct;



    public TableTarget() {
        setDisplayName("Databázová tabulka");
    }



    public Connection getConnection() {
        return connection != null ? connection : DefaultApp.getConn();
    }



    public void setConnection(Connection connection) {
        this.connection = connection;
    }



    public String getTableName() {
        return tableName;
    }



    public void setTableName(String tableName) {
        this.tableName = tableName;
        setDisplayName("Tabulka " + tableName);
    }



    private static void checkIdentifier(String name) throws Exception {
        // Table and column names go into the SQL text as they are, so only a letter followed by
        // letters, digits, _ or $ is accepted: "ITEM_1" passes, while "1ITEM" and "ITEM NAME"
        // fail.
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_$]*")) {
            throw new Exception("Neplatný název v databázi: " + name);
        }
    }



    private static String list(String[] names, String separator, String suffix) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            // For example, names A and B with separator " AND " and suffix " = ?" give "A = ? AND
            // B = ?".
            sb.append(i > 0 ? separator : "").append(names[i]).append(suffix);
        }
        return sb.toString();
    }



    public void open() throws Exception {
        checkIdentifier(tableName);
        String[] names = getTargetModel().getColumnNames();
        for (String name : names) {
            checkIdentifier(name);
        }
        Connection c = getConnection();
        if (c == null) {
            throw new Exception("Není k dispozici připojení k databázi");
        }
        jdbc = c.getLowConnection();
        autoCommit = jdbc.getAutoCommit();
        jdbc.setAutoCommit(false);

        try {
            String[] marks = new String[names.length];
            Arrays.fill(marks, "?");
            // Columns ID and NAME of table T give "INSERT INTO T (ID, NAME) VALUES (?, ?)";
            // parameter i+1 takes model column i.
            insert = jdbc.prepareStatement("INSERT INTO " + tableName + " (" + list(names, ", ", "") + ") VALUES (" + list(marks, ", ", "") + ")");

            // A structure set beforehand is kept; one built here is dropped on close, as the
            // table has changed by then.
            ownDuplicityStruct = getDuplicityBehavior() != DUPLICITY_INSERT && getDuplicityStruct() == null;
            if (ownDuplicityStruct) {
                setDuplicityStruct(buildDuplicityStruct());
            }
        } catch (Exception ex) {
            // Rolls back and restores auto-commit before rethrowing, so no closeRollback is needed
            // after a failed open.
            close(false);
            throw ex;
        }
    }



    /** Keys of the rows already in the table; null when the model has no duplicity columns. */
    protected DuplicityStruct buildDuplicityStruct() throws Exception {
        String[] columns = getTargetModel().getDuplicityColumnNames();
        if (columns.length == 0) {
            return null;
        }
        DuplicityStruct ds = columns.length == 1 ? new SingleColumnDuplicityStruct(true) : new DuplicityStruct();
        Statement st = jdbc.createStatement();
        try {
            // Reads every row's key columns into memory at open, in the order of the duplicity
            // columns, the same order that createDuplicityRow gives.
            ResultSet rs = st.executeQuery("SELECT " + list(columns, ", ", "") + " FROM " + tableName);
            while (rs.next()) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = rs.getObject(i + 1);
                }
                ds.add(values);
            }
            rs.close();
        } finally {
            st.close();
        }
        return ds;
    }



    public DTSPutRowResult putRow(IDTSRow row) throws Exception {
        Object[] data = getTargetModel().prepareRow(row.getRowData());

        for (int i = 0; i < data.length; i++) {
            IDTSColumn column = getTargetModel().getColumn(i);
            // Sequence columns may be empty here because they are filled before the insert; a
            // missing required value fails only this row.
            if (data[i] == null && column.isRequired() && !column.isSequence()) {
                throw new Exception("Chybí hodnota povinného sloupce " + column.getDisplayName() + ": " + Arrays.toString(data));
            }
        }

        Object[] duplicityRow = null;
        // With no structure, e.g. when the model has no duplicity columns, every row is inserted
        // even in skip or update mode.
        if (getDuplicityBehavior() != DUPLICITY_INSERT && getDuplicityStruct() != null) {
            duplicityRow = createDuplicityRow(data);
            if (isDuplicate(duplicityRow)) {
                if (getDuplicityBehavior() == DUPLICITY_SKIP) {
                    // Thrown so that the transformer counts and reports the skipped row as an
                    // error; nothing is written.
                    throw new Exception("Přeskakuji duplicitní řádek " + Arrays.toString(data));
                }
                update(data, duplicityRow);
                return new DTSPutRowResult("Aktualizován řádek " + Arrays.toString(duplicityRow));
            }
        }

        for (int i = 0; i < data.length; i++) {
            IDTSColumn column = getTargetModel().getColumn(i);
            if (data[i] == null && column.isSequence()) {
                // Without its own sequence name the column uses SEQ_<table>_<column>, e.g. table
                // ITEM and column ID give SEQ_ITEM_ID.
                String sequence = column.getSequenceName() != null ? column.getSequenceName() : "SEQ_" + tableName + "_" + column.getName();
                data[i] = getConnection().genId(sequence);
            }
            insert.setObject(i + 1, jdbcValue(data[i]));
        }
        insert.executeUpdate();

        if (duplicityRow != null) {
            // Added only after the insert has succeeded, so a duplicate later in the same run is
            // caught.
            getDuplicityStruct().add(duplicityRow);
        }
        return DTSPutRowResult.EMPTY_RESULT;
    }



    /**
     * Writes the row's values over the stored row with the same key; the key, primary key and
     * sequence columns and the values the row lacks are left as they are.
     */
    private void update(Object[] data, Object[] duplicityRow) throws Exception {
        String[] keyColumns = getTargetModel().getDuplicityColumnNames();
        List<String> columns = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < data.length; i++) {
            IDTSColumn column = getTargetModel().getColumn(i);
            if (data[i] != null && !column.isDuplicityColumn() && !column.isPrimaryKey() && !column.isSequence()) {
                columns.add(column.getName());
                values.add(data[i]);
            }
        }
        if (columns.isEmpty()) {
            // With nothing to set, no statement is run and the row still counts as updated.
            return;
        }
        // Columns NAME and PRICE with key CODE give "UPDATE T SET NAME = ?, PRICE = ? WHERE CODE =
        // ?", with the SET values bound first and the key values after them.
        String sql = "UPDATE " + tableName + " SET " + list(columns.toArray(new String[0]), ", ", " = ?")
                + " WHERE " + list(keyColumns, " AND ", " = ?");
        PreparedStatement ps = jdbc.prepareStatement(sql);
        try {
            int p = 1;
            for (Object value : values) {
                ps.setObject(p++, jdbcValue(value));
            }
            for (Object value : duplicityRow) {
                ps.setObject(p++, jdbcValue(value));
            }
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }



    /** Dates go as timestamps, yes/no as the A/N the tables use. */
    private static Object jdbcValue(Object value) {
        // java.sql.Date and Timestamp pass unchanged, and any other java.util.Date becomes a
        // Timestamp of the same instant, keeping the time of day.
        if (value instanceof Date && !(value instanceof java.sql.Date) && !(value instanceof Timestamp)) {
            return new Timestamp(((Date) value).getTime());
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "A" : "N";
        }
        return value;
    }



    private void close(boolean commit) throws Exception {
        if (jdbc == null) {
            // If nothing is open or it is already closed, a second close does nothing.
            return;
        }
        try {
            if (insert != null) {
                insert.close();
            }
            if (commit) {
                jdbc.commit();
            } else {
                jdbc.rollback();
            }
        } finally {
            // Runs even when commit or rollback fails, so the target can be opened again and the
            // connection gets its auto-commit back.
            insert = null;
            if (ownDuplicityStruct) {
                setDuplicityStruct(null);
            }
            jdbc.setAutoCommit(autoCommit);
            jdbc = null;
        }
    }



    public void closeCommit() throws Exception {
        close(true);
    }



    public void closeRollback() throws Exception {
        close(false);
    }
}

/*
 * Runs inserts, updates, deletes and selects against one database connection, which it fetches by
 * name from DefaultApp on every call; most SQL text comes from SQLBuilder. Two pieces of static
 * state are shared by every caller: connectionName picks the connection for all methods, and
 * lastIUOperation records whether the last single-key insertOrUpdate chose INSERT or UPDATE. The
 * transaction helpers switch autocommit off and back on, so startTransaction must be followed by
 * commitTransaction or rollbackTransaction. The select family walks a ResultSet to a requested row
 * and returns values or maps, and reports failures as null rather than throwing. Further
 * maintenance routines grant privileges, repair rights-set parentage across the application tree,
 * change column collation, and check or build fulltext indexes on background threads.
 */
package cz.solrero.db;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.rights.TokenSetFactory;
import cz.solrero.tools.ArrayUtil;
import cz.solrero.tools.PagedSelect;
import cz.solrero.tools.ProgressDialog;
import cz.solrero.tools.SPUtils;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBUtil {
    /**
     * Name passed to DefaultApp.getConn by every method here; because it is static,
     * setConnectionName redirects all later calls from every thread.
     */
    private static String connectionName = "dokserv";
    /**
     * Codes the single-key insertOrUpdate stores in lastIUOperation to say which statement it
     * chose.
     */
    public static int UNKNOWN = 0;
    public static int INSERT = 1;
    public static int UPDATE = 2;
    /**
     * Reset to UNKNOWN at the start of each single-key insertOrUpdate and set before the statement
     * runs, so it keeps INSERT or UPDATE even when execution then throws; shared by all threads.
     */
    public static int lastIUOperation = UNKNOWN;
    public static void startTransaction() throws SQLException{
        // The default isolation is READ_COMMITTED.
        startTransaction(Connection.TRANSACTION_READ_COMMITTED);
    }
    public static void startTransaction(int isolationLevel) throws SQLException {
        // Autocommit is switched off first, so the isolation level applies to a connection that is
        // already in manual-commit mode; both calls reach the same low-level connection, looked up
        // again by name.
        setAutoCommit(false);
        DefaultApp.getConn(getConnectionName()).getLowConnection().setTransactionIsolation(isolationLevel);
    }
    public static void setAutoCommit(boolean auto) throws SQLException{
        DefaultApp.getConn(getConnectionName()).getLowConnection().setAutoCommit(auto);
    }
    public static void commitTransaction() throws SQLException{
        // JDBC rejects commit() while autocommit is on, so the commit runs only when a transaction
        // is open; this lets the method be called safely without a prior startTransaction.
        if(!DefaultApp.getConn(getConnectionName()).getLowConnection().getAutoCommit()){
            System.out.println("Autocommit nie je nastaveny...commit()");
            DefaultApp.getConn(getConnectionName()).getLowConnection().commit();
        }
        // Always returns the connection to autocommit, which ends transaction mode for every later
        // statement; if commit throws, this line is not reached.
        DefaultApp.getConn(getConnectionName()).getLowConnection().setAutoCommit(true);
    }
    public static void rollbackTransaction() throws SQLException{
        // JDBC rejects rollback() while autocommit is on, so this expects an open transaction from
        // startTransaction; autocommit is switched back on only after the rollback succeeds.
        DefaultApp.getConn(getConnectionName()).getLowConnection().rollback();
        setAutoCommit(true);
    }
    /**
     * vklada alebo aktualizuje riadok v tabulke tableName (hodnoty values pre stlpce fields)
     * ak je hodnota pkeyValue null, bude sa hodnota generovat podla genId (pre DB, ktore to podporuju)
     */
    public static Object insertOrUpdate(String tableName, String[] fields, Object[] values, String pkey, Object pkeyValue, String genId, boolean checkKeyExistence) throws Exception{
        // Passes usePreparedStatement as false, so the statement is built as SQL text with the
        // values written into it.
        return insertOrUpdate(tableName, fields, values, pkey, pkeyValue, genId, checkKeyExistence, false);
    }
    private static boolean equal(Object o1, Object o2){
        // Null-safe equality: two nulls are equal, and a null never equals a non-null value.
        return o1==null? o2==null : o1.equals(o2);
    }
    /**
     * Handles a primary key of one or more columns: it validates the arguments, uppercases names
     * and converts Booleans in the caller's own arrays, and generates a key only for a
     * single-column key whose value is null. It then reads the row by its key to choose between
     * UPDATE and INSERT. It returns the key values when at least one row changed, and null
     * otherwise.
     */
    public static Object[] insertOrUpdate(String tableName, String[] fields, Object[] values, String[] pkeyFields, Object[] pkeyValues, String genId) throws Exception{
        if(pkeyFields==null || pkeyFields.length==0)
            throw new IllegalArgumentException("Seznam sloupcu tvoricich primarni klic je prazdne pole");
        for (int i=0;i<pkeyFields.length;i++) {
            if(pkeyFields[i]==null || pkeyFields[i].isEmpty())
                throw new IllegalArgumentException("Nektery ze sloupcu tvoricich primarni klic nema zadany nazev");
            // The uppercasing is written back into the caller's pkeyFields array; it has to happen
            // before the indexOf lookup below, which compares against fields that are also
            // uppercased.
            pkeyFields[i] = pkeyFields[i].toUpperCase();
        }
        if(pkeyValues==null || pkeyValues.length!=pkeyFields.length)
            throw new IllegalArgumentException("Seznam hodnot primarniho klice ma jinou delku nez seznam jmen sloupcu");
        // A blank column name raises NullPointerException here, while blank key names above raise
        // IllegalArgumentException.
        for(int i=0; i<fields.length; i++){
            if(fields[i]==null ||fields[i].isEmpty())
                throw new NullPointerException("Nektery z nazvu sloupcu je prazdny");
            fields[i] = fields[i].toUpperCase();
        }
        // If a key column also appears in fields, its new value must equal the key value. For
        // example, pkeyFields {ID}, pkeyValues {5}, fields {ID, NAME} and values {6, "x"} throw,
        // because the update would move the row to key 6. A null key value that is about to be
        // generated passes when the field value is also null.
        for(int i=0; i<pkeyFields.length; i++) {
            int index = -1;
            if((index=Arrays.asList(fields).indexOf(pkeyFields[i]))!=-1)
                if(!equal(pkeyValues[i], values[index]))
                    throw new IllegalArgumentException("update by zmenil hodnotu primarniho klice");
        }
        boolean jednoduchyPK = pkeyFields.length==1;
        // Only a single-column key may be null and generated; every part of a composite key has to
        // be supplied.
        if(!jednoduchyPK)
            for(Object hodnota : pkeyValues)
                if(hodnota==null)
                    throw new IllegalArgumentException("Nektera z hodnot slozeneho primarniho klice je null");
        SQLBuilder b = SQLBuilder.createBuilder();
        String sql = null;
        // The default generator name joins the table name with the uppercased key column. For
        // example, table DOC with key id gives SEQ_DOC_ID, while the table name keeps the case it
        // was given in. The generated value is stored into the caller's pkeyValues array.
        if(jednoduchyPK && pkeyValues[0]==null){
            if(genId==null) genId = "SEQ_"+tableName+"_"+pkeyFields[0];
            pkeyValues[0] = b.genId(genId);
        }
        // Uppercasing again has no further effect; the step that matters here is converting each
        // Boolean value to "A" or "N", written into the caller's values array.
        for(int i=0; i<fields.length; i++){
            fields[i] = fields[i].toUpperCase();
            if(values[i] instanceof Boolean)
                values[i] = ((Boolean)values[i]).booleanValue() ? "A" : "N";
        }
        // Looks up the first row matching all key columns. The select returns null both when no
        // row exists and when the query fails, and either case leads to the INSERT branch.
        Object[] pkeytest = select(pkeyFields, tableName, SQLBuilder.getWherePart(pkeyFields, pkeyValues));
        if (pkeytest != null) sql = b.buildUpdate(tableName, fields, values, pkeyFields, pkeyValues);
        else {
            // An INSERT needs the key columns as well, so they are appended after the regular
            // fields. For example, fields {NAME} with key {ID} becomes {NAME, ID}, with values
            // {"x", 5}.
            String[] fields2 = new String[fields.length+pkeyFields.length];
            Object[] values2 = new Object[values.length+pkeyValues.length];
            System.arraycopy(fields, 0, fields2, 0, fields.length);
            System.arraycopy(values, 0, values2, 0, values.length);
            System.arraycopy(pkeyFields, 0, fields2, fields.length, pkeyFields.length);
            System.arraycopy(pkeyValues, 0, values2, values.length, pkeyValues.length);
            sql = b.buildInsert(tableName, fields2, values2);
        }
        // -1 marks that nothing was executed. A result is returned only if the statement reports
        // at least one affected row; after an UPDATE it is the key values as read back from the
        // database.
        int affectedRows=-1;
        if(sql!=null) affectedRows = DefaultApp.getConn(getConnectionName()).executeSqlUpdate(sql);
        if(affectedRows>0){
            if(pkeytest!=null) return pkeytest;
            return pkeyValues;
        }
        return null;
    }
    /**
     * vklada alebo aktualizuje riadok v tabulke tableName (hodnoty values pre stlpce fields)
     * ak je hodnota pkeyValue null, bude sa hodnota generovat podla genId (pre DB, ktore to podporuju)
     */
    public static Object insertOrUpdate(String tableName, String[] fields, Object[] values, String pkey, Object pkeyValue, String genId, boolean checkKeyExistence, boolean usePreparedStatement) throws Exception{
        // Handles a single key column and returns the key value it used, whether that value was
        // generated, passed in, or null. A null pkeyValue always leads to an INSERT. A non-null
        // key leads to an INSERT only when checkKeyExistence is true and no row has that key; in
        // every other case it is an UPDATE. The return value does not depend on how many rows
        // changed.
        lastIUOperation = UNKNOWN;
        SQLBuilder b = SQLBuilder.createBuilder();
        PreparedStatement preparedStatement = null;
        String sql = null;
        // Index of the key column within fields, or -1 when fields does not contain it.
        // equalsIgnoreCase(null) is false, so a null pkey always leaves it at -1.
        int containsPkeyField = -1;
        for(int i=0; i<fields.length; i++){
            fields[i] = fields[i].toUpperCase();
            if(fields[i].equalsIgnoreCase(pkey)) containsPkeyField = i;
            if(values[i] instanceof Boolean) values[i] = ((Boolean)values[i]).booleanValue() ? "A" : "N";
        }
        if(pkeyValue==null){
            // An empty genId turns generation off; only null falls back to the SEQ_ default.
            // insert() passes "" with a null key, which gives a plain insert with no key column
            // added.
            if(genId==null) genId = "SEQ_"+tableName+"_"+pkey;
            // When generation is on and the caller did not list the key column, the generated key
            // is appended as an extra column. For example, fields {NAME} becomes {NAME, ID} with
            // values {"x", generated}.
            if(!genId.equals("") && containsPkeyField==-1){
                pkeyValue = b.genId(genId);
                String[] fields2 = new String[fields.length+1];
                Object[] values2 = new Object[values.length+1];
                System.arraycopy(fields, 0, fields2, 0, fields.length);
                System.arraycopy(values, 0, values2, 0, values.length);
                fields2[fields.length] = pkey;
                values2[values.length] = pkeyValue;
                fields = fields2;
                values = values2;
            }else if(containsPkeyField!=-1){
                if(!genId.equals("")) pkeyValue = b.genId(genId);
                values[containsPkeyField] = pkeyValue;
            }

            if (usePreparedStatement) {
                lastIUOperation = INSERT;
                preparedStatement = prepareInsert(tableName, fields, values);
            } else {
                lastIUOperation = INSERT;
                sql = b.buildInsert(tableName, fields, values);
            }
        }else{
            Object pkeytest=null;
            // The existence check costs an extra query and runs only on request. Without it, a
            // non-null key is always treated as an existing row, so the statement is an UPDATE
            // even if no such row exists.
            if(checkKeyExistence)
                pkeytest = select(pkey, tableName, SQLBuilder.getWherePair(pkey, pkeyValue));

            if(checkKeyExistence && pkeytest==null){
                String[] fields2 = fields;
                Object[] values2 = values;
                // If the caller already listed the key column, its own value in values is inserted
                // as given; pkeyValue is written only into the appended column.
                if(containsPkeyField==-1){
                    fields2 = new String[fields.length+1];
                    values2 = new Object[values.length+1];
                    System.arraycopy(fields, 0, fields2, 0, fields.length);
                    System.arraycopy(values, 0, values2, 0, values.length);
                    fields2[fields.length] = pkey;
                    values2[values.length] = pkeyValue;
                }

                if (usePreparedStatement) {
                    lastIUOperation = INSERT;
                    preparedStatement = prepareInsert(tableName, fields2, values2);
                } else {
                    lastIUOperation = INSERT;
                    sql = b.buildInsert(tableName, fields2, values2);
                }
            }else{
                // This branch covers both an existing key and a skipped check. The update is keyed
                // on pkey alone.
                if (usePreparedStatement) {
                    lastIUOperation = UPDATE;
                    preparedStatement = prepareUpdate(tableName, fields, values, pkey, pkeyValue);
                } else {
                    lastIUOperation = UPDATE;
                    sql = b.buildUpdate(tableName, fields, values, new String[]{pkey}, new Object[]{pkeyValue});
                }
            }
        }

        // Exactly one of sql and preparedStatement is set by the branches above. Text statements
        // go through executeSQL, and prepared ones through execute.
        if (sql != null) {
            DefaultApp.getConn(getConnectionName()).executeSQL(sql);
        } else if (preparedStatement!=null) {
            DefaultApp.getConn(getConnectionName()).execute(preparedStatement);
        }
        return pkeyValue;
    }
    public static String getConnectionName() {
        return connectionName;
    }
    public static void setConnectionName(String connectionName) { DBUtil.connectionName = connectionName;  }
    /**
     * The builder reports which entries of values become placeholders by filling indexyHodnot with
     * their indices; fillPrepareQuery then binds them in that order.
     */
    private static PreparedStatement prepareInsert(String table, String[] columns, Object[] values) throws Exception {
        ArrayList indexyHodnot = new ArrayList();
        String preparedQuery =  SQLBuilder.createBuilder().prepareInsert(table, columns, values, indexyHodnot);
        PreparedStatement preparedStatement = DefaultApp.getConn(getConnectionName()).prepareStatement(preparedQuery);
        return fillPrepareQuery(values, indexyHodnot, preparedStatement);
    }
    private static PreparedStatement prepareUpdate(String tableName, String[] sloupce, Object[] hodnoty,
                                                   String primaryKeyColumn, Object primaryKeyObject) throws Exception{
        ArrayList pouziteIndexyHodnot = new ArrayList();
        // The column names and the key go to the builder, but the new values do not; they are
        // bound afterwards from hodnoty, using the indices the builder put into
        // pouziteIndexyHodnot.
        String preparedQuery =  SQLBuilder.createBuilder().prepareUpdate(tableName, sloupce,
                                pouziteIndexyHodnot, new String[]{primaryKeyColumn}, new Object[]{primaryKeyObject});

        PreparedStatement preparedStatement = DefaultApp.getConn(getConnectionName()).prepareStatement(preparedQuery);
        return fillPrepareQuery(hodnoty, pouziteIndexyHodnot, preparedStatement);
    }
    private static PreparedStatement fillPrepareQuery(Object[] values, ArrayList indexyHodnot, PreparedStatement preparedStatement)
            throws SQLException {

        // Entry j holds an index into values, and its value is bound to parameter j+1, because
        // JDBC parameters are 1-based. Each binding is also printed to standard output.
        for(int j=0; j<indexyHodnot.size(); j++){
            int valIndex = ((Integer)indexyHodnot.get(j)).intValue();
            System.out.println("setting val "+ (j+1) +
                    " to (" + (values[valIndex]!=null ? values[valIndex].getClass().getName() : "null type") + ") " + values[valIndex]);

            if(values[valIndex] instanceof byte[])
                preparedStatement.setBytes(j+1, (byte[])values[valIndex]);
            else if(values[valIndex] instanceof InputStream) {
                try{
                    // Binds a stream using available() as its length. If that fails, the parameter
                    // is set to SQL NULL instead of failing the whole statement.
                    preparedStatement.setBinaryStream(j+1, (InputStream)values[valIndex], ((InputStream)values[valIndex]).available());
                }catch(Exception ex){
                    preparedStatement.setObject(j+1, null);
                }
            }else if(values[valIndex] instanceof Date) {
                // Every java.util.Date, including its java.sql subclasses, is bound as a Timestamp
                // so the time of day is kept down to the millisecond.
                preparedStatement.setObject(j+1, new Timestamp(((Date)values[valIndex]).getTime()));
            }else
                preparedStatement.setObject(j+1, values[valIndex]);
        }
        return preparedStatement;
    }
    public static void insert(String tableName, String[] fields, Object[] values) throws Exception{
        // With no key, no key value and an empty genId, no key is generated or appended; the
        // statement is built as text and the returned key is discarded.
        insertOrUpdate(tableName, fields, values, null, null, "", false);
    }
    public static Object insertOrUpdate(String tableName, String[] fields, Object[] values, String pkey, Object pkeyValue) throws Exception{
        // The generator name stays null, so a null key uses the SEQ_ default. With no existence
        // check, a non-null key always produces an UPDATE.
        return insertOrUpdate(tableName, fields, values, pkey, pkeyValue, null, false);
    }
    public static Object insertOrUpdate(String tableName, String[] fields, Object[] values, String pkey, Object pkeyValue, boolean checkKeyExistence) throws Exception{
        // Same as the variant above, except that a non-null key missing from the table is inserted
        // when checkKeyExistence is true.
        return insertOrUpdate(tableName, fields, values, pkey, pkeyValue, null, checkKeyExistence);
    }

    /**
     * prevedie update tabulky tableName: nastavi novu hodnotu stlpcov newFields na hodnoty newValues,
     * a to pre vsetky zaznamy vyhovujuce podmienke: "where", ktora je prevedena na konkatenaciu prvkov
     * pola whereSlupce s operatorom rovnosti '=' a vyrazmi v poli whereHodnoty
     *
     * pr. : update('tmp', new String[]{'id'}, new Object[]{'1'}, new String[]{'cislo', 'heslo'}, new Object[]{'poradove', 'tajne'}
     *       je ekvivalentne sql prikazu: 'UPDATE tmp SET id=1 WHERE cislo='poradove' AND heslo='tajne'
     * @return pocet riadkov, na ktore sa update vztiahol
     */
    public static int update(String tableName, String[] newFields, Object[] newValues, String[] whereSloupce, Object[] whereHodnoty) throws Exception{
        SQLBuilder b = SQLBuilder.createBuilder();
        // The WHERE clause is built from the column/value pairs. The method returns whatever row
        // count executeSqlUpdate reports.
        String q = b.buildUpdate(tableName, newFields, newValues, whereSloupce, whereHodnoty);
        return DefaultApp.getConn(getConnectionName()).executeSqlUpdate(q);
    }
    /**
     * Prevedie update tabulky tableName: nastavi novu hodnotu stlpcov newFields na hodnoty newValues,
     * a to pre vsetky zaznamy vyhovujuce podmienke whereClause
     *
     * pr. : update('subjekt', new String[]{'a'}, new Object[]{'b'}, 'cislo = 1 AND heslo = 2')
     *       je ekvivalentne sql prikazu: 'UPDATE subjekt SET a = 'b' WHERE cislo= 1 AND heslo = 2'
     * @param tableName - Nazov tabulky
     * @param newFields - Nazvy menenych stlpcov
     * @param newValues - Pole hodnot stlpcov
     * @param whereClause - podmienka vyberu zaznamov
     * @return pocet riadkov, na ktore sa update vztiahol
     */
    public static int update(String tableName, String[] newFields, Object[] newValues, String whereClause) throws Exception{
        SQLBuilder b = SQLBuilder.createBuilder();
        // whereClause is passed to the builder as ready SQL, so any quoting of literals inside it
        // is up to the caller.
        String q = b.buildUpdate(tableName, newFields, newValues, whereClause);
        return DefaultApp.getConn(getConnectionName()).executeSqlUpdate(q);
    }
    /**
     * Prevedie update tabulky tableName: nastavi novu hodnotu stlpca newFields na hodnotu newValues,
     * a to pre vsetky zaznamy vyhovujuce podmienke whereClause
     *
     * pr. : update('subjekt', 'a', 'b', 'cislo = 1')
     *       je ekvivalentne sql prikazu: 'UPDATE subjekt SET a = 'b' WHERE cislo= 1'
     * @param tableName - Nazov tabulky
     * @param newFields - Nazov meneneho stlpca
     * @param newValues - Nova hodnota stlpca
     * @param whereClause - podmienka vyberu zaznamov
     * @return pocet riadkov, na ktore sa update vztiahol
     */
    public static int update(String tableName, String newFields, Object newValues, String whereClause) throws Exception{
        // Wraps the single column and value into one-element arrays.
        return update(tableName, new String[]{newFields}, new Object[]{newValues}, whereClause);
    }
    /**
     * maze zaznamy v tabulke tableName, ktorych stlpce pkey maju hodnoty pkeyValue
     */
    public static void delete(String tableName, String[] pkey, Object[] pkeyValue){
        try{
            // The condition is built from the column/value pairs. The checked SQLException and
            // ClassNotFoundException are rethrown wrapped in RuntimeException, so callers need no
            // throws clause.
            DefaultApp.getConn(getConnectionName()).executeSQL(SQLBuilder.createBuilder().buildDelete(tableName, pkey, pkeyValue));
        }catch(SQLException | ClassNotFoundException ex){
            throw new RuntimeException(ex);
        }
    }
    public static void executeSQL(String sql){
        try{
            // Every exception is printed and swallowed, so callers get no signal of failure. The
            // fulltext setup below depends on this: one failing step does not stop the next.
            DefaultApp.getConn(getConnectionName()).executeSQL(sql);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    public static ResultSet executeSQLWithResult(String sql) throws Exception {
        try{
            // Unlike executeSQL, a failure is printed and then rethrown. The version and fulltext
            // checks rely on this to see errors.
            return DefaultApp.getConn(getConnectionName()).executeSQL(sql);
        }catch(Exception ex){
            ex.printStackTrace();

            throw ex;
        }
    }
    public static void delete(String tableName, String pkey, Object pkeyValue){
        // Single-column form of the key-based delete.
        delete(tableName, new String[]{pkey}, new Object[]{pkeyValue});
    }
    /**
     * Prevedie delete nad tabulkou: maze zaznamy vyhovujuce podmienke: wherePart
     */
    public static void delete(String tableName, String wherePart) throws Exception{
        // wherePart is appended after WHERE exactly as given, so it must be a complete SQL
        // condition with its literals already quoted.
        String q = "DELETE FROM " + tableName + " WHERE " + wherePart;
        DefaultApp.getConn(getConnectionName()).executeSQL(q);
    }
    /**
     * do existujuceho alebo (pri e=null) noveho property elementu e namapuje hodnoty zo zadaneho datasourcu ds
     * @return Property element s namapovanymi hodnotami z ds
     */
    public static PropertyElement fill(DataSource ds, int index, PropertyElement e){
        // Property names come from each column's getMetaOriginalName, and values from the given
        // row.
        if(e==null) e = new DefaultPropertyElement();
        boolean notifyBak = e.isNotifyEnabled();
        // Notifications are turned off while every column is copied, and the earlier setting is
        // restored afterwards, so listeners are not fired once per column.
        e.setNotifyEnabled(false);
        for(int i=0; i<ds.getColumnCount(); i++)
            e.set(ds.getColumn(i).getMetaOriginalName(), ds.getValueAt(index, i));
        e.setNotifyEnabled(notifyBak);
        return e;
    }
    /**
     * do existujuceho alebo (pri e=null) noveho property elementu e namapuje hodnoty zo zadaneho pagedSelectu
     * @param cs Zdroj dat
     * @return Property element s namapovanymi hodnotami z cs
     */
    public static PropertyElement fill(PagedSelect cs, int index, PropertyElement e){
        // Same mapping as the DataSource version, but keyed by the PagedSelect's column names.
        if(e==null) e = new DefaultPropertyElement();
        boolean notifyBak = e.isNotifyEnabled();
        e.setNotifyEnabled(false);
        for(int i=0; i<cs.getColumnCount(); i++)
            e.set(cs.getColumnName(i), cs.getObject(index,i));
        e.setNotifyEnabled(notifyBak);
        return e;
    }

    /**
     * do existujuceho alebo (pri e=null) noveho property elementu e namapuje hodnoty zo zadaneho datasourcu ds
     * @param ds zdroj dat pre element
     * @param propertyNames zoznam mien propery, ktore sa maju doplnit hodnotami zo zdroja
     * @return Property element s namapovanymi hodnotami z ds
     */
    public static PropertyElement fill(DataSource ds, int index, PropertyElement e, String[] propertyNames){
        if(e==null) e = new DefaultPropertyElement();
        // A null or empty name list returns the element untouched, or a new empty one when e was
        // null. Notification state is not changed by this variant.
        if(propertyNames==null || propertyNames.length==0) return e;
        for(int i=0; i<propertyNames.length; i++)
            if(ds.getColumn(propertyNames[i])!=null)
                e.set(propertyNames[i], ds.getValueAt(index, propertyNames[i]));
        return e;
    }
    /**
     * vytiahne data z tabulky; ak riadok rowIndex neexistuje, vrati null
     */
    public static Object[] select(String[] colNames, String table, String where, int rowIndex) {
        // Joins the names into a comma list. For example, {ID, NAME} becomes "ID,NAME".
        String columns = "";
        for(int i=0; i<colNames.length; i++){
            columns += colNames[i];
            if(i<colNames.length-1) columns += ",";
        }
        SQLBuilder b = SQLBuilder.createBuilder(columns, table, where, "", "");
        String[] q = b.getQuery();
        // No query from the builder means there is nothing to run, and the method returns null.
        if(q==null || q.length==0) return null;
        try{
            ResultSet rs = DefaultApp.getConn(getConnectionName()).executeSQL(q[0]);
            // row starts at -1 and is incremented after each successful next(), so rowIndex 0 is
            // the first row; for example, rowIndex 2 reads three rows. A negative rowIndex never
            // matches, and the method returns null once the rows run out.
            int row=-1;
            boolean terminated = false;
            while(!terminated){
                if(rs==null || !rs.next()) return null;
                row++;
                if(row==rowIndex) terminated = true;
            }
            // One slot per requested column. A column that fails to read is left null, so a null
            // slot may mean either an SQL NULL or a read error.
            Object[] result = new Object[colNames.length];
            for(int i=0; i<result.length; i++)
                try{
                    result[i] = rs.getObject(i+1);
                }catch(SQLException ex){
                }
            return result;
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * vytiahne data z tabulky
     */
    public static Object select(String colName, String table, String where, int rowIndex){
        try{
            // A missing row makes the inner call return null, so indexing it throws and is caught
            // here. The caller therefore sees the same null for a missing row, a failed query and
            // an SQL NULL value.
            return select(new String[]{colName}, table, where, rowIndex)[0];
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * vytiahne data z tabulky
     */
    public static Object[] select(String[] colNames, String table, String where) {
        try{
            // Reads the first matching row.
            return select(colNames, table, where, 0);
        } catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * vytiahne data z tabulky
     */
    public static Object[] select(String[] colNames, String table, String[] whereColumns, Object[] whereValues) {
        try{
            // The condition is built from the column/value pairs, and the first row is read.
            return select(colNames, table, SQLBuilder.getWherePart(whereColumns, whereValues), 0);
        } catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * vytiahne data z tabulky
     */
    public static Object select(String colName, String table, String where) {
        try{
            // First row, single column; a missing row or an error gives null, the same as an SQL
            // NULL value.
            return select(new String[]{colName}, table, where, 0)[0];
        } catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * vytiahne data z tabulky
     */
    public static Object select(String colName, String table, String[] whereColumns, Object[] whereValues) {
        try{
            // Single column of the first row matching the column/value pairs; any failure gives
            // null.
            return select(new String[]{colName}, table, whereColumns, whereValues)[0];
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * vytiahne vsetky stlpce zaznamu rowIndex vyhovujuceho podmienke where
     */
    public static Object[] selectAll(String table, String where, int rowIndex) {
        // Uses "*", so the result follows the table's own column order, and its length comes from
        // the result metadata rather than from the caller.
        SQLBuilder b = SQLBuilder.createBuilder("*", table, where, "", "");
        String[] q = b.getQuery();
        if(q==null || q.length==0) return null;
        try{
            ResultSet rs = DefaultApp.getConn(getConnectionName()).executeSQL(q[0]);
            int row=-1;
            boolean terminated = false;
            while(!terminated){
                if(rs==null || !rs.next()) return null;
                row++;
                if(row==rowIndex) terminated = true;
            }
            Object[] result = new Object[rs.getMetaData().getColumnCount()];
            for(int i=0; i<result.length; i++)
                try{
                    result[i] = rs.getObject(i+1);
                }catch(SQLException ex){
                }
            return result;
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * vytiahne vsetky stlpce prveho zaznamu vyhovujuceho podmienke where
     */
    public static Object[] selectAll(String table, String where) {
        // First matching row.
        return selectAll(table, where, 0);
    }
    /**
     * vytiahne vsetky udaje o zaznamoch vyhovujucich: where
     */
    public static Map[] select(String select, String from, String where, String group, String order) throws Exception{
        // Returns every row as a HashMap keyed by the result's column names. An empty result gives
        // an empty array, which is distinct from the null returned on any failure, even though
        // Exception is declared.
        SQLBuilder b = SQLBuilder.createBuilder(select, from, where, group, order);
        String[] query = b.getQuery();
        if(query==null || query[0]==null) return null;
        try{
            ResultSet rs = DefaultApp.getConn(getConnectionName()).executeSQL(query[0]);
            ResultSetMetaData md = rs.getMetaData();
            String[] columns = new String[md.getColumnCount()];
            for(int i=1; i<=columns.length; i++)
                columns[i-1] = md.getColumnName(i);
            ArrayList<Map> data = new ArrayList<Map>();
            while(rs.next()){
                HashMap tmp = new HashMap();
                for(int i=1; i<=columns.length; i++)
                    tmp.put(columns[i-1], rs.getObject(i));
                data.add(tmp);
            }
            return data.toArray(new Map[data.size()]);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    /**
     * vytiahne hodnoty stlpcov v select zo zaznamu rowIndex vyhovujuceho podmienke where
     */
    public static Map select(String select, String from, String where, String group, String order, int rowIndex) throws Exception{
        // Picks the rowIndex-th row the same way as the array-based select (0 is the first row)
        // and maps each column name to its value.
        SQLBuilder b = SQLBuilder.createBuilder(select, from, where, group, order);
        String[] q = b.getQuery();
        if(q==null || q.length==0) return null;
        try{
            ResultSet rs = DefaultApp.getConn(getConnectionName()).executeSQL(q[0]);
            int row=-1;
            boolean terminated = false;
            while(!terminated){
                if(rs==null || !rs.next()) return null;
                row++;
                if(row==rowIndex) terminated = true;
            }
            HashMap data = new HashMap();
            int colCount = rs.getMetaData().getColumnCount();
            for(int i=1; i<=colCount; i++)
                try{
                    // A column that fails to read is left out of the map instead of being stored
                    // as null.
                    data.put(rs.getMetaData().getColumnName(i), rs.getObject(i));
                }catch(SQLException ex){
                }
            return data;
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }
    public static boolean isChild(String tableName, Object id, Object parent, String idCol, String idParentCol){
        // Returns true only when walking up the parent links from id reaches parent. For example,
        // with rows 3→2, 2→1 and 1→null, isChild(t,3,1) sees the path [2,1] and is true,
        // isChild(t,3,7) ends at the root with [2,1] and is false, and isChild(t,1,1) gets an
        // empty path and is false.
        if(id==null || parent==null) return false;
        ArrayList path = fetchPath(tableName, id, parent, idCol, idParentCol);
        return path!=null && path.size()>0 && path.get(path.size()-1).equals(parent);
    }
    /**
     * Collects the chain of parent values above id, not including id itself. The walk stops after
     * parent has been added, or earlier at a null parent value. A null parent therefore yields the
     * whole chain up to the root, and any exception yields null.
     */
    public static ArrayList fetchPath(String tableName, Object id, Object parent, String idCol, String idParentCol){
        if(id==null) return null;
        ArrayList path = new ArrayList();
        // Only the parent column is selected; each step narrows the data source to one row by
        // replacing its filter with idCol = current id.
        DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(idParentCol, tableName, "", "", ""));
        DataSource ds = dbs.getDataSource();
        try{
            ds.open();
            Object checkId = id;
            Object checkParent = null;
            do{
                if(checkId==null) return path;
                ds.replaceFilters(SQLBuilder.getWherePair(idCol, checkId));
                checkParent = ds.getValueAt(0, idParentCol);
                if(checkParent==null) return path;
                path.add(checkParent);
                checkId = checkParent;
            }while(!checkParent.equals(parent));
            return path;
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * Zisti, ci existuje aktivne spojenie
     * @return true, ak spojenie existuje, false inak
     */
    public static boolean isConn(){
        // Only delegates to DefaultApp.
        return DefaultApp.isConn();
    }

    /**
     * Poskladaj WHERE podmienky v tvare (field=v1 OR field=v2 ...), po 500 hodnotach v jednej podmienke.
     */

    public static String[] getOrClause(String field, Object[] values){
        // Splits the values into OR groups of at most 500, with values.length/500+1 slots. For
        // example, 1200 values give groups for indices 0–499, 500–999 and 1000–1199. When the
        // count is a multiple of 500, including zero, the last slot gets no values and stays null,
        // so callers must skip null entries.
        int chunkLength = 500;
        String chunks[] = new String[ values.length/chunkLength+1 ];
        for(int i=0; i<=values.length/chunkLength; i++)
        {
            StringBuffer sb = new StringBuffer();
            for (int j=i*chunkLength; j<((i+1)*chunkLength) && j<values.length; j++){
                // " OR " is placed before every pair except the first one of its group.
                if (j>i*chunkLength) sb.append(" OR ");
                sb.append(SQLBuilder.getWherePair(field, values[j]));
            }
            if(sb.length()>0) chunks[i] = "(" + sb.toString() + ")";
        }
        return chunks;
    }

    /**
     * Vrati vsetky mena tabuliek v DB.
     * @param allObjects ak true, vrati aj ulozene procedury
     */
    public static String[] getAllTableNamesInDatabase(boolean allObjects){
        // The Statement is created directly on the low-level connection. Returns a name-sorted
        // array, or null when the query fails.
        try {
            Statement s = DefaultApp.getConn(getConnectionName()).getLowConnection().createStatement();          
            // Type 'U' selects tables; allObjects widens this to type 'P' as well, the stored
            // procedures the javadoc mentions.
            String where = "type = 'U'";
            if(allObjects) where += " OR type = 'P'";
            ResultSet rs = s.executeQuery("SELECT name FROM sysobjects WHERE "+where+" ORDER BY name");
            ArrayList<String> names = new ArrayList<String>();
            while(rs.next()) names.add(rs.getString("name"));
            return names.toArray(new String[names.size()]);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Vrati vsetky loginy potrebne pre opravu privilegii
     */
    public static String[] getAllLogins(){
        try {
            Statement s = DefaultApp.getConn(getConnectionName()).getLowConnection().createStatement();          
            // DISTINCT avoids issuing the same GRANT twice for a login that occurs on several
            // rows.
            ResultSet rs = s.executeQuery("SELECT DISTINCT(G001_LOGIN) FROM G001UZIV");
            ArrayList<String> names = new ArrayList<String>();
            while(rs.next()) names.add(rs.getString(1).trim());
            return names.toArray(new String[names.size()]);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * Doplni prava do databazy uzivatelom aplikacie
     */    
    public static void fixUsers() throws Exception { fixDBPrivileges(); }
    /**
     * Issues one GRANT ALL for each pair of object and login. For example, 3 objects and 2 logins
     * give 6 statements.
     */
    static void fixDBPrivileges() throws Exception{
        String[] names = getAllTableNamesInDatabase(true);
        Statement s = DefaultApp.getConn(getConnectionName()).getLowConnection().createStatement();
        String[] logins = getAllLogins();
        String q = null;
        for(int i=0; i<names.length; i++)
            for(int j=0; j<logins.length; j++)
                try {
                    // The login is lowercased and put in square brackets; each pair runs in its
                    // own try, so a failing grant is printed and the loop continues.
                    q = "GRANT ALL ON "+names[i]+" TO ["+logins[j].toLowerCase()+"]";
                    s.executeUpdate(q);
                    System.out.println("DBUtil.fixDBPrivileges(): "+q);
                } catch (SQLException ex) {
                    System.err.println(ex.getMessage());
                }
    }

    /**
     * Prejde aplikacnu strukturu od korena: rightsSetom AppElementov nastavi rodica
     * podla nadradeneho elementu a chybajuce rightsSety vytvori.
     */
    public static void fixRightsStructure() { fixAppStruct(null); }
    /**
     * Works recursively. It takes the rights-set id of rootId (the whole tree when null) as the
     * expected parent, lists rootId's children, and for each AppElement either re-parents its
     * existing rights set or creates a new one. It then descends through the child's real hier id.
     * Children that are not AppElements are neither fixed nor descended into.
     */
    static void fixAppStruct(Object rootId){
        AppElement ae = new AppElement();
        // Read once per level: every child in this enumeration is given this same parent id.
        Object rightsSetId = AppElement.getRightsSetId(rootId);
        ae.setHierID(rootId);
        ElementEnumeration enu = ElementEnumerationToolkit.instantiateEnumeration(ExpAPI.getAppHierAPI().getAppStructureEnumeration(), ae, null);
        // The enumeration is initialized before getSize, so the loop sees all the children.
        enu.ensureInitialized();
        for(int i=0; i<enu.getSize(); i++){
            Element tmp = (Element)enu.getElementAt(i);
            if(tmp instanceof AppElement){
                AppElement tmpAe = (AppElement)tmp;
                System.out.println("tmpAe = "+tmpAe);
                if(tmpAe.getRightsSetId()!=null){
                    RightsSet rs = tmpAe.getRightsSet();
                    // The set is stored only when its parent differs; a failed store is printed
                    // and the walk continues.
                    if( !SPUtils.equals(rs.getParentId(), rightsSetId)){
                        rs.setParentId(rightsSetId);
                        try{
                            System.out.println("Menim rodice rightsSetu "+rs.getParentId()+" -> "+rightsSetId);
                            RightsManager.getInstance().put(rs);
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }else{
                    RightsSet rs = new RightsSet();
                    // The template is chosen by exact class name, so a subclass of that folder
                    // class gets the general element template.
                    if(tmpAe.getClass().getName().equals("cz.solrero.ds.dok.Folder"))
                        rs.setTokenSetTemplate(TokenSetFactory.getFolderSet());
                    else
                        rs.setTokenSetTemplate(TokenSetFactory.getAppElementSet());
                    rs.setInheritsFromParent(true);
                    rs.setParentId(rightsSetId);
                    try {
                        // The set is stored before its id is read and written to both the element
                        // and its tree row.
                        RightsManager.getInstance().put(rs);
                        System.out.println("Ukladam novy rightsSet "+rs.getId());
                        tmpAe.setRightsSetId(rs.getId());
                        System.out.println("  -- Ukladam k tomu AppElement ["+tmpAe.getRealHierID()+"] "+tmpAe);
                        // zapise se jen ID sady do radku stromu, z nehoz element vznikl; rodic a nazev
                        // zustanou (domovska slozka nese ID skutecne slozky, ale rodice a nazev odkazu)
                        AppHierAdminElement ahae = ExpAPI.getAppHierAPI().getAppHierAdminElement(tmpAe.getRealHierID(), new AppHierAdminElement());
                        ahae.setRightsSetId(rs.getId());
                        ahae.put();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The recursion runs after this child's rights-set id has been saved to its tree
                // row; the recursive call reads its parent id through AppElement.getRightsSetId on
                // that same hier id.
                if(tmpAe.getRealHierID()!=null) fixAppStruct(tmpAe.getRealHierID());
            }
        }
    }
    
    /**
     * Zmeni collation char a varchar stlpcov tabuliek zacinajucich na D, A alebo C na Czech_CI_AI.
     */
    public static void setCollation() throws Exception {
        
        // podmienka pre kazdu tabulku v tvare TABLE_NAME='nazov'
        String[] userTableNames = getAllTableNamesInDatabase(false);
        // Only user tables are included (no procedures), since the result is used to filter
        // INFORMATION_SCHEMA.COLUMNS.
        String wherePartuserTableNames[] = ArrayUtil.wrapper(userTableNames, "TABLE_NAME='#'", "#");
        Statement s = DefaultApp.getConn(getConnectionName()).getLowConnection().createStatement();
        String q = "select * from INFORMATION_SCHEMA.COLUMNS WHERE " +
        "(DATA_TYPE='char' OR DATA_TYPE='varchar') " + 
        "AND (" + ArrayUtil.implode(wherePartuserTableNames, " OR ") + ")";

        ResultSet result = s.executeQuery(q);
        ArrayList<Object[]> values = new ArrayList<Object[]>();
        // All matching columns are read into memory first, so the ALTER statements below run only
        // after the query result has been read to the end.
        while(result.next()) {
            Object[] pom = new Object[5];
            pom[0] = result.getString("TABLE_NAME");
            pom[1] = result.getString("COLUMN_NAME");
            pom[2] = result.getString("IS_NULLABLE").trim();
            pom[3] = result.getObject("DATA_TYPE");
            pom[4] = result.getObject("CHARACTER_MAXIMUM_LENGTH");
            values.add(pom);
        }

        // Columns in this list keep their current collation even when their table matches the
        // prefix rule.
        ArrayList<String> noChangeColumn = new ArrayList<String>();
        noChangeColumn.add("D101_KOD");
        noChangeColumn.add("A900_ID");
        noChangeColumn.add("A001_TMP");
        noChangeColumn.add("D011_ELEMENT");
        noChangeColumn.add("D801_KOD");
        noChangeColumn.add("D900_SID");
        noChangeColumn.add("A001_HASH");
        
        // indexy nad A001ADRESA sa pred zmenou zrusia a na konci znovu vytvoria
        try { 
            // Each DROP is in its own try, so an index that is missing does not stop the collation
            // change.
            DefaultApp.getConn(getConnectionName()).executeSQL("DROP INDEX [A001ADRESA].[A001_A001_NAZEV]" ); 
        } catch (Exception e) { e.printStackTrace(); }
        try {
            DefaultApp.getConn(getConnectionName()).executeSQL("DROP INDEX [A001ADRESA].[A001_A001_SRCH]" );
        } catch (Exception e) { e.printStackTrace(); }
        
        String sql = null;
        for(Object[] row : values) {
            String nameTable = (String)row[0];
            String nameColumn = (String)row[1];
            // Skips tables whose names do not start with D, A or C, and the excluded columns.
            if (!(nameTable.startsWith("D") || nameTable.startsWith("A") || nameTable.startsWith("C")) || 
                noChangeColumn.contains(nameColumn)) {
                continue;
            }
            String nullPart = row[2].equals("No") ? "NOT NULL" : "";
            // ALTER COLUMN must restate the type and length taken from the snapshot. For example,
            // a row (DOC, NAME, …, varchar, 50) becomes ALTER TABLE [dbo].[DOC] ALTER COLUMN
            // [NAME] varchar(50) COLLATE Czech_CI_AI, followed by the nullability part.
            sql = "ALTER TABLE [dbo].[" + row[0]+ "] ALTER COLUMN [" + row[1] + "]   " + row[3] + 
            "(" + row[4] + ") COLLATE Czech_CI_AI " + nullPart;
            // A failure on one column is printed with its table and column, and the loop moves on
            // to the next.
            try {
                DefaultApp.getConn(getConnectionName()).executeSQL(sql);
            } catch(Exception e){ 
                e.printStackTrace();                     
                System.err.println("Zmena collation neprovedena u " + row[0] + " " + row[1]);
            }             
        }
        try { 
            // The indexes dropped above are recreated on the same columns; a failure is only
            // printed.
            DefaultApp.getConn(getConnectionName()).executeSQL("CREATE INDEX [A001_A001_NAZEV] ON [A001ADRESA] ([A001_NAZEV])"); 
        } catch(Exception e) { e.printStackTrace(); } 
         try { 
            DefaultApp.getConn(getConnectionName()).executeSQL("CREATE INDEX [A001_A001_SRCH] ON [A001ADRESA] ([A001_SRCH])"); 
        } catch(Exception e) { e.printStackTrace(); } 
    }
    /**
     * Gets DB Version from table D998DBVERSION from actual DB
     */
    public static DBVersion getDBVersion(String applicationCode){
        Object[] result = select(new String[]{"D998_APPLICATION_CODE", "D998_DB_VERSION", 
                                              "D998_MIN_CLNT_VERSION"}, "D998DBVERSION", 
                                              "D998_APPLICATION_CODE LIKE '"+(applicationCode==null ? null : applicationCode.replace("'", "''"))+"'");
        // No matching row, or a failed query, gives null.
        if(result == null) return null;
        try{
        // The casts expect a String and two Integers. Any other driver type, or a null version
        // column, ends in the catch and gives null.
        String appCode = (String)result[0];
        int dbVersion = ((Integer)result[1]).intValue();
        int minSupportedVersion = ((Integer)result[2]).intValue();
        return new DBVersion(appCode, dbVersion, minSupportedVersion);
        } catch(Exception e) {
            return null;
        }
    }
    /**
     * get version of used DB engine
     * @return product version string of the server, or null on failure
     */
    public static String getMSSQLServerVersion() {
        try {
            // The query returns a single value. A missing row or any exception gives null, which
            // callers must handle before using the string.
            ResultSet rs = executeSQLWithResult("SELECT SERVERPROPERTY('productversion')");
            // there is only one row with result
            if(!rs.next()) return null;
            return rs.getString("");
        } catch (Exception e) { 
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Checks whether fulltext is installed and the fulltext indexes are usable
     * @return true if all is ok, false otherwise
     */
    public static boolean isFulltextEnabled() {
        // Makes two checks. The server property must report 1 (a missing row also passes), and
        // then two FREETEXT probe queries must run without error. The first failing check returns
        // false.
        try {
            System.out.println("Vykonavam dotaz na overenie fulltextu:");
            //IsFullTextInstalled property is 1 -> enable; 0 -> disable; NULL -> failure
            ResultSet rs = executeSQLWithResult("SELECT SERVERPROPERTY('IsFullTextInstalled')");
            //there is only one row with result
            if(!rs.next()) {
            } else {
                // JDBC getInt returns 0 for SQL NULL, so the failure value NULL is handled by the
                // == 0 branch.
                int isEnabled = rs.getInt("");
                if(isEnabled == 0) {
                    return false;
                } else if( isEnabled == 1 ){
                    System.out.println("Fulltext pre sucasnu databazu je povoleny");
                } else {
                    // fulltext je nepouzitelny
                    return false;
                }
            }
            // dotaz by mal padnut, ak nie je vytvoreny fulltextovy index alebo nie je nahodene pouzitelny fulltext na hladanie
            System.out.println("Vykonavam druhy dotaz na overenie fulltextu:");
            // The probes go through executeSQLWithResult so that their errors are rethrown to the
            // catch and give false. WHERE id = 0 keeps the result small, and the rows are never
            // read.
            executeSQLWithResult("SELECT D990_ID FROM D990DOCDATA WHERE D990_ID = 0 AND FREETEXT(D990_DATA, 'ANY_STRING')");
            executeSQLWithResult("SELECT D002_ID FROM D002DOCVER WHERE D002_ID = 0 AND FREETEXT(D002_RESERS, 'ANY_STRING')");
            System.out.println("Fulltextovy index je spravne vytvoreny");
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
     } 
    /**
     * V samostatnom vlakne vytvori fulltextovy katalog a fulltextove indexy nad D002DOCVER a D990DOCDATA
     */    
    public static void createFulltextIndex() {
        // Runs on a new thread, so the caller returns at once with no result or completion signal.
        // The steps go through executeSQL, which swallows errors, so a step that fails (for
        // example, on objects that already exist) does not stop the ones after it.
        Thread fulltextIndexThread = new Thread() {
            public void run() {
                try {
                     String serverVersion = getMSSQLServerVersion();
                     // The version string's first character picks the command set; versions
                     // starting with anything other than 9 or 8 do nothing. If the lookup returned
                     // null, startsWith throws and the outer catch prints it and ends the thread.
                     if (serverVersion.startsWith("9")) {
                         //setup full-text indexing over table D002DOCVER and column D002_RESERS
                         executeSQL("exec sp_fulltext_database 'enable'");
                         // The catalog is created first, because both CREATE FULLTEXT INDEX
                         // statements below place their index in it.
                         executeSQL("CREATE FULLTEXT CATALOG [ftcatalog] WITH ACCENT_SENSITIVITY = OFF");
                         executeSQL("CREATE FULLTEXT INDEX ON D002DOCVER ([D002_RESERS] LANGUAGE [Czech])  KEY INDEX [PK__D002DOC__25518C17] ON ftcatalog WITH CHANGE_TRACKING  AUTO");
                         executeSQL("CREATE FULLTEXT INDEX ON D990DOCDATA ([D990_DATA] TYPE COLUMN [D990_TYP] LANGUAGE [Czech]) KEY INDEX [PK_D990_ID] ON ftcatalog WITH CHANGE_TRACKING  AUTO");
                         // Change tracking and background index updates are started for both
                         // tables after their indexes exist.
                         executeSQL("exec sp_fulltext_table 'D002DOCVER','start_change_tracking'");
                         executeSQL("exec sp_fulltext_table 'D002DOCVER','start_background_updateindex'");  
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA','start_change_tracking'");
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA','start_background_updateindex'");
                         // Advanced options are shown first so the option that follows can be set;
                         // each sp_configure is followed by RECONFIGURE to apply it.
                         executeSQL("EXEC sp_configure 'show advanced options', 1");
                         executeSQL("RECONFIGURE");
                         executeSQL("EXEC sp_configure 'transform noise words', 1");
                         executeSQL("RECONFIGURE");
                     } else if( serverVersion.startsWith("8")) {
                         //create full-text table catalog first
                         executeSQL("exec sp_fulltext_database 'enable'");
                         // Each stored-procedure step acts on objects made by the ones before it:
                         // catalog, then table registration by key index, then columns, then
                         // activation, and finally tracking.
                         executeSQL("exec sp_fulltext_catalog 'ftcatalog', 'create'");
                         executeSQL("exec sp_fulltext_table 'D002DOCVER', 'create','ftcatalog', 'PK__D002DOC__25518C17'");//primary key
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA', 'create','ftcatalog', 'PK_D990_ID'");//primary key
                         executeSQL("EXEC sp_fulltext_column 'D002DOCVER', 'D002_RESERS', 'add', '1029'");
                         executeSQL("EXEC sp_fulltext_column 'D990DOCDATA', 'D990_DATA', 'add', '1029', 'D990_TYP'");
                         executeSQL("exec sp_fulltext_table 'D002DOCVER', 'activate'");
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA', 'activate'");
                         executeSQL("exec sp_fulltext_table 'D002DOCVER','start_change_tracking'");
                         executeSQL("exec sp_fulltext_table 'D002DOCVER','start_background_updateindex'");  
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA','start_change_tracking'");
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA','start_background_updateindex'");
                     }
                 } catch(Exception e) {
                    e.printStackTrace();
                }
            }

        };
        // start() returns immediately; the work and any printed errors happen on the new thread.
        fulltextIndexThread.start();
            
    }
    /**
     * V samostatnom vlakne vytvori fulltextovy katalog a fulltextove indexy nad D002DOCVER a D990DOCDATA
     * Vytvori a zobrazi aj progressDialog s postupom vytvarania indexov 
     */    
    public static void createFulltextIndexWithProgressDialog() {
        // Runs the same two command sequences as createFulltextIndex on a new thread, with a
        // progress dialog moved through fixed milestones between steps.
        Thread fulltextIndexThread = new Thread() {
            public void run() {
                try {
                     // The dialog is created and started inside the worker thread.
                     ProgressDialog progressDialog = new ProgressDialog();
                     progressDialog.start();
                     progressDialog.setVal(5);
                     progressDialog.setNote("Zjišťuji verzi databáze.");
                     String serverVersion = getMSSQLServerVersion();
                     if (serverVersion.startsWith("9")) {
                         //setup full-text indexing over table D002DOCVER and column D002_RESERS
                         progressDialog.setNote("Povoluji fulltext nad databází.");
                         executeSQL("exec sp_fulltext_database 'enable'");
                         progressDialog.setVal(10);
                         progressDialog.setNote("Vytvářím fulltextový katalog.");
                         executeSQL("CREATE FULLTEXT CATALOG [ftcatalog] WITH ACCENT_SENSITIVITY = OFF");
                         progressDialog.setVal(20);
                         progressDialog.setNote("Vytvářím fulltextový index nad tabulkami.");
                         executeSQL("CREATE FULLTEXT INDEX ON D002DOCVER ([D002_RESERS] LANGUAGE [Czech])  KEY INDEX [PK__D002DOC__25518C17] ON ftcatalog WITH CHANGE_TRACKING  AUTO");
                         progressDialog.setVal(30);
                         executeSQL("CREATE FULLTEXT INDEX ON D990DOCDATA ([D990_DATA] TYPE COLUMN [D990_TYP] LANGUAGE [Czech]) KEY INDEX [PK_D990_ID] ON ftcatalog WITH CHANGE_TRACKING  AUTO");
                         progressDialog.setVal(40);
                         progressDialog.setNote("Konfiguruji indexaci.");
                         executeSQL("exec sp_fulltext_table 'D002DOCVER','start_change_tracking'");
                         progressDialog.setVal(50);
                         executeSQL("exec sp_fulltext_table 'D002DOCVER','start_background_updateindex'");  
                         progressDialog.setVal(60);
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA','start_change_tracking'");
                         progressDialog.setVal(70);
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA','start_background_updateindex'");
                         progressDialog.setVal(80);
                         progressDialog.setNote("Nastavení ignorovaných slov.");
                         executeSQL("EXEC sp_configure 'show advanced options', 1");
                         executeSQL("RECONFIGURE");
                         progressDialog.setVal(90);
                         executeSQL("EXEC sp_configure 'transform noise words', 1");
                         executeSQL("RECONFIGURE");
                         // stop() is called only at the end of a finished branch.
                         progressDialog.stop();
                     } else if( serverVersion.startsWith("8")) {
                         //create full-text table catalog first
                         progressDialog.setVal(5);
                         progressDialog.setNote("Zjišťuji verzi databáze.");
                         progressDialog.setNote("Povoluji fulltext nad databází.");
                         executeSQL("exec sp_fulltext_database 'enable'");
                         progressDialog.setVal(10);
                         progressDialog.setNote("Vytvářím fulltextový katalog.");
                         executeSQL("exec sp_fulltext_catalog 'ftcatalog', 'create'");
                         progressDialog.setVal(20);
                         progressDialog.setNote("Vytvářím fulltextový index nad tabulkami.");
                         executeSQL("exec sp_fulltext_table 'D002DOCVER', 'create','ftcatalog', 'PK__D002DOC__25518C17'");//primary key
                         progressDialog.setVal(30);
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA', 'create','ftcatalog', 'PK_D990_ID'");//primary key
                         progressDialog.setVal(35);
                         executeSQL("EXEC sp_fulltext_column 'D002DOCVER', 'D002_RESERS', 'add', '1029'");
                         progressDialog.setVal(40);
                         executeSQL("EXEC sp_fulltext_column 'D990DOCDATA', 'D990_DATA', 'add', '1029', 'D990_TYP'");
                         progressDialog.setVal(50);
                         progressDialog.setNote("Aktivace fulltextových indexů.");
                         executeSQL("exec sp_fulltext_table 'D002DOCVER', 'activate'");
                         progressDialog.setVal(60);
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA', 'activate'");
                         progressDialog.setVal(70);
                         progressDialog.setNote("Konfiguruji indexaci.");
                         executeSQL("exec sp_fulltext_table 'D002DOCVER','start_change_tracking'");
                         progressDialog.setVal(80);
                         executeSQL("exec sp_fulltext_table 'D002DOCVER','start_background_updateindex'");  
                         progressDialog.setVal(85);
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA','start_change_tracking'");
                         progressDialog.setVal(90);
                         executeSQL("exec sp_fulltext_table 'D990DOCDATA','start_background_updateindex'");
                         progressDialog.setVal(95);
                         progressDialog.stop();
                     }
                 } catch(Exception e) {
                    e.printStackTrace();
                }
            }

        };
        fulltextIndexThread.start();
         
    }
    /**
     * get document types supported by fulltext in list
     */
    public static List<String> getFulltextSupportedDocumentTypes() {
        // This version lookup is outside the try, so a null version reaches startsWith directly.
        String serverVersion = getMSSQLServerVersion();
        ArrayList<String> supportedDocumentTypes = new ArrayList<String>();
        // Version 9 queries the supported types ordered by name, version 8 returns null, and any
        // other version returns the empty list.
        if(serverVersion.startsWith("9")) {
            //get support document types
            Map[] sdt;
            try {
                // A failed query makes select return null, so sdt.length throws and the catch
                // returns null.
                sdt = select("document_type", "sys.fulltext_document_types", "", "", "document_type");
                for (int i = 0; i < sdt.length; i++) {
                    supportedDocumentTypes.add((String)sdt[i].get("document_type"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            
        } else if( serverVersion.startsWith("8")) {
            return null;
        }
        return supportedDocumentTypes;        
    }
}

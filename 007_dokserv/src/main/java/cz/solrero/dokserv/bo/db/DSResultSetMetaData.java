/*
 * Implements JDBC ResultSetMetaData on top of a serializable list of ColumnMetaData objects, so
 * column descriptions can be kept or passed on apart from a live result set. Columns are numbered
 * by the order of addColumns calls. Every per-column method converts the 1-based JDBC index to a
 * list position and forwards to the matching ColumnMetaData getter.
 */
package cz.solrero.dokserv.bo.db;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DSResultSetMetaData  implements Serializable, ResultSetMetaData{

    /**
     * Position i holds JDBC column i + 1; no duplicate check is made, so adding the same column
     * twice gives it two numbers.
     */
    private List columns = new ArrayList();

    public void addColumns( ColumnMetaData column) {
        columns.add( column);
    }

    // JDBC column indexes start at 1, the list at 0
    private int getCorrectIndex( int index) {
        return  index - 1;
    }

    /**
     * For example, getColumnAt(1) reads list position 0. Index 0, or an index above
     * getColumnCount, falls outside the list and throws IndexOutOfBoundsException rather than
     * SQLException.
     */
    public ColumnMetaData getColumnAt( int index) {
        return (ColumnMetaData) columns.get( getCorrectIndex( index));
    }

    /**
     * Counts the columns added so far, which is zero before any addColumns call.
     */
    public int getColumnCount() throws SQLException {
        return columns.size();
    }

    /**
     * This and each method below follow the same lookup as getColumnAt, with the same failure on
     * out-of-range indexes.
     */
    public boolean isAutoIncrement(int column) {
        return ((ColumnMetaData)columns.get( getCorrectIndex( column))).isAutoIncrement();
    }

    public int getColumnDisplaySize(int column) throws SQLException{
        return ((ColumnMetaData)columns.get( getCorrectIndex( column))).getColumnDisplaySize();
    }

    public int getColumnType(int column) throws SQLException{
        return ((ColumnMetaData)columns.get( getCorrectIndex( column))).getColumnType();
    }

    public int getPrecision(int column) throws SQLException{
        return ((ColumnMetaData)columns.get( getCorrectIndex( column))).getPrecision();
    }

    public int getScale(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).getScale();
    }
    /**
     * Passes the int from ColumnMetaData.getNullable through unchanged; no mapping to the JDBC
     * nullability constants happens here.
     */
    public int isNullable(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).getNullable();
    }

    public boolean isCaseSensitive(int column) throws SQLException{
       return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).isCaseSensitive();
    }

    public boolean isCurrency(int column) throws SQLException{
       return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).isCurrency();
    }

    public boolean isDefinitelyWritable(int column) throws SQLException{
       return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).isDefinitelyWritable();
    }

    public boolean isReadOnly(int column) throws SQLException{
       return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).isReadOnly();
    }

    public boolean isSearchable(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).isSearchable();
    }

    public boolean isSigned(int column) throws SQLException{
       return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).isSigned();
    }

    public boolean isWritable(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).isWritable();
    }


    public String getCatalogName(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).getCatalogName();
    }

    public String getColumnClassName(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).getColumnClassName();
    }

    public String getColumnLabel(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).getColumnLabel();
    }

    public String getColumnName(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).getColumnName();
    }

    public String getColumnTypeName(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).getColumnTypeName();
    }

    public String getSchemaName(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).getSchemaName();
    }

    public String getTableName(int column) throws SQLException{
        return   ((ColumnMetaData)columns.get( getCorrectIndex( column))).getTableName();
    }

    /**
     * Only this object itself can be unwrapped. Any type it is an instance of, such as
     * ResultSetMetaData, returns this, and anything else throws SQLException.
     */
    public Object unwrap(Class iface) throws SQLException {
        if (iface.isInstance(this))
            return this;
        throw new SQLException("Neni obalem pro " + iface.getName());
    }

    /**
     * Uses the same instance test as unwrap, so it returns true exactly when unwrap would succeed.
     */
    public boolean isWrapperFor(Class iface) throws SQLException {
        return iface.isInstance(this);
    }

}

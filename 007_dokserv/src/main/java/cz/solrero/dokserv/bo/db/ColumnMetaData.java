/*
 * Copies every per-column property that ResultSetMetaData offers for one column into plain fields
 * at construction, so the description can be kept or serialized once the result set is gone.
 * Nothing is read lazily. The getters only return the copied values and there are no setters, so
 * an instance never changes after the constructor returns.
 */
package cz.solrero.dokserv.bo.db;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Popis jednoho sloupce vysledku dotazu, prevzaty z ResultSetMetaData,
 * aby se dal poslat i po uzavreni spojeni (viz DSResultSetMetaData).
 */
public class ColumnMetaData implements Serializable {

    /**
     * A fixed serialVersionUID lets a recompiled class read instances serialized earlier. A change
     * to the field set that old streams cannot satisfy needs a new value.
     */
    private static final long serialVersionUID = 1L;

    private boolean autoIncrement;
    private boolean caseSensitive;
    private boolean currency;
    private boolean definitelyWritable;
    private boolean readOnly;
    private boolean searchable;
    private boolean signed;
    private boolean writable;
    private int columnDisplaySize;
    /**
     * Holds a java.sql.Types code. The database-specific name of the type is kept separately in
     * columnTypeName.
     */
    private int columnType;
    private int precision;
    private int scale;
    /**
     * This is three-valued rather than boolean: it holds one of the nullability constants that
     * getNullable documents.
     */
    private int nullable;
    private String catalogName;
    private String columnClassName;
    private String columnLabel;
    private String columnName;
    private String columnTypeName;
    private String schemaName;
    private String tableName;

    /**
     * Prevezme popis sloupce column (od 1) z metadat vysledku.
     */
    public ColumnMetaData(ResultSetMetaData metaData, int column) throws SQLException {
        // column is 1-based, as everywhere in JDBC. An SQLException from any single call aborts
        // construction, so a half-filled instance is never produced.
        autoIncrement = metaData.isAutoIncrement(column);
        caseSensitive = metaData.isCaseSensitive(column);
        currency = metaData.isCurrency(column);
        definitelyWritable = metaData.isDefinitelyWritable(column);
        readOnly = metaData.isReadOnly(column);
        searchable = metaData.isSearchable(column);
        signed = metaData.isSigned(column);
        writable = metaData.isWritable(column);
        columnDisplaySize = metaData.getColumnDisplaySize(column);
        columnType = metaData.getColumnType(column);
        precision = metaData.getPrecision(column);
        scale = metaData.getScale(column);
        nullable = metaData.isNullable(column);
        // JDBC specifies an empty string for catalog, schema and table names that do not apply to
        // the column.
        catalogName = metaData.getCatalogName(column);
        columnClassName = metaData.getColumnClassName(column);
        // The label is the SQL AS alias when one is given and otherwise equals the column name.
        // Both are kept because a renamed column can only be matched by its label.
        columnLabel = metaData.getColumnLabel(column);
        columnName = metaData.getColumnName(column);
        columnTypeName = metaData.getColumnTypeName(column);
        schemaName = metaData.getSchemaName(column);
        tableName = metaData.getTableName(column);
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public boolean isCurrency() {
        return currency;
    }

    public boolean isDefinitelyWritable() {
        return definitelyWritable;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean isWritable() {
        return writable;
    }

    public int getColumnDisplaySize() {
        return columnDisplaySize;
    }

    public int getColumnType() {
        return columnType;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScale() {
        return scale;
    }

    /**
     * Hodnota podle konstant ResultSetMetaData.columnNoNulls/columnNullable/columnNullableUnknown.
     */
    public int getNullable() {
        return nullable;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getColumnClassName() {
        return columnClassName;
    }

    public String getColumnLabel() {
        return columnLabel;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnTypeName() {
        return columnTypeName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public String getTableName() {
        return tableName;
    }
}

/*
 * Holds one change of a DataSource for its listeners; the row, column and values are fixed at
 * construction, and a reopen is reported with row -1 and null column and values.
 */
package cz.solrero.db;

import java.util.EventObject;

/**
 * Zmena v datovem zdroji: hodnota bunky, pridany nebo smazany radek, znovuotevreni.
 */
public class DataSourceValueChangedEvent extends EventObject {
    private int row;
    private Column column;
    private Object oldValue;
    private Object newValue;

    public DataSourceValueChangedEvent(DataSource source, int row, Column column, Object oldValue, Object newValue) {
        super(source);
        this.row = row;
        this.column = column;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    /**
     * The cast holds because the constructor only accepts a DataSource as the event source.
     */
    public DataSource getDataSource() {
        return (DataSource) getSource();
    }

    public int getRow() {
        return row;
    }

    public Column getColumn() {
        return column;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}

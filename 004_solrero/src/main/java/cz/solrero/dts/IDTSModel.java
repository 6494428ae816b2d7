package cz.solrero.dts;

/**
 * Ordered list of columns shared by the source and target models.
 */
public interface IDTSModel {

    void addColumn(IDTSColumn column);

    int getColumnCount();

    /**
     * Index runs from 0 to getColumnCount() - 1.
     */
    IDTSColumn getColumn(int index);

    /** Index of the named column (case-insensitive), -1 if absent. */
    int indexOf(String columnName);

    /**
     * One name per column, in column order.
     */
    String[] getColumnNames();
}

/*
 * Column model backed by a list, where a column's index is its position in insertion order.
 * indexOf returns the first name matching regardless of case, and getColumnNames gives null for
 * null columns.
 */
package cz.solrero.dts;

import java.util.ArrayList;
import java.util.List;

public class DefaultModel implements IDTSModel {

    private List<IDTSColumn> columns = new ArrayList<IDTSColumn>();



    /** A null column keeps its place, so the columns after it keep their indexes. */
    public void addColumn(IDTSColumn column) {
        columns.add(column);
    }



    public int getColumnCount() {
        return columns.size();
    }



    public IDTSColumn getColumn(int index) {
        // An index outside 0 to getColumnCount() - 1 throws IndexOutOfBoundsException from the
        // list.
        return columns.get(index);
    }



    /**
     * Null entries and columns without a name are skipped. A null columnName matches nothing,
     * because equalsIgnoreCase(null) is false.
     */
    public int indexOf(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            IDTSColumn column = columns.get(i);
            if (column != null && column.getName() != null && column.getName().equalsIgnoreCase(columnName)) {
                return i;
            }
        }
        return -1;
    }



    public String[] getColumnNames() {
        String[] names = new String[columns.size()];
        for (int i = 0; i < names.length; i++) {
            IDTSColumn column = columns.get(i);
            names[i] = column != null ? column.getName() : null;
        }
        return names;
    }
}

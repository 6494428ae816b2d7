/*
 * Row whose values are an array stored as passed in. A null array is replaced by an empty one, so
 * getRowData never returns null.
 */
package cz.solrero.dts;

import java.util.Arrays;

public class DefaultRow implements IDTSRow {

    private Object[] data = new Object[0];



    public DefaultRow() {
    }



    public DefaultRow(Object[] data) {
        setColumnsData(data);
    }



    public Object[] getRowData() {
        return data;
    }



    public void setColumnsData(Object[] data) {
        this.data = data != null ? data : new Object[0];
    }



    public String toString() {
        return Arrays.toString(data);
    }
}

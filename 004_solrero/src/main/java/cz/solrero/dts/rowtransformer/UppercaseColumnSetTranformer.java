/*
 * Returns a copy of the row in which the String values of the listed columns are upper-cased.
 * Other values and other columns are left as they are.
 */
package cz.solrero.dts.rowtransformer;

import cz.solrero.dts.DefaultRow;
import cz.solrero.dts.IDTSRow;

/**
 * Turns the text values of the given columns to upper case.
 */
public class UppercaseColumnSetTranformer implements IDTSRowTransformer {

    private int[] columns;



    public UppercaseColumnSetTranformer(int[] columns) {
        this.columns = columns;
    }



    public IDTSRow transform(IDTSRow row) {
        // The clone lets the change be made without touching the incoming row's array.
        Object[] data = row.getRowData().clone();
        for (int column : columns) {
            // Indexes beyond the row's end are skipped; indexes must not be negative.
            if (column < data.length && data[column] instanceof String) {
                data[column] = ((String) data[column]).toUpperCase();
            }
        }
        return new DefaultRow(data);
    }
}

/*
 * Final counts of a transfer that read all its rows, committed and closed its source; the stored
 * rows equal rowCount minus errorCount.
 */
package cz.solrero.dts.tabletransformer;

import java.util.EventObject;

public class TableTransformationStopedEvent extends EventObject {

    private int rowCount;
    private int errorCount;



    public TableTransformationStopedEvent(Object source, int rowCount, int errorCount) {
        super(source);
        this.rowCount = rowCount;
        this.errorCount = errorCount;
    }



    /** Rows read from the source. */
    public int getRowCount() {
        return rowCount;
    }



    /** Rows that were not stored. */
    public int getErrorCount() {
        return errorCount;
    }
}

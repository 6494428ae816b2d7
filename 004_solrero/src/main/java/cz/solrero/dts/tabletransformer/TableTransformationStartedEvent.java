package cz.solrero.dts.tabletransformer;

import java.util.EventObject;

/**
 * Sent when a transformation begins; a row count of 0 must be checked before dividing by it.
 */
public class TableTransformationStartedEvent extends EventObject {

    private int rowCount;



    public TableTransformationStartedEvent(Object source, int rowCount) {
        super(source);
        this.rowCount = rowCount;
    }



    /** Rows the source expects to deliver, 0 when unknown. */
    public int getRowCount() {
        return rowCount;
    }
}

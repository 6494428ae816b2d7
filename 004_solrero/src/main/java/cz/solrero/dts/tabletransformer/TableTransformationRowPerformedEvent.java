/*
 * Describes one processed row: its number from 1, the source's progress total at that moment, and
 * the target's result or, when the row failed, the exception.
 */
package cz.solrero.dts.tabletransformer;

import cz.solrero.dts.DTSPutRowResult;

import java.util.EventObject;

public class TableTransformationRowPerformedEvent extends EventObject {

    private int rowIndex;
    /**
     * Taken from the source's progress total when the row was reported.
     */
    private int rowCount;
    private DTSPutRowResult result;
    private Exception exception;



    public TableTransformationRowPerformedEvent(Object source, int rowIndex, int rowCount, DTSPutRowResult result, Exception exception) {
        super(source);
        this.rowIndex = rowIndex;
        this.rowCount = rowCount;
        this.result = result;
        this.exception = exception;
    }



    /** Number of the row from 1. */
    public int getRowIndex() {
        return rowIndex;
    }



    public int getRowCount() {
        return rowCount;
    }



    public DTSPutRowResult getResult() {
        return result;
    }



    /** Why the row was not stored; null when it was. */
    public Exception getException() {
        return exception;
    }
}

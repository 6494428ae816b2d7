/*
 * Reports a transfer that ended in a rollback or in a failure while opening, with the exception
 * behind it. On cancel that exception is a new one carrying the cancel message.
 */
package cz.solrero.dts.tabletransformer;

import java.util.EventObject;

public class TableTransformationUnexpectedStopedEvent extends EventObject {

    private Exception exception;
    private boolean cancelled;



    public TableTransformationUnexpectedStopedEvent(Object source, Exception exception, boolean cancelled) {
        super(source);
        this.exception = exception;
        this.cancelled = cancelled;
    }



    public Exception getException() {
        return exception;
    }



    /** Stopped on request, not by an error. */
    public boolean isCancelled() {
        return cancelled;
    }
}

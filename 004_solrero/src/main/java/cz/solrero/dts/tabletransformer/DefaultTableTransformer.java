/*
 * Runs one transfer in three stages. First it completes the target model and opens the source and
 * the target. Then a loop reads each row, transforms it and puts it into the target. Finally it
 * commits the target and closes the source. Listeners get a start event, one event per row and
 * then either a normal stop or an unexpected stop. cancel may come from another thread and only
 * sets the volatile flag that the loop checks.
 */
package cz.solrero.dts.tabletransformer;

import cz.solrero.dts.DTSPutRowResult;
import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.IDTSColumn;
import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.rowtransformer.IDTSRowTransformer;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.source.model.IDTSSourceModel;
import cz.solrero.dts.target.IDTSTarget;
import cz.solrero.dts.target.model.IDTSTargetModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves all rows of a source through the row transformer into a target. A row the target
 * refuses (a duplicate, a bad value) is reported and passed over; a failure of the source or of
 * opening, or a cancel, rolls the target back.
 */
public class DefaultTableTransformer {

    private IDTSSource source;
    private IDTSTarget target;
    private IDTSRowTransformer rowTransformer;
    private List<IDTSTableTransformerListener> listeners = new ArrayList<IDTSTableTransformerListener>();
    private volatile boolean cancelled;



    public IDTSSource getSource() {
        return source;
    }



    public void setSource(IDTSSource source) {
        this.source = source;
    }



    public IDTSTarget getTarget() {
        return target;
    }



    public void setTarget(IDTSTarget target) {
        this.target = target;
    }



    public void setRowTransformer(IDTSRowTransformer rowTransformer) {
        this.rowTransformer = rowTransformer;
    }



    public void addTableTransformerListener(IDTSTableTransformerListener listener) {
        listeners.add(listener);
    }



    public void removeTableTransformerListener(IDTSTableTransformerListener listener) {
        listeners.remove(listener);
    }



    /** Asks a running transformation to stop after the current row. */
    public void cancel() {
        cancelled = true;
    }



    /** A target model without columns takes the source's columns, with values passed as read. */
    private void completeTargetModel() {
        IDTSTargetModel targetModel = target.getTargetModel();
        IDTSSourceModel sourceModel = source.getSourceModel();
        // A model that already has columns, or a missing model, is left as it is.
        if (targetModel != null && targetModel.getColumnCount() == 0 && sourceModel != null) {
            for (int i = 0; i < sourceModel.getColumnCount(); i++) {
                IDTSColumn column = sourceModel.getColumn(i);
                targetModel.addColumn(new DefaultColumn(column.getName(), column.getDisplayName(), null, false));
            }
        }
    }



    public void transform() throws Exception {
        // Reset here, so a cancel made before transform starts has no effect.
        cancelled = false;
        int rowCount = 0;
        int errorCount = 0;

        try {
            completeTargetModel();
            source.open();
            target.open();
        } catch (Exception ex) {
            // Only the source is closed and the target isn't rolled back here; TableTarget's open
            // undoes its own work when it fails.
            closeSource();
            fireUnexpectedStopped(ex, false);
            throw ex;
        }

        try {
            fireStarted(source.getProgressTotal());
            IDTSRow row;
            // The flag is checked before each read, so a row being processed always finishes
            // first.
            while (!cancelled && (row = source.getNextRow()) != null) {
                rowCount++;
                DTSPutRowResult result = null;
                Exception error = null;
                try {
                    // Without a row transformer the rows go to the target unchanged.
                    IDTSRow transformed = rowTransformer != null ? rowTransformer.transform(row) : row;
                    result = target.putRow(transformed);
                } catch (Exception ex) {
                    // A failed row is counted and reported but doesn't stop the loop. result stays
                    // null for a failed row, and error stays null for a stored one.
                    errorCount++;
                    error = ex;
                }
                fireRowPerformed(rowCount, source.getProgressTotal(), result, error);
            }
        } catch (Exception ex) {
            // Errors reaching this point come from reading the source or from a listener, and they
            // end the whole transfer.
            rollback();
            fireUnexpectedStopped(ex, false);
            throw ex;
        }

        // A cancel that arrives after the last row was read still rolls everything back; the
        // method then returns without throwing.
        if (cancelled) {
            rollback();
            fireUnexpectedStopped(new Exception("Přenos dat byl přerušen"), true);
            return;
        }

        try {
            target.closeCommit();
        } catch (Exception ex) {
            // A failed commit is followed by a rollback, and the error is passed on.
            rollback();
            fireUnexpectedStopped(ex, false);
            throw ex;
        }
        closeSource();
        // rowCount includes the rows that failed, so the stored rows are rowCount minus
        // errorCount.
        fireStopped(rowCount, errorCount);
    }



    private void rollback() {
        // A failing rollback is only printed, so the source is still closed and the original error
        // still reaches the caller.
        try {
            target.closeRollback();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        closeSource();
    }



    private void closeSource() {
        try {
            source.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    private void fireStarted(int total) {
        TableTransformationStartedEvent event = new TableTransformationStartedEvent(this, total);
        // Iterating over a copy lets a listener add or remove listeners while it is being
        // notified.
        for (IDTSTableTransformerListener l : new ArrayList<IDTSTableTransformerListener>(listeners)) {
            l.transformationStarted(event);
        }
    }



    private void fireRowPerformed(int index, int total, DTSPutRowResult result, Exception error) {
        TableTransformationRowPerformedEvent event = new TableTransformationRowPerformedEvent(this, index, total, result, error);
        for (IDTSTableTransformerListener l : new ArrayList<IDTSTableTransformerListener>(listeners)) {
            l.rowTransformationPerformed(event);
        }
    }



    private void fireStopped(int rows, int errors) {
        TableTransformationStopedEvent event = new TableTransformationStopedEvent(this, rows, errors);
        for (IDTSTableTransformerListener l : new ArrayList<IDTSTableTransformerListener>(listeners)) {
            l.transformationStoped(event);
        }
    }



    private void fireUnexpectedStopped(Exception ex, boolean byCancel) {
        TableTransformationUnexpectedStopedEvent event = new TableTransformationUnexpectedStopedEvent(this, ex, byCancel);
        for (IDTSTableTransformerListener l : new ArrayList<IDTSTableTransformerListener>(listeners)) {
            l.transformationUnexpectedStoped(event);
        }
    }
}

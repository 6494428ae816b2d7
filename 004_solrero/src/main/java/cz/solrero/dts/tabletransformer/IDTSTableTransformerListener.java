package cz.solrero.dts.tabletransformer;

import java.util.EventListener;

/**
 * Follows a table transformation; the calls come from the thread running it.
 */
public interface IDTSTableTransformerListener extends EventListener {

    void transformationStarted(TableTransformationStartedEvent event);

    /**
     * Called for every row read, also for one that was not stored; its event then carries the
     * exception.
     */
    void rowTransformationPerformed(TableTransformationRowPerformedEvent event);

    /** The transformation went through all rows and its result was kept. */
    void transformationStoped(TableTransformationStopedEvent event);

    /** The transformation failed or was cancelled; the target was rolled back. */
    void transformationUnexpectedStoped(TableTransformationUnexpectedStopedEvent event);
}

package cz.solrero.ui;

/**
 * Sledovatel postupu vlakna; vlakno mu postup hlasi volanim tellProgress.
 */
public interface ThreadProgressMonitor {
	/**
	 * The argument is the reporting thread, so one monitor can serve several threads.
	 */
	void tellProgress(ProgressiveThread thread);
}

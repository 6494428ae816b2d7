package cz.solrero.ui;

/**
 * Vlakno, ktere hlasi svuj postup sledovatelum ({@link ThreadProgressMonitor}).
 */
public interface ProgressiveThread {
	int getMinProgressValue();

	int getMaxProgressValue();

	int getCurrentProgressValue();

	/**
	 * Postup v jine podobe, nez je cislo; druh urcuje valueFlavor
	 * (napr. "humanString" text, "generalComponent" komponenta). Neznamy druh vrati null.
	 */
	Object getCurrentProgressValue(String valueFlavor);

	void addThreadProgressMonitor(ThreadProgressMonitor monitor);

	void removeThreadProgressMonitor(ThreadProgressMonitor monitor);

	boolean isCanceled();

	/** Prerusi praci vlakna. */
	void cancel() throws Exception;

	Thread getThread();
}

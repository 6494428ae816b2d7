/*
 * STAND-IN for the TWAIN scanner device of this name. There is no scanner and no TWAIN here:
 * acquire() tells the listeners that the source manager could not be opened (EXCEPTION) and that
 * the device stays in state 1, so the callers' own error path runs. It does no more.
 */
package uk.co.mmscomputing.device.scanner;

import java.util.Vector;

public class Scanner {

	private static Scanner device;

	private final Vector<ScannerListener> listeners = new Vector<ScannerListener>();

	protected Scanner() {
	}

	public static synchronized Scanner getDevice() {
		if (device == null) {
			device = new Scanner();
		}
		return device;
	}

	public void addListener(ScannerListener listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public void removeListener(ScannerListener listener) {
		listeners.remove(listener);
	}

	public boolean isAPIInstalled() {
		// Always false, unlike a machine with TWAIN installed.
		return false;
	}

	public void acquire() {
		ScannerIOMetadata failure = new ScannerIOMetadata();
		failure.setState(1);
		failure.setException(new ScannerIOException("Skener (TWAIN) neni na tomto pocitaci k dispozici."));
		fire(ScannerIOMetadata.EXCEPTION, failure);
		ScannerIOMetadata state = new ScannerIOMetadata();
		state.setState(1);
		fire(ScannerIOMetadata.STATECHANGE, state);
	}

	private void fire(ScannerIOMetadata.Type type, ScannerIOMetadata metadata) {
		for (ScannerListener l : new Vector<ScannerListener>(listeners)) {
			l.update(type, metadata);
		}
	}
}

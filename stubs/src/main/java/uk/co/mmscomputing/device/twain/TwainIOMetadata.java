/*
 * STAND-IN for the TWAIN library class of this name: scanner metadata with the TWAIN source it
 * came from.
 */
package uk.co.mmscomputing.device.twain;

import uk.co.mmscomputing.device.scanner.ScannerIOMetadata;

public class TwainIOMetadata extends ScannerIOMetadata {

	private final TwainSource source;

	public TwainIOMetadata(TwainSource source) {
		this.source = source;
	}

	public TwainSource getSource() {
		return source;
	}
}

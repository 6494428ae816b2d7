/*
 * STAND-IN for the TWAIN scanner library of this name: the error a Scanner reports.
 */
package uk.co.mmscomputing.device.scanner;

import java.io.IOException;

public class ScannerIOException extends IOException {

	public ScannerIOException(String message) {
		super(message);
	}
}

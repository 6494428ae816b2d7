/*
 * STAND-IN for the TWAIN scanner library of this name (no scanner and no TWAIN here): the
 * listener a Scanner tells what happens.
 */
package uk.co.mmscomputing.device.scanner;

public interface ScannerListener {

	public void update(ScannerIOMetadata.Type type, ScannerIOMetadata metadata);
}

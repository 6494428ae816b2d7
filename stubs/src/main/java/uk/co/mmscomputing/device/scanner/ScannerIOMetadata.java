/*
 * STAND-IN for the TWAIN scanner library of this name (no scanner and no TWAIN here): what a
 * Scanner reports to its listeners with each event type.
 */
package uk.co.mmscomputing.device.scanner;

import java.awt.image.BufferedImage;

/**
 * Carries the image, state number, info text and exception of one scanner event; getStateStr names
 * states 0 to 7 and prints any other number as is.
 */
public class ScannerIOMetadata {

	public static class Type {
		private final String name;

		Type(String name) {
			this.name = name;
		}

		public String toString() {
			return name;
		}
	}

	public static final Type ACQUIRED = new Type("ACQUIRED");
	public static final Type FILE = new Type("FILE");
	public static final Type NEGOTIATE = new Type("NEGOTIATE");
	public static final Type STATECHANGE = new Type("STATECHANGE");
	public static final Type INFO = new Type("INFO");
	public static final Type EXCEPTION = new Type("EXCEPTION");

	private static final String[] STATES = { "", "Pre-Session", "Source Manager Loaded",
			"Source Manager Open", "Source Open", "Source Enabled", "Transfer Ready", "Transferring" };

	private BufferedImage image;
	private int state;
	private String info = "";
	private Exception exception;

	public BufferedImage getImage() { return image; }
	public void setImage(BufferedImage image) { this.image = image; }
	public int getState() { return state; }
	public void setState(int state) { this.state = state; }
	public String getStateStr() { return state >= 0 && state < STATES.length ? STATES[state] : String.valueOf(state); }
	public String getInfo() { return info; }
	public void setInfo(String info) { this.info = info; }
	public Exception getException() { return exception; }
	public void setException(Exception exception) { this.exception = exception; }

	public String toString() {
		return "state=" + getStateStr() + (exception != null ? ", " + exception.getMessage() : "");
	}
}

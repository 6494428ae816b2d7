/*
 * Checked exception type whose constructors pass an optional message and cause straight to
 * Exception, adding no state.
 */
package cz.solrero.explorer;

public class BadElementInitException extends Exception {

	public BadElementInitException() {}

	public BadElementInitException(String message) {
		super(message);
	}

	public BadElementInitException(String message, Throwable cause) {
		super(message, cause);
	}

	public BadElementInitException(Throwable cause) {
		super(cause);
	}

}

/*
 * Checked exception signalling a failed B export, with the four usual Exception constructors for
 * message and cause.
 */
package cz.solrero.poukapi;

public class PoukazkyBExportErrorException extends Exception {
  public PoukazkyBExportErrorException() {
  }

  public PoukazkyBExportErrorException(String message) {
    super (message);
  }

  public PoukazkyBExportErrorException(String message, Throwable cause) {
    super (message, cause);
  }

  public PoukazkyBExportErrorException(Throwable cause) {
    super (cause);
  }
}

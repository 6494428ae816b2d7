/*
 * Checked exception that declares no members or messages of its own.
 */
package cz.solrero.explorer.ex;

public class UnsupportedFilterException extends Exception {

}

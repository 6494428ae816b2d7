/*
 * Checked exception with only the default constructor, so it carries no message.
 */
package cz.solrero.dokserv.exception;

public class DocumentIsLockException extends Exception {
}

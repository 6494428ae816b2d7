/*
 * Declares an empty interface with no methods to implement.
 */
package cz.solrero.explorer.ui;

public interface PropertyField {

}

/*
 * Checked exception that ViewMode.install declares when the mode cannot be installed.
 */
package cz.solrero.explorer.ui.viewmode;

public class ViewModeNotSupported extends java.lang.Exception {

}

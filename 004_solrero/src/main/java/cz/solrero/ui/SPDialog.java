package cz.solrero.ui;

/**
 * Druhe jmeno standardnich dialogu: staticke metody (messageStr, confirmStr, exception, ...)
 * jsou zdedeny z {@link Dlg}.
 */
public class SPDialog extends Dlg {
	/**
	 * Never instantiated; call the static methods through the class name.
	 */
	private SPDialog() {
	}
}

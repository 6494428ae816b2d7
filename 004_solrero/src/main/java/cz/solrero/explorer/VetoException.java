package cz.solrero.explorer;

/**
 * Vyjimka, kterou posluchac zamitne probihajici zmenu (napr. prechod na jiny krok pruvodce).
 */
public class VetoException extends Exception {

	/**
	 * Checked exception, so code that starts a vetoable change must handle it.
	 */
	public VetoException() {
		super();
	}

	public VetoException(String message) {
		super(message);
	}
}

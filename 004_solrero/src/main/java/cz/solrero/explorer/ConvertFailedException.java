package cz.solrero.explorer;

/**
 * Vyjimka vyhazovana pri neuspesnem prevodu hodnoty na cilovy typ.
 */
public class ConvertFailedException extends Exception {

	public ConvertFailedException() {
		super("Převod hodnoty se nezdařil");
	}

	public ConvertFailedException(String message) {
		super(message);
	}
}

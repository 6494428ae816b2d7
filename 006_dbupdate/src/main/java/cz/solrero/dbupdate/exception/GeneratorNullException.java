package cz.solrero.dbupdate.exception;

/**
 * Nazev generatoru nebyl zadan
 *
 */
public class GeneratorNullException extends Exception
{
	/**
	 * Konstruktor
	 */
	public GeneratorNullException()
	{
		// Fixed message; expected when the generator name is null.
		super("Nazev generatoru nemuze byt null.");
	}
}

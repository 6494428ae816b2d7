package cz.solrero.dbupdate.exception;

/**
 * Tabulka v databazi neexistuje
 *
 */
public class TableNoExistsException extends Exception
{
	/**
	 * Konstruktor
	 *
	 * @param sTableName Nazev chybejici tabulky
	 */
	public TableNoExistsException(String sTableName)
	{
		// The table name goes only into the message; no field keeps it.
		super("Tabulka " + sTableName + " v databazi neexistuje.");
	}
}

package cz.solrero.dbupdate.exception;

/**
 * Sloupec v tabulce neexistuje
 *
 */
public class ColumnNoExistsException extends Exception
{
	/**
	 * Konstruktor
	 *
	 * @param sTableName Nazev tabulky
	 * @param sColumnName Nazev chybejiciho sloupce
	 */
	public ColumnNoExistsException(String sTableName, String sColumnName)
	{
		// Both names only go into the message text; no field keeps them.
		super("Sloupec " + sColumnName + " v tabulce " + sTableName + " neexistuje.");
	}
}

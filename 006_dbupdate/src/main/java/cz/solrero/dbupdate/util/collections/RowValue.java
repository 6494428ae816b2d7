package cz.solrero.dbupdate.util.collections;

/**
 * Hodnota sloupce radku tabulky
 *
 */
public class RowValue
{
	/**
	 * Nazev sloupce
	 */
	private String columnName;

	/**
	 * Hodnota v textovem tvaru
	 */
	private String value;

	/**
	 * Konstruktor
	 *
	 * @param sColumnName Nazev sloupce
	 * @param sValue Hodnota (text null = SQL NULL)
	 */
	public RowValue(String sColumnName, String sValue)
	{
		columnName = sColumnName;
		// Stored as text exactly as given; a null value stands for SQL NULL, not for an empty
		// string.
		value = sValue;
	}

	/**
	 * Vraci nazev sloupce
	 *
	 * @return Nazev sloupce
	 */
	public String getColumnName()
	{
		return columnName;
	}

	/**
	 * Vraci hodnotu sloupce
	 *
	 * @return Hodnota v textovem tvaru
	 */
	public String getValue()
	{
		return value;
	}
}

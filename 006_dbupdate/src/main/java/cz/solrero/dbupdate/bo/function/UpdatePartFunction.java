package cz.solrero.dbupdate.bo.function;

/**
 * Cast aktualizace, ktera vola databazovou funkci
 * a vraci jeji hodnotu
 *
 */
public class UpdatePartFunction
{
	/**
	 * Nazev databazove funkce
	 */
	private String name;

	/**
	 * Parametry funkce v poradi volani
	 */
	private Object[] parameters;

	/**
	 * Konstruktor
	 *
	 * @param sName Nazev funkce
	 * @param oParameters Parametry funkce
	 */
	public UpdatePartFunction(String sName, Object[] oParameters)
	{
		name = sName;
		// Null becomes an empty array so callers can always take the length; a given array is
		// kept, not copied.
		parameters = oParameters == null ? new Object[0] : oParameters;
	}

	/**
	 * Vraci nazev funkce
	 *
	 * @return Nazev funkce
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Vraci parametry funkce
	 *
	 * @return Parametry funkce
	 */
	public Object[] getParameters()
	{
		return parameters;
	}
}

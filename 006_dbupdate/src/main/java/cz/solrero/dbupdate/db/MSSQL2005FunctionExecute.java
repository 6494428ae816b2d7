package cz.solrero.dbupdate.db;

import cz.solrero.db.Connection;
import cz.solrero.dbupdate.bo.function.UpdatePartFunction;

/**
 * Provadeni funkci casti aktualizace na MS SQL Serveru
 *
 */
public class MSSQL2005FunctionExecute extends DefaultFunctionExecute
{
	/**
	 * Vychozi konstruktor
	 *
	 * @param oConn DB spojeni
	 */
	public MSSQL2005FunctionExecute(Connection oConn)
	{
		super(oConn);
	}

	/**
	 * Skalarni funkce se na MS SQL Serveru vola se schematem a bez FROM
	 *
	 * @param part Funkce casti aktualizace
	 * @return SQL dotaz
	 */
	@Override
	protected String createSQL(UpdatePartFunction part)
	{
		// Gives SELECT dbo.F(?,?) for two parameters; the name follows the dbo. prefix as given.
		return "SELECT dbo." + createCall(part);
	}
}

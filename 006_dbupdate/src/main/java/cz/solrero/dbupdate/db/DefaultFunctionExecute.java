package cz.solrero.dbupdate.db;

import cz.solrero.db.Connection;
import cz.solrero.dbupdate.bo.function.UpdatePartFunction;
import cz.solrero.dbupdate.util.DBUpdateLog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Provadeni funkci casti aktualizace nad databazi
 * Vychozi je Firebird
 *
 */
public class DefaultFunctionExecute
{
	/**
	 * DB spojeni
	 */
	private Connection conn;

	/**
	 * Vychozi konstruktor
	 *
	 * @param oConn DB spojeni
	 */
	public DefaultFunctionExecute(Connection oConn)
	{
		conn = oConn;
	}

	/**
	 * Zavola funkci s jejimi parametry
	 *
	 * @param part Funkce casti aktualizace
	 * @return Hodnota vracena funkci
	 * @throws Exception Neznama funkce/nedostupne DB spojeni
	 */
	public synchronized Object execute(UpdatePartFunction part) throws Exception
	{
		String sSql = createSQL(part);
		DBUpdateLog.log("Provadim:" + sSql);
		// Parameters are bound to ? markers, never pasted into the SQL text.
		PreparedStatement ps = getConn().getLowConnection().prepareStatement(sSql);
		try
		{
			Object[] oParams = part.getParameters();
			// JDBC parameter indexes start at 1.
			for(int i = 0; i < oParams.length; i++)
			{
				ps.setObject(i + 1, oParams[i]);
			}
			ResultSet rs = ps.executeQuery();
			// Only the first column of the first row is returned; no row gives null.
			if(rs.next())
			{
				return rs.getObject(1);
			}
			return null;
		}
		finally
		{
			// Closes the statement on every path; under JDBC this also closes its result set.
			ps.close();
		}
	}

	/**
	 * Sestavi dotaz volajici funkci, parametry jsou predany jako ?
	 *
	 * @param part Funkce casti aktualizace
	 * @return SQL dotaz
	 */
	protected String createSQL(UpdatePartFunction part)
	{
		// RDB$DATABASE has exactly one row in Firebird, so the SELECT yields one value.
		return "SELECT " + createCall(part) + " FROM RDB$DATABASE";
	}

	/**
	 * Sestavi volani funkce: nazev(?,?,...)
	 *
	 * @param part Funkce casti aktualizace
	 * @return Volani funkce
	 */
	protected String createCall(UpdatePartFunction part)
	{
		// For name F and two parameters this gives F(?,?); no parameters give F().
		StringBuffer sb = new StringBuffer(part.getName()).append('(');
		for(int i = 0; i < part.getParameters().length; i++)
		{
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.append(')').toString();
	}

	/**
	 * Vraci DB spojeni
	 *
	 * @return DB spojeni
	 */
	public Connection getConn()
	{
		return conn;
	}
}

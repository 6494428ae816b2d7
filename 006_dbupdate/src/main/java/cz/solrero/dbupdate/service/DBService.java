package cz.solrero.dbupdate.service;

import cz.solrero.db.Connection;
import cz.solrero.dbupdate.bo.function.UpdatePartFunction;
import cz.solrero.dbupdate.db.DefaultFunctionExecute;
import cz.solrero.dbupdate.db.DefaultSQLExecute;
import cz.solrero.dbupdate.db.MSSQL2005FunctionExecute;
import cz.solrero.dbupdate.db.MSSQL2005SQLExecute;
import cz.solrero.dbupdate.util.collections.RowValueList;

/**
 * Servisá pracující nad databází. V současnosti MSSQL podpora
 *
 */
public class DBService
{
    private DBService()
    {
        super();
    }

    /**
     * Pokud existuje tabulka v databazi
     *
     * @param nameTable Nazev tabulky
     * @return Pokud existuje tabulka
     * @throws Exception Neplatna tabulka
     */
    public static boolean existsTable(String nameTable)throws Exception
    {
        return getSQLExecutor().existsTable(nameTable);
    }

    /**
     * Pokud existuje sloupec v databazi
     *
     * @param sTableName Nazev tabulky
     * @param sColumnName Nazev dotazovaneho sloupce
     * @return Pokud existuje dany sloupec
     * @throws Exception Neplatny sloupec/tabulka
     */
    public static boolean existsColumn(String sTableName,String sColumnName)throws Exception
    {
        return getSQLExecutor().existsColumn(sTableName, sColumnName);
    }

    /**
     * Pokud existuje radek v tabulce se zadanymi daty
     *
     * @param sTableName Nazev tabulky
     * @param oValuesCol Sloupce a hodnoty, PK, FK
     * @return Pokud existuje row v tabulce dle hodnot
     * @throws Exception Neplatny sloupec/tabulka
     */
    public static boolean existsRow(String sTableName,RowValueList oValuesCol) throws Exception
    {
        return getSQLExecutor().existsRow(sTableName, oValuesCol);
    }

    /**
     * Pokud existuje index v databazi pro danou tabulku
     *
     * @param sTableName Nazev tabulky
     * @param sIndexName Nazev indexu
     * @return Pokud hledany index existuje
     * @throws Exception Neplatny nazev tabulky
     */
    public static boolean existsIndex(String sTableName,String sIndexName)throws Exception
    {
        return getSQLExecutor().existsIndex(sTableName,sIndexName);
    }

    /**
     * Vraci hodnotu sloupce dle zadaneho stavu
     *
     * @param sSql Parametr SQL dotazu
     * @return Hodnota prvniho sloupce z dotazu
     * @throws Exception Nedostupne DB spojeni
     */
    public static Object executeParam(String sSql)throws Exception
    {
        return getSQLExecutor().executeParam(sSql);
    }

    /**
     * Pokud klic existuje v DB
     *
     * @param generatorName Nazev klice
     * @return Pokud existuje vygenerovany klic v DB
     * @throws Exception Chybny nazev generatoru
     */
    public static boolean existsGenerator(String generatorName)throws Exception
    {
        return getSQLExecutor().existsGenerator(generatorName);
    }

    /**
     * Vraci DB spojeni
     *
     * @return DB spojeni
     */
    public static Connection getConn()
    {
    	return conn;
    }

    /**
     * Nastavuje nove DB spojeni
     *
     * @param oConn DB spojeni
     */
    public static void setConn(Connection oConn)
    {
    	conn = oConn;
    }

	/**
	 * DB spojeni
	 */
	private static Connection conn = null;

	/**
	 * Vybrany SQL exekutor
	 */
	private static DefaultSQLExecute executor = null;
	
	/**
	 * Spustitelitel funkci nad tabulkou
	 */
	private static DefaultFunctionExecute functionExecutor = null;


	/**
	 * Vraci defaultni executor pro praci s DB
	 *
	 * @return Executor pro praci SQL dotazy nad DB
	 */
	private static DefaultSQLExecute getSQLExecutor()
	{
		// The executor is created once and cached; a later setConn call does not replace it, so
		// the first connection type stays in use. The check is not synchronized.
		if(executor == null)
		{
			// getConn must already be set, otherwise creation fails with NullPointerException when
			// reading the database type.
			executor = createSQLExecutor();
		}
		return executor;
	}
	
	/**
	 * Vraci vychozi provadeni procedur nad tabulkou
	 * 
	 * @return Executor
	 */
	private static DefaultFunctionExecute functionExecutor()
	{
		// Cached on first use like the SQL executor, so it too keeps the database type seen at
		// first call.
		if(functionExecutor == null)
		{
			functionExecutor = createFunctionExecutor();
		}
		return functionExecutor;
	}

    /**
     * Spusteni SQL dotazu do DB
     *
     * @param sSql SQL dotaz
     * @throws Exception Nedostupne DB spojeni
     */
    public static void executeQuery(String sSql) throws Exception
    {
    	// The result set is discarded; only the side effect of running the statement counts.
    	getSQLExecutor().executeQuery(sSql);
    }

    public static Object executeFunction(UpdatePartFunction part) throws Exception
	{
		return functionExecutor().execute(part);
		
	}

    
	/**
	 * Vytvari instanci definujici provadeni sql dotazu dle typu databaze
	 *
	 * @return Provadeni SQL dotazu
	 */
	private static DefaultSQLExecute createSQLExecutor()
	{
		// typ databaze 2 = MS SQL Server
		if(Connection.DB_MSSQL2005 == getConn().getDbType())
		{
			// Database type 2 selects the MS SQL Server variant; any other value uses the Firebird
			// default.
			return new MSSQL2005SQLExecute(getConn());
		}
		return new DefaultSQLExecute(getConn());
	}
	
	/**
	 * Vytvoreni instance ktera provadi nad tabulkou statementy
	 * 
	 * @return Provadeni operaci nad tabulkou
	 */
    private static DefaultFunctionExecute createFunctionExecutor()
	{
		// typ databaze 2 = MS SQL Server
		if(Connection.DB_MSSQL2005 == getConn().getDbType())
		{
			// Same database type choice as createSQLExecutor, so both executors always target the
			// same engine.
			return new MSSQL2005FunctionExecute(getConn());
		}
		return new DefaultFunctionExecute(getConn());
	}
}

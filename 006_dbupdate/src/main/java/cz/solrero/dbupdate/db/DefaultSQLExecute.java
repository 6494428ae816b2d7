package cz.solrero.dbupdate.db;

import cz.solrero.db.Connection;
import cz.solrero.db.SQLBuilder;
import cz.solrero.dbupdate.exception.ColumnNoExistsException;
import cz.solrero.dbupdate.exception.GeneratorNullException;
import cz.solrero.dbupdate.exception.TableNoExistsException;
import cz.solrero.dbupdate.util.DBUpdateLog;
import cz.solrero.dbupdate.util.collections.RowValueList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Defaultni operace nad databazi zavisle od databaze
 * Vychozi je Firebird
 *
 */
public class DefaultSQLExecute
{
	/**
	 * DB spojeni
	 */
	private Connection conn;

	/**
	 * Formater pro prevod datumu z textovych hodnot
	 */
	protected  DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Vychozi konstruktor
	 *
	 * @param oConn DB spojeni
	 */
	public DefaultSQLExecute(Connection oConn) {
		conn = oConn;
	}

	/**
	 * Zdvoji apostrofy, aby hodnota zustala uvnitr textoveho literalu
	 *
	 * @param sValue Hodnota
	 * @return Hodnota pro vlozeni do literalu
	 */
	private static String escapeLiteral(String sValue)
	{
		// Doubling each apostrophe keeps the value inside one SQL string literal, so O'Brien
		// becomes O''Brien; null passes through and is concatenated as the text null.
		return sValue == null ? null : sValue.replace("'", "''");
	}

	/**
     * Pokud existuje tabulka v databazi
     *
     * @param sName Nazev tabulky
     * @return Pokud existuje tabulka
     * @throws Exception Neplatny nazev tabulky
     */
    public boolean existsTable(String sName) throws Exception
    {
        if(sName == null)
        {
            throw new IllegalArgumentException("Nazev tabulky nemuze byt null");
        }
        // Both sides go through upper(), so the lookup ignores case; the name is embedded as a
        // literal, so it must pass through escapeLiteral first.
        String sSql = "select * from RDB$RELATIONS where upper(RDB$RELATION_NAME)=upper('"+escapeLiteral(sName)+"')";
        return hasNext(sSql);
    }
	

    /**
     * Pokud existuje sloupec v databazi
     *
     * @param sTableName Nazev tabulky
     * @param sColumnName Nazev dotazovaneho sloupce
     * @return Pokud existuje dany sloupec
     * @throws Exception Neplatny sloupec/tabulka
     */
    public boolean existsColumn(String sTableName,String sColumnName) throws Exception
    {
        if(sTableName == null    || sColumnName == null)
        {
            throw new IllegalArgumentException("Nazev tabulky: "+sTableName+" nebo sloupce: "+sColumnName+" nemuze byt null.");
        }
        // Checking the table first means a missing table raises TableNoExistsException instead of
        // simply returning false for the column.
        if(!existsTable(sTableName))
        {
            throw new TableNoExistsException(sTableName);
        }

        String sSql= "SELECT * FROM RDB$RELATION_FIELDS WHERE upper(RDB$FIELD_NAME)=upper('" + escapeLiteral(sColumnName) + "') AND  upper(RDB$RELATION_NAME)=upper('" + escapeLiteral(sTableName) + "')";
        return hasNext(sSql);
    }
    
    /**
     * Vraci id typu sloupce na zaklade nazvu sloupce
     * 
     * @param rs Vazba tabulky
     * @param tableName Nazev tabulky
     * @param columnName Nazev sloupce
     * @return Id typu
     * @throws SQLException Nedostupna tabulka/neplatny column
     */
	private int getColumnTypeId(ResultSet rs,String tableName,String columnName) throws SQLException
    {
        if(tableName==null)throw new NullPointerException("tableName");
        if(columnName==null)throw new NullPointerException("columnName");
        // Columns are matched by name without regard to case; the first match wins, and a name
        // absent from the result set throws IllegalArgumentException.
        for(int i=1;i<=rs.getMetaData().getColumnCount();i++)
        {
            if(columnName.equalsIgnoreCase(rs.getMetaData().getColumnName(i)))
            {
                return rs.getMetaData().getColumnType(i);
            }
        }
        throw new IllegalArgumentException("Sloupec se jmenem "+columnName+" neexistuje");
    }

    /**
     * Pokud existuje index v databazi pro danou tabulku
     *
     * @param sTableName Nazev tabulky
     * @param sIndexName Nazev indexu
     * @return Pokud hledany index existuje
     * @throws Exception Neplatny nazev tabulky
     */
    public boolean existsIndex(String sTableName,String sIndexName) throws Exception
    {
        if(sTableName == null)
        {
            throw new IllegalArgumentException("Nazev tabulky: "+sTableName+" nebo nazev indexu: "+sIndexName+" jsou null.");
        }
        if(!existsTable(sTableName))
        {
            throw new TableNoExistsException(sTableName);
        }

        // Both names are compared case-insensitively, as in existsTable. A null index name becomes
        // the text null inside the quotes.
        String sSql= "SELECT * FROM RDB$INDICES WHERE upper(RDB$RELATION_NAME)=upper('"+ escapeLiteral(sTableName) + "')"+
        " AND upper(RDB$INDEX_NAME)=upper('" + escapeLiteral(sIndexName) + "');";
        return hasNext(sSql);
    }

    /**
     * Pokud tabulka obsahuje data
     *
     * @param sTableName Nazev tabulky
     * @param oRowValueList Overovaci hodnoty
     * @return Pokud existuji v tabulce dana data
     * @throws Exception Neplatne sloupce/tabulka
     */
    public boolean existsRow(String sTableName,RowValueList oRowValueList) throws Exception
    {
        if(sTableName == null || oRowValueList == null)
        {
            throw new IllegalArgumentException("Nazev tabulky: "+sTableName+" nebo hodnoty: jsou null.");
        }
        if(!existsTable(sTableName))
        {
            throw new TableNoExistsException(sTableName);
        }

        List<String> oColumns =new ArrayList<String>();
        List<Object> oValues =new ArrayList<Object>();
        String sSql= "SELECT * FROM "+sTableName;
        // This full-table query is run only to obtain column metadata for type lookup; an empty
        // table returns false before any requested column is checked.
        ResultSet rs = getConn().executeSQL(sSql);
        if(!rs.next())return false;
        String sPomColumnName=null;
        for(int i=0;i<oRowValueList.size();i++)
        {
            sPomColumnName = oRowValueList.get(i).getColumnName();
            System.out.println("Musi existovat"+sPomColumnName+"  "+oRowValueList.get(i).getValue());
            if(!existsColumn(sTableName,sPomColumnName))
            {
                throw new ColumnNoExistsException(sTableName,sPomColumnName);
            }
            oColumns.add(sPomColumnName);
            // The value is converted by the JDBC type of the column in the first query, so
            // SQLBuilder receives an Integer or Date where the column needs one.
            oValues.add(cast(oRowValueList.get(i).getValue(),getColumnTypeId(rs, sTableName, sPomColumnName)));
        }
        String sWherePart = SQLBuilder.getWherePart(oColumns.toArray(new String[0]), oValues.toArray());
        // The table name is concatenated unquoted and unescaped, so it must be a plain identifier
        // already confirmed by existsTable.
        String sql = new String("SELECT * FROM " + sTableName + " WHERE " + sWherePart);
        return hasNext(sql);
    }
    
    /**
     * Pokud klic existuje v DB
     *
     * @param sGeneratorName Nazev klice
     * @return Pokud existuje vygenerovany klic v DB
     * @throws Exception Chybny nazev generatoru
     */
    public boolean existsGenerator(String sGeneratorName) throws Exception
    {
        if(sGeneratorName == null)
        {
            throw new GeneratorNullException();
        }

        String sSql= "SELECT * FROM RDB$GENERATORS where upper(RDB$GENERATOR_NAME)=upper('" + escapeLiteral(sGeneratorName) + "')";
        return hasNext(sSql);
    }

    /**
     * Vykonani SQL dotazu
     *
     * @param ssql SQL dotaz
     * @return Vazba vysledku SQL dotazu
     * @throws Exception Nedostupne DB spojeni
     */
    public synchronized ResultSet executeQuery(String ssql) throws Exception
    {
        // A null, empty or whitespace-only query is not run and yields null, so callers must
        // handle a null result.
        if(ssql != null && !ssql.trim().equals(""))
        {
            DBUpdateLog.log("Provadim:"+ssql);
            return conn.executeSQL(ssql);
        }
        return null;
    }
    
    /**
     * Vraci cislo typu sloupce dle definovaneho typu v JDBC
     * 
     * @param sTableName Nazev tabulky
     * @param sColumnName Nazev sloupce
     * @return Cislo typu sloupec z ramce JDBC
     * @throws SQLException Chybny dotaz
     */
    protected int getColumnTypeId(String sTableName,String sColumnName) throws SQLException
    {
        // Returns 0 when the metadata holds no matching column, and 0 falls to the default branch
        // of cast, leaving the value as text.
        ResultSet rs = getConn().getLowConnection().getMetaData().getColumns(getConn().getLowConnection().getCatalog(), null, sTableName, sColumnName);
        try
        {
        if(rs.next())
        {
        	return rs.getInt("DATA_TYPE");
        }
        return 0;
        }
        finally
        {
            rs.close();
        }
    }
    
	/**
	 * Upravi a zkonvertuje hodnotu na spravny typ dle sloupce
	 * 
	 * @param sVal Hodnota
	 * @param iTypeColumn Typovy identifikator z rozhrani JDBC
	 * @return Zkonvertovana hodnota
	 * @throws Exception Chybne datum
	 */
    protected Object cast(String sVal,int iTypeColumn) throws Exception
    {
    	// A value spelled null in any case, with surrounding spaces allowed, means SQL NULL; a
    	// null sVal throws NullPointerException here.
    	if(sVal.trim().toLowerCase().equals("null")){return null;}
    	
    	switch (iTypeColumn) 
		{
			// Integer.decode also accepts hex and octal forms, so 0x10 becomes 16 and 010 becomes
			// 8.
			case Types.INTEGER:return Integer.decode(sVal);
			// Date text is read as yyyy-MM-dd, the form of a database date literal; other text
			// throws ParseException.
			case Types.DATE:return format.parse(sVal);
			default:
				return sVal;
		}
    }

    /**
     * Vraci hodnotu sloupce dle zadaneho stavu
     *
     * @param ssql Dotaz
     * @return Hodnota prvniho sloupce z dotazu
     * @throws Exception Nedostupne DB spojeni
     */
    public Object executeParam(String ssql) throws Exception
    {
        ResultSet rs = executeQuery(ssql);
        if(rs==null)return null;
        if(rs.next())
        {
            return rs.getObject(1);
        }
        return null;
    }

	/**
	 * Vraci DB spojeni
	 *
	 * @return DB spojeni
	 */
	public Connection getConn() {
		return conn;
	}

	/**
	 * Nastavi vychozi db spojeni
	 *
	 * @param conn DB spojeni
	 */
	public void setConn(Connection conn) {
		this.conn = conn;
	}

	/**
	 * Vraci priznak, zda dotaz vratil alespon jeden radek
	 * 
	 * @param sql Dotaz
	 * @return Vraci true, vratil-li dotaz nejaky radek
	 * @throws Exception Nekorektni vysledek
	 */
	protected boolean hasNext(String sql) throws Exception
	{
		ResultSet rs = executeQuery(sql);
        // executeQuery returns null for an empty query, so an empty sql would throw
        // NullPointerException here.
        try
        {
        if(rs.next())
        {
            return true;
        }
        return false;
        }
        finally
        {
            rs.close();
        }
	}
}

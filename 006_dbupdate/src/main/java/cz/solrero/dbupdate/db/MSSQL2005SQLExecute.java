package cz.solrero.dbupdate.db;

import cz.solrero.db.Connection;
import cz.solrero.db.SQLBuilder;
import cz.solrero.dbupdate.exception.ColumnNoExistsException;
import cz.solrero.dbupdate.exception.GeneratorNullException;
import cz.solrero.dbupdate.exception.TableNoExistsException;
import cz.solrero.dbupdate.util.collections.RowValueList;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Operace nad databazi zavisle na MS SQL Serveru
 *
 */
public class MSSQL2005SQLExecute extends DefaultSQLExecute
{

	/**
	 * Vychozi konstruktor
	 *
	 * @param oConn DB spojeni
	 */
	public MSSQL2005SQLExecute(Connection oConn)
	{
		super(oConn);
	}

	/**
	 * Zdvoji apostrofy, aby hodnota zustala uvnitr textoveho literalu
	 *
	 * @param sValue Hodnota
	 * @return Hodnota pro vlozeni do literalu
	 */
	private static String escapeLiteral(String sValue)
	{
		return sValue == null ? null : sValue.replace("'", "''");
	}

	/**
	 * Pokud existuje tabulka v databazi
	 *
	 * @param sNameTable Nazev tabulky
	 * @return Pokud existuje tabulka
	 * @throws Exception Neplatny nazev tabulky
	 */
	@Override
	public boolean existsTable(String sNameTable) throws Exception 
	{
		if(sNameTable == null)
        {
            throw new IllegalArgumentException("Nazev tabulky nemuze byt null");
        }
        // XTYPE='U' limits the match to user tables; the name comparison follows the collation of
        // the server.
        String sSql = "SELECT * FROM SYSOBJECTS WHERE XTYPE='U' AND NAME='" + escapeLiteral(sNameTable) + "'";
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
    @Override
    public boolean existsColumn(String sTableName,String sColumnName) throws Exception
    {
    	 if(sTableName == null    || sColumnName == null)
         {
             throw new IllegalArgumentException("Nazev tabulky: "+sTableName+" nebo sloupce: "+sColumnName+" nemuze byt null.");
         }
         if(!existsTable(sTableName))
         {
             throw new TableNoExistsException(sTableName);
         }


         // Column existence comes from JDBC metadata in the current catalog, with any schema; name
         // matching follows the driver's pattern rules, so _ and % act as wildcards.
         ResultSet rs =getConn().getLowConnection().getMetaData().getColumns(getConn().getLowConnection().getCatalog(), null, sTableName, sColumnName);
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

    /**
     * Pokud existuje index v databazi pro danou tabulku
     *
     * @param sTableName Nazev tabulky
     * @param sIndexName Nazev indexu
     * @return Pokud hledany index existuje
     * @throws Exception Neplatny nazev tabulky
     */
    @Override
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

         // object_id resolves the table name on the server, and the index must belong to that
         // table.
         String sSql= "SELECT * FROM sys.indexes WHERE name='"+ escapeLiteral(sIndexName) +"'"+
         " AND object_id = object_id('" + escapeLiteral(sTableName) + "');";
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
    @Override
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
            // The type comes from JDBC metadata, not a query result, so unlike the base class an
            // empty table is still checked.
            oValues.add(cast(oRowValueList.get(i).getValue(),getColumnTypeId(sTableName, sPomColumnName)));
        }
        String sWherePart = SQLBuilder.getWherePart(oColumns.toArray(new String[0]), oValues.toArray());
        // The table name is not escaped; it must already be a plain identifier that existsTable
        // has found.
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
    @Override
    public boolean existsGenerator(String sGeneratorName) throws Exception
    {
        if(sGeneratorName == null)
        {
            throw new GeneratorNullException();
        }

        // Generators are read from the GENTABLE table with a case-insensitive name match.
        String sSql= "SELECT * FROM GENTABLE where upper(GEN_NAME)=upper('" + escapeLiteral(sGeneratorName) + "')";
        return hasNext(sSql);
    }
}

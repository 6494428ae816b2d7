/*
 * Copies every row of the source table reg into the address and binding tables after first
 * emptying those tables. It reads over one database connection and writes over another. start
 * drives the run: it calls deleteData, then execute once per source row, and bumps the shared id
 * counter after each row; execute turns that counter into primary keys. execute gathers column
 * names and values in paired lists and hands each table's set to insertOrUpdate, which formats the
 * values as SQL literals and sends an INSERT through executeSQL. Both connections use the dokserv
 * settings read when the class loads.
 */
package cz.solrero.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.db.SQLBuilder;
import cz.solrero.tools.ArrayUtil;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

public class PrevodRegistr
{
    // spojeni "dokserv" z nastaveni programu (databaze na tomto pocitaci)
    static String driverName = DefaultApp.getSetting("database.driver", "dokserv");

    static String databaseURL = DefaultApp.getSetting("database.connection", "dokserv");

    static Driver driver = null;

    private Connection connection = null;
    private Connection connection2 = null;

    private HashMap<Object,Object> aktivacniKody = null;


    
    /**
     * Current source row number, starting at 1. execute derives every generated key from it.
     */
    private int id = 1;
    
    /**
     * Offset between a main address key and its sub-address key: row 7 gives 7 and 4007. The keys
     * stay apart only while there are at most 4000 source rows.
     */
    private static int POSUN_PODADRESA = 4000;
    
    /**
     * Counts statements across all instances and numbers the console log lines.
     */
    private static int sqlcount = 0;
    
    /**
     * Each step only prints its exception and carries on. A missing driver or a refused login
     * therefore still returns a wrapper, in the latter case around a null JDBC connection. The
     * static driver field is overwritten on every call.
     */
    private static Connection createConnection()
    {
        Connection connection = new Connection();
        Properties properties = new Properties();


        try
        {
            Class.forName(driverName);
        } catch (ClassNotFoundException ex)
        {
            ex.printStackTrace();
        }

        try
        {
            driver = DriverManager.getDriver(databaseURL);
        } catch (SQLException ex1)
        {
            ex1.printStackTrace();
        }

        properties.put("user", DefaultApp.getSetting("database.user", "dokserv"));
        properties.put("password", DefaultApp.getSetting("database.password", "dokserv"));
        properties.put("lc_ctype", "UTF8");

        java.sql.Connection connectionJAVA = null;

        try
        {
            connectionJAVA = DriverManager.getConnection(databaseURL, properties);
        } catch (SQLException ex2)
        {
            ex2.printStackTrace();
        }

        connection = new Connection( connectionJAVA );

        return connection;
    }
    
    public void start()
    {
        // Two separate connections: connection2 keeps the SELECT result set open while connection
        // takes all deletes and inserts through the one-argument executeSQL.
        setConnection( createConnection() );
        setConnection2( createConnection() );
        
        // The target tables are emptied first, so each run rebuilds them from reg alone.
        deleteData();

        ResultSet result = executeSQL( getConnection2(), "SELECT * from reg" );
        // If the SELECT fails, executeSQL returns null and result.next() throws inside this try,
        // so the error is only printed. A failing row likewise ends the loop, and statements
        // already sent for earlier rows stay sent.
        try
        {
            while(  result.next() )
            {
                execute( result );
                // The counter advances only after all of a row's inserts, so every key from one
                // row is built from the same id.
                setId(getId()+1);
            }
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Writes one source row as nine INSERTs keyed from the current id. For id 7 these are
     * addresses 7 and 4007 (parent 7), their A006 rows 7 and 4007, binding 7, D911 record 7, and
     * D912 items 7, 5007 and 10007, all pointing at D911 record 7.
     */
    public void execute( ResultSet result  ) throws Exception
    {
        // insert adresa
        ArrayList<ArrayList> adresaData = create2DArray();
        
        addAdresaItem( adresaData,"A001_ID", getId()  );        
        addAdresaItem( adresaData,"A001_NAZEV", result.getObject( "name" )  );        
        addAdresaItem( adresaData,"A001_ULICE", result.getObject( "street" )  );        
        addAdresaItem( adresaData,"A001_PSC", result.getObject( "zip" )  );        
        addAdresaItem( adresaData,"A001_OBEC", result.getObject( "city" )  );        
        addAdresaItem( adresaData,"A001_CISP", result.getObject( "cp" )  );        
        addAdresaItem( adresaData,"A001_CISO", result.getObject( "co" )  );        
        addAdresaItem( adresaData,"A001_OSOBA", result.getObject( "contact" )  );        
        addAdresaItem( adresaData,"A001_TELEFON", result.getObject( "phone" )  );        
        addAdresaItem( adresaData,"A001_MOBIL", result.getObject( "mobil" )  );        
        addAdresaItem( adresaData,"A001_EMAIL", result.getObject( "email" )  );        
        addAdresaItem( adresaData,"A001_ICO", result.getObject( "ico" )  );        
        addAdresaItem( adresaData,"A001_DIC", result.getObject( "dic" )  );        
        // The state column is set to CZ for every row rather than read from the source.
        addAdresaItem( adresaData,"A900_ID_STAT", "CZ" );

        // toArray gives fresh arrays, so the in-place rewriting done by insertOrUpdate leaves the
        // lists untouched.
        insertOrUpdate( "A001ADRESA", (String[])adresaData.get(0).toArray(new String[0]), adresaData.get(1).toArray() , "A001_ID", null , null );        

        // insert podadresa software
        ArrayList<ArrayList> podAdresaData = create2DArray();
        
        addAdresaItem( podAdresaData,"A001_ID", getId() + POSUN_PODADRESA  );        
        addAdresaItem( podAdresaData,"A001_ID_RODIC", getId()  );        
        addAdresaItem( podAdresaData,"A001_ULICE", result.getObject( "adresa_sw" )  );        
        addAdresaItem( podAdresaData,"A001_CISO", result.getObject( "co_sw" )  );        
        addAdresaItem( podAdresaData,"A001_CISP", result.getObject( "cp_sw" )  );        
        addAdresaItem( podAdresaData,"A001_PSC", result.getObject( "zip_sw" )  );        
        addAdresaItem( podAdresaData,"A001_OBEC", result.getObject( "city_sw" )  );        
        addAdresaItem( podAdresaData,"A900_ID_STAT", "CZ" );

        insertOrUpdate( "A001ADRESA", (String[])podAdresaData.get(0).toArray(new String[0]), podAdresaData.get(1).toArray() , "A001_ID", null , null );        

        // insert adresa more
        ArrayList<ArrayList> adresaMoreData = create2DArray();
        
        addAdresaItem( adresaMoreData,"A001_ID", getId() );        
        addAdresaItem( adresaMoreData,"A006_NAZEV", "Hlavní adresa" );        
        addAdresaItem( adresaMoreData,"A007_TYP", "Hlavní adresa" );
        addAdresaItem( adresaMoreData,"A006_KODSUBJEKTU", result.getObject( "client_no" ) );
        addAdresaItem( adresaMoreData,"A006_CINNOST", result.getObject( "hlavni_cinnost" ) );

        insertOrUpdate( "A006ADRESAMORE", (String[])adresaMoreData.get(0).toArray(new String[0]), adresaMoreData.get(1).toArray() , "A001_ID", null , null );        
        // insert adresa more
        ArrayList<ArrayList> adresaPodMoreData = create2DArray();
        
        addAdresaItem( adresaPodMoreData,"A001_ID", getId() + POSUN_PODADRESA  );        
        addAdresaItem( adresaPodMoreData,"A006_NAZEV", "Adresa software" );        
        addAdresaItem( adresaPodMoreData,"A007_TYP", "Adresa software" );

        insertOrUpdate( "A006ADRESAMORE", (String[])adresaPodMoreData.get(0).toArray(new String[0]), adresaPodMoreData.get(1).toArray() , "A001_ID", null , null );        


        // insert vazba
        ArrayList<ArrayList> vazba = create2DArray();
        
        addAdresaItem( vazba,"D800_ID", getId()  );        
        // An activation value that is a java.sql.Date or Timestamp extends java.util.Date, so
        // insertOrUpdate formats it with the MS SQL date format.
        addAdresaItem( vazba,"D800_DATVY", result.getObject( "activation" )  );        
        addAdresaItem( vazba,"D800_OP1ELEMENT", "cz.solrero.crm.aplikace.AplikaceElement:id=3"  );        
        addAdresaItem( vazba,"D800_OP2ELEMENT", "cz.solrero.explorer.adresar.AdresarKontaktElement:id="+getId()  );        
        addAdresaItem( vazba,"D800_D801_KOD", "crm.klient.aplikace" );        
        // Shares the id with the D911 row inserted next, which the D912 items below also
        // reference.
        addAdresaItem( vazba,"D800_D911_ID", getId()  );        

        insertOrUpdate( "D800BINDING", (String[])vazba.get(0).toArray(new String[0]), vazba.get(1).toArray() , "A001_ID", null , null );        

        // insert vazba 911
        ArrayList<ArrayList> vazba911 = create2DArray();
        addAdresaItem( vazba911,"D911_ID", getId()  );        
        addAdresaItem( vazba911,"D911_MODELNAME", "bindingType.crm.klient.aplikace" );        

        insertOrUpdate( "D911USRDATA", (String[])vazba911.get(0).toArray(new String[0]), vazba911.get(1).toArray() , "A001_ID", null , null );        

        // insert vazba
        ArrayList<ArrayList> vazbaAC = create2DArray();
        
        addAdresaItem( vazbaAC,"D912_ID", getId()  );        
        addAdresaItem( vazbaAC,"D912_D911_ID", getId()  );        
        addAdresaItem( vazbaAC,"D912_NAME", "aktivacnikody"  );        
        addAdresaItem( vazbaAC,"D912_VALUE", result.getObject( "activ_no" )  );        

        insertOrUpdate( "D912USRDATAITEM", (String[])vazbaAC.get(0).toArray(new String[0]), vazbaAC.get(1).toArray() , "A001_ID", null , null );        

        // insert vazba
        ArrayList<ArrayList> vazbaDate = create2DArray();
        // Offsets 5000 and 10000 keep the three D912 keys of one row apart, for example 7, 5007
        // and 10007 for id 7, but only while there are at most 5000 source rows.
        int test = getId()+5000;
        addAdresaItem( vazbaDate,"D912_ID",  test  );        
        addAdresaItem( vazbaDate,"D912_D911_ID", getId()  );        
        addAdresaItem( vazbaDate,"D912_NAME", "datumProdeje"  );        
        addAdresaItem( vazbaDate,"D912_VALUE", result.getObject( "activation" )  );        

        insertOrUpdate( "D912USRDATAITEM", (String[])vazbaDate.get(0).toArray(new String[0]), vazbaDate.get(1).toArray() , "A001_ID", null , null );        

        // insert vazba
        ArrayList<ArrayList> regPost = create2DArray();
        int test2 = getId()+10000;
        addAdresaItem( regPost,"D912_ID",  test2  );        
        addAdresaItem( regPost,"D912_D911_ID", getId()  );        
        addAdresaItem( regPost,"D912_NAME", "regnopost"  );        
        addAdresaItem( regPost,"D912_VALUE", result.getObject( "regno_post" )  );        

        insertOrUpdate( "D912USRDATAITEM", (String[])regPost.get(0).toArray(new String[0]), regPost.get(1).toArray() , "A001_ID", null , null );        
        
    }
    
    /**
     * Row 0 holds column names and row 1 the values at the same index, as addAdresaItem fills
     * them.
     */
    private static ArrayList<ArrayList> create2DArray()
    {
        ArrayList<ArrayList> array = new ArrayList<ArrayList>();
        array.add( new ArrayList() );
        array.add( new ArrayList() );
        return array;
    }

    private synchronized ResultSet executeSQL( String sql )
    {
        return executeSQL( null, sql );
    }
    
    /**
     * Logs each statement with its running number first. A null connection means the write
     * connection. Any exception is printed and turned into a null return.
     */
    private synchronized ResultSet executeSQL( Connection connection, String sql )
    {
        System.out.println(""+sqlcount+": "+sql);
        sqlcount++;

        try
        {
            if( connection!=null ) return connection.executeSQL( sql );
            else return getConnection().executeSQL( sql );
        }catch( Exception e )
        {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Appends the column and its value at the same index of the two lists, keeping them aligned
     * for insertOrUpdate.
     */
    private void addAdresaItem( ArrayList pole, String column, Object value )
    {
        ((ArrayList)pole.get(0)).add(column);
        ((ArrayList)pole.get(1)).add(value);
    }
    
    /**
     * Uses the write connection. Each failed delete is only printed, and the next one still runs.
     */
    private void deleteData()
    {
        executeSQL( "DELETE FROM A001ADRESA" );
        executeSQL( "DELETE FROM A006ADRESAMORE" );
        executeSQL( "DELETE FROM D911USRDATA" );
        executeSQL( "DELETE FROM D912USRDATAITEM" );
        executeSQL( "DELETE FROM D800BINDING" );
    }
    
    public static void main(String[] args)
    {
        PrevodRegistr registr = new PrevodRegistr();
        
        registr.start();
    }


    private static SQLBuilder getMSSQLBuilder()
    {
        // Date values are formatted for the MS SQL Server 2000 dialect, whatever database the
        // settings point at.
        return SQLBuilder.createBuilder(Connection.DB_MSSQL2000);
    }

    /**
     * vlozi data do tabulky (jen pokud pkeyValue je null)
     * @return pkeyValue
     * @throws Exception
     */
    public Object insertOrUpdate( String tableName, String[] fields, Object[] values,
                                  String pkey, Object pkeyValue, String genId ) throws Exception
    {
        String sql = null;

        // jmena sloupcu na UPPERCASE, hodnoty do SQL tvaru
        for( int i = 0; i < fields.length; i++ )
        {
            // Mutates the caller's arrays: names are upper-cased and values replaced by their SQL
            // text.
            fields[i] = fields[i].toUpperCase();
            if( values[i] instanceof Boolean )
            {
                values[i] = (((Boolean)values[i]).booleanValue()?"A":"N");
            }else if( values[i] instanceof String )
            {
                // Single quotes are doubled before wrapping, so O'Neil becomes 'O''Neil'.
                values[i] = "'" + ((String)values[i]).replace("'", "''") + "'";
            }else if( values[i] instanceof java.util.Date )
            {
                values[i] = getMSSQLBuilder().getSQLDateFormat( (java.util.Date)values[i] );
            }
        }

        // Values of other types, such as the Integer keys, pass through unchanged for
        // ArrayUtil.implode to join. Every call in execute passes a null pkeyValue, so each call
        // takes this INSERT branch.
        if (pkeyValue == null)
        {
            if( genId == null ) genId = "SEQ_" + tableName + "_" + pkey;
            // For example, fields D911_ID and D911_MODELNAME with values 7 and
            // 'bindingType.crm.klient.aplikace' are joined with commas into INSERT INTO
            // D911USRDATA (D911_ID,D911_MODELNAME) VALUES (7,'bindingType.crm.klient.aplikace').
            sql = "INSERT INTO " + tableName + " (" + ArrayUtil.implode(fields,",") + ") VALUES (" + ArrayUtil.implode( values,",") + ")";
        }

        executeSQL( sql );

        // The key is returned as given; no key is generated here.
        return pkeyValue;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int i)
    {
        id = i;
    }

    public Connection getConnection()
    {
        return connection;
    }

    public void setConnection(Connection connection)
    {
        this.connection = connection;
    }

    public Connection getConnection2()
    {
        return connection2;
    }

    public void setConnection2(Connection connection2)
    {
        this.connection2 = connection2;
    }

}

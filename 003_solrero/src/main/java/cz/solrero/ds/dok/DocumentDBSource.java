/*
 * Stores document content in a database table whose table and column names come from this source's
 * own properties (D003_DB_TABLE, D003_DB_COL_DATA, D003_DB_COL_ID, D003_DB_COL_SIZE,
 * D003_DB_FILETYP). Each data method first turns the caller's dataId into an Integer through
 * parseDataId, then passes the configured names and that id to DocAPIDB or DBUtil.select. The
 * constructor tags the source with D003_TYP "DB", and isSuperRepository recognises the source
 * whose id is "1".
 */
package cz.solrero.ds.dok;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.impldb.DocAPIDB;

import java.io.InputStream;

/**
 * Implementace databazoveho uloziste dokumentu
 * 
 */
public class DocumentDBSource extends DocumentSource {
	/**
	 * Popis uloziste
	 */
	public static final String DESCRIPTION = "Databázové úložiště";
	/**
	 * Constructor
	 */
	public DocumentDBSource() {
		super();
		setDescription( DESCRIPTION );
        setIcon(DSIcon.DOCSOURCE_DB_ICON);
        set("D003_TYP","DB");
	}
	
	
	/**
	 * Cteni dokumentu z uloziste 
	 */
	public InputStream getData(Object dataId) throws Exception {
		// An unparseable id arrives here as null and is passed on as is.
		Integer id = parseDataId(dataId);
		return DocAPIDB.getData(gets("D003_DB_TABLE"), gets("D003_DB_COL_DATA"), gets("D003_DB_COL_ID"), id);
	}
	
	/**
	 * Ulozeni dokumentu do uloziste 
	 */
	public Object putData(InputStream data, Object dataId, String type) throws Exception {
		Integer id = parseDataId(dataId);
		return DocAPIDB.putData(gets("D003_DB_TABLE"), gets("D003_DB_COL_DATA"), gets("D003_DB_COL_ID"), gets("D003_DB_COL_SIZE"), gets("D003_DB_FILETYP"), id, data, type);
	}

	
	/**
	 * Smazani.
	 */
	public void removeData(Object dataId) throws Exception {
		Integer id = parseDataId(dataId);
		// Only removal checks for a null id, so an id that cannot be parsed makes this call do
		// nothing.
		if (id != null)
			DocAPIDB.removeData(gets("D003_DB_TABLE"), gets("D003_DB_COL_DATA"), gets("D003_DB_COL_ID"), id);
	}
	/**
	 * Zjistení velikosti dokumentu. 
	 */
	public long getDataSize(Object dataId) {
		Integer id = parseDataId(dataId);
		// Reads the size column of the row whose id column equals id.
		Integer size = (Integer) DBUtil.select(gets("D003_DB_COL_SIZE"), gets("D003_DB_TABLE"), SQLBuilder.getWherePair(gets("D003_DB_COL_ID"), id));
		// A null result becomes -1, which callers can tell apart from a stored size of 0.
		return size != null ? size.intValue() : -1;
	}
	
	
	/**
	 * Zjistení typu dokumentu. 
	 */
	public String getDataType(Object dataId) {
		Integer id = parseDataId(dataId);
		return (String) DBUtil.select(gets("D003_DB_FILETYP"), gets("D003_DB_TABLE"), SQLBuilder.getWherePair(gets("D003_DB_COL_ID"), id));
	}
	/**
	 * Parsovani ID. Podporuje Integer a jeho reprezentaci jako String. Jinak vraci null.
	 * @param dataId
	 * @return
	 */
	Integer parseDataId( Object dataId ) {
		/* NULL */
		if (dataId==null)
			return null;
		/* Integer */
		if ( dataId instanceof Integer ) {
			return (Integer)dataId;
		}

		/* String */
		if ( dataId instanceof String ) {
			try {
				// For example, "42" gives 42, while "abc" or "4.2" throw NumberFormatException and
				// give null.
				return new Integer( (String) dataId);
			} catch (NumberFormatException ex) {
				return null;
			}			
		}
		
		
		/* Jinak null */		
		return null;
	}
	
	
	/**
	 * Returns true only when the source's id, converted to a string, is exactly "1". For example,
	 * Integer 1 gives true, "01" gives false, and a null source or null id gives false.
	 */
	public static boolean isSuperRepository( DocumentSource ds ) {
		if (ds==null) {
			return false;
		}
		Object objId = ds.getId();
		if (objId==null) 
			return false;
		String id = objId.toString();
		if ("1".equals(id)) 
			return true;
		return false;
	}
	
}

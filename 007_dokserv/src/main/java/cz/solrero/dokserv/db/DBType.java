/*
 * A fixed set of two database types, each held in a single shared instance, so types can be
 * compared with ==.
 */
package cz.solrero.dokserv.db;

/**
 * Typ databaze
 */
public class DBType {
	public final static DBType FIREBIRD15=new DBType("firebird1.5");
	public final static DBType MSSQL2000=new DBType("mssql2000");
	
	private String id;
	/**
	 * Konstruktor
	 * @param id
	 */
	private DBType(String id) {
		this.id=id;		
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuffer().append("Typ databaze je: ").append(this.id).toString();
	}
	
	/**
	 * "sqlserver" is checked before "firebird", so a URL that contains both maps to MSSQL2000. A
	 * URL with neither throws IllegalArgumentException.
	 */
	public static DBType getTypeFromURL(String url) {
		if (url.indexOf("sqlserver")!=-1) {
			return DBType.MSSQL2000;
		} else if (url.indexOf("firebird")!=-1) {
			return DBType.FIREBIRD15;
		} else {
			throw new IllegalArgumentException("Neznamy typ databaze");
		}
	}
	
	public String getId() {
		return id;
	}
	
	/**
	 * The id must match exactly, case included.
	 */
	public static DBType getTypeByID(String id) {
		if (id.equals(FIREBIRD15.getId())) {
			return DBType.FIREBIRD15;			
		} else if (id.equals(MSSQL2000.getId())) {
			return DBType.MSSQL2000;
		} else {
			throw new IllegalArgumentException("Neznamy typ databaze");
		}
	}
	
}

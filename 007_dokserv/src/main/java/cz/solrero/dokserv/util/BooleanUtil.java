/*
 * Converts between boolean and the codes "A" (true) and "N" (false). Only an exact "A" is true,
 * "a" or any other text is false, and a null string throws NullPointerException.
 */
package cz.solrero.dokserv.util;

public class BooleanUtil {

	/**
	 * zakazana konstrukce
	 */
	private BooleanUtil(){
		
	}
	
	public static boolean getBoolean(String string) {
		if (string.equals("A"))
			return true;
		
		return false;
	}
	
	public static Boolean getBooleanObject(String string) {
		
		return getBoolean(string);
	}
	
	public static String getCiselnikBoolean(boolean vyraz) {
		if (vyraz)
			return "A";
		
		return "N";
	}
}

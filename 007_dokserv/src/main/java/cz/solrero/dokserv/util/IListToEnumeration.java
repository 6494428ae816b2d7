package cz.solrero.dokserv.util;

import java.util.Enumeration;

/**
 * Vytahuje objekty z List jako Enumeration
 */
public interface IListToEnumeration extends Enumeration {

	/**
	 * @see java.util.Enumeration#hasMoreElements()
	 */
	public boolean hasMoreElements();
	/**
	 * @see java.util.Enumeration#nextElement()
	 */
	public Object nextElement();
	
}

/*
 * Declares two-way conversion between Element objects and other values, chosen by a TypeTarget;
 * the constants are the flavor names implementations compare against.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.ConvertFailedException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.TypeTarget;

public interface ElementConvertor {
	public static String STRING_HUMAN = "humanReadable";
	public static String STRING_ELEMENT_STRING = "elementString";
	public static String OBJECT_CODE = "code";
	public static String ID = "id";
	
	Object convert(Element source, TypeTarget what) throws ConvertFailedException;
	Element revert(Object source, TypeTarget what) throws ConvertFailedException;
	
}

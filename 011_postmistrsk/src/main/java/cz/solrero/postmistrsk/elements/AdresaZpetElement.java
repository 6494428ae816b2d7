/*
 * Wraps one row keyed by columns P421_ID and P421_TEXT: the id is read and written as an untyped
 * value, and the text is only read, as a string.
 */
package cz.solrero.postmistrsk.elements;

import cz.solrero.explorer.DefaultPropertyElement;

public class AdresaZpetElement extends DefaultPropertyElement
{
public static String ID_COLUMN = "P421_ID";

public static String VALUE_COLUMN = "P421_TEXT";

public AdresaZpetElement()
{
	super();
}

public Object getId()
{
	return get(ID_COLUMN);
}

public void setId(Object id)
{
	super.set(ID_COLUMN,id);
}

public String getValue()
{
	return getS(VALUE_COLUMN);
}


}

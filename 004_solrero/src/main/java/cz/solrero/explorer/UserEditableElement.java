/*
 * Lets an element report whether it, or one of its properties, may be edited.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.properties.ElementProperty;

public interface UserEditableElement  {

	public boolean isElementEditable();

	public boolean isPropertyEditable(ElementProperty name);

}

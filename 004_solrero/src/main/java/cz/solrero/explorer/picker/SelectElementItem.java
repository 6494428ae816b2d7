/*
 * Declares an element that exposes a key and its text form.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.Element;

public interface SelectElementItem extends Element {
	
	public Object getKey();
	public String getValueAsText();
	
}

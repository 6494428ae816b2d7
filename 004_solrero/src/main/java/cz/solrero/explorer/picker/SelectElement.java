/*
 * Declares an element that is also a combo-box model and a puttable object. It carries a sid, a
 * name and a description, supported and default conversion targets, an element-string form, and an
 * option for a leading empty entry.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.TypeTarget;

import javax.swing.ComboBoxModel;

public interface SelectElement extends Element, PuttableObject, ComboBoxModel {
	public void setName(String name);
	public void setDescription(String description);
	
	public boolean isInstantiateOnStartup();
	public String getSid();
	public void setSid(String sid);
	
	public TypeTarget[] getSupportedTypeTargets();
	public void setDefaultTypeTarget(TypeTarget tt);
	public TypeTarget getDefaultTypeTarget();
	
	public String getElementString();
	public void setElementString(String s);
	
	
	/**
	 * Prida navic jeden prazdny prvek na zacatku selectu
	 */
	public void setFirstNull(boolean firstNull);
	
}

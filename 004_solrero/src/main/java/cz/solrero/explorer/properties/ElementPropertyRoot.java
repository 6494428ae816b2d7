/*
 * Root node of the property explorer, with a fixed icon, name, description and its own action set.
 */
package cz.solrero.explorer.properties;

import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.ui.SPIcon;

public class ElementPropertyRoot extends DefaultElement {
	
	public ElementPropertyRoot(){
		setIcon(new SPIcon (getClass().getResource("/resource/img/proto/i48x48/filesystems/folder_blue.png")));
		setActions(new ElementPropertyRootActions());
		setName("Objekty");
		setDescription("Nastavení systémových a uživatelských vlastností objektů");
	}
	
	/**
	 * Ignores initString and returns the shared root from PropertyProvider, not this instance.
	 */
	public Element instantiate(String initString) throws BadElementInitException {
		return PropertyProvider.getRoot();
	} 


}

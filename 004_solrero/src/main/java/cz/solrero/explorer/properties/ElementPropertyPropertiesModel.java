/*
 * Model whose properties describe a property definition itself, in columns prefixed D910_. The
 * base constructor calls init, so every instance has these six fields from construction.
 * getInstance lazily creates one shared instance.
 */
package cz.solrero.explorer.properties;

public class ElementPropertyPropertiesModel extends ElementPropertyModel {
	
	static ElementPropertyPropertiesModel instance;

	public void init(){
		// p is the inherited public field, reused to set flags on the property just added.
		p = add(new ElementProperty("D910_ID","ID",Integer.class));
		p = add(new ElementProperty("D910_MODELNAME","Identifikátor rodičovského modelu",String.class));
		p = add(new ElementProperty("D910_NAME","Identifikátor",String.class));
		p.setNameColumn(true);
		p = add(new ElementProperty("D910_POPIS","Název",String.class));
		p.setDescriptionColumn(true);
		p = add(new ElementProperty("D910_TYPE","Datový typ (java třída)",String.class));
		p = add(new ElementProperty("D910_D900_ID","ID číselníku",Integer.class));
		// Clears every table-column flag, then marks three. For example "D910_POPIS" is
		// lower-cased to "d910_popis", which is the key add stored, so the lookup finds it.
		setTableColumns("D910_POPIS","D910_NAME","D910_TYPE");
	}
	
	public static ElementPropertyPropertiesModel getInstance(){
		if (instance == null) instance = new ElementPropertyPropertiesModel();
		return instance;
	}
	
}

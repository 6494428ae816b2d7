/*
 * Declares the columns of a document type record, a single shared instance of which is used for
 * the children of the document type module. init registers each D004 field, with its label and
 * type, plus a joined template name and a NAME description. It then picks the name property and
 * the columns shown in tables.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class DocumentTypeModel extends ElementPropertyModel {

	/**
	 * Created when the class loads and returned by getInstance, so every caller shares one model.
	 */
	static DocumentTypeModel instance = new DocumentTypeModel();
	
	public static DocumentTypeModel getInstance() {
		return instance;
	}
	
	@Override
	public void init() {
		p = add(new ElementProperty("D004_ID", "ID", Integer.class));
		p = add(new ElementProperty("D004_ID_PARENT", "ID rodice", Integer.class));
		p = add(new ElementProperty("D004_KOD", "Kód", String.class, 75));
		p = add(new ElementProperty("D004_NAZEV", "Název", String.class, 350));
		p = add(new ElementProperty("D004_SKARTZN", "Skartační znak", String.class, 90));
		p = add(new ElementProperty("D004_SKARTSTART", "Začátek skartace", String.class));
		p = add(new ElementProperty("D004_LHUTA", "Skartační lhůta (roky)", String.class, 90));
		p = add(new ElementProperty("D004_POUZITELNE", "", Integer.class));
		p = add(new ElementProperty("D004_A001_ID_PREDAT", "", Integer.class));
		p = add(new ElementProperty("D004_EXPIRACE", "", Integer.class));
		p = add(new ElementProperty("D004_LHUTAAKTIVNI", "", Integer.class));
		p = add(new ElementProperty("D004_D006_ID", "", Integer.class));
		p = add(new ElementProperty("D002_NAZEV", "Šablona", String.class));
		p = add(new ElementProperty("NAME", "Popis", String.class, 350));
		// p holds the last property added, NAME, so that property becomes the element's name.
		setNameProperty(p);
		// Only the code, title, shredding mark and shredding period appear as table columns. The
		// other properties are defined but not shown there.
		setTableColumns(new String[]{"D004_KOD", "D004_NAZEV", "D004_SKARTZN", "D004_LHUTA"});
	}

}

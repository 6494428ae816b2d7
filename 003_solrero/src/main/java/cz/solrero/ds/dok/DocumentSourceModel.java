/*
 * Defines the fields of a document source: id, default flag, name, type, the database connection
 * string with its table and column names, and the base folder for file storage. D003_NAZEV serves
 * as the element name and D003_TYP as its description, while the table shows only the default
 * flag, name and type. One lazily created instance is shared through getInstance.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class DocumentSourceModel extends ElementPropertyModel {

	static DocumentSourceModel instance;
	/**
	 * Holds the property added most recently, so the next lines can mark it as the name or
	 * description column.
	 */
	ElementProperty property;

	public void init() {
		setModelName("documentSourceModel");

		property = add (new ElementProperty("D003_ID", "ID", Integer.class));
		property = add (new ElementProperty ("D003_DEFAULT", "Výchozí", Boolean.class));
		property = add (new ElementProperty ("D003_NAZEV", "Název", String.class));
		property.setNameColumn(true);
		setNameProperty(property);
		property = add(new ElementProperty("D003_TYP", "Typ", String.class));
		property.setDescriptionColumn(true);
		setDescriptionProperty(property);
		property = add(new ElementProperty ("D003_DB_CONNSTR", "Připojovací řetězec k databázi", String.class));
		property = add (new ElementProperty ("D003_DB_TABLE", "Tabulka", String.class));
		property = add (new ElementProperty ("D003_DB_COL_ID", "Sloupec ID v tabulce", String.class));
		property = add (new ElementProperty ("D003_DB_COL_DATA", "Sloupec DATA v tabulce", String.class));
		property = add (new ElementProperty ("D003_DB_COL_SIZE", "Sloupec SIZE v tabulce", String.class));
		property = add (new ElementProperty ("D003_DB_FILETYP", "Sloupec TYPE v tabulce", String.class));

		property = add (new ElementProperty ("D003_FILE_BASEDIR", "Bázová složka souborového úložiště", String.class));

		setTableColumns(new String[] {
			"D003_DEFAULT",
			"D003_NAZEV",
			"D003_TYP",
		});

	}

	public static DocumentSourceModel getInstance() {
		if (instance == null)
			instance = new DocumentSourceModel();
		return instance;
	}
}

/*
 * Describes the application element for the property framework. `init` registers nine typed
 * properties under `C001_`/`A001_` column keys with Czech captions, and marks `C001_NAZEV` through
 * `setNameColumn(true)`. `getInstance` hands out one shared instance, created on the first
 * request.
 */
package cz.solrero.crm.aplikace.model;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

/**
 *
 * BEGIN_COMMENT
 * Model aplikace.
 * END_COMMENT
 *
 */
public class AplikaceElementModel extends ElementPropertyModel
{
	// singleton
	static AplikaceElementModel instance;

	@Override
	public void init()
	{
		setModelName("aplikaceElementModel");
		add(new ElementProperty("C001_ID", "ID", String.class));
		p = add(new ElementProperty("C001_NAZEV", "Název", String.class));
		p.setNameColumn(true);

		add(new ElementProperty("C001_URL",			"Url", 			String.class));
		add(new ElementProperty("C001_POPIS",		"Popis", 		String.class));
		add(new ElementProperty("A001_ID_VYROBCE",	"Výrobce", 		Integer.class));
		add(new ElementProperty("C001_KONOS", 		"Kontaktní osoba", 	String.class));
		add(new ElementProperty("C001_EMAIL", 		"Email", 		String.class));
		add(new ElementProperty("C001_TELEFON", 	"Telefon", 		String.class));
		add(new ElementProperty("C001_PLUGIN",		"Plugin", 		String.class));

		// Only these three of the nine properties are listed for the table, in this order.
		setTableColumns(new String[] {
						"C001_NAZEV",
						"C001_POPIS",
						"C001_URL" });
	}

	public static AplikaceElementModel getInstance()
	{
		if (instance == null)
		{
			instance = new AplikaceElementModel();
		}
		return instance;
	}
}

/*
 * Property model for products: the C007 columns plus a POCET_KLIENTU count, with C007_NAZEV as the
 * name property. Only the name and count are shown as table columns.
 */
package cz.solrero.crm.prodej;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class ProduktModel extends ElementPropertyModel {
	static public ProduktModel instance = new ProduktModel();

	public void init() {
		this.p = add(new ElementProperty("C007_ID", "ID", Integer.class));
		this.p = add(new ElementProperty("C007_NAZEV", "Název", String.class));
		// The name column also becomes the model's name property on the next line.
		this.p.setNameColumn(true);
		setNameProperty(this.p);
		this.p = add(new ElementProperty("C007_FORMCLASS", "Formulář (třída)", String.class));
		this.p = add(new ElementProperty("C007_APP_CODE", "Kód aplikace", Integer.class));
		this.p = add(new ElementProperty("POCET_KLIENTU", "Počet klientů", Integer.class));
		setTableColumns(new String[] {
			"C007_NAZEV",
			"POCET_KLIENTU"
		});
	}
}

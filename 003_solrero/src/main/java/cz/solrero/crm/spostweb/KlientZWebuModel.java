/*
 * Shared column definitions for web client elements, each a key, a Czech label and a value type.
 * "firma" is the name column and "produkt" the description; the table shows a subset of the keys,
 * omitting "id", "dic", "tabulka" and "ds_a001_id", which remain properties for the actions that
 * read them.
 */
package cz.solrero.crm.spostweb;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

public class KlientZWebuModel extends ElementPropertyModel {
    /**
     * One instance is shared by every KlientZWebuElement through setPropertyModel.
     */
    public static final KlientZWebuModel instance = new KlientZWebuModel();

	@Override
	public void init() {
		p = add(new ElementProperty("id","ID",Integer.class));
		p = add(new ElementProperty("datum","Datum",String.class));
		p = add(new ElementProperty("firma","Firma",String.class));
		p.setNameColumn(true);setNameProperty(p);
		p = add(new ElementProperty("ico","IČO",String.class));
		p = add(new ElementProperty("dic","DIČ",String.class));
		p = add(new ElementProperty("jmeno","Jméno",String.class));
		p = add(new ElementProperty("prijmeni","Příjmení",String.class));
		p = add(new ElementProperty("ulice","Ulice",String.class));
		p = add(new ElementProperty("psc","PSČ",String.class));
		p = add(new ElementProperty("mesto","Město",String.class));
		p = add(new ElementProperty("telefon","Telefon",String.class));
		p = add(new ElementProperty("email","E-mail",String.class));
		p = add(new ElementProperty("produkt","Produkt",String.class));
		p.setDescriptionColumn(true); setDescriptionProperty(p);
		p = add(new ElementProperty("zdroj","Zdroj",String.class));
		p = add(new ElementProperty("tabulka","Tabulka",String.class));
		p = add(new ElementProperty("datum_registrace","Datum registrace",String.class));
		// Holds the id of the paired address-book contact; null means the client is not paired.
		p = add(new ElementProperty("ds_a001_id","ID adresa v DS",Integer.class));
		p = add(new ElementProperty("datum_akt_kod","Datum poslání aktivačního kódu",Date.class));
		setTableColumns(new String[] {"datum","firma","ico","jmeno","prijmeni","ulice","psc","mesto","telefon","email","produkt","zdroj","datum_registrace","datum_akt_kod"});
	}
}

/*
 * Defines the properties of an address-book contact. init adds each property with a key, a display
 * label and a value type, in a fixed order. Most keys are A001 strings; a few are integer or A006,
 * A007 and A900 keys. It then marks the name property and lists the columns for the table.
 * getInstance creates one shared model on its first call and returns that same object on every
 * later call, so all callers share one property list.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class AdresarKontaktModel extends ElementPropertyModel {

    static ElementPropertyModel instance;
	
	@Override
	public void init() {
		setModelName("adresarKontaktuMain");
		
	    p = add(new ElementProperty("A001_ID","ID",String.class));
	    p = add(new ElementProperty("A001_NAZEV","Název",String.class));
	    // The name property cannot be switched, which matches its role as the name column set
	    // after all adds.
	    p.setSwitchable(false);
	    add(new ElementProperty("A001_PRIJMENI","Příjmení",String.class));
	    add(new ElementProperty("A001_JMENO","Jméno",String.class));
	    add(new ElementProperty("A001_ORGJEDNOTKA","Org. jednotka",String.class));
	    p = add(new ElementProperty("A001_OSOBA","Osoba",String.class));
	    // Osoba is hidden by default, although it is still listed among the table columns below.
	    p.setDefaultVisible(false);
		
		add(new ElementProperty("A001_TITULPRED","Titul před",String.class));
		add(new ElementProperty("A001_TITULZA","Titul za",String.class));
		add(new ElementProperty("A001_OSLOVENI","Oslovení",String.class));
		add(new ElementProperty("A001_ULICE","Ulice",String.class));
		add(new ElementProperty("A001_CISO","Č.o.",String.class));
		add(new ElementProperty("A001_CISP","Č.p.",String.class));
		add(new ElementProperty("A001_OBEC","Obec",String.class));
		add(new ElementProperty("A001_CASTOBCE","Část obce",String.class));
		add(new ElementProperty("A001_KRAJ","Kraj",String.class));
		add(new ElementProperty("A001_OKRES","Okres",String.class));
		add(new ElementProperty("A001_PSC", "PSČ", String.class));
		// The country key uses the A900 prefix rather than A001, unlike the address fields around
		// it.
		add(new ElementProperty("A900_ID_STAT", "Stát", String.class));
		add(new ElementProperty("A001_POSTA","Pošta",String.class));
		add(new ElementProperty("A001_EMAIL","E-mail",String.class));
		add(new ElementProperty("A001_REP", "REP", String.class));
		add(new ElementProperty("A001_WWW", "WWW", String.class));
		p = add(new ElementProperty("A001_TELEFON","Telefon",String.class));
	    // Telefon is hidden by default. The other phone fields that follow keep the default
	    // visibility.
	    p.setDefaultVisible(false);
		add(new ElementProperty("A001_TELEFONDOMU","Tel.domů",String.class));
		add(new ElementProperty("A001_TELEFONZAM","Tel.zam.",String.class));
		add(new ElementProperty("A001_MOBIL","Mobil",String.class));
		add(new ElementProperty("A001_FAX","Fax",String.class));
		add(new ElementProperty("A001_ICQ","ICQ",String.class));
		add(new ElementProperty("A001_UCET","Název účtu",String.class));
		add(new ElementProperty("A001_UCET_ABO","ABO",String.class));
		add(new ElementProperty("A001_UCET_IBAN","IBAN",String.class));
		add(new ElementProperty("A001_RODNECISLO","RČ",String.class));
		add(new ElementProperty("A001_DATUMNAROZENI","Datum narození",String.class));
		add(new ElementProperty("A001_PREZDIVKA","Přezdívka",String.class));
	    p = add(new ElementProperty("A001_ICO", "IČO", String.class));
	    // IČO is hidden by default, like Osoba and Telefon, and all three still appear in the
	    // table column list.
	    p.setDefaultVisible(false);
		add(new ElementProperty("A001_DIC","DIČ",String.class));
		add(new ElementProperty("A001_POZNAMKA","Poznámka",String.class));
		add(new ElementProperty("A001_HASH","Hash",String.class));
		add(new ElementProperty("A001_SRCH","Vyhledávácí sloupec",String.class));
		add(new ElementProperty("A001_TMP","Dočasný",String.class));
		// The parent ID is typed as Integer. AdresarSimpleSelect checks this same key for null to
		// decide whether a contact is shown with its street and town.
		add(new ElementProperty("A001_ID_RODIC","ID  rodiče",Integer.class));
		add(new ElementProperty("A001_ORGBUDOVA", "", String.class));
	    add(new ElementProperty("A001_ORGMISTNOST", "", String.class));
	    add(new ElementProperty("A001_ORGPRACDOBA", "", String.class));

		// The code text and code number come last in the table column array.
		p = add(new ElementProperty("A001_KODZNAK","Kód",String.class));
		p = add(new ElementProperty("A001_KODCISLO","Kód číslo",Integer.class));
		
		// Keys from outside A001 follow: A006 and A007 columns, then two integer identifiers.
		add(new ElementProperty("A006_NAZEV","Název adr.",String.class));
		add(new ElementProperty("A006_POPIS", "Popis", String.class));
		add(new ElementProperty("A007_TYP", "Typ", String.class));
		
		add(new ElementProperty("IDENTIFIKATOR", "Id", Integer.class));
		add(new ElementProperty("D000_ID", "ID složky ve struktuře aplikace", Integer.class));

		get("A001_NAZEV").setNameColumn(true);
		
		// IDENTIFIKATOR heads the table columns, followed by the name and address fields, so the
		// column order does not follow the add order above.
		setTableColumns(new String[] {"IDENTIFIKATOR","A001_NAZEV","A001_OBEC","A001_ULICE",
									"A001_CISO","A001_CISP","A001_PSC", "A001_EMAIL", "A001_POZNAMKA",
									"A001_OSOBA", "A001_PSC", "A001_TELEFON", "A001_ICO", "A001_KODCISLO", "A001_KODZNAK"});

	}
	
	/**
	 * Creates the model lazily on the first call and returns that same instance afterwards. This
	 * method does not call init itself.
	 */
	public static ElementPropertyModel getInstance() {
		if (instance == null) {
			instance = new AdresarKontaktModel();
		}
		return instance;
	}

}

/*
 * Slovak variant of the outgoing-shipment model, served as a lazily created singleton. Its init
 * first runs the base setup, then drops a set of inherited properties and re-adds the amounts as
 * euro values. It also adds the shipment number, the product group and the 2D code, and shows all
 * six as table columns. Labels come from the Slovak message bundle, under keys prefixed
 * "OdchoziZasilkaModel.".
 */
package cz.solrero.postmistrsk;

import cz.solrero.db.Column;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.postmistr.OdchoziZasilkaModel;
import cz.solrero.postmistrsk.i18n.PostmistrSKI18nMessage;

public class OdchoziZasilkaModelSK extends OdchoziZasilkaModel {
	
	private static OdchoziZasilkaModel instance;	
	/**
	 * Returns the holder's instance; the holder class is initialised on first access, so the model
	 * is built once, on first use, and the JVM makes that creation thread-safe.
	 */
	public static OdchoziZasilkaModel getInstance(){
		return InstanceHolder.instance;
	}
	
	private static class InstanceHolder {
		static final OdchoziZasilkaModel instance = new OdchoziZasilkaModelSK();
	}	
	
	/**
	 * Pro slovensko.
	 */
	@Override
	public void init() {
		// Must run first, because the removals below look up properties that the base init
		// creates.
		super.init();
		remove(getProperty("P000_UDANA"));
		remove(getProperty("P000_DOBIRKA"));
		remove(getProperty("P000_CASTKA"));
		remove(getProperty(COLUMN_CAROVY_KOD));
		remove(getProperty("P916_ID"));
		remove(getProperty(STAV));
		
		remove(getProperty(NOTIFIKACE_DATUM));
		remove(getProperty("P000_L101_ID"));
		remove(getProperty(KEY_VICEKUSOVKA_PARENT));
		
		remove(getProperty(KEY_DELKA));
		remove(getProperty(KEY_SIRKA));
		remove(getProperty(KEY_VYSKA));
		
		remove(getProperty("P000_AD_A001_DODACIPOSTAPSC"));
		remove(getProperty("P000_AD_A001_DODACIPOSTANAZEV"));
		remove(getProperty("P000_FRANKDATE"));
		remove(getProperty("P000_POCET_COLLI"));
		
		remove(getProperty("P000_CISLO_ZASILKY"));
		remove(getProperty("P000_SORTING_CODE"));
		remove(getProperty(KEY_REFERENCNI_CISLO));
		remove(getProperty("P000_RECOUNTED_PRICE"));
		remove(getProperty("P000_ODKAZSVOZOVEHOPROTOKOLU"));
		remove(getProperty("P000_POCET_PALET"));
		remove(getProperty(ROZMER));

		// The amounts removed above are re-created here with the euro value kind; the total amount
		// is read-only while the declared value and cash-on-delivery stay editable.
		p = add(new ElementProperty("P000_CASTKA", getMessage("castka"), Number.class));				
		p.setEditable(false);
		
		// castka
		p.setDruhHodnoty(Column.DRUH_FINANCNI_CASTKA_EURO);
		
		p = add(new ElementProperty("P000_UDANA", getMessage("udanaCena"), Number.class));				
		p.setDruhHodnoty(Column.DRUH_FINANCNI_CASTKA_EURO);
		
		p = add(new ElementProperty("P000_DOBIRKA", getMessage("dobirka"), Number.class));
		p.setDruhHodnoty(Column.DRUH_FINANCNI_CASTKA_EURO);
		
		p = add(new ElementProperty(COLUMN_CISLO_ZASILKY, getMessage("cislo.zasilky"), String.class));				
		
		p = add(new ElementProperty(COLUMN_PRODUKTOVA_SKUPINA, getMessage("produktova.skupina"), String.class));
		
		// Unlike the other labels, this one is fixed text rather than a bundle lookup.
		p = add(new ElementProperty(COLUMN_CAROVY_KOD, "2D kód", String.class));

		// Adding a property does not by itself show it in the table; these keys must also be
		// listed here.
		addTableColumns(new String[]{
			"P000_UDANA", "P000_DOBIRKA", "P000_CASTKA", 
			COLUMN_CISLO_ZASILKY, COLUMN_PRODUKTOVA_SKUPINA,COLUMN_CAROVY_KOD
		});
	}
	
	/**
	 * Builds the bundle key from the given code, so "castka" is looked up as
	 * "OdchoziZasilkaModel.castka".
	 */
	private static String getMessage(String code) {
		PostmistrSKI18nMessage msg = (PostmistrSKI18nMessage) PostmistrSKI18nMessage.getInstance();
		return msg.getMessage("OdchoziZasilkaModel." + code);
	}
}

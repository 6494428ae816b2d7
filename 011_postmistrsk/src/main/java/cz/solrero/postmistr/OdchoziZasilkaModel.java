/*
 * Property model for an outgoing shipment. The constants name P000 columns so that other classes
 * can refer to them. init registers the displayed properties in order and marks the addressee name
 * as the element's name. It also chooses which of them appear as table columns. A single shared
 * instance is reachable through getInstance. OdchoziZasilkaElement uses it only when no
 * product-line factory is present.
 */
package cz.solrero.postmistr;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;

import java.util.Date;

/**
 * Vlastnosti odchozi zasilky (sloupce P000KORESP a odvozene hodnoty).
 */
public class OdchoziZasilkaModel extends ElementPropertyModel {

	public static final String DOPLNKOVE_SLUZBY = "P000_DOPLNKOVE_SLUZBY";
	public static final String NOTIFIKACE_DATUM = "P000_NOTIFIKACE_DATUM";
	public static final String STAV = "P000_STAV";
	public static final String ROZMER = "P000_ROZMER";
	public static final String COLUMN_CAROVY_KOD = "P000_CAROVY_KOD";
	public static final String COLUMN_CISLO_ZASILKY = "P000_CISLO_ZASILKY";
	public static final String COLUMN_PRODUKTOVA_SKUPINA = "P000_PRODUKTOVA_SKUPINA";
	public static final String KEY_VICEKUSOVKA_PARENT = "P000_VICEKUSOVKA_PARENT";
	public static final String KEY_DELKA = "P000_DELKA";
	public static final String KEY_SIRKA = "P000_SIRKA";
	public static final String KEY_VYSKA = "P000_VYSKA";
	public static final String KEY_REFERENCNI_CISLO = "P000_REFERENCNI_CISLO";

	public static OdchoziZasilkaModel getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * The holder class is initialised on the first getInstance call. JVM class initialisation then
	 * makes creation happen once, even across threads.
	 */
	private static class InstanceHolder {
		static final OdchoziZasilkaModel instance = new OdchoziZasilkaModel();
	}

	@Override
	public void init() {
		// p is the model's own field, reused for each added property so that the next line can
		// adjust it.
		p = add(new ElementProperty("P000_ID", "Id", Integer.class));
		p.setVisible(false);
		p = add(new ElementProperty("P000_DATUM", msg("datum"), Date.class));
		// The shipment-type name is a derived display value, so it cannot be edited.
		p = add(new ElementProperty("NAZEV_ZASILKY", msg("druh"), String.class));
		p.setEditable(false);
		p = add(new ElementProperty("P000_AD_A001_NAZEV", msg("adresat"), String.class));
		setNameProperty(p);
		p = add(new ElementProperty("P000_AD_A001_OBEC", msg("adresat.obec"), String.class));
		p = add(new ElementProperty("P000_AD_A001_PSC", msg("adresat.psc"), String.class));
		p = add(new ElementProperty("P000_AD_A900_ID_STAT", msg("adresat.stat"), String.class));
		p = add(new ElementProperty("P000_HMOTNOST", msg("hmotnost"), Number.class));
		p = add(new ElementProperty("P000_UDANA", msg("udanaCena"), Number.class));
		p = add(new ElementProperty("P000_DOBIRKA", msg("dobirka"), Number.class));
		// The amount is filled from the calculated postage, so it is read-only here.
		// OdchoziZasilkaElement.isFieldEditable also refuses it.
		p = add(new ElementProperty("P000_CASTKA", msg("castka"), Number.class));
		p.setEditable(false);
		p = add(new ElementProperty(DOPLNKOVE_SLUZBY, msg("sluzby"), String.class));
		p = add(new ElementProperty("P000_PODACI_CISLO", msg("podaciCislo"), String.class));
		p = add(new ElementProperty("P000_PREDMET", msg("predmet"), String.class));
		p = add(new ElementProperty(COLUMN_CAROVY_KOD, msg("carovyKod"), String.class));
		// The table shows only this subset of the properties, in this order. ID, service codes,
		// subject and bar code stay off the table.
		setTableColumns("P000_DATUM", "NAZEV_ZASILKY", "P000_AD_A001_NAZEV", "P000_AD_A001_OBEC",
			"P000_HMOTNOST", "P000_CASTKA", "P000_PODACI_CISLO");
	}

	/**
	 * Prefixes the key with the class name, so msg("datum") looks up "OdchoziZasilkaModel.datum".
	 */
	private static String msg(String kod) {
		return PostmistrI18nMessage.getInstance().getMessage("OdchoziZasilkaModel." + kod);
	}
}

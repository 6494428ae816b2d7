/*
 * Declares the properties of an address-book contact as String values keyed by A001ADRESA column
 * names plus the country id A900_ID_STAT. A001_NAZEV is the name property. Labels come from the
 * i18n bundle under keys prefixed with "KontaktModel.". One shared instance is created lazily
 * through a holder class.
 */
package cz.solrero.postmistr.adresar;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;

/**
 * Vlastnosti kontaktu adresare podatelny (sloupce A001ADRESA).
 */
public class KontaktModel extends ElementPropertyModel {

	public static KontaktModel getInstance() {
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		/**
		 * The JVM initialises the holder on the first getInstance() call, which gives lazy,
		 * thread-safe creation without explicit locking.
		 */
		static final KontaktModel instance = new KontaktModel();
	}

	@Override
	public void init() {
		p = add(new ElementProperty("A001_NAZEV", msg("nazev"), String.class));
		// The contact name serves as the element's display name.
		setNameProperty(p);
		p = add(new ElementProperty("A001_OSOBA", msg("osoba"), String.class));
		p = add(new ElementProperty("A001_ULICE", msg("ulice"), String.class));
		p = add(new ElementProperty("A001_PSC", msg("psc"), String.class));
		p = add(new ElementProperty("A001_OBEC", msg("obec"), String.class));
		p = add(new ElementProperty("A900_ID_STAT", msg("stat"), String.class));
		p = add(new ElementProperty("A001_TELEFON", msg("telefon"), String.class));
		p = add(new ElementProperty("A001_EMAIL", msg("email"), String.class));
		p = add(new ElementProperty("A001_ICO", msg("ico"), String.class));
		p = add(new ElementProperty("A001_DATABOX_ID", msg("datovaSchranka"), String.class));
		p = add(new ElementProperty("A001_DODACIPOSTAPSC", msg("dodaciPostaPsc"), String.class));
		p = add(new ElementProperty("A001_DODACIPOSTANAZEV", msg("dodaciPostaNazev"), String.class));
		// Six of the twelve declared properties become table columns; the others are declared but
		// not listed here.
		setTableColumns("A001_NAZEV", "A001_ULICE", "A001_PSC", "A001_OBEC", "A900_ID_STAT", "A001_TELEFON");
	}

	private static String msg(String kod) {
		// For example, msg("psc") looks up the key KontaktModel.psc.
		return PostmistrI18nMessage.getInstance().getMessage("KontaktModel." + kod);
	}
}

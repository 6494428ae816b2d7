/*
 * Declares the properties of a received consignment: a hidden id, date, a read-only kind name, the
 * sender's name, town, postcode and country under the P000_OD_ prefix, weight, amount, posting
 * number and subject. The sender's name is the name property, and six of the eleven properties
 * form the table columns. One shared instance is created lazily through a holder class.
 */
package cz.solrero.postmistr.doslazasilka;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;

import java.util.Date;

/**
 * Vlastnosti dosle zasilky.
 */
public class DoslaZasilkaModel extends ElementPropertyModel {

	public static DoslaZasilkaModel getInstance() {
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		static final DoslaZasilkaModel instance = new DoslaZasilkaModel();
	}

	@Override
	public void init() {
		p = add(new ElementProperty("P000_ID", "Id", Integer.class));
		// The id is kept as a property but hidden from view.
		p.setVisible(false);
		p = add(new ElementProperty("P000_DATUM", msg("datum"), Date.class));
		p = add(new ElementProperty("NAZEV_ZASILKY", msg("druh"), String.class));
		// The consignment kind is shown but cannot be edited.
		p.setEditable(false);
		p = add(new ElementProperty("P000_OD_A001_NAZEV", msg("odesilatel"), String.class));
		setNameProperty(p);
		p = add(new ElementProperty("P000_OD_A001_OBEC", msg("odesilatel.obec"), String.class));
		p = add(new ElementProperty("P000_OD_A001_PSC", msg("odesilatel.psc"), String.class));
		p = add(new ElementProperty("P000_OD_A900_ID_STAT", msg("odesilatel.stat"), String.class));
		// Number.class lets weight and amount hold any numeric type the database returns.
		p = add(new ElementProperty("P000_HMOTNOST", msg("hmotnost"), Number.class));
		p = add(new ElementProperty("P000_CASTKA", msg("castka"), Number.class));
		p = add(new ElementProperty("P000_PODACI_CISLO", msg("podaciCislo"), String.class));
		p = add(new ElementProperty("P000_PREDMET", msg("predmet"), String.class));
		// Town and posting number are columns, but postcode, country, weight and amount are not.
		setTableColumns("P000_DATUM", "NAZEV_ZASILKY", "P000_OD_A001_NAZEV", "P000_OD_A001_OBEC",
			"P000_PODACI_CISLO", "P000_PREDMET");
	}

	private static String msg(String kod) {
		// For example, msg("odesilatel.obec") looks up DoslaZasilkaModel.odesilatel.obec.
		return PostmistrI18nMessage.getInstance().getMessage("DoslaZasilkaModel." + kod);
	}
}

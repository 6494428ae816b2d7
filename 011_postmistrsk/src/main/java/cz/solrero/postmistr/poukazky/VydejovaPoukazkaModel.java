/*
 * Describes an expense slip as one shared model with three properties (date, addressee, amount).
 * The holder class builds the instance on the first getInstance call, and init registers the
 * properties and makes the addressee the name.
 */
package cz.solrero.postmistr.poukazky;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

/**
 * Vlastnosti postovni poukazky: datum, adresat a castka.
 */
public class VydejovaPoukazkaModel extends ElementPropertyModel {

	public static VydejovaPoukazkaModel getInstance() {
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		static final VydejovaPoukazkaModel instance = new VydejovaPoukazkaModel();
	}

	@Override
	public void init() {
		p = add(new ElementProperty("DATUM", "Datum", java.util.Date.class));
		p = add(new ElementProperty("ADRESAT", "Adresát", String.class));
		// At this point p still holds the ADRESAT property, so this call must stay directly after
		// that add; if it moves, another property becomes the name.
		setNameProperty(p);
		p = add(new ElementProperty("CASTKA", "Částka", Number.class));
		// Every registered property becomes a table column, so a property added after this call is
		// not included.
		setTableColumnsAll();
	}
}

/*
 * Wraps one P002STREDISKO row as a property element whose id and name come from its P002_ID and
 * P002_NAZEV values.
 */
package cz.solrero.postmistr;

import cz.solrero.explorer.DefaultPropertyElement;

import java.util.Map;

/**
 * Stredisko podatelny (radek P002STREDISKO) v nastaveni.
 */
public class StrediskoElement extends DefaultPropertyElement {

	public StrediskoElement() {
		super();
	}

	/**
	 * Column names are stored in lowercase, as ZasilkaElement.nacti does with its rows.
	 */
	public StrediskoElement(Map<String, Object> radek) {
		super();
		for (Map.Entry<String, Object> e : radek.entrySet()) {
			getProperties().put(e.getKey().toLowerCase(), e.getValue());
		}
	}

	@Override
	public Object getId() {
		return get("P002_ID");
	}

	@Override
	public String getName() {
		return gets("P002_NAZEV");
	}
}

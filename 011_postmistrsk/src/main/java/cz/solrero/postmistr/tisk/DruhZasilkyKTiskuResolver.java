package cz.solrero.postmistr.tisk;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.postmistr.ZasilkaElement;

/**
 * Druh zasilek sestavy (podaciho archu) podle zasilek, ktere se tisknou.
 */
public class DruhZasilkyKTiskuResolver {

	/** Kod druhu prvni tistene zasilky, "" kdyz zadna neni, null pro chybejici koren. */
	public String getDruhZasilekKTisku(Element rootKTisku) {
		if (rootKTisku == null) {
			return null;
		}
		ElementEnumeration zasilky = rootKTisku.getChildren((ElementFilter) null);
		zasilky.reset();
		zasilky.init();
		// Only the first child is read; the whole sheet takes its kind of item.
		if (zasilky.hasMoreElements()) {
			Object z = zasilky.nextElement();
			// A first child that is not a ZasilkaElement, or that has no code, gives "".
			if (z instanceof ZasilkaElement && ((ZasilkaElement) z).getKodZasilky() != null) {
				return ((ZasilkaElement) z).getKodZasilky();
			}
		}
		return "";
	}
}

package cz.solrero.db;

import cz.solrero.explorer.search.ElementFilter;

/**
 * Listener na pickliste, ktory moze ovplivnovat filter v pickliste.
 */
public interface ElementPickListListener {
	/**
	 * Vrati aktualny filter z uzivatelskeho rozhrania, ktory sa ma nastavit do picklistu
	 * @return ElementFilter
	 */
	public ElementFilter getFilter();
}

package cz.solrero.explorer;

import cz.solrero.explorer.search.ElementFilter;

/**
 * Enumerace s nacitanim potomku ve vlakne a cache nactenych elementu. Jde o jine jmeno pro
 * {@link AsyncElementEnumeration}, ktera celou funkcnost obsahuje; potomci implementuji
 * initInBackground a getElementOnceAtInBackground.
 */
public abstract class CachedThreadedElementEnumeration extends AsyncElementEnumeration {

	public CachedThreadedElementEnumeration(Element parent, int cacheCapacity, ElementFilter... filter) {
		super(parent, cacheCapacity, filter);
	}

	public CachedThreadedElementEnumeration(Element parent, ElementFilter... filter) {
		super(parent, filter);
	}
}

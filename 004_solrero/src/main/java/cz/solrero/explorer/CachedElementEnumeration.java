package cz.solrero.explorer;

import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Enumerace, ktera si jednou vytvorene elementy pamatuje podle indexu. Potomek nacita data
 * v <code>init()</code>, vraci pocet v <code>getSize()</code> a element pro index vytvari
 * v <code>getElementOnceAt(int)</code>; ten se pro kazdy index vola jen jednou, dokud se cache
 * nevymaze (refresh, zmena razeni).
 * Na rozdil od {@link CachedThreadedElementEnumeration} se vse deje ve volajicim vlakne.
 */
public abstract class CachedElementEnumeration extends AbstractElementEnumeration {

	/**
	 * Cache vytvorenych elementu, klicem je index.
	 */
	private HashMap<Integer, Object> cache = new HashMap<Integer, Object>();

	public CachedElementEnumeration(Element parent, ElementFilter... filter) {
		super(parent, filter);
	}

	/**
	 * Vytvori element pro dany index; vola se jen pro index, ktery jeste neni v cache.
	 */
	public abstract Object getElementOnceAt(int index);

	/**
	 * Pro potomky prevzate z vlaknove enumerace; zde vola {@link #getElementOnceAt(int)}.
	 */
	public Object getElementOnceAtInBackground(int index) {
		return getElementOnceAt(index);
	}

	/**
	 * Pro potomky prevzate z vlaknove enumerace; zde vola {@link #init()}.
	 */
	public void initInBackground() {
		init();
	}

	/**
	 * Vraci element z cache, pripadne jej vytvori a ulozi. Index mimo rozsah vraci null.
	 */
	@Override
	public synchronized Object getElementAt(int index) {
		if (index < 0 || index >= getSize()) {
			return null;
		}
		Integer key = Integer.valueOf(index);
		if (cache.containsKey(key)) {
			return cache.get(key);
		}
		Object o = getElementOnceAt(index);
		cache.put(key, o);
		return o;
	}

	/**
	 * Zahodi vsechny vytvorene elementy.
	 */
	public synchronized void clearCache() {
		cache.clear();
	}

	/**
	 * Nove razeni meni poradi radku, proto se cache zahodi. Data nacte az dalsi init/refresh.
	 */
	@Override
	public void applyComparator(ElementComparator comparator) throws UnsupportedComparatorException {
		clearCache();
	}

	/**
	 * Zahodi cache, znovu nacte data a oznami posluchacum zmenu obsahu.
	 */
	@Override
	public void refresh() {
		clearCache();
		init();
		fireContentsChanged();
	}

	@Override
	public void refreshHard() {
		clearCache();
		init();
		fireContentsChanged();
	}

	/**
	 * Hleda jen mezi jiz vytvorenymi elementy; nevytvoreny element da -1.
	 */
	@Override
	public synchronized int getIndexRealQuick(Element e) {
		Iterator<Map.Entry<Integer, Object>> iter = cache.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Object> item = iter.next();
			if (item.getValue() != null && item.getValue().equals(e)) {
				return item.getKey().intValue();
			}
		}
		return -1;
	}
}

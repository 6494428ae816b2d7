package cz.solrero.explorer;

import cz.solrero.explorer.search.ElementFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Slozeny filtr: element projde, pokud jej propusti vsechny vlozene filtry.
 * Enumerace filtr rozbali (AbstractElementEnumeration.expandFilters) a pouziji primo vlozene filtry.
 */
public class CompoundElementFilter implements ElementFilter {

	private ArrayList<ElementFilter> filters = new ArrayList<ElementFilter>();

	public CompoundElementFilter() {
	}

	/**
	 * Null filtry se nepridavaji.
	 */
	public void add(ElementFilter filter) {
		if (filter != null) {
			filters.add(filter);
		}
	}

	public List<ElementFilter> getFilters() {
		return filters;
	}

	public String getFilterClass() {
		return getClass().getName();
	}

	public boolean accept(Element target) {
		for (int i = 0; i < filters.size(); i++) {
			if (!filters.get(i).accept(target)) {
				return false;
			}
		}
		return true;
	}

	public boolean acceptsNothing() {
		for (int i = 0; i < filters.size(); i++) {
			if (filters.get(i).acceptsNothing()) {
				return true;
			}
		}
		return false;
	}
}

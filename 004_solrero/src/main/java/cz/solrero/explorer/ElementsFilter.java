package cz.solrero.explorer;

import cz.solrero.explorer.search.ElementFilter;

/**
 * Common things for ElementFilter implementations
 * 
 *
 */
public abstract class ElementsFilter implements ElementFilter {

	boolean acceptsNothing;
	String filterClass;

	/**
	 * Determines, if this filter accepts no elements
	 * @return
	 */
	public boolean   acceptsNothing() {
		return acceptsNothing;
	}

	/**
	 * Determines which element class is accepted by this filter
	 * 
	 * @return
	 */
	public String getFilterClass() {
		return filterClass;
	}

	/**
	 * Sets, if this filter accepts no elements
	 * @param yesno
	 */
	public void setAcceptsNothing(boolean yesno) {
		acceptsNothing = yesno;
	}

	/**
	 * Sets which element class is accepted by this filter
	 * 
	 * @param filterClass
	 */
	public void setFilterClass(String filterClass) {
		this.filterClass = filterClass;
	}

	public boolean accept(Element[] elements) {
		// A null or empty array is accepted. The first rejected element ends the loop.
		for (int i = 0; elements != null && i < elements.length; i++) {
			if (!accept(elements[i])) {
				return false;
			}
		}
		return true;
	}

}

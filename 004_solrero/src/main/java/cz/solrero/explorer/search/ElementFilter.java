package cz.solrero.explorer.search;

import cz.solrero.explorer.Element;

public interface ElementFilter {
	
	/**
	 * @return nazev tridy filtru
	 */
	public String getFilterClass();
	
	/**
	 * @param target testovany element
	 * @return true, pokud filtr element propusti
	 */
	public boolean accept(Element target);
	
	/**
	 * @return true, pokud filtr nepropusti zadny element
	 */
	public boolean acceptsNothing();
	
}

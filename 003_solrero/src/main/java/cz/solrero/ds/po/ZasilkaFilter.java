/*
 * Holds a shipment reference given as a raw id, a `POZasilka` or a `ZasilkaInteg`, and resolves it
 * to one id in `getZasilkaId`. As an element filter it admits every element and never reports that
 * it accepts nothing. Each constructor sets just one of the three sources.
 */
package cz.solrero.ds.po;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.integ.postoffice.ZasilkaInteg;

public class ZasilkaFilter implements ElementFilter {
	private POZasilka pOZasilka;
	private ZasilkaInteg zasilka;
	private Object zasilkaId;

	public ZasilkaFilter() {
	}

	public ZasilkaFilter(POZasilka pOZasilka) {
		this();
		setPOZasilka(pOZasilka);
	}
	
	public ZasilkaFilter(ZasilkaInteg zasilka) {
		this();
		setZasilka(zasilka);
	}

	public ZasilkaFilter(Object zasilkaId) {
		this();
		setZasilkaId(zasilkaId);
	}

	/**
	 * Always true, so any element is admitted by this method.
	 */
	public boolean accept(Element element) {
		return true;
	}

	public boolean acceptsNothing() {
		return false;
	}

	/**
	 * The fully qualified class name, so subclasses report their own names.
	 */
	public String getFilterClass() {
		return this.getClass().getName();
	}
	
	public ZasilkaInteg getZasilka() {
		return zasilka;
	}

	public void setPOZasilka(POZasilka pOZasilka) {
		this.pOZasilka = pOZasilka;
	}

	public void setZasilka(ZasilkaInteg zasilka) {
		this.zasilka = zasilka;
	}

	public void setZasilkaId(Object zasilkaId) {
		this.zasilkaId = zasilkaId;
	}

	public POZasilka getPOZasilka() {
		return pOZasilka;
	}

	public Object getZasilkaId() {
		// The explicit id wins, then the `POZasilka`'s id, then the `ZasilkaInteg`'s. For example,
		// with both an id and a `POZasilka` set, the id is returned; with none set, the result is
		// null.
		if (zasilkaId != null) return zasilkaId;
		if (pOZasilka != null) return pOZasilka.getId();
		if (zasilka != null) return zasilka.getId();
		return null;
	}
}

/*
 * Holds a property name and from/to bounds and builds a date-range WHERE fragment from them.
 * accept returns false, so every element fails the in-memory test, yet acceptsNothing still
 * returns false.
 */
package cz.solrero.explorer.search;

import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.properties.ElementProperty;

import java.util.Date;

/**
 * Filtr pro vyhledavani hodnot property v rozsahu whatFrom az whatTo.
 */
public class RangeElementPropertyFilter implements ElementFilter {

	private Object whatFrom;
	private Object whatTo;
	private ElementProperty property;
	private String propertyName;

	public RangeElementPropertyFilter() {

	}

	public RangeElementPropertyFilter(ElementProperty searchIn, Object whatFrom, Object whatTo) {
		this(searchIn.getName(), whatFrom, whatTo);
	}

	public RangeElementPropertyFilter(String propertyName, Object whatFrom, Object whatTo) {
		this.setPropertyName(propertyName);
		this.setWhatFrom(whatFrom);
		this.setWhatTo(whatTo);
	}

	public boolean accept(Element element) {
		return false;
	}

	public boolean acceptsNothing() {
		return false;
	}

	public String getFilterClass() {
		return this.getClass().getName();
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object getWhatFrom() {
		return whatFrom;
	}

	public Object getWhatTo() {
		return whatTo;
	}
	
	public String getQuery() {
		String rozsahSQL = null;

			// When either bound is a Date, both bounds are cast to Date, with the uppercased
			// property name as the column. When neither bound is a Date, the result is null.
			if (getWhatFrom() instanceof Date || getWhatTo() instanceof Date) {
			rozsahSQL = 
			SQLBuilder.getRozsahDatumWhereCast((Date)getWhatFrom(), (Date)getWhatTo(), getPropertyName().toUpperCase());
		}
			if(rozsahSQL==null)return null;
		return rozsahSQL;
			}

	public void setPropertyName(String propertyName) {
		// Stored trimmed and in lowercase; getQuery uppercases the name for the column.
		this.propertyName = propertyName != null ? propertyName.trim().toLowerCase() : null;
	}

	public void setWhatFrom(Object whatFrom) {
		this.whatFrom = whatFrom;
	}

	public void setWhatTo(Object whatTo) {
		this.whatTo = whatTo;
	}
}

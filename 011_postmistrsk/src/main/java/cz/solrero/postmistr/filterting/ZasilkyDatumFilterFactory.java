/*
 * Builds half-open date filters for consignments on P000_DATUM, covering either the month or the
 * year of a given date. Each DatumFilter carries an SQL condition for the database query and
 * applies the same bounds in memory through accept(). The start is the given date's month or year
 * start at midnight, and the end is the next month or year start.
 */
package cz.solrero.postmistr.filterting;

import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElement;

import java.util.Calendar;
import java.util.Date;

/**
 * Filtry zasilek podle data (P000_DATUM): mesic nebo rok daneho data. getQuery() vraci podminku
 * SQL pro dotaz nad P000KORESP, accept() pousti zasilky s datem v obdobi.
 */
public class ZasilkyDatumFilterFactory {

	public static final String SLOUPEC = "P000_DATUM";

	public static BasicElementFilter getFilterForMonth(Object datum) {
		// For a time on the 17th at 14:30, the start becomes the 1st of that month at 00:00 and
		// the end becomes the 1st of the next month at 00:00.
		Calendar od = zacatek(datum);
		od.set(Calendar.DAY_OF_MONTH, 1);
		Calendar doo = (Calendar) od.clone();
		// The Calendar arithmetic rolls over the year, so the last month of a year ends at the
		// first day of the following year.
		doo.add(Calendar.MONTH, 1);
		return new DatumFilter(od.getTime(), doo.getTime());
	}

	public static BasicElementFilter getFilterForYear(Object datum) {
		Calendar od = zacatek(datum);
		// Day 1 of the year at midnight is the start, and the clone moved by one year gives the
		// exclusive end.
		od.set(Calendar.DAY_OF_YEAR, 1);
		Calendar doo = (Calendar) od.clone();
		doo.add(Calendar.YEAR, 1);
		return new DatumFilter(od.getTime(), doo.getTime());
	}

	private static Calendar zacatek(Object datum) {
		Calendar c = Calendar.getInstance();
		// A value that is neither a Date nor a Calendar, including null, leaves the current time,
		// so the filter covers the current month or year.
		if (datum instanceof Date) {
			c.setTime((Date) datum);
		}
		else if (datum instanceof Calendar) {
			c.setTime(((Calendar) datum).getTime());
		}
		// Clearing the time fields makes the period start exactly at midnight.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** Obdobi od (vcetne) do (bez). */
	public static class DatumFilter extends BasicElementFilter {
		private final Date od;
		private final Date doo;

		public DatumFilter(Date od, Date doo) {
			// The SQL range is built from od and from one millisecond before doo, the last instant
			// inside the half-open period.
			super(SQLBuilder.getRozsahDatumWhereCast(od, new Date(doo.getTime() - 1), SLOUPEC));
			this.od = od;
			this.doo = doo;
		}

		public Date getOd() {
			return od;
		}

		public Date getDo() {
			return doo;
		}

		@Override
		public boolean accept(Element element) {
			if (!(element instanceof PropertyElement)) {
				// Elements without properties are let through unfiltered.
				return true;
			}
			Object d = ((PropertyElement) element).get(SLOUPEC);
			// A missing or non-Date value is rejected; od is inclusive and doo is exclusive.
			return d instanceof Date && !((Date) d).before(od) && ((Date) d).before(doo);
		}
	}
}

package cz.solrero.dokserv.util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Pomocne metody
 */
public class DateUtil {
	
	/**
	 * Neinstanci
	 */
	private DateUtil() {}
	
	/**
	 * Prevod z java.util.Date na GregorianCalendar
	 * @param date
	 * @return
	 */
	public static Calendar date2Calendar(Object date) {
		// Null stands for the current time. Any object that is not a java.util.Date throws
		// ClassCastException.
		if(date == null) {
			return Calendar.getInstance();
		}
		
		java.util.Date datePom = null;
		
		if(date instanceof Timestamp) {
			Timestamp datePomTim = (Timestamp)date;
			
			datePom = datePomTim;
		}
		else {
			datePom = (java.util.Date)date;
		}
		
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(datePom);
		
		return calendar;
	}
	
	/**
	 * Vrati datum(bez casu) z vstupniho calendar
	 * @param calendar
	 * @return
	 */
	public static java.sql.Date calendar2SqlDate(Calendar calendar) {
		// Null stands for the current time. All the milliseconds of the calendar are passed to
		// java.sql.Date.
		if (calendar==null) {
			calendar = Calendar.getInstance();
		}
		return new java.sql.Date(calendar.getTime().getTime());
	}
	
}

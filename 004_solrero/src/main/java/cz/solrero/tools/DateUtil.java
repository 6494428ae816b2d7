package cz.solrero.tools;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.PatternSyntaxException;

import javax.xml.datatype.XMLGregorianCalendar;


public class DateUtil
{
	private DateUtil()
	{}

	/**
	 * Public and mutable, so holidays can be added at runtime in the same ";*-M-D;" or
	 * ";YYYY-M-D;" form that isHoliday looks up.
	 */
	public static String SVATKY =
	    ";*-1-1;*-5-1;*-5-8;*-7-5;*-7-6;*-9-28;*-10-28;*-11-17;*-12-24;*-12-25;*-12-26;";

	public static final String[] MONTHS =
	    new String[]
	    { "leden", "únor", "březen", "duben", "květen", "červen", "červenec", "srpen", "září",
	        "říjen", "listopad", "prosinec" };

	public static final String[] DAY_NAMES =
	    new String[]
	    { "pondělí", "úterý", "středa", "čtvrtek", "pátek", "sobota", "neděle" };

	/**
	 * SimpleDateFormat is not thread-safe; the static formatting methods synchronize on each shared
	 * instance while using it.
	 */
	private static SimpleDateFormat sdfDate = new SimpleDateFormat("d. M. yyyy");
	private static SimpleDateFormat sdfDateTime = new SimpleDateFormat("d. M. yyyy HH:mm");
	private static SimpleDateFormat sdfDateTimeSec = new SimpleDateFormat("d. M. yyyy HH:mm:ss");
	private static SimpleDateFormat sdfDateTimeSecAbleToOrder = new SimpleDateFormat(
	    "yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
	private static SimpleDateFormat sdfTimeSec = new SimpleDateFormat("HH:mm:ss");
	private static SimpleDateFormat sdfDateSql = new SimpleDateFormat("yyyy-M-d");

	/**
	 * Odecte jeden mesic od data
	 */
	public static Date odectiMesic(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, -1);
		return calendar.getTime();
	}

	/**
	 * Odecte 7 dni od data
	 */
	public static Date odectiTyden(Date date)
	{
		// A fixed 604800000 ms, not calendar weeks, so across a daylight-saving change the local
		// time of day shifts by an hour.
		return new Date(date.getTime() - 1000l * 3600 * 24 * 7);
	}

	/**
	 * Vrati datum ve tvaru d. M. yyyy
	 */
	public static String humanReadableDate(Date date)
	{
		if (date == null) { return null; }
		synchronized (sdfDate) { return sdfDate.format(date); }
	}

	/**
	 * Vrati datum ve tvaru d. M. yyyy HH:mm
	 */
	public static String humanReadableDateTime(Date date)
	{
		if (date == null) { return null; }
		synchronized (sdfDateTime) { return sdfDateTime.format(date); }
	}

	/**
	 * Vrati datum ve tvaru d. M. yyyy HH:mm:ss
	 */
	public static String humanReadableDateTimeSec(Date date)
	{
		if (date == null) { return null; }
		synchronized (sdfDateTimeSec) { return sdfDateTimeSec.format(date); }
	}

	/**
	 * Vrati datum ve tvaru yyyy-MM-dd HH:mm:ss
	 */
	public static String humanReadableDateTimeSecAbleToOrder(Date date)
	{
		if (date == null) { return null; }
		synchronized (sdfDateTimeSecAbleToOrder) { return sdfDateTimeSecAbleToOrder.format(date); }
	}

	/**
	 * Vrati datum ve tvaru yyyy-M-d
	 */
	public static String converDatoToStringSql(Date date)
	{
		if (date == null) { return null; }
		synchronized (sdfDateSql) { return sdfDateSql.format(date); }
	}

	/**
	 * Vrati datum ve tvaru hh:mm
	 */
	public static String humanReadableTime(Date date)
	{
		if (date == null) { return null; }
		synchronized (sdfTime) { return sdfTime.format(date); }
	}

	/**
	 * Vrati datum ve tvaru hh:mm:ss
	 */
	public static String humanReadableTimeWithSecond(Date date)
	{
		if (date == null) { return null; }
		synchronized (sdfTimeSec) { return sdfTimeSec.format(date); }
	}

	/**
	 * Vrati datum ve tvaru d. MONTH YEAR (napr. 10. duben 2010)
	 */
	public static String localizedDate(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return localizedDate(c);
	}

	/**
	 * Vrati datum ve tvaru d. MONTH YEAR (napr. 10. duben 2010)
	 */
	public static String localizedDate(Calendar date)
	{
		return date.get(Calendar.DATE) + ". " + MONTHS[date.get(Calendar.MONTH)] + " "
		    + date.get(Calendar.YEAR);
	}

	/**
	 * Vrati datum ve tvaru DENTYDNE d. MESIC RO HH:MM:SS (napr. Pondeli, 12. duben 2010 18:30:22)
	 */
	public static String localizedDateFull(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return localizedDateFull(c);
	}

	/**
	 * Vrati datum ve tvaru DENTYDNE d. MESIC RO HH:MM:SS (napr. Pondeli, 12. duben 2010 18:30:22)
	 */
	public static String localizedDateFull(Calendar date)
	{
		return dayName(date) + ", " + date.get(Calendar.DATE) + ". "
		    + MONTHS[date.get(Calendar.MONTH)] + " " + date.get(Calendar.YEAR) + " "
		    + date.get(Calendar.HOUR_OF_DAY) + ":" + zeros(date.get(Calendar.MINUTE)) + ":"
		    + zeros(date.get(Calendar.SECOND));
	}

	static String zeros(int value)
	{
		return (value < 10 ? "0" + String.valueOf(value) : String.valueOf(value));
	}

	/**
	 * Nazev dne v tydnu
	 */
	public static String dayName(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return dayName(c);
	}

	/**
	 * Nazev dne v tydnu
	 */
	public static String dayName(Calendar date)
	{
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, while DAY_NAMES starts with
		// Monday; adding 5 mod 7 maps Monday (2) to index 0 and Sunday (1) to index 6.
		return DAY_NAMES[(date.get(Calendar.DAY_OF_WEEK) + 5) % 7];
	}

	/**
	 * Aktualni datum a cas prevedene podle lokalni casove zony
	 */
	public static Date getDateNow()
	{
		return new Date();
	}

	/**
	 * Vrati rozdil datem ve dnech
	 */
	public static int getRozdilDatumuVeDnech(Date from, Date to)
	{
		if (from == null) { throw new NullPointerException("from"); }
		if (to == null) { throw new NullPointerException("to"); }
		Calendar calendar = null;

		calendar = new GregorianCalendar();
		calendar.setTime(from);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		from = calendar.getTime();

		calendar = new GregorianCalendar();
		calendar.setTime(to);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		to = calendar.getTime();

		// Both ends are truncated to local midnight before dividing, so only calendar days count;
		// across a daylight-saving change the difference lacks or exceeds a full day by one hour
		// so the quotient is rounded to the nearest whole day.
		long result = Math.round((to.getTime() - from.getTime()) / (1000.0 * 60 * 60 * 24));

		return (int) result;
	}

	/**
	 * Aktualni datum a cas prevedene podle lokalni casove zony
	 */
	public static java.sql.Date getSQLDateNow()
	{
		return new java.sql.Date(System.currentTimeMillis());
	}

	public static Calendar getCalendarNow()
	{
		return Calendar.getInstance();
	}

	public static Date combine(Date date, Date hours)
	{
		Calendar res = Calendar.getInstance();
		res.setTime(date);

		if (hours != null)
		{
			Calendar hoursCal = Calendar.getInstance();
			hoursCal.setLenient(true);
			hoursCal.setTime(hours);
			// Only hour, minute and second are taken from hours; milliseconds stay from date, and
			// a null hours leaves date unchanged.
			res.set(Calendar.HOUR_OF_DAY, hoursCal.get(Calendar.HOUR_OF_DAY));
			res.set(Calendar.MINUTE, hoursCal.get(Calendar.MINUTE));
			res.set(Calendar.SECOND, hoursCal.get(Calendar.SECOND));
		}

		return res.getTime();
	}

	/**
	 * Funkce pricte pozadovanou hodnotu 'amount' k Dateu 'd'.
	 * 
	 * @param calendarField Calendar.MONTH/DATE/YEAR/...
	 */
	public static Date add(Date d, int calendarField, int amount)
	{
		Calendar c = Calendar.getInstance();
		// A null d means the offset is applied to the current time.
		if (d != null) c.setTime(d);
		c.add(calendarField, amount);
		return c.getTime();
	}

	/**
	 * Funkce pricte pozadovanou hodnotu 'amount' k Calendar 'c'.
	 * @param c Calendar
	 * @param calendarField Calendar.MONTH/DATE/YEAR/...
	 */
	public static Date add(Calendar c, int calendarField, int amount)
	{
		if (c != null)
		{
			// The passed Calendar is itself modified.
			c.add(calendarField, amount);
			return c.getTime();
		}
		return null;
	}

	public static boolean isHoliday(Date d)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return isHoliday(c);
	}

	/**
	 * Vrati true, pokud je den svatek, nebo vikend. Jinak false
	 * 
	 * @param c datum, ktere chceme zkontrolovat
	 */
	public static boolean isHoliday(Calendar c)
	{
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
		    || c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
		{
			return true;
		}
		else
		{
			/* Jestli se pocita s roky u svatku */
			if (SVATKY.contains(";*-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE)
			    + ";")
			    || SVATKY.contains(";" + c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1)
			        + "-" + c.get(Calendar.DATE) + ";"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}

	}

	public static boolean equalsDate(Date d1, Date d2)
	{
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);
		return ( c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
		    && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) 
		    && c1.get(Calendar.DATE) == c2.get(Calendar.DATE));
	}

	public static boolean equalsMonth(Date d1, Date d2)
	{
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);
		return ( c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
		    && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH));
	}

	/**
	 * Lidsky citelny interval v sekundach 24 hodin denne
	 */
	public static String humanReadableInterval(int seconds, boolean includeSeconds)
	{
		return humanReadableInterval(seconds, includeSeconds, 24);
	}

	/**
	 * Lidsky citelny interval v sekundach
	 */
	public static String humanReadableInterval(int seconds, boolean includeSeconds,
	    int hoursPerDay)
	{
		// hoursPerDay sets the length of a "day", e.g. with 8, 30000 s is 1 day, 0 h, 20 min.
		int days = seconds / (hoursPerDay * 3600);
		int rem = seconds - (days * hoursPerDay * 3600);

		int hours = rem / 3600;
		rem = rem - hours * 3600;

		int mins = rem / 60;
		rem = rem - mins * 60;

		int secs = includeSeconds ? rem : 0;

		String ret = "";
		// With days or hours present short units "h", "m", "s" are used; otherwise words, with
		// minutes declined through SPUtils.sklon.
		if ((days > 0) || (hours > 0))		
		{
			if (days > 0)
			{
				ret += days + " " + SPUtils.sklon(days, "den", "dny", "dnů") + " ";
			}
			if (hours > 0)
			{
				ret += hours + "h ";
			}
			if (mins > 0)
			{
				ret += mins + "m ";
			}
			if (secs > 0)
			{
				ret += secs + "s ";
			}
			return ret.trim();
		}
		else
		{
			if (mins > 0)
			{
				ret += mins + " " + SPUtils.sklon(mins, "minuta", "minuty", "minut") + " ";
			}
			if (secs > 0)
			{
				ret += secs + " s";
			}
			return ret.trim();
		}
	}

	/**
	 * Lidsky precitelny interval v sekundach - slovne
	 */
	public static String humanReadableIntervalApprox(int seconds)
	{
		if (seconds < 0)
		{
			System.out.println("bacha");
		}

		NumberFormat frm = NumberFormat.getInstance();
		int months = seconds / (31 * 24 * 3600);
		int rem = seconds - months * 31 * 24 * 3600;

		// Days are counted from the whole interval, not from the remainder after months, so within
		// the months branch they are ignored; the days branch is only reached when months is 0.
		int days = seconds / (24 * 3600);
		rem = seconds - days * 24 * 3600;

		int hours = rem / 3600;
		rem = rem - hours * 3600;

		int mins = rem / 60;
		rem = rem - mins * 60;

		int secs = rem;

		if (months > 0)
		{
			double monthReal = seconds / (31 * 24 * 3600.0);
			// Rounds to the nearest half month, e.g. 2269083 s / 2678400 = 0.847, which becomes
			// 1.0.
			monthReal = Math.round(monthReal * 2) / 2.0;// round to 0.5
			// A value ending in .5 rounds up, so this branch catches the fractional case, which
			// always takes the plural form "měsíce".
			if (Math.round(monthReal) > monthReal)
			{
				return frm.format(monthReal) + " měsíce";
			}
			else
			{
				return (int) monthReal + " "
				    + SPUtils.sklon((int) monthReal, "měsíc", "měsíce", "měsíců");
			}
		}
		else if (days >= 1)
		{
			// This gives 0.5 for any nonzero hours and 0 for zero hours, so days get a half suffix
			// as soon as an hour has passed, e.g. 1 day 3 h gives "1,5 dne" with a Czech default
			// locale.
			double dayFract = Math.ceil(hours / 24.0) * 0.5;
			if (dayFract > 0)
			{
				return frm.format((days + dayFract)) + " dne";
			}
			else
			{
				return days + " " + SPUtils.sklon(days, "den", "dny", "dní");
			}
		}
		else if (hours >= 1)
		{
			// Same half-step rule for minutes; below 6 hours the half is printed, while from 6
			// hours up the sum is rounded, so 7 h 10 min gives Math.round(7.5), which is 8.
			double hourFract = Math.ceil(mins / 60.0) * 0.5;
			if (hours < 6 && hourFract > 0)
			{
				return frm.format((hours + hourFract)) + " hodiny";
			}
			else
			{
				return Math.round((hours + hourFract)) + " "
				    + SPUtils.sklon(hours, "hodina", "hodiny", "hodin");
			}
		}
		else if (mins >= 1)
		{
			return mins + " " + SPUtils.sklon(mins, "minuta", "minuty", "minut");
		}
		else
		{
			return secs + " " + SPUtils.sklon(secs, "sekunda", "sekundy", "sekund");
		}
	}

	/**
	 * Cas v sekundach zformatovany the hh:mm:ss
	 */
	public static String intervalToString(int seconds)
	{
		int days = seconds / (24 * 3600);
		int rem = seconds - days * 24 * 3600;

		int hours = rem / 3600;
		rem = rem - hours * 3600;

		int mins = rem / 60;
		rem = rem - mins * 60;

		int secs = rem;

		// Hours are not padded and days are prefixed with "+", e.g. 223255 s gives "2+14:00:55".
		return (days > 0 ? days + "+" : "") + hours + ":" + zeros(mins) + ":" + zeros(secs);
	}

	/**
	 * Vrati aktualni datum; parametr se nepouziva
	 */
	public static Date convertToDate(XMLGregorianCalendar xmlGregorianCalendar)
	{
		return new Date();
	}

	public static String dateToStringOrdered(Date date)
	{
		return dateToStringOrdered(date, true);

	}

	public static String dateToStringOrdered(Date date, boolean yearFirst)
	{
		if (date == null) return null;
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		if (month.length() == 1) month = "0" + month;
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		if (day.length() == 1) day = "0" + day;

		if (yearFirst)
			return year + month + day;
		else
			return day + month + year;
	}

	public static String dateToStringHyphonated(Date date)
	{
		if (date == null) return null;
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		if (month.length() == 1) month = "0" + month;
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		if (day.length() == 1) day = "0" + day;

		return day + "-" + month + "-" + year;
	}

	public static String dateToString(Date date)
	{
		return dateToString(date, false);
	}

	public static String dateToString(Date date, boolean fillWithZero)
	{
		if (date == null) return null;
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);

		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);

		if (fillWithZero)
		{
			if (day != null && day.length() == 1) day = "0" + day;
			if (month != null && month.length() == 1) month = "0" + month;
		}

		return day + "." + month + "." + calendar.get(Calendar.YEAR);
	}

	/**
	 * Funkce na konverzi String na Date podle zadaneho vzoru
	 */
	public static Date convertToDate(String stringDate, String pattern) throws ParseException
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.parse(stringDate);
	}

	/**
	 * Funkce odecte dany pocet dni (countOfDays) od daneho data (datum)
	 */
	public static Date odectiPocetDnu(Calendar datum, Integer countOfDays)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(datum.getTime());
		// Throws NullPointerException when countOfDays is null; the argument calendar is copied
		// first and stays unchanged.
		cal.add(Calendar.DATE, -countOfDays.intValue());
		return cal.getTime();
	}

	/**
	 * method for create Date object with string "DD.MM.YYYY" as sourcet
	 * 
	 * @param stringDate {@link String}
	 */
	public static Date convertToDate(String stringDate)
	{
		if (stringDate == null) return null;

		try
		{
			String[] item = null;

			/* datum musi obsahovat prave 3 casti oddelene tecku (cte se to ve tvaru den, mesic a rok */
			if (stringDate.split("\\.").length != 3) { return null; }

			item = stringDate.split("\\.");

			int dayOfMonth = Integer.parseInt(item[0]);
			int month = Integer.parseInt(item[1]);
			int year = Integer.parseInt(item[2]);

			/* rozsah den/mesic */
			if (1 > dayOfMonth || dayOfMonth > 31 || 1 > month || month > 12) { return null; }
			/* rozsah rok; letopocet muze byt dany dvema nebo vice znaky */
			if ( (1 <= year && year < 100))
			{
				year += 1900;
			}
			else
			{
				/* zaporny rok se odmita */
				if ( (0 > year && year <= 5000))
				{
					return null;
				}
			}


			// GregorianCalendar is lenient here, so a day beyond the month end rolls over, e.g.
			// 31.2. becomes early March.
			Calendar calendar = new GregorianCalendar(year, month - 1, dayOfMonth);
			return calendar.getTime();
		}
		catch (PatternSyntaxException pse)
		{
			System.err.println("Chyba pri parsovani data. Datum nebsahuje 3 casti oddelene znakem \".\"");
			pse.printStackTrace();
			return null;
		}
		catch (Exception e)
		{
			System.err.println("Chyba pri parsovani data.");
			e.printStackTrace();
			return null;
		}
	}
	public static void main(String[] args)
	{
		System.out.println(intervalToString(223255));
		System.out.println(humanReadableInterval(30, true));
		System.out.println(humanReadableInterval(130, true));
		System.out.println(humanReadableInterval(265, true));
		System.out.println(humanReadableInterval(1560, true));
		System.out.println(humanReadableInterval(2268, true));
		System.out.println(humanReadableInterval(22698, true));
		System.out.println("---------------");
		System.out.println(humanReadableInterval(30, false));
		System.out.println(humanReadableInterval(130, false));
		System.out.println(humanReadableInterval(265, false));
		System.out.println(humanReadableInterval(1560, false));
		System.out.println(humanReadableInterval(2268, false));
		System.out.println(humanReadableInterval(22698, false));
		System.out.println("---------------");


		System.out.println(humanReadableIntervalApprox(30));
		System.out.println(humanReadableIntervalApprox(130));
		System.out.println(humanReadableIntervalApprox(265));
		System.out.println(humanReadableIntervalApprox(1560));
		System.out.println(humanReadableIntervalApprox(2268));
		System.out.println(humanReadableIntervalApprox(22698));
		System.out.println(humanReadableIntervalApprox(2269083));

	}
}

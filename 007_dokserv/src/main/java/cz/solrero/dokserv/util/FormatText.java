package cz.solrero.dokserv.util;

import java.util.Calendar;

/**
 * textovy formater
 */
public final class FormatText {
	/**
	 * 1 KiloByte
	 */
	private final static double KB = 1024;
	/**
	 * 1 MegaByte
	 */
	private final static double MB = 1024*1024;
	/**
	 * 1 GigaByte
	 */
	private final static double GB = 1024*1024*1024;
	/**
	 * Popisek pro K
	 */
	private final static String LABEL_K = "K";
	/**
	 * Popisek pro KiloByte
	 */
	private final static String LABEL_KB = "KB";
	/**
	 * Popisek pro MegaByte
	 */
	private final static String LABEL_MB = "MB";
	/**
	 * Popisek pro GigaByte
	 */
	private final static String LABEL_GB = "GB";
	/**
	 * tecka
	 */
	private final static String DOT = ".";
	/**
	 * tecky na konec retezce
	 */
	private final static String DOTS = "...";
	
	/**
	 * html begin of the string
	 */
	private final static String HTML_BEGIN = "<html><body>";
	/**
	 * html end of the string
	 */
	private final static String HTML_END = "</body></html>";
	
	public static String getStringWithHtmlTags(String text) {
	    return new StringBuffer().append(HTML_BEGIN).append(text).append(HTML_END).toString();
	}
	
	/**
	 * Vraci zkraceny retezec vstupniho retezce ( + tecky [...] na konci) podle predem danne ochranene delky retezce.
	 * Pokud delka po predem zadane ochranene delce > tak se pouzije celou retezec.<br/>
	 * Slouzi jako neastetickej vystup
	 * @param text vstupni retezec
	 * @param maxleng delka ochranene delky
	 * @return
	 */
	public static String getSubStringWithDots(String text, int maxleng) {
		// Four places are reserved for the dots. With maxleng 10, a 12-character text becomes 6
		// characters plus "...". A maxleng under 4 makes substring throw.
		if ((maxleng-4)<text.length()) {
			return new StringBuffer().append(text.substring(0, maxleng-4)).append(DOTS).toString();
		}
		return text;
	}
	
	/**
	 * prevede velikost v bytech na 1 desetinne misto v KiloByte/MegaByte/GigaByte
	 * @param size
	 * @return
	 */
	public static String humanReadFileSize(double size) {
		// Values under 1 KB are still shown in KB. For example, 1000 bytes gives 0.98, which
		// rounds to "1.0KB".
		if (size < KB ) {
			return new StringBuffer().append(zaokrouhli(size/KB)).append(LABEL_KB).toString();
		} else if (size < MB) {
			// For example, 1536 bytes gives "1.5KB".
			return new StringBuffer().append(zaokrouhli(size/KB)).append(LABEL_KB).toString();
		} else if (size < GB) {
			return new StringBuffer().append(zaokrouhli(size/MB)).append(LABEL_MB).toString();
		} else {
			return new StringBuffer().append(zaokrouhli(size/GB)).append(LABEL_GB).toString();
		}
	}
	
	/**
	 * prevede kalendar na vstupu na cloveka citelny retezec
	 * @param calendar
	 * @return
	 */
	public static String humanReadCalendar(Calendar calendar) {
		System.out.println("Tomas");
		// The format is d.M.yyyy H:mm. Only the minutes are zero-padded.
		return new StringBuffer()
		.append(calendar.get(Calendar.DAY_OF_MONTH)).append(DOT)
		.append(calendar.get(Calendar.MONTH)+1).append(DOT) //+1 - mesice se cisluji od 0
		.append(calendar.get(Calendar.YEAR)).append(" ")
		.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":")
		.append(getFormatedMinute(calendar.get(Calendar.MINUTE))).toString();
	}
	
	/**
	 * pripoji do retezce minuty 0 pri jen jednom cisle
	 * @param minute
	 * @return
	 */
	private static String getFormatedMinute(int minute) {
		// Pads the minutes to two digits, so 5 becomes "05".
		if (minute>9) {
			return String.valueOf(minute);
		} else {
			return new StringBuffer().append("0").append(minute).toString();
		}
	}
	
	/**
	 * zaokrouhleni na jedno destinne misto
	 * @param number
	 * @return
	 */
	private static double zaokrouhli(double number) {
		// Rounds half up to one decimal place. For example, 0.9766 × 10 = 9.766, which rounds to
		// 10 and gives 1.0.
		return Math.round(number*10)/(double)10;
	}
	
	public static String stripTags(String oldValue) {
	    // The non-greedy match removes each tag on its own, so "<b>a</b>" becomes "a". Surrounding
	    // whitespace is trimmed.
	    return oldValue.replaceAll("<.*?>","").trim();
	}
}

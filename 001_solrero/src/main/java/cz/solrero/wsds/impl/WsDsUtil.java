package cz.solrero.wsds.impl;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Pomocne funkce pro volani sluzeb datovych schranek.
 */
public class WsDsUtil {

	/**
	 * Meze casoveho intervalu, ktery zahrne vsechny zpravy.
	 */
	public static final int MIN_YEAR = 1900;
	/**
	 * Upper bound used with MIN_YEAR to build a time range that covers every message.
	 */
	public static final int MAX_YEAR = 3000;

	/**
	 * Pulnoc zadaneho dne (mesic 1-12) bez casove zony, tj. v mistnim case serveru.
	 */
	public static XMLGregorianCalendar getXMLGregorianCalendar(int year, int month, int day) {
		// Month is 1-12 as in XML Schema, not 0-11 as in java.util.Calendar; millisecond and
		// timezone are left undefined.
		return getDatatypeFactory().newXMLGregorianCalendar(year, month, day, 0, 0, 0,
				DatatypeConstants.FIELD_UNDEFINED, DatatypeConstants.FIELD_UNDEFINED);
	}

	/**
	 * A new factory is made on every call; a configuration failure becomes an unchecked
	 * IllegalStateException.
	 */
	static DatatypeFactory getDatatypeFactory() {
		try {
			return DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}

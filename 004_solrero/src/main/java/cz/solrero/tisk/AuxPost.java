package cz.solrero.tisk;

import java.math.BigDecimal;

/**
 * Pomocne prevody hodnot pro tisk postovnich dokladu.
 */
public class AuxPost {

	/** Cislo jako BigDecimal (presne podle jeho textoveho zapisu); null pro null. */
	public static BigDecimal Number2Big(Object number) {
		if (number == null) return null;
		if (number instanceof BigDecimal) return (BigDecimal) number;
		return new BigDecimal(number.toString().trim());
	}
}

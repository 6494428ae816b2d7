package cz.solrero.postmistrsk.persist;

import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.postmistr.model.StrediskoElement;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Trida modelu postmistra X reprezentuje podaci harok v hlavicce vyplatneho
 * zustavkoveho listku.
 * 
 *
 */
public class PodaciHarok extends DefaultPropertyElement {

	/**
	 * Plain fields with no accessors or column mapping in this class.
	 */
	StrediskoElement stredisko;
	
	String popis;
	
	Date datum;
	
	BigDecimal cena;
}

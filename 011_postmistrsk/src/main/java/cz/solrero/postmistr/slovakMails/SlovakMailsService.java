package cz.solrero.postmistr.slovakMails;

import cz.solrero.postmistr.PostmistrBasePostAPI;

/**
 * Udaje o zasilkach Slovenske posty.
 */
public class SlovakMailsService {

	/** Trida zasilky ("1" nebo "2") druhu zasilky s danym kodem, nebo null. */
	public static String getTridaZasilky(String kodZasilky) {
		// The result comes unchanged from the shared lookup; nothing here is Slovak-specific.
		return PostmistrBasePostAPI.getTridaZasilkyByCode(kodZasilky);
	}
}

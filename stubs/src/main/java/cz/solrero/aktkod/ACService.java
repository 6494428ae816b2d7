/*
 * STAND-IN for the activation-code scheme of the products (package cz.solrero.aktkod). The
 * scheme itself is not in this code and is not invented here: this stand-in REFUSES EVERY CODE.
 * Decoding a code throws (callers handle it as a bad code); generating one throws with the
 * message REFUSED. No code is ever made or accepted.
 * Here: the application ids the codes name. Decoding a code to its data is
 * cz.solrero.crm.acode.ACodeService.getACodeData.
 */
package cz.solrero.aktkod;

public final class ACService {

	public static final int APP_POSTOFFICE = 1;
	public static final int APP_BUNDLER = 2;

	/** Why every code is refused. */
	public static final String REFUSED = "Aktivační kódy nelze v této instalaci ověřovat ani vydávat: "
			+ "schéma aktivačních kódů zde není k dispozici.";

	private ACService() {
	}
}

/*
 * STAND-IN for the activation-code scheme of the products (package cz.solrero.aktkod). The
 * scheme itself is not in this code and is not invented here: this stand-in REFUSES EVERY CODE.
 * Decoding a code throws (callers handle it as a bad code); generating one throws with the
 * message REFUSED. No code is ever made or accepted.
 * Here: the data of a Post Office code.
 */
package cz.solrero.aktkod;

public class ACodeDataPostOffice extends ACodeData {

	public ACodeDataPostOffice(ACodeSpec spec) {
		super(spec);
	}

	public String getUserLevel() { return String.valueOf(getACodeSpec().getUserLevel()); }
	public String getModules() { return String.valueOf(getACodeSpec().getModules()); }
}

/*
 * STAND-IN for the activation-code scheme of the products (package cz.solrero.aktkod). The
 * scheme itself is not in this code and is not invented here: this stand-in REFUSES EVERY CODE.
 * Decoding a code throws (callers handle it as a bad code); generating one throws with the
 * message REFUSED. No code is ever made or accepted.
 * Here: the data of a decoded code for one application, read from its ACodeSpec.
 */
package cz.solrero.aktkod;

import java.util.Date;

public abstract class ACodeData {

	private final ACodeSpec spec;

	protected ACodeData(ACodeSpec spec) {
		this.spec = spec;
	}

	public ACodeSpec getACodeSpec() { return spec; }
	public int getUserNumber() { return spec.getUserNumber(); }
	public Date getValidUntil() { return spec.getValidUntil(); }

	/** The licence as text. */
	public abstract String getUserLevel();

	/** The modules as text. */
	public abstract String getModules();
}

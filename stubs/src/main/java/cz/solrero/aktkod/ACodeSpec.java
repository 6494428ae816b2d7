/*
 * STAND-IN for the activation-code scheme of the products (package cz.solrero.aktkod). The
 * scheme itself is not in this code and is not invented here: this stand-in REFUSES EVERY CODE.
 * Decoding a code throws (callers handle it as a bad code); generating one throws with the
 * message REFUSED. No code is ever made or accepted.
 * Here: a decoded code. The constructor refuses every code, so no instance is ever made.
 */
package cz.solrero.aktkod;

import java.util.Date;

public class ACodeSpec {

	private int application;
	private int userLevel;
	private int userNumber;
	private int modules;
	private Date validUntil;

	public ACodeSpec(String activationCode) throws Exception {
		throw new Exception("Neplatný aktivační kód \"" + activationCode + "\". " + ACService.REFUSED);
	}

	public int getApplication() { return application; }
	public int getUserLevel() { return userLevel; }
	public int getUserNumber() { return userNumber; }
	public int getModules() { return modules; }
	public Date getValidUntil() { return validUntil; }
}

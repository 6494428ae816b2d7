/*
 * STAND-IN for the activation-code scheme of the products (package cz.solrero.aktkod). The
 * scheme itself is not in this code and is not invented here: this stand-in REFUSES EVERY CODE.
 * Decoding a code throws (callers handle it as a bad code); generating one throws with the
 * message REFUSED. No code is ever made or accepted.
 * Here: the generator. generate() refuses with the message REFUSED.
 */
package cz.solrero.aktkod;

import java.util.Date;

public class ACGenerator {

	/** Licence levels offered in the forms (number of users). */
	public static final int USER_LEVEL_1 = 1;
	public static final int USER_LEVEL_2 = 2;
	public static final int USER_LEVEL_3 = 3;
	public static final int USER_LEVEL_4 = 4;
	public static final int USER_LEVEL_5 = 5;
	public static final int USER_LEVEL_6 = 6;
	public static final int USER_LEVEL_7 = 7;

	public String generate(int userLevel, int userNumber, int application, int modules, Date validUntil) throws Exception {
		throw new Exception(ACService.REFUSED);
	}
}

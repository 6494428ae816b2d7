package cz.solrero.postmistr;

import cz.solrero.tools.SPConfigure;

/**
 * Nastaveni podatelny ulozena v SPConfigure.
 */
public class PostmistrConfiguration {

	/** Hmotnost zasilek v gramech (jinak v kilogramech). */
	public static final String KEY_HMOTNOST_GRAMY = "postmistr.hmotnost.gramy";

	/** Stat, ktery dostane novy kontakt. */
	public static final String KEY_VYCHOZI_STAT = "postmistr.vychoziStat";

	public static boolean isWeightUnitGram() {
		// When the key is missing, weights are taken as grams.
		return SPConfigure.getConfig().getBoolean(KEY_HMOTNOST_GRAMY, Boolean.TRUE).booleanValue();
	}

	public static String getVychoziStat() {
		// When the key is missing, "CZ" is used.
		return SPConfigure.getConfig().get(KEY_VYCHOZI_STAT, "CZ");
	}
}

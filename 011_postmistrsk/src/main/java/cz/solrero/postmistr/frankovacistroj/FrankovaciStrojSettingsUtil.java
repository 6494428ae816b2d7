package cz.solrero.postmistr.frankovacistroj;

import cz.solrero.tools.SPConfigure;

/**
 * Nastaveni vyplatniho stroje pro ostatni casti programu.
 */
public class FrankovaciStrojSettingsUtil {

	public static final String KEY_STARY_TYP = "frankovaciStroj.staryTyp";

	/** Stroj stareho typu tiskne 2D kod o 39 znacich (novy o 56 znacich). */
	public static boolean isUseOldTypeOfFrankingMashineSelected() {
		// An unset key means the new type.
		return SPConfigure.getConfig().getBoolean(KEY_STARY_TYP, Boolean.FALSE).booleanValue();
	}
}

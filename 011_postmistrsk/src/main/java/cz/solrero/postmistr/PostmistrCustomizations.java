package cz.solrero.postmistr;

import cz.solrero.tools.SPConfigure;

/**
 * Moduly, ktere lze v dodavce programu zapnout nebo vypnout (spolecne nastaveni).
 */
public class PostmistrCustomizations {

	public static boolean isFrankMachineModuleEnabled() {
		// When the key is missing, the module is on.
		return SPConfigure.getConfig().getBoolean("postmistr.modul.vyplatniStroj", Boolean.TRUE).booleanValue();
	}
}

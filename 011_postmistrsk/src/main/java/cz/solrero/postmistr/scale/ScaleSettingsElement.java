/*
 * Defines the settings of a connected scale as three configuration items stored under the vaha.*
 * keys: whether the scale is used, its port and its baud rate. zvaz reads a weight through the
 * device stub, but only when the scale is enabled. The constructor refuses to build the element
 * when the saved rate is not an integer, reporting this with InitSettingsException.
 */
package cz.solrero.postmistr.scale;

import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.KonfiguraceElement;
import cz.solrero.tools.SPConfigure;

import devicestub.ScaleStub;

/**
 * Nastaveni vahy pripojene k pocitaci: pouziti vahy, port a prenosova rychlost.
 */
public class ScaleSettingsElement extends KonfiguraceElement {

	public static final String KEY_POUZIT = "vaha.pouzit";
	public static final String KEY_PORT = "vaha.port";
	public static final String KEY_RYCHLOST = "vaha.rychlost";

	/** Ulozene nastaveni vahy nelze pouzit. */
	public static class InitSettingsException extends Exception {
		public InitSettingsException(String zprava) {
			super(zprava);
		}
	}

	public ScaleSettingsElement() throws InitSettingsException {
		super(PostmistrI18nMessage.getInstance().getMessage("ScaleSettingsElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("ScaleSettingsElement.description"));
		// A missing key falls back to "9600". The value is trimmed, so " 9600 " passes, and the
		// parsed number is only used for this check and is not kept.
		String rychlost = SPConfigure.getConfig().get(KEY_RYCHLOST, "9600");
		try {
			Integer.parseInt(rychlost.trim());
		} catch (NumberFormatException e) {
			throw new InitSettingsException("Neplatná přenosová rychlost váhy: " + rychlost);
		}
	}

	public Polozka[] getPolozky() {
		return new Polozka[] {
			new Polozka(KEY_POUZIT, "Používat váhu", Boolean.FALSE),
			new Polozka(KEY_PORT, "Port", "COM1", "COM1", "COM2", "COM3", "COM4"),
			new Polozka(KEY_RYCHLOST, "Přenosová rychlost", "9600", "2400", "4800", "9600", "19200"),
		};
	}

	/** Hmotnost na vaze v gramech, nebo null, kdyz se vaha nepouziva. */
	public static Double zvaz() {
		// When the key is missing the scale counts as unused, and null is returned without
		// touching the port.
		if (!SPConfigure.getConfig().getBoolean(KEY_POUZIT, Boolean.FALSE).booleanValue()) {
			return null;
		}
		// The port is read again on every call, falling back to COM1. The saved baud rate is not
		// passed to the stub.
		return Double.valueOf(ScaleStub.readGrams(SPConfigure.getConfig().get(KEY_PORT, "COM1")));
	}
}

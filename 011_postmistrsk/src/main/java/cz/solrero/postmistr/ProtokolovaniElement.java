/*
 * Provides the settings element for logging as a single shared instance. It offers two stored
 * items, the debug level and showing the console log window, and after a save applies them to
 * Debugger and ConsoleLogger.
 */
package cz.solrero.postmistr;

import cz.solrero.debug.Debugger;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.KonfiguraceElement;
import cz.solrero.tools.ConsoleLogger;
import cz.solrero.tools.SPConfigure;

/**
 * Protokolovani: uroven ladicich vypisu a okno protokolu konzole.
 */
public class ProtokolovaniElement extends KonfiguraceElement {

	public static final String KEY_UROVEN = "postmistr.protokol.uroven";
	public static final String KEY_OKNO = "postmistr.protokol.okno";

	private static ProtokolovaniElement instance;

	/**
	 * Lazily creates the one instance under the class lock; the constructor is private.
	 */
	public static synchronized ProtokolovaniElement getInstance() {
		if (instance == null) {
			instance = new ProtokolovaniElement();
		}
		return instance;
	}

	private ProtokolovaniElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("ProtokolovaniElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("ProtokolovaniElement.description"));
	}

	public Polozka[] getPolozky() {
		// The level item lists the values 0 to 3; the window item is a flag whose default is
		// false.
		return new Polozka[] {
			new Polozka(KEY_UROVEN, "Úroveň ladicích výpisů", "0", "0", "1", "2", "3"),
			new Polozka(KEY_OKNO, "Zobrazit okno protokolu", Boolean.FALSE),
		};
	}

	@Override
	protected void poUlozeni() {
		// The saved level takes effect at once, with 0 when no level is stored.
		Debugger.setDebugLevel(SPConfigure.getConfig().getInt(KEY_UROVEN, 0));
		// The window is only ever opened here; saving with the flag off does not hide a window
		// that is already visible.
		if (SPConfigure.getConfig().getBoolean(KEY_OKNO, Boolean.FALSE).booleanValue()) {
			ConsoleLogger.getInstance().setVisible(true);
		}
	}
}

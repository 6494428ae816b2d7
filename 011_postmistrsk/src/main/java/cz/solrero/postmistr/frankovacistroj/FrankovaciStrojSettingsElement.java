/*
 * Supplies the franking machine settings that KonfiguraceDialog shows: the machine type, chosen
 * from the types the product line offers, plus the port, the licence and the old-type flag. The
 * dialog works with machine names while configuration holds the type number. getHodnota turns the
 * stored number into a name, and uloz turns the chosen name back into a number before the base
 * class stores the values and calls poUlozeni.
 */
package cz.solrero.postmistr.frankovacistroj;

import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.KonfiguraceElement;
import cz.solrero.postoffice.frankmachine.machine.FrankMachineFactory;
import cz.solrero.postoffice.frankmachine.service.FrankService;
import cz.solrero.tools.SPConfigure;

import java.util.List;
import java.util.Map;

/**
 * Nastaveni vyplatniho stroje: typ stroje z nabidky produktove rady, port, licence a typ 2D kodu.
 * Ulozeni nastaveni znovu pripoji stroj.
 */
public class FrankovaciStrojSettingsElement extends KonfiguraceElement {

	/** Produktova rada nenabizi zadny vyplatni stroj. */
	public static class InitSettingsExceptionFrank extends Exception {
		public InitSettingsExceptionFrank(String zprava) {
			super(zprava);
		}
	}

	/**
	 * Names in the same order as typy, so stroje[i] names type typy.get(i); the constructor throws
	 * if no type is available, so there is always at least one entry.
	 */
	private final String[] stroje;
	private final List<Integer> typy;

	public FrankovaciStrojSettingsElement() throws InitSettingsExceptionFrank {
		super(PostmistrI18nMessage.getInstance().getMessage("FrankovaciStrojSettingsElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("FrankovaciStrojSettingsElement.description"));
		typy = PostmistrFrame.getFactory().getAvailableIDFrankMashine();
		if (typy == null || typy.isEmpty()) {
			throw new InitSettingsExceptionFrank("Produktová řada nepodporuje žádný výplatní stroj.");
		}
		stroje = new String[typy.size()];
		for (int i = 0; i < stroje.length; i++) {
			stroje[i] = FrankMachineFactory.getNazev(typy.get(i).intValue());
		}
	}

	public Polozka[] getPolozky() {
		return new Polozka[] {
			new Polozka(FrankService.KEY_TYP, "Výplatní stroj", stroje[0], stroje),
			new Polozka(FrankService.KEY_PORT, "Port", "COM1", "COM1", "COM2", "COM3", "COM4"),
			new Polozka(FrankService.KEY_LICENCE, "Licence stroje", "00000"),
			new Polozka(FrankovaciStrojSettingsUtil.KEY_STARY_TYP, "Starý typ stroje (kód 39 znaků)", Boolean.FALSE),
		};
	}

	/** Typ stroje se uklada jako cislo typu (FrankMachineFactory), v dialogu je jeho nazev. */
	@Override
	public Object getHodnota(Polozka p) {
		if (p.klic.equals(FrankService.KEY_TYP)) {
			// With nothing stored the first available type is used; if getNazev gives null for the
			// stored number, stroje[0] is returned so the combo gets one of its own choices.
			int typ = SPConfigure.getConfig().getInt(FrankService.KEY_TYP, typy.get(0).intValue());
			String nazev = FrankMachineFactory.getNazev(typ);
			return nazev != null ? nazev : stroje[0];
		}
		return super.getHodnota(p);
	}

	@Override
	public void uloz(Map<String, Object> hodnoty) throws Exception {
		Object nazev = hodnoty.get(FrankService.KEY_TYP);
		// Compares the selected string with each name and puts the Integer type at the matching
		// index, e.g. the second name becomes typy.get(1).
		for (int i = 0; i < stroje.length; i++) {
			if (stroje[i].equals(nazev)) {
				hodnoty.put(FrankService.KEY_TYP, typy.get(i));
			}
		}
		super.uloz(hodnoty);
	}

	@Override
	protected void poUlozeni() {
		// The source is switched to configuration before initService so the restarted service
		// reads the values just stored.
		FrankService.valuesSource = FrankService.VS_CONFIG;
		FrankService.initService();
	}
}

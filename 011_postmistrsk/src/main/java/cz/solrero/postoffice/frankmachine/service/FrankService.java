package cz.solrero.postoffice.frankmachine.service;

import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postoffice.frankmachine.machine.FrankMachineFactory;
import cz.solrero.tools.SPConfigure;

import java.util.Date;

/**
 * Sluzba vyplatniho stroje: stroj se vytvori v initService() podle zdroje hodnot (valuesSource):
 * VS_CONFIG = typ, port a licence z nastaveni podatelny, VS_DEFAULT = vychozi stroj.
 */
public class FrankService {

	public static final int VS_DEFAULT = 0;
	public static final int VS_CONFIG = 1;

	public static final String KEY_TYP = "frankovaciStroj.typ";
	public static final String KEY_PORT = "frankovaciStroj.port";
	public static final String KEY_LICENCE = "frankovaciStroj.licence";

	/** Zdroj hodnot stroje; nastavuje se pred initService(). */
	public static int valuesSource = VS_DEFAULT;

	private static FrankService service = null;

	private final FrankMachineFactory.FrankMachine stroj;

	private FrankService(FrankMachineFactory.FrankMachine stroj) {
		this.stroj = stroj;
	}

	/** Vytvori stroj podle valuesSource. */
	public static synchronized void initService() {
		// These defaults apply under VS_DEFAULT, and for any key missing from the configuration.
		int typ = FrankMachineFactory.NEOPOST_IJ80;
		String port = "COM1";
		String licence = "00000";
		if (valuesSource == VS_CONFIG) {
			typ = SPConfigure.getConfig().getInt(KEY_TYP, typ);
			port = SPConfigure.getConfig().get(KEY_PORT, port);
			licence = SPConfigure.getConfig().get(KEY_LICENCE, licence);
		}
		// An unknown type leaves stroj null, and frankuj() then returns null.
		service = new FrankService(FrankMachineFactory.create(typ, port, licence));
		System.out.println("FrankService: výplatní stroj " + (service.stroj != null ? service.stroj.getNazev() : "není") + " na " + port);
	}

	public static synchronized FrankService getService() {
		// The service is created once, on first use, unless initService() is called directly.
		if (service == null) {
			initService();
		}
		return service;
	}

	public FrankMachineFactory.FrankMachine getStroj() {
		return stroj;
	}

	/** Ofrankuje zasilku; vrati 2D kod otisku, nebo null, kdyz stroj neni nastaven. */
	public String frankuj(OdchoziZasilkaElement zasilka, int pocet, boolean stitkyOnly, String druhZasilky) {
		if (stroj == null) {
			return null;
		}
		Object castka = zasilka.get("P000_CASTKA");
		Object hmotnost = zasilka.get("P000_HMOTNOST");
		Object datum = zasilka.get("P000_DATUM");
		// A missing or non-numeric amount or weight is sent as 0. A missing date uses the current
		// time.
		return stroj.frankuj(castka instanceof Number ? ((Number) castka).doubleValue() : 0,
			datum instanceof Date ? (Date) datum : new Date(), druhZasilky,
			hmotnost instanceof Number ? ((Number) hmotnost).doubleValue() : 0,
			zasilka.gets("P000_AD_A001_PSC"), pocet, stitkyOnly);
	}
}

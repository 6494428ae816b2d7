package cz.solrero.postoffice.frankmachine.machine;

import devicestub.FrankingMachineStub;

import java.util.Date;

/**
 * Vyplatni stroje, ktere podatelna obsluhuje, a jejich vytvoreni podle typu a portu.
 */
public class FrankMachineFactory {

	/**
	 * Type codes read from frankovaciStroj.typ. getNazev() and create() recognise only these two.
	 */
	public static final int NEOPOST_IJ80 = 80;
	public static final int NEOPOST_IJ40 = 40;

	/** Vyplatni stroj pripojeny k portu. */
	public interface FrankMachine {
		/**
		 * Otiskne vyplatne (pocet otisku) nebo jen stitky a vrati 2D kod posledniho otisku.
		 */
		String frankuj(double vyplatne, Date datum, String druhZasilky, double hmotnost, String psc, int pocet, boolean stitkyOnly);

		String getNazev();
	}

	public static String getNazev(int typ) {
		switch (typ) {
			case NEOPOST_IJ80:
				return "Neopost IJ80";
			case NEOPOST_IJ40:
				return "Neopost IJ40";
			default:
				return null;
		}
	}

	/** Stroj daneho typu na portu; neznamy typ vrati null. */
	public static FrankMachine create(final int typ, final String port, final String licence) {
		final String nazev = getNazev(typ);
		// An unknown type gives null, which FrankService treats as no machine.
		if (nazev == null) {
			return null;
		}
		return new FrankMachine() {
			public String frankuj(double vyplatne, Date datum, String druhZasilky, double hmotnost, String psc, int pocet, boolean stitkyOnly) {
				// port and licence are fixed when the machine is created.
				return FrankingMachineStub.frank(port, licence, vyplatne, datum, druhZasilky, hmotnost, psc, pocet, stitkyOnly);
			}

			public String getNazev() {
				return nazev;
			}
		};
	}
}

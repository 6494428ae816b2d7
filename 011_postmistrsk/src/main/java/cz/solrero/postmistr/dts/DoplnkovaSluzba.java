package cz.solrero.postmistr.dts;

/**
 * Doplnkova sluzba zasilky, jak ji nabizi formular zasilky: jmeno, kody sluzby v kalkulatoru
 * (prvni se zaskrtava) a popis.
 */
public class DoplnkovaSluzba {

	private final String name;
	private final String[] codes;
	private final String label;

	public DoplnkovaSluzba(String name, String[] codes, String label) {
		this.name = name;
		// The array is kept as given, so changing it later changes this service.
		this.codes = codes;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String[] getCodes() {
		return codes;
	}

	/** Kod, ktery formular zaskrtne. */
	public String getCode() {
		// An empty codes array gives null, so nothing is checked.
		return codes.length > 0 ? codes[0] : null;
	}

	public String getLabel() {
		return label;
	}

	/** Patri kod sluzby k teto sluzbe? */
	public boolean hasCode(String code) {
		for (String c : codes) {
			// Entries of codes must not be null; a null code argument gives false.
			if (c.equals(code)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return label;
	}
}

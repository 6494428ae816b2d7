package cz.solrero.calc;

import java.util.List;

/**
 * Adresa (odesilatel nebo adresat) v sazbe ci podmince; nese rozsahy psc, do kterych musi
 * zadane psc padnout.
 */
class Adresa {

	/**
	 * Null until set; the list is stored as given, not copied.
	 */
	private List<Psc> psc;

	public List<Psc> getPsc() {
		return psc;
	}

	public void setPsc(List<Psc> psc) {
		this.psc = psc;
	}
}

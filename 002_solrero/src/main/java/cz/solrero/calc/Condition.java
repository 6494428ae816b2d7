package cz.solrero.calc;

import org.dom4j.Element;

/**
 * Nese udaje o podmince pouzitelnosti zasilky.
 *
 */
class Condition {
	private Adresa odesilatel;
	private Adresa adresat;
	
	/**
	 * Procte udaje o podmince z elementu.
	 * @param condition element condition z nastaveni zasilky
	 * @return naplnena trida Condition, pokud je parsovani v poradku, jinak null
	 */
	public static Condition parseCondition(Element condition) {
		Condition c = new Condition();
		c.odesilatel = Zasilka.parseAdresa(condition, "odesilatel");			
		c.adresat = Zasilka.parseAdresa(condition, "adresat");

		if (c.odesilatel == null && c.adresat == null) {
			return null;
		}
		
		return c;		
	}
	
	/**
	 * Zjisti, zda zadane udaje odesilatel/adresat jsou v souladu s podminkou ze zasilky
	 * @param udaje zadane udaje objekt
	 * @return true, pokud jsou zadane udaje uspokojivy
	 */
	public boolean isValid(ZadaneUdaje udaje) {
		boolean validOdesilatel = false;
		
		//odesilatel
		if (odesilatel != null && odesilatel.getPsc() != null && ! odesilatel.getPsc().isEmpty()) {
			// Only the emptiness check trims. fit receives the text without trimming.
			if (udaje.odesilatelPsc != null && ! udaje.odesilatelPsc.trim().isEmpty()) {
				for (Psc psc : odesilatel.getPsc()) {
					if (psc.fit(udaje.odesilatelPsc)) {
						validOdesilatel = true;
						break;
					}
				}
			}
			else {
				return false;
			}			
		}
		else {
			validOdesilatel = true;
		}
		
		boolean validAdresat = false;
		
		//adresat
		if (adresat != null && adresat.getPsc() != null && ! adresat.getPsc().isEmpty()) {
			if (udaje.adresatPsc != null && ! udaje.adresatPsc.trim().isEmpty()) {
				for (Psc psc : adresat.getPsc()) {
					if (psc.fit(udaje.adresatPsc)) {
						validAdresat = true;
						break;
					}
				}
			}
			else {
				return false;
			}			
		}
		else {
			validAdresat = true;
		}		
		
		return validOdesilatel && validAdresat;
	}
}

package cz.solrero.explorer;

/**
 * Element, ktery umi vytvorit novou prazdnou instanci sveho potomka (napr. pro novy radek
 * tabulky).
 */
public interface CreateNewInstance {

	public Element createEmptyChildrenInstance();

	/**
	 * @param predplnStredisko predvyplnit v nove instanci stredisko
	 */
	public Element createEmptyChildrenInstance(boolean predplnStredisko);
}

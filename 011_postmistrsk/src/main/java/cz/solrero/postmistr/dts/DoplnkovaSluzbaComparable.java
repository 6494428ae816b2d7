package cz.solrero.postmistr.dts;

/**
 * Doplnkova sluzba s poradim ve formulari; sluzby se radi podle poradi.
 */
public class DoplnkovaSluzbaComparable extends DoplnkovaSluzba implements Comparable<DoplnkovaSluzbaComparable> {

	private final int order;

	public DoplnkovaSluzbaComparable(String name, String[] codes, String label, int order) {
		super(name, codes, label);
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public int compareTo(DoplnkovaSluzbaComparable o) {
		// Sorts by form order only; equal orders compare as 0 whatever the name.
		return Integer.compare(order, o.order);
	}
}

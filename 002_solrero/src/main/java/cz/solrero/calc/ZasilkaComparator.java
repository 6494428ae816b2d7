package cz.solrero.calc;

import java.util.Comparator;

/**
 * Třída, která porovnává dva objekty typu Zasilka
 */
public class ZasilkaComparator implements Comparator<Zasilka> {

    public ZasilkaComparator() {};

    /**
     * Orders shipments by name; a null name on either side throws a NullPointerException.
     */
    public int compare (Zasilka o1, Zasilka o2) {
    	// porovna nazvy zasilek
    	String key1=o1.getNazev();
    	String key2=o2.getNazev();
    	return key1.compareTo(key2);
    }
}

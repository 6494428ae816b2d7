/*
 * Holds the five parts of an address and renders them as one line: each part is trimmed, blank or
 * null parts are skipped, and postal code and town are merged into a single part separated by a
 * space. For example ("Jan Novák", "Dlouhá 5", "Praha 1", "110 00", null) gives "Jan Novák, Dlouhá
 * 5, 110 00 Praha 1".
 */
package cz.solrero.integ.generic;

/**
 * Adresa předávaná mezi produkty (odesílatel nebo příjemce zásilky).
 */
public class AddressInteg {
    private String nazev = null;
    private String ulice = null;
    private String obec = null;
    private String psc = null;
    private String stat = null;

    public AddressInteg(String nazev, String ulice, String obec, String psc, String stat) {
        this.nazev = nazev;
        this.ulice = ulice;
        this.obec = obec;
        this.psc = psc;
        this.stat = stat;
    }

    /**
     * Adresa na jednom řádku, vyplněné části oddělené čárkou: název, ulice, PSČ obec, stát.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        append(sb, nazev);
        append(sb, ulice);
        append(sb, join(psc, obec));
        append(sb, stat);
        return sb.toString();
    }

    /**
     * When one side is blank, the other is returned untrimmed, or null if both are blank. append
     * then trims it or drops it.
     */
    private static String join(String a, String b) {
        if (a == null || a.trim().length() == 0) return b;
        if (b == null || b.trim().length() == 0) return a;
        return a.trim() + " " + b.trim();
    }

    private static void append(StringBuffer sb, String part) {
        if (part == null || part.trim().length() == 0) return;
        // The separator goes only between written parts, so skipped parts never leave a leading or
        // doubled ", ".
        if (sb.length() > 0) sb.append(", ");
        sb.append(part.trim());
    }
}

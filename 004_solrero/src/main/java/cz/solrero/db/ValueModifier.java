package cz.solrero.db;

/**
 * Uprava hodnoty sloupce na ceste mezi databazi a uzivatelem. Zakladni trida hodnotu nemeni;
 * potomci prepisuji jen to, co potrebuji.
 */
public class ValueModifier {

    /** Hodnota zadana uzivatelem upravena pro ulozeni. */
    public Object modifyValue(Object value) {
        // All three methods return the value unchanged, null included, so a subclass overrides
        // only the directions it needs.
        return value;
    }

    /** Hodnota z databaze upravena pro editaci (napr. v textovem poli). */
    public Object modifyValueDBOut(Object value) {
        return value;
    }

    /** Hodnota upravena pro zobrazeni v bunce tabulky. */
    public Object getShowFormat(Object value) {
        return value;
    }
}

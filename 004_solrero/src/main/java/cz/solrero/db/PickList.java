package cz.solrero.db;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Seznam voleb sloupce: k ulozene hodnote (klici) dava zobrazovany text.
 */
public class PickList {
    /** Pevne volby jako dvojice {klic, zobrazovany text}. */
    protected ArrayList<Object[]> items;
    /** Jiz dohledane texty podle klice. */
    protected HashMap<Object, Object> valueCache = new HashMap<Object, Object>();
    /** Index volby, na kterou se naposledy najelo (rollToRow), -1 = zadna. */
    protected int currentRow = -1;

    public PickList() {
    }

    /** Zobrazovane texty voleb. */
    public String[] getItems() {
        if (items == null) return new String[0];
        String[] result = new String[items.size()];
        for (int i = 0; i < result.length; i++) {
            Object show = items.get(i)[1];
            // A null text is shown as an empty string.
            result[i] = show != null ? show.toString() : "";
        }
        return result;
    }

    /** Text pro hodnotu z cache nebo z pevnych voleb, jinak prazdny retezec. */
    public String getShowValueFor(Object value) {
        Object show = valueCache.get(value);
        if (show != null) return show.toString();
        if (items != null) {
            for (Object[] item : items) {
                if (item[0] == null ? value == null : item[0].equals(value)) {
                    // The match is cached under the value that was looked up. Lookups use equals,
                    // so Integer 1 does not match Long 1.
                    valueCache.put(value, item[1]);
                    return item[1] != null ? item[1].toString() : "";
                }
            }
        }
        // A value that is not found is not cached; each later lookup scans the items again.
        return "";
    }

    /** Najede na volbu s danou hodnotou; vraci false, kdyz takova volba neni. */
    public boolean rollToRow(Object value) {
        // Reset first, so a failed lookup leaves no row selected from an earlier call.
        currentRow = -1;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Object key = items.get(i)[0];
                if (key == null ? value == null : key.equals(value)) {
                    currentRow = i;
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Picker over A903BANKA rows, keyed by A903_ID and passed an empty condition string. Each bank is
 * shown as its A903_BANIS value followed by its name in parentheses.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.picker.SimpleSelect;

import java.util.Map;

public class BankySimpleSelect extends SimpleSelect {

    public static final SimpleSelect.ValueFormatter valueFormatter = new SimpleSelect.ValueFormatter() {
        public String getValue(Map rowData) {
            return rowData.get("A903_BANIS")+ " (" + rowData.get("A903_NAZEV") + ")";
        }
    };

	public BankySimpleSelect() {
		super("simpleSelect.kodbanky", "A903BANKA", "A903_ID", "A903_NAZEV", "A903_NAZEV",
				 null, null, "",
				 true, valueFormatter);
	}
	
	public static void clearCache() {
		// Uses the same key that is given to the constructor.
		clearCache("simpleSelect.kodbanky");
	}
	
}

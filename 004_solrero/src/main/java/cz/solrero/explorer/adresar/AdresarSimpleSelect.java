/*
 * Picker over A001ADRESA rows, keyed by A001_ID and restricted to rows with A001_TMP equal to 'N',
 * and shown with the scaled contact icon.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.picker.SimpleSelect;

import java.util.Map;

public class AdresarSimpleSelect extends SimpleSelect {

    public static final SimpleSelect.ValueFormatter valueFormatter = new SimpleSelect.ValueFormatter() {
        public String getValue(Map rowData) {
            // A row without a parent ID shows only its name. Otherwise the name is followed by
            // street and town, for example Novak with Hlavni and Brno gives "Novak (Hlavni,
            // Brno)".
            if (rowData.get("A001_ID_RODIC") == null)
                return (String) rowData.get("A001_NAZEV");
            return rowData.get("A001_NAZEV") + " (" + rowData.get("A001_ULICE") + ", " + rowData.get("A001_OBEC") + ")";
        }
    };

	public AdresarSimpleSelect() {
		super("adresar","A001ADRESA","A001_ID","A001_NAZEV","A001_NAZEV",
				 null,null,"A001_TMP = 'N'",
				 true, valueFormatter);
		setDefaultIcon(AdresarKontaktElement.kontaktIcon.getScaledInstance(16));
	}
	
	public static void clearCache() {
		// Clears under the same cache key "adresar" that the constructor passes.
		clearCache("adresar");
	}
	
}

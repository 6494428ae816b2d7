package cz.solrero.postmistr.api;

import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.picker.SimpleSelect.SimpleSelectRecord;
import cz.solrero.explorer.picker.SimpleSelectDBDataProvider;
import cz.solrero.explorer.ui.EComboBox;

import java.util.ArrayList;

import javax.swing.ComboBoxModel;

/**
 * Nabidky z ciselniku pro vyberova pole formularu.
 */
public class SimpleSelectFactory {

	/**
	 * Staty (A900STAT) podle nazvu; pole formulare ukazuje nazev a do vlastnosti ulozi kod statu
	 * (id zaznamu).
	 */
	public static ComboBoxModel statFactory() {
		SimpleSelectDBDataProvider data = new SimpleSelectDBDataProvider("postmistr.staty", "A900STAT", "A900_ID",
			"A900_NAZEV", "A900_NAZEV", null, null, null, null) {
			@Override
			public ArrayList<SimpleSelectRecord> getData() {
				// Each record's id becomes its value (A900_ID), so with the id type target the
				// field stores the state code, not the name.
				ArrayList<SimpleSelectRecord> zaznamy = super.getData();
				for (SimpleSelectRecord r : zaznamy) {
					((AbstractElement) r).setId(r.getValue());
				}
				return zaznamy;
			}
		};
		SimpleSelect staty = new SimpleSelect("postmistr.staty", data);
		// The first entry is null, so the field can stay without a state.
		staty.setFirstNull(true);
		staty.setTypeTarget(EComboBox.ID_PROPERTY_TYPE_TARGET);
		return staty;
	}
}

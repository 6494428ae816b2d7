package cz.solrero.ui.datepicker;

import java.util.Calendar;
import java.util.EventObject;

/**
 * Udalost kalendare s novou hodnotou (zobrazeny mesic nebo potvrzeny den).
 */
public class DatePickerEvent extends EventObject {
	private final Calendar newValue;

	public DatePickerEvent(DatePicker source, Calendar newValue) {
		super(source);
		// Keeps the picker's own Calendar; getNewValue returns a copy, so listeners cannot change
		// the picker through it.
		this.newValue = newValue;
	}

	public Calendar getNewValue() {
		return (Calendar) newValue.clone();
	}
}

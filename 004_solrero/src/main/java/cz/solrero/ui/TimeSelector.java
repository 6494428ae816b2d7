/*
 * A minute-stepping spinner that shows and edits only the hours and minutes of a Date, with null
 * mapped to today's midnight.
 */
package cz.solrero.ui;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Volba casu (hodiny a minuty).
 */
public class TimeSelector extends JSpinner {

	public TimeSelector() {
		// Null start and end leave the model unbounded, and Calendar.MINUTE is the model's step
		// field.
		super(new SpinnerDateModel(new Date(), null, null, Calendar.MINUTE));
		setEditor(new JSpinner.DateEditor(this, "HH:mm"));
	}

	/** Nastavi cas z data; null nastavi pulnoc. */
	public void setValue(Date d) {
		if (d == null) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			d = c.getTime();
		}
		super.setValue(d);
	}

	public Date getValue() {
		return (Date) super.getValue();
	}
}

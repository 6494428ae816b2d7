package cz.solrero.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.Popup;
import javax.swing.PopupFactory;

import cz.solrero.ui.datepicker.DatePicker;
import cz.solrero.ui.datepicker.DatePickerEvent;
import cz.solrero.ui.datepicker.DatePickerListener;

/**
 * Kalendar v plovoucim okenku u mista klepnuti. Potvrzeni dne okenko zavre.
 */
public class DatePickerPopup {

	/**
	 * Zavre predchozi okenko (previous) a u mista udalosti e otevre nove s kalendarem
	 * nastavenym na date; udalosti kalendare dostane listener.
	 */
	public static Popup show(Component invoker, Popup previous, MouseEvent e, Calendar date,
			final DatePickerListener listener) {
		// Only one calendar popup is open at a time, because the caller passes back the popup
		// returned by the previous call.
		if (previous != null) previous.hide();
		DatePicker dp = new DatePicker();
		dp.setValue(date);
		dp.setCommitOnSingleClick(true);
		dp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(java.awt.Color.black),
				BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		dp.setPreferredSize(new Dimension(195, 195));
		// The month list uses a heavyweight popup so it is not clipped to the bounds of the small
		// popup window.
		dp.getMonthComponent().setLightWeightPopupEnabled(false);
		final Popup p = PopupFactory.getSharedInstance().getPopup(invoker, dp, e.getXOnScreen(), e.getYOnScreen());
		// On commit the popup is hidden before the caller's listener runs; month changes pass
		// through unchanged.
		dp.addDatePickerListener(new DatePickerListener() {
			public void monthChanged(DatePickerEvent ev) {
				listener.monthChanged(ev);
			}

			public void dateCommited(DatePickerEvent ev) {
				p.hide();
				listener.dateCommited(ev);
			}
		});
		p.show();
		return p;
	}
}

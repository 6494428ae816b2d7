package cz.solrero.ui.datepicker;

import java.util.EventListener;

/**
 * Posluchac kalendare: zmena zobrazeneho mesice a potvrzeni vybraneho dne.
 */
public interface DatePickerListener extends EventListener {
	/**
	 * Called when the month or year control changes the shown month, not on a day click.
	 */
	void monthChanged(DatePickerEvent e);

	void dateCommited(DatePickerEvent e);
}

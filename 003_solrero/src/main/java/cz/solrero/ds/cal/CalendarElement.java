/*
 * Top-level calendar element, offering the month form as its single view mode and owned by the
 * current user from construction.
 */
package cz.solrero.ds.cal;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.viewmode.ViewMode;

public class CalendarElement extends AppElement {
	AdresarKontaktElement owner;

	public CalendarElement() {
		setName("Kalendář");
		setIcon(DSIcon.CALENDAR);
		setSupportedViewModes(new ViewMode[] {
			new CalMonthForm()
		});
		setOwner(AppContext.getDefaultInstance().getCurrentUser());
	}

	/**
	 * Falls back to the current user whenever the owner is null.
	 */
	public AdresarKontaktElement getOwner() {
		return owner != null ? owner : AppContext.getDefaultInstance().getCurrentUser();
	}

	public void setOwner(AdresarKontaktElement owner) {
		this.owner = owner;
	}

}

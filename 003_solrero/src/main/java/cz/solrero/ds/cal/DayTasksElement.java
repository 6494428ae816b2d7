/*
 * Holds the owner contact and date of one day cell in the calendar month table, and gives that
 * cell the day-level actions.
 */
package cz.solrero.ds.cal;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

import java.util.Date;

/*
 * Element kalendarni udalosti na urcite datum / resource
 */
public class DayTasksElement extends DefaultElement {

	public DayTasksElement() {
		setActions(new DayTasksActions());
	}

	private AdresarKontaktElement owner;

	public Date getDate() {
		return date;
	}

	private java.util.Date date;

	public void setOwner(AdresarKontaktElement owner) {
		this.owner = owner;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public AdresarKontaktElement getOwner() {
		return owner;
	}
}

/*
 * Declares calendar task access for a user and date, by month as an array or by single day, plus
 * saving and deleting single tasks.
 */
package cz.solrero.ds.api;

import cz.solrero.ds.cal.DayTaskElement;
import cz.solrero.ds.cal.DayTasksElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.API;

import java.util.Date;

public interface CalendarAPI extends API {

	DayTasksElement[] getMonthTasks(AdresarKontaktElement user, Date d);
	DayTasksElement getDayTasks(AdresarKontaktElement user, Date d);
	void put(DayTaskElement e) throws Exception;
	void delete(DayTaskElement e) throws Exception;
	
}

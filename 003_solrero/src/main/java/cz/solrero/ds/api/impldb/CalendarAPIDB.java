/*
 * Reads and saves calendar entries (D100CAL) linked to address contacts through D100TOA001.
 * getMonthTasks returns one DayTasksElement per day of a month and getDayTasks one for a single
 * day; both query the contact's entries joined to every linked contact, ordered so rows of the
 * same entry are adjacent, and merge those rows into one DayTaskElement whose group collects the
 * contact ids. put saves an entry and rewrites its contact links inside a transaction.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.CalendarAPI;
import cz.solrero.ds.cal.DayTaskElement;
import cz.solrero.ds.cal.DayTasksElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

import java.util.Calendar;
import java.util.Date;

/**
 * DB implementace {@link CalendarAPI}.
 */
public class CalendarAPIDB
	  implements CalendarAPI {

	public CalendarAPIDB() {
	}

	/**
	 * Implemenatce
	 * {@link CalendarAPI#getMonthTasks(AdresarKontaktElement, java.util.Date)}.
	 */
	public DayTasksElement[] getMonthTasks(AdresarKontaktElement ake, Date month) {
		System.out.println("CalendarAPIDB.getMonthTasks(" + ake.getId() + ", " + month + ")");
		// Datum start
		Calendar monthStart = Calendar.getInstance();
		monthStart.setTime(month);
		// The month start is day 1 at 00:00:00; milliseconds are left as they were.
		monthStart.set(Calendar.DAY_OF_MONTH, 1);
		monthStart.set(Calendar.HOUR_OF_DAY, 0);
		monthStart.set(Calendar.MINUTE, 0);
		monthStart.set(Calendar.SECOND, 0);
		// Datum end
		Calendar monthEnd = (Calendar)monthStart.clone();
		// The end is the first moment of the next month and is exclusive. An entry is excluded
		// when it starts at or after the end or finishes before the start, so an entry from Jan 28
		// to Feb 3 is included for February.
		monthEnd.add(Calendar.MONTH, 1);
		// podminka na prekryti ukolu s mesicem
		String monthRangeWhere = "NOT (D100_DATOD >= "
			+ SQLBuilder.getSQLValueFormat(monthEnd.getTime())
			+ " OR D100_DATDO < "
			+ SQLBuilder.getSQLValueFormat(monthStart.getTime())
			+ ")";

		// select
	  DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder("D100TOA001.A001_ID, A001_NAZEV A001_NAZEV_VYTVORIL, D100CAL.*",
      "D100CAL, D100TOA001 LEFT JOIN A001ADRESA ON A001ADRESA.A001_ID = D100TOA001.A001_ID",
      "D100CAL.D100_ID IN (SELECT D100_ID FROM D100TOA001 WHERE "
      		+ SQLBuilder.getWherePair("D100TOA001.A001_ID", ake.getId()) + ") "
      		+ "AND (D100CAL.D100_ID = D100TOA001.D100_ID) AND " + monthRangeWhere, "",
      "D100_DATOD, D100CAL.D100_ID, D100TOA001.A001_ID"));
	  // The subquery keeps entries linked to the contact; the join then yields one row per linked
	  // contact, and ordering by start, entry id and contact id keeps rows of one entry together.
	  DataSource ds = dbs.getDataSource();
	  // Naplnim do days...
	  DayTasksElement[] days = new DayTasksElement[monthStart.getActualMaximum(Calendar.DAY_OF_MONTH)];
	  // pomocny calendar instance
	  Calendar tmpc = (Calendar)monthStart.clone();
	  // Every day slot is created with its date and owner, so days without entries are still
	  // present; the array has 29 slots for February in a leap year.
	  for (int i = 0; i < days.length; i++) {
		  DayTasksElement tmpdtse = getDay(days, i);
		  tmpc.set(Calendar.DAY_OF_MONTH, i + 1);
		  tmpdtse.setDate(tmpc.getTime());
		  tmpdtse.setOwner(ake);
	  }
	  // plneni ukolu
	  Object lastId = null;
	  Object currId = null;
	  DayTaskElement lastDte = null;
	  try {
		  // Exceptions while opening or reading are swallowed and the days filled so far are
		  // returned.
		  ds.open();
		  for (int i = 0; i < ds.getRowCount(); i++) {
			  currId = ds.getValueAt(i, "D100_ID");
			  // A row repeating the previous entry id only adds another contact to that entry's
			  // group.
			  if (currId.equals(lastId) && lastDte != null) {
				  // Budu pridavat adresata
				  lastDte.getGroup().addChildId(ds.getValueAt(i, "A001_ID"));
			  } else {
				  // Aktualni datum do a od
				  Date dds = (Date)ds.getValueAt(i, "D100_DATOD");
				  Date dde = (Date)ds.getValueAt(i, "D100_DATDO");
				  // Odpovidajici den do a od
				  int dayis = dayIndex(dds, monthStart, monthEnd);
				  // Both ends are clipped into the month, so the Jan 28 to Feb 3 entry queried for
				  // February gets indices 0 to 2.
				  int dayie = dayIndex(dde, monthStart, monthEnd);
				  DayTaskElement dte = createDayTask(ds, i);
				  dte.setOwner(ake);
				  dte.getGroup().addChildId(ds.getValueAt(i, "A001_ID"));
				  lastDte = dte;
				  lastId = dte.getId();
				  // The same element instance is added to every day the entry covers.
				  for (int j = dayis; j <= dayie; j++) {
					  DayTasksElement dtse = getDay(days, j);
					  dtse.addChild(dte);
				  }
			  }
		  }
	  } catch (Exception ex) {}
	  return days;
	}

	/**
	 * Implementace {@link CalendarAPI#getDayTasks(AdresarKontaktElement, java.util.Date)}
	 */
	public DayTasksElement getDayTasks(AdresarKontaktElement ake, Date date) {
		System.out.println("CalendarAPIDB.getDayTasks(" + ake.getId() + ", " + date + ")");
		// Datum start
		Calendar dayStart = Calendar.getInstance();
		dayStart.setTime(date);
		dayStart.set(Calendar.HOUR_OF_DAY, 0);
		dayStart.set(Calendar.MINUTE, 0);
		dayStart.set(Calendar.SECOND, 0);
		// Datum end
		Calendar dayEnd = (Calendar)dayStart.clone();
		// The day range runs from 00:00 to the next day's 00:00, exclusive.
		dayEnd.add(Calendar.DATE, 1);
		// ukoly zacinajici v dany den nebo s upozornenim v dany den
		String monthRangeWhere =
				"((D100_DATOD >= " + SQLBuilder.getSQLValueFormat(dayStart.getTime()) +
				" AND D100_DATOD < " + SQLBuilder.getSQLValueFormat(dayEnd.getTime()) + ")" +
				"OR (D100_DATUPOZ >= " + SQLBuilder.getSQLValueFormat(dayStart.getTime()) +
				" AND D100_DATUPOZ < " + SQLBuilder.getSQLValueFormat(dayEnd.getTime()) + "))";

		// select
	  DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder("A001_ID, D100CAL.*",
      "D100CAL, D100TOA001",
      "D100CAL.D100_ID IN (SELECT D100_ID FROM D100TOA001 WHERE "
      		+ SQLBuilder.getWherePair("A001_ID", ake.getId()) + ") "
      		+ "AND (D100CAL.D100_ID = D100TOA001.D100_ID) AND " + monthRangeWhere, "",
      "D100_DATOD, D100CAL.D100_ID, A001_ID"));
	  // Entries are selected when they start on that day or have their reminder (D100_DATUPOZ) on
	  // that day.
	  DataSource ds = dbs.getDataSource();
	  // Naplnim do days...
	  DayTasksElement tmpdtse = new DayTasksElement();
		tmpdtse.setDate(date);
	  tmpdtse.setOwner(ake);
	  // plneni ukolu
	  Object lastId = null;
	  Object currId = null;
	  DayTaskElement lastDte = null;
	  try {
		  ds.open();
		  for (int i = 0; i < ds.getRowCount(); i++) {
			  currId = ds.getValueAt(i, "D100_ID");
			  if (currId.equals(lastId) && lastDte != null) {
				  // Budu pridavat adresata
				  lastDte.getGroup().addChildId(ds.getValueAt(i, "A001_ID"));
			  } else {
				  // Aktualni datum do a od
				  Date dds = (Date)ds.getValueAt(i, "D100_DATOD");
				  Date dde = (Date)ds.getValueAt(i, "D100_DATDO");
				  DayTaskElement dte = createDayTask(ds, i);
				  dte.getGroup().addChildId(ds.getValueAt(i, "A001_ID"));
				  dte.setOwner(ake);
				  lastDte = dte;
				  lastId = dte.getId();
				  // All entries go into the single returned element; the end date is not used for
				  // placement here.
				  tmpdtse.addChild(dte);
			  }
		  }
	  } catch (Exception ex) {}
	  return tmpdtse;
	}

	/**
	 * Vytvori instanci DayTaskElementu z datasource, radek row.
	 */
	DayTaskElement createDayTask(DataSource ds, int row) {
		DayTaskElement tmp = new DayTaskElement();
		// The new element is filled from the given row of the data source.
		DBUtil.fill(ds, row, tmp);
		return tmp;
	}

	/**
	 * Vrati index dne s datem d
	 * @param d Date - datum pro ktery hledam index dne, <monthStart, monthEnd)
	 * @param monthStart Calendar - pocatecni den daneho mesice.
	 * @param monthEnd Calendar - pocatecni den nasledujiciho mesice.
	 */
	int dayIndex(Date d, Calendar monthStart, Calendar monthEnd) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Before the month gives index 0; at or after monthEnd gives the last day, found by
		// stepping monthEnd back one day, so for April (monthEnd May 1) it returns 30 - 1 = 29;
		// otherwise day of month minus one.
		if (c.getTime().getTime() < monthStart.getTime().getTime()) {
			return 0;
		} else if (c.getTime().getTime() >= monthEnd.getTime().getTime()) {
			Calendar me = (Calendar)monthEnd.clone();
		  me.add(Calendar.DAY_OF_MONTH, -1);
			return me.get(Calendar.DAY_OF_MONTH) - 1;
		} else {
			return c.get(Calendar.DAY_OF_MONTH) - 1;
		}
	}

	/**
	 * Vrati den DayTasksElement z days podle indexu.
	 * Implementace vytvoreni pokud neexistuje.
	 */
	DayTasksElement getDay(DayTasksElement[] days, int index) {
		// Slots are created lazily on first access and then reused.
		if (days[index] == null) {
			DayTasksElement d = new DayTasksElement();
			days[index] = d;
			return d;
		} else {
			return days[index];
		}
	}

	/**
	 * Implementace {@link CalendarAPI#put(DayTaskElement)}.
	 */
	public void put(DayTaskElement dte)
		  throws Exception {
		// Transakce
		DBUtil.startTransaction();
		// Save, link rewrite and commit run in one transaction; any exception rolls back and is
		// rethrown.
		try {
		// update or insert
		String[] fields = dte.getPropertyModel().getPropertyNames(new String[] {"D100_"});
		Object oldId = dte.getId();
	  Object id = DBUtil.insertOrUpdate(
	  	"D100CAL",
	  	fields,
	  	dte.getPropertyValues(fields),
	  	"D100_ID",
	  	dte.getId()
	 	);
		// The id is always overwritten with the one returned by insertOrUpdate.
		dte.setId(id);
		// Pokud mam group, pak naplnim group (D100TOA001)
		Object[] memberIds = dte.getGroup().getMemberIds();
		// On update all previous contact links are removed before the new set is inserted.
		if (oldId != null) {
			// Smazat stare z D100TOA001.
			DBUtil.delete("D100TOA001", "D100_ID", oldId);
		}
		int groupSize = memberIds.length;
		// With no group members a single link to the owner is stored, so the entry still appears
		// in the owner's queries, which filter through D100TOA001.
		if (groupSize > 0) {
			// Pridam novou group vazbu
			for (int i = 0; i < groupSize; i++) {
				// A failed insert for one member is ignored, so the other members are still linked
				// and the transaction still commits.
				try {
					DBUtil.insert("D100TOA001",
						new String[] {"D100_ID", "A001_ID"},
						new Object[] {
							dte.getId(), memberIds[i]
						});
				} catch (Exception ex) {}
			}
		} else {
			// Pridam vazbu pouze na ownera
			DBUtil.insert("D100TOA001",
				new String[] {"D100_ID", "A001_ID"},
				new Object[] {
					dte.getId(), dte.getOwnerId()
				});
		}
		DBUtil.commitTransaction();
		} catch (Exception ex) {
			DBUtil.rollbackTransaction();
			throw ex;
		}
	}

	/**
	 * Implementace {@link CalendarAPI#delete(DayTaskElement)}
	 */
	public void delete(DayTaskElement dte) throws Exception {
		// Removes the entry row by its id.
		DBUtil.delete("D100CAL", "D100_ID", dte.getId());
	}

}

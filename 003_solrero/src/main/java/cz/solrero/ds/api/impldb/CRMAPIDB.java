/*
 * Stores CRM records (projects, events, tasks, products, sales) in local tables through DBUtil,
 * and edits web-client records in a remote MySQL database over the connection named "spostweb".
 * The put methods for local tables read the element's property names filtered by the table prefix,
 * pass them with their values to insertOrUpdate keyed by the id column, and write back the
 * returned id only when the element had none. Deletes either remove the row (projects, products,
 * sales) or set a deleted flag to "A" (events, tasks, web clients). getRegCislaPost2002 builds an
 * in-memory, read-only list of registration codes.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.application.DefaultApp;
import cz.solrero.crm.prodej.ProdejElement;
import cz.solrero.crm.prodej.ProduktElement;
import cz.solrero.crm.projekty.ProjektElement;
import cz.solrero.crm.projekty.UdalostElement;
import cz.solrero.crm.projekty.UkolElement;
import cz.solrero.crm.spostweb.KlientZWebuElement;
import cz.solrero.crm.spostweb.SpostWebRegistrEnumerationRemoteImpl;
import cz.solrero.db.Column;
import cz.solrero.db.Connection;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.EditModeModel;
import cz.solrero.db.MySQLBuilder;
import cz.solrero.db.SQLBuilder;
import cz.solrero.db.SimpleDataServer;
import cz.solrero.ds.api.CRMAPI;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.tools.ArrayUtil;

import java.util.Date;

/**
 * Implementace {@link CRMAPI}.
 */
public class CRMAPIDB
	  implements CRMAPI {

	/**
	 * Returns a two-column in-memory data source filled row by row, one registration code for each
	 * C002_MULTI value from 1 to 10, with each code picked at random by ordering the query by
	 * RAND().
	 */
	public DataSource getRegCislaPost2002() throws Exception {
	  SimpleDataServer server = new SimpleDataServer();
		DataSource dataSource = new DataSource(server);
		dataSource.addColumn(new Column(
	  	"C002_MULTI", "Počet uživatelů", String.class)
	  );
		dataSource.addColumn(new Column(
	  	"C002_KOD", "Kód", String.class)
	  );
	  server.setDataSource(dataSource);
	  // Tahani DB
	  // Pouziti Single server, kvuli postupnemu pridavani do data source
	  String aplikaceWherePair = SQLBuilder.getWherePair("C002_C001_ID", 3);
	  // The application and type conditions do not change between iterations, so they are built
	  // once outside the loop.
	  String typWherePair = SQLBuilder.getWherePair("C002_TYP", "R");
	  String noWherePair = null;
	  String wherePair = null;
	  for (int i = 1; i <= 10; i++) {
			DBDataServer dataServer = new DBDataServer();
			// Only row 0 of each query result is read below, so each server keeps a single
			// buffered row.
			dataServer.setBufferSize(1);
			// For i = 3 the conditions are joined with " AND " into application, type and
			// C002_MULTI = 3.
			noWherePair =  SQLBuilder.getWherePair("C002_MULTI", i);
			// Sestaveni wherePair
				wherePair = ArrayUtil.implode(
						new Object[] {
							aplikaceWherePair,
							typWherePair,
							noWherePair
						},
						" AND ");
		  dataServer.setSqlBuilder(SQLBuilder.createBuilder("C002_MULTI,C002_KOD", "C002REGCIS", wherePair, "", "RAND()"));
			try {
				dataServer.open();
			} catch (Exception e) {
				e.printStackTrace();
			}
		  // data[0] is C002_MULTI and data[1] is C002_KOD, in the order of the select list,
		  // matching the two columns added above.
		  Object[] data = dataServer.get(0);
		  server.add(new Object[] {data[0], data[1]});
	  }
	  // Editing is switched off only after all rows are added.
	  dataSource.getEditModeModel().setModeType(EditModeModel.EDIT_MODE_NO_EDITING);
	  return dataSource;
	}

	/**
	 * Implementace {@link cz.solrero.ds.api.CRMAPI#put(ProjektElement)}.
	 */
	public void put(ProjektElement pe)
			throws Exception {
		// A null project is ignored without error.
		if (pe == null) {
			return;
		}
		// properties
		String[] fields = pe.getPropertyModel().getPropertyNames(new String[] {"C003"});
		// The id is captured before saving because insertOrUpdate uses it to choose between insert
		// and update, and afterwards it tells whether the returned id must be stored.
		Object origId = pe.getId();
	  Object id = DBUtil.insertOrUpdate(
	  	"C003PROJEKT",
	  	fields,
	  	pe.getPropertyValues(fields),
	  	"C003_ID",
	  	pe.getId()
	  );
	  // Only a newly inserted project takes the returned id; the project selection cache
	  // "crm.projekty" is then cleared on every save so pickers reload.
	  if (origId == null) {
	  	pe.setId(id);
	  }
	  // vycisteni cache vyberu projektu
	  SimpleSelect.clearCache("crm.projekty");
	}

	/**
	 * Implementace {@link CRMAPI#delete(ProjektElement)}.
	 */
	public void delete(ProjektElement pe)
		  throws Exception {
	  // An element without an id was never stored, so there is nothing to delete.
	  if (pe == null || pe.getId() == null) {
	  	return;
	  }
	  // Projects are removed outright, unlike events and tasks, which are only flagged.
	  DBUtil.delete("C003PROJEKT", "C003_ID", pe.getId());
	}

	/**
	 * Implementace {@link cz.solrero.ds.api.CRMAPI#put(UdalostElement)}.
	 */
	public void put(UdalostElement ue)
			throws Exception {
		// Kontroly
		if (ue == null) {
			return;
		}
		// Ulozim
		Object origId = ue.getId();
		// Udalost
		String[] fields = ue.getPropertyModel().getPropertyNames(new String[] {"C004"});
	  Object id = DBUtil.insertOrUpdate(
	  	"C004EVENT",
	  	fields,
	  	ue.getPropertyValues(fields),
	  	"C004_ID",
	  	ue.getId()
	  );
	  // On update the old event-to-task link rows are deleted first, so a changed or cleared task
	  // id replaces the previous link instead of adding to it.
	  if (origId == null) {
	  	ue.setId(id);
	  } else {
		  // Smazu starou vazbu udalosti na ukol
		  DBUtil.delete("C006C005TOC004", "C006_C004_ID", origId);
	  }
	  // The link uses ue.getId(), which by now holds the generated id for a new event.
	  if (ue.getUkolId() != null) {
		  // Vlozim novou vazbu udalosti na ukol
		  DBUtil.insert(
		  	"C006C005TOC004",
		  	new String[] {
		  		"C006_C005_ID", "C006_C004_ID"
		  	},
		  	new Object[] {
		  		ue.getUkolId(), ue.getId()
		  	}
		  );
	  }
	}

	/**
	 * Implementace {@link cz.solrero.ds.api.CRMAPI#delete(UdalostElement)}
	 */
	public void delete(UdalostElement ue)
			throws Exception {
		if (ue == null || ue.getId() == null) {
			return;
		}
		// Soft delete: the event row stays and C004_DELETED is set to "A".
		DBUtil.update(
			"C004EVENT",
			new String[] {"C004_DELETED"},
			new Object[] {"A"},
			new String[] {"C004_ID"},
			new Object[] {ue.getId()});
	}

	/**
	 * Implementace {@link cz.solrero.ds.api.CRMAPI#put(UkolElement)}
	 */
	public void put(UkolElement ue)
			throws Exception {
		// Kontroly
		if (ue == null) {
			return;
		}
		// Ulozim
		Object origId = ue.getId();
		// Ukol
		String[] fields = ue.getPropertyModel().getPropertyNames(new String[] {"C005"});
	  Object id = DBUtil.insertOrUpdate(
	  	"C005TASK",
	  	fields,
	  	ue.getPropertyValues(fields),
	  	"C005_ID",
	  	ue.getId()
	  );
	  if (origId == null) {
	  	ue.setId(id);
	  }
	}

	/**
	 * Implementace {@link cz.solrero.ds.api.CRMAPI#delete(UkolElement)}
	 */
	public void delete(UkolElement ue)
			throws Exception {
		if (ue == null || ue.getId() == null) {
			return;
		}
		// Soft delete of the task by setting C005_DELETED to "A".
		DBUtil.update(
			"C005TASK",
			new String[] {"C005_DELETED"},
			new Object[] {"A"},
			new String[] {"C005_ID"},
			new Object[] {ue.getId()});
	}

	/**
	 * Implementace {@link cz.solrero.ds.api.CRMAPI#put(ProduktElement)}.
	 */
	public void put(ProduktElement ue)
			throws Exception {
		// Kontroly
		if (ue == null) {
			return;
		}
		// Ulozim
		Object origId = ue.getId();
		// Produkt
		String[] fields = ue.getPropertyModel().getPropertyNames(new String[] {"C007"});
	  // Same insert-or-update pattern as projects, on C007PRODUKT with fields prefixed "C007".
	  Object id = DBUtil.insertOrUpdate(
	  	"C007PRODUKT",
	  	fields,
	  	ue.getPropertyValues(fields),
	  	"C007_ID",
	  	ue.getId()
	  );
	  if (origId == null) {
	  	ue.setId(id);
	  }
	}

	/**
	 * Implementace {@link cz.solrero.ds.api.CRMAPI#delete(ProduktElement)}.
	 */
	public void delete(ProduktElement pe)
		  throws Exception {
	  if (pe == null || pe.getId() == null) {
	  	return;
	  }
	  // Products are removed outright.
	  DBUtil.delete("C007PRODUKT", "C007_ID", pe.getId());
	}

	/**
	 * Implementrace {@link cz.solrero.ds.api.CRMAPI#put(ProdejElement)}.
	 */
	public void put(ProdejElement pe)
			  throws Exception {
		// Kontroly
		if (pe == null) {
			return;
		}
		// Ulozim
		Object origId = pe.getId();
		// Prodej
		String[] fields = pe.getPropertyModel().getPropertyNames(new String[] {"C008"});
	  Object id = DBUtil.insertOrUpdate(
	  	"C008PRODEJ",
	  	fields,
	  	pe.getPropertyValues(fields),
	  	"C008_ID",
	  	pe.getId()
	  );
	  if (origId == null) {
	  	pe.setId(id);
	  }
	}

	/**
	 * Implementace {@link cz.solrero.ds.api.CRMAPI#delete(cz.solrero.crm.prodej.ProdejElement)}.
	 */
	public void delete(ProdejElement pe)
		  throws Exception {
	  if (pe == null || pe.getId() == null) {
	  	return;
	  }
	  DBUtil.delete("C008PRODEJ", "C008_ID", pe.getId());
	}

	/**
	 * Implemenatce {@link cz.solrero.ds.api.CRMAPI#getSpostWebRegistrEnumeration()}.
	 */
	public Class getSpostWebRegistrEnumeration() {
		// Returns the class of the remote enumeration, not an instance.
		return SpostWebRegistrEnumerationRemoteImpl.class;
	}

	/**
	 * Implementace {@link CRMAPI#put(KlientZWebuElement)}.
	 * Upravuje pouze existujici zaznamy ve vzdalene databazi.
	 */
	public void put(KlientZWebuElement k) throws Exception {
		// The remote side only accepts updates, so a record without an id is rejected.
		if (k.get("id") == null) {
			throw new Exception("Vzdáleně nelze vytvářet nové záznamy, pouze upravovat");
		}
		// Pripojeni ke vzdalene databazi
		Connection c = DefaultApp.getConn("spostweb");
		// A null connection means the remote database cannot be reached.
		if (c == null) {
			throw new Exception("Nelze získat připojení ke vzdálené databázi");
		}
		MySQLBuilder builder = new MySQLBuilder();
		// Records with no table set are written to "registr".
		if (k.get("tabulka") == null) {
			k.set("tabulka", "registr");
		}
		// Any value other than "A" is normalised to "N", so only "A" marks a record as deleted.
		if (! "A".equals(k.get("deleted"))) {
			k.set("deleted", "N");
		}
		// Formatovani data registrace
		if (k.get("datum_registrace") != null && k.get("datum_registrace") instanceof Date) {
			// A Date is turned into a MySQL date string before the UPDATE is built; other values
			// pass as they are.
			k.set("datum_registrace", builder.getSQLDateFormat((Date)k.get("datum_registrace")));
		}
		String query = "";
		// The id is not among the updated fields; it is used only in the WHERE condition.
		String[] rfields = new String[] {"firma", "ico", "dic", "jmeno", "prijmeni", "ulice", "psc", "mesto",
			"telefon", "email", "datum_registrace", "ds_a001_id", "deleted"};
		query = builder.buildUpdate(k.gets("tabulka"), rfields, k.getPropertyValues(rfields),
			SQLBuilder.getWherePair("id", k.get("id")));
		c.executeSQL(query);
	}

 /**
	* Implementace {@link CRMAPI#delete(KlientZWebuElement)}.
	* Zaznam se pouze oznaci jako smazany.
	*/
 public void delete(KlientZWebuElement k) throws Exception {
	 // Marks the record deleted and reuses put, so the same id requirement applies.
	 k.set("deleted", "A");
	 put(k);
	}
}

/*
 * Lists the direct children of an organisational unit as one linked enumeration built from two
 * database-backed parts: the unit's current members and its subordinate units. Each part extends
 * CachedElementEnumeration. Its init() runs a query keyed by the parent's id and keeps the result
 * in its ds field. getSize() reports that row count, and getElementOnceAt(index) builds a fresh
 * element from that row and sets the enumeration's parent on it. Until init() has run, or when the
 * parent is not a PuttableObject, ds stays null and the part reports zero elements.
 */
package cz.solrero.ds.adresar.impl;

import cz.solrero.db.DBDataServerMonitored;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.CachedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.LinkedElementEnumeration;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.adresar.OrgUnitMember;
import cz.solrero.explorer.search.ElementFilter;

public class OrgUnitEnumerationDBImpl extends LinkedElementEnumeration {
	
	/**
	 * Vytvoří výčet přímých členů a podřízených organizačních jednotek k zadanému prvku
	 * 
	 * @param parent prvek, jehož děti chci vyjmenovat
	 * @param filter optional filtr
	 */
	public OrgUnitEnumerationDBImpl(Element parent, ElementFilter... filter) {
		// Parent and filters are stored on the linked enumeration itself, and the same filter
		// array is then handed to each part below.
		setParent(parent);
		setFilter(filter);
		
		// Only the first filter decides whether members are included. With {NonLeafElementFilter,
		// other} members are skipped, with {other, NonLeafElementFilter} they are kept, and with
		// no filters at all they are kept.
		if (filter==null || filter.length == 0) {
			addItem(new MembersEnumeration(parent, filter));
		} else if (!(filter[0] instanceof NonLeafElementFilter)) {
			// s filtrem NonLeafElementFilter se členové (listy) vynechávají
			addItem(new MembersEnumeration(parent, filter));
		}
		 
		// Subordinate units are added whatever the filter is, after the optional members part.
		addItem(new SubOrgUnitsEnumeration(parent, filter));
	}
	
	/**
	 * Výčet přímých členů, vzniklý jako Populator nad DBDataServerem
	 */
	public static class MembersEnumeration extends CachedElementEnumeration {
		/**
		 * Result set of the member query; it stays null until init() runs with a PuttableObject
		 * parent.
		 */
		DataSource ds;

		public MembersEnumeration(Element parent, ElementFilter... filter) {
			super (parent, filter);
		}
		
		/**
		 * Naplní objekt OrgUnitMember s daty z db
		 * 
		 * @param ds datasource
		 * @param row row číslo
		 * @param target objekt, který plním; pokud je <code>null</code>, vytvoří se nový
		 * @return naplněný objekt
		 */
		public static OrgUnitMember fill(DataSource ds, int row, OrgUnitMember target) {
			// Passing null makes a new member; a non-null target is filled from the given row and
			// returned as the same object.
			if (target == null) {
				target = new OrgUnitMember();
			}
			DBUtil.fill(ds, row, target);
			return target;
		}

		/**
		 * Vrátí člena naplněného z daného řádku datasource.
		 */
		public Object getElementOnceAt(int index) {
			// A new member is built on every call, using index directly as the data source row,
			// and it gets this enumeration's parent as its parent element.
			OrgUnitMember oum = fill(ds, index, null);
			oum.setParentElement(getParent());
			return oum;
		}

		/**
		 * Vrátí velikost výčtu.
		 * 
		 * @return velikost výčtu
		 */
		@Override
		public int getSize() {
			// Zero while init() has not produced a data source, for example when the parent is not
			// a PuttableObject.
			return ds != null ? ds.getRowCount() : 0;
		}
		
		/**
		 * Vytvoří vnitřní enumeraci prvků z db
		 */
		public void init() {
			// Only PuttableObject parents supply an id for the query; any other parent leaves ds
			// null and this part empty.
			if (getParent() instanceof PuttableObject) {
				PuttableObject parentObj = (PuttableObject) getParent();
				// The RIGHT JOIN keeps every membership row of A026ORGUNITMEMBER even when no
				// A001ADRESA row matches, and then the address columns are null. The WHERE clause
				// keeps this unit's memberships valid now: A026_DATOD is null or not after now,
				// and A026_DATDO is null or not before now, so a membership starting tomorrow is
				// left out. Rows are sorted by the type's D901_ORDR from the orgstruct.types
				// selection (descending), then by the type with nulls replaced by 'ŽŽŽ', then by
				// A026_TYPORDR descending, then by type and name.
				DBDataServerMonitored dbs = new DBDataServerMonitored(
						SQLBuilder.createBuilder(
							"A026_ID, "+
							"A026_A025_ID, "+
							"A026_DATOD, "+
							"A026_DATDO, "+
							"A026_A001_ID, "+
							"A026_POZN, "+
							"A026_TYP, "+
							"A026_TYPORDR, "+
							"D901_ORDR, "+
							"A001ADRESA.A001_ID, "+
							"A001ADRESA.A901_ID, "+
							"A001ADRESA.A902_ID, "+
							"A001ADRESA.A001_ID_RODIC, "+
							"A001ADRESA.A001_KODCISLO, "+
							"A001ADRESA.A001_KODZNAK, "+
							"A001ADRESA.A001_NAZEV, "+
							"A001ADRESA.A001_PRIJMENI, "+
							"A001ADRESA.A001_JMENO, "+
							"A001ADRESA.A001_ORGJEDNOTKA, "+
							"A001ADRESA.A001_OSOBA, "+
							"A001ADRESA.A001_TITULPRED, "+
							"A001ADRESA.A001_TITULZA, "+
							"A001ADRESA.A001_OSLOVENI, "+
							"A001ADRESA.A001_ULICE, "+
							"A001ADRESA.A001_CISO, "+
							"A001ADRESA.A001_CISP, "+
							"A001ADRESA.A001_OBEC, "+
							"A001ADRESA.A001_CASTOBCE, "+
							"A001ADRESA.A001_KRAJ, "+
							"A001ADRESA.A001_OKRES, "+
							"A001ADRESA.A001_PSC, "+
							"A001ADRESA.A001_POSTA, "+
							"A001ADRESA.A900_ID_STAT, "+
							"A001ADRESA.A001_EMAIL, "+
							"A001ADRESA.A001_REP, "+
							"A001ADRESA.A001_WWW, "+
							"A001ADRESA.A001_TELEFON, "+
							"A001ADRESA.A001_TELEFONDOMU, "+
							"A001ADRESA.A001_TELEFONZAM, "+
							"A001ADRESA.A001_MOBIL, "+
							"A001ADRESA.A001_FAX, "+
							"A001ADRESA.A001_ICQ, "+
							"A001ADRESA.A001_UCET, "+
							"A001ADRESA.A903_ID, "+
							"A001ADRESA.A001_UCET_ABO, "+
							"A001ADRESA.A001_UCET_IBAN, "+
							"A001ADRESA.A001_RODNECISLO, "+
							"A001ADRESA.A001_DATUMNAROZENI, "+
							"A001ADRESA.A001_PREZDIVKA, "+
							"A001ADRESA.A001_ICO, "+
							"A001ADRESA.A001_DIC, "+
							"A001ADRESA.A001_POZNAMKA, "+
							"A001ADRESA.A001_HASH, "+
							"A001ADRESA.A001_STAVPSC, "+
							"A001ADRESA.A001_SRCH, "+
							"A001ADRESA.A001_TMP, "+
							"A001ADRESA.A001_ORGBUDOVA, "+
							"A001ADRESA.A001_ORGMISTNOST, "+
							"A001ADRESA.A001_ORGPRACDOBA, "+
							"A006_NAZEV, "+
							"A006_POPIS, "+
							"A007_TYP, "+
							"A006_CINNOST, "+
							"A006_KODSUBJEKTU, "+
							"G001UZIV.*",

							"A001ADRESA LEFT JOIN A001ADRESA ADRESAPARENT"+
							" ON A001ADRESA.A001_ID_RODIC = ADRESAPARENT.A001_ID"+
							" LEFT JOIN A006ADRESAMORE"+
							" ON A001ADRESA.A001_ID = A006ADRESAMORE.A001_ID"+
							" LEFT JOIN A001TOG001"+
							" ON A001ADRESA.A001_ID = A001TOG001.A001_ID"+
							" LEFT JOIN G001UZIV"+
							" ON G001UZIV.ID_G001 = A001TOG001.ID_G001"+
							" RIGHT JOIN A026ORGUNITMEMBER"+
							" ON (A001ADRESA.A001_ID = A026_A001_ID)"+
							" LEFT JOIN D901DEFSELECT"+
							" ON (D901_D900_SID = 'orgstruct.types' AND D901_KEY = A026_TYP)",

							SQLBuilder.getWherePair("A026_A025_ID", parentObj.getId())+
							" AND ((" + SQLBuilder.getWherePair("A026_DATOD", null) + ") OR ("+
							"A026_DATOD <= "+SQLBuilder.getSQLValueFormat(AppContext.getDefaultInstance().getNow()) + "))"+
							" AND ((" + SQLBuilder.getWherePair("A026_DATDO", null) + ") OR ("+
							"A026_DATDO >= "+SQLBuilder.getSQLValueFormat(AppContext.getDefaultInstance().getNow()) + "))"
							,"",
							"D901_ORDR DESC, ISNULL(A026_TYP, 'ŽŽŽ'), A026_TYPORDR DESC, A026_TYP, A001ADRESA.A001_NAZEV"
							)
						, this
				);
				// If open() throws, the exception is only printed and ds keeps the data source
				// that failed to open.
				ds = dbs.getDataSource();
				try {
					ds.open();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	
	}

	/**
	 * Výčet podřízených OrgUnit, vytvořený na základě DB query
	 */
	public static class SubOrgUnitsEnumeration extends CachedElementEnumeration {
		/**
		 * Result set of the child unit query; it stays null until init() gets past the
		 * PuttableObject check.
		 */
		DataSource ds;

		public SubOrgUnitsEnumeration(Element parent, ElementFilter... filter) {
			super (parent, filter);
		}

		/**
		 * Vrátí organizační jednotku naplněnou z daného řádku datasource.
		 */
		public Object getElementOnceAt(int index) {
			// Each call creates a new OrgUnit from the row at index, so repeated calls for the
			// same index return separate objects.
			OrgUnit ou = new OrgUnit();
			DBUtil.fill(ds, index, ou);
			ou.setParentElement(getParent());
			return ou;
		}

		/**
		 * Vrátí velikost výčtu.
		 * 
		 * @return velikost výčtu
		 */
		@Override
		public int getSize() {
			return ds != null ? ds.getRowCount() : 0;
		}
		
		/**
		 * Vytvoří vnitřní enumeraci prvků z db
		 */
		public void init() {
			// Child units are the A025ORGUNIT rows whose A025_A025_ID_PARENT equals the parent's
			// id, sorted by A025_NAZEV.
			if (getParent() instanceof PuttableObject) {
				PuttableObject parentObj = (PuttableObject) getParent();
				DBDataServerMonitored dbs = new DBDataServerMonitored(
						SQLBuilder.createBuilder(
								"*",
								"A025ORGUNIT",
								SQLBuilder.getWherePair("A025_A025_ID_PARENT", parentObj.getId()), "",
								"A025_NAZEV"
							)
						, this
				);
				// An exception from open() is printed and otherwise ignored, as in the member
				// query.
				ds = dbs.getDataSource();
				try {
					ds.open();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}

/*
 * Node that lists sale records, optionally narrowed to one product, one client with its branch
 * addresses, or both. Its enumeration builds a WHERE from the active filters and the parent's
 * produktId and klientId, and an ORDER BY from the chosen comparator. It then selects C008PRODEJ
 * rows joined with product and address data. The instantiator turns each row map into a
 * ProdejElement. produktId and klientId are read when the enumeration initialises, so set them
 * before the children load.
 */
package cz.solrero.crm.prodej;

import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.impldb.PropertyElementEnumerationDB;
import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.AdresarPodadresyElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementPropertyComparator;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.util.Map;

public class ProdejeProduktuElement extends DefaultElement {

	public ProdejeProduktuElement() {
		setName("Prodeje");
		setChildren(ProdejeProduktuEnumeration.class);
		// A fresh model per node rather than the shared ProdejModelProdukt.instance.
		setChildrenPropertyModel(new ProdejModelProdukt());
		setSupportedViewModes(new ViewMode[]{
			new TableViewMode()
		});
		// Lets contacts dropped on the list create sales of the product.
		setReactions(new ProdejeProduktuReactions());
	}

	public static class ProdejeProduktuEnumeration extends PropertyElementEnumerationDB {

		public ProdejeProduktuEnumeration(Element parent, ElementFilter... filter) {
			super(parent, filter);
			setInstantiator(new ProdejeProduktuInstantiator());
		}

		@Override
		public void init() {
			String where = "";
			// With a NonLeafElementFilter the query is forced to match no rows.
			if (getFilter(NonLeafElementFilter.class) != null)
				where += "1=0";
			System.out.println("getFilter() = " + getFilter());
			// The query text becomes two LIKE patterns. For example, query 12 matches A001_NAZEV
			// against %12% or A001_ICO against 12%.
			if (getFilter(BasicElementFilter.class) != null) {
				BasicElementFilter filter = (BasicElementFilter) getFilter(BasicElementFilter.class);
				// Vyhledávání podle názvu (LIKE %string%) nebo začátku IČ.
				if (where.length() > 0)
					where += " AND ";
				where += "(" + SQLBuilder.getWhereLikePair("A001_NAZEV", "%" + filter.getQuery() + "%") + " OR " + SQLBuilder.getWhereLikePair("A001_ICO", filter.getQuery() + "%") + ")";
			}
			// Casting the parent requires this enumeration to belong to a ProdejeProduktuElement.
			Object prodId = ((ProdejeProduktuElement) getParent()).getProduktId();
			Object klientId = ((ProdejeProduktuElement) getParent()).getKlientId();
			if (prodId != null) {
				if (where.length() > 0)
					where += " AND ";
				where += SQLBuilder.getWherePair("C008_C007_ID", prodId);
			}
			// The client clause is parenthesised so its ORs do not loosen the earlier ANDs. For
			// example, client 5 with branches 7 and 9 gives three C008_A001_ID pairs joined by OR
			// inside one pair of parentheses.
			if (klientId != null) {
				// získáme všechny pobočky klienta
				if (where.length() > 0)
					where += " AND (";
				else
					where += " (";
				where += SQLBuilder.getWherePair("C008_A001_ID", klientId);
				// Loads the client from the address book to read its sub-addresses, which adds
				// lookups on every init.
				AdresarKontaktElement ake = DSAPI.getAdresarAPI().fill(klientId, (AdresarKontaktElement) null);			
				AdresarPodadresyElement akep = ake.getPodadresy();
				ElementEnumeration akepchildren = akep.getChildren((ElementFilter)null);
				// The branch enumeration must be initialised before getSize and getElementAt
				// return its rows.
				akepchildren.ensureInitialized();
				Element[] ch = new Element[akepchildren.getSize()];
				for (int i = 0; i < akepchildren.getSize(); i++) {
					where += " OR " + SQLBuilder.getWherePair("C008_A001_ID", ((AdresarKontaktElement) akepchildren.getElementAt(i)).getId());
				}
				where += ") ";
			}
			String orderBy = "A001_NAZEV";
			if (getComparator() instanceof ElementPropertyComparator) {
				ElementPropertyComparator epc = (ElementPropertyComparator) getComparator();
				// The property name is upper-cased to match the SQL column names.
				String pn = epc.getPropertyName().toUpperCase();
				// Sorting by the note column is mapped to sorting by sale date.
				if ("C008_POZN".equals(pn)) pn = "C008_DATPRODEJ";
				orderBy = epc.isDescending() ? pn + " DESC" : pn;
			}
			// With no filter, product or client, no rows are selected, so an unrestricted list is
			// never loaded.
			if (where.length() == 0)
				where += "1=0";
			// LEFT JOINs keep sales whose product or address row is missing; C007_FORMCLASS and
			// C007_APP_CODE come along for the sale form.
			setSelect(
				"C008PRODEJ.*, C007_NAZEV, C007_FORMCLASS, C007_APP_CODE, A001_NAZEV, A001_ICO, A001_ID_RODIC, A001_ULICE, A001_OBEC",
				"C008PRODEJ "
				+ "LEFT JOIN C007PRODUKT ON C008_C007_ID = C007_ID "
				+ "LEFT JOIN A001ADRESA ON A001_ID = C008_A001_ID",
				where,
				"",
				orderBy);
			// Called after setSelect so the base class sees the finished query.
			super.init();
		}
	}

	public static class ProdejeProduktuInstantiator implements PropertyElementInstantiator {
		
		@Override
		public PropertyElement getElementInstance(Map data) {
			// Each row map becomes the properties of a new ProdejElement.
			ProdejElement pe = new ProdejElement();
			pe.set(data);
			return pe;
		}
	}

	public Object getKlientId() {
		return klientId;
	}

	public void setProduktId(Object produktId) {
		this.produktId = produktId;
	}

	public void setKlientId(Object klientId) {
		this.klientId = klientId;
	}

	public Object getProduktId() {
		return produktId;
	}

	/**
	 * Both ids are untyped; a null id drops its condition from the query.
	 */
	private Object produktId;
	private Object klientId;
}

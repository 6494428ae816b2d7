/*
 * Declares the properties of a hand-over: D012 columns with their types and Czech labels,
 * display-only names prefixed PSE, and a NEXT slot holding a follow-on element. init registers the
 * properties in order and reuses p to attach a date-time kind or a cell renderer to the property
 * just added. setTableColumns chooses which properties appear as table columns, and the id fields
 * and NEXT are left out.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.db.Column;
import cz.solrero.ds.dok.DocumentSeznamModel;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

public class PredaniSimpleModel extends ElementPropertyModel {
	
	/**
	 * A shared singleton; PredaniSimpleElement uses it as its property model and as the source of
	 * D012 names when copying.
	 */
	public static PredaniSimpleModel instance = new PredaniSimpleModel();
	
	@Override
	public void init() {
		p = add(new ElementProperty("D012_ID", "", Integer.class));
		p = add(new ElementProperty("D012_D001_ID", "", Integer.class));
		p = add(new ElementProperty("D012_A001_ID_PREDAL", "", Integer.class));
		p = add(new ElementProperty("D012_A001_ID_KOMU", "", Integer.class));	
		p = add(new ElementProperty("D012_DAT", "Předáno", Date.class));
		p.setDruhHodnoty(Column.DRUH_DATUM_CAS);

		p = add(new ElementProperty("D012_D002_ID", "", Integer.class));
		p = add(new ElementProperty("D012_STAV", "Stav", String.class));
		// The state column is drawn by a dedicated renderer instead of showing the raw code such
		// as P or X.
		p.setTableCellRenderer(new DocumentSeznamModel.PredaniStavCellRenderer());
		p = add(new ElementProperty("D012_DATDO", "Vyřídit do", Date.class));
		p = add(new ElementProperty("D012_POZN", "Poznámka", String.class));

		p = add(new ElementProperty("D012_D010_ID", "", Integer.class));
		
		p = add(new ElementProperty("D012_TYP", "Účel", String.class));
		p.setTableCellRenderer(new DocumentSeznamModel.TypCellRenderer());
		
		p = add(new ElementProperty("D012_D012_ID_PREV", "", Integer.class));
		p = add(new ElementProperty("D012_D012_ID_NEXT", "", Integer.class));
		
		p = add(new ElementProperty("D012_POZN_VYRIZENI", "Pozn. vyřízení", String.class));
		p = add(new ElementProperty("D012_DATVYRIZENI", "Vyřízeno", Date.class));
		p.setDruhHodnoty(Column.DRUH_DATUM_CAS);

		// The PSE fields hold display names for the table and are not among the D012 properties
		// that copy and predatDal transfer.
		p = add(new ElementProperty("PSE_A001_NAZEV_PREDAL", "Předal", String.class));
		p = add(new ElementProperty("PSE_A001_NAZEV_KOMU", "Komu", String.class));
		p = add(new ElementProperty("PSE_D002_VERSION", "Verze", String.class));
		p = add(new ElementProperty("PSE_D010_NAZEV", "Přes", String.class));
		
		setTableColumns(new String[] {"D012_DAT", "D012_STAV", "D012_DATDO", "D012_POZN", "D012_TYP", "D012_POZN_VYRIZENI", "D012_DATVYRIZENI", "PSE_A001_NAZEV_PREDAL", "PSE_A001_NAZEV_KOMU", "PSE_D002_VERSION", "PSE_D010_NAZEV"});
		// NEXT is added after the table columns are set and holds an element object rather than a
		// column value; PredaniSimpleElement excludes it.
		p = add(new ElementProperty("NEXT", "Následujicí PredaniSimpleElement (předávání)", PredaniSimpleElement.class));

	}
	
}

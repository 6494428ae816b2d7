/*
 * Declares the columns an event element carries, with each property pairing a key, a Czech caption
 * and a value type. The keys match the column aliases selected by UdalostiModuleEnumeration. The
 * shared instance is the children model of UdalostiModule. TYP_UDALOST serves as the element's
 * name and C004_POPIS as its description. Only the keys listed at the end appear as table columns,
 * in that order.
 */
package cz.solrero.crm.projekty;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.ui.TimeIntervalTableCellRenderer;

import java.util.Date;

/**
 * Model pro data událostí.
 */
public class UdalostModel extends ElementPropertyModel
{
	
	/**
	 * Instance modelu pro použití v klientovi.
	 */
	public static UdalostModel instance = new UdalostModel();

	/**
	 * Each add registers a property, and p is reused only to set name, description or renderer
	 * options on the property just added.
	 */
	public void init()
	{
		ElementProperty p;
		
		p = add(new ElementProperty("TYP_UDALOST", "Událost", String.class));
 		setNameProperty(p);
 		p.setNameColumn(true);
		
		p = add(new ElementProperty("C004_ID", "ID", Integer.class));
		
		p = add(new ElementProperty("C004_TYP", "Typ", String.class));
		
		p = add(new ElementProperty("C004_POPIS", "Popis", String.class));
		setDescriptionProperty(p);
		p.setDescriptionColumn(true);
		
		p = add(new ElementProperty("C004_C003_ID", "ID projekt", Integer.class));

		p = add(new ElementProperty("C004_A001_ID_ZADAL", "ID zadal", Integer.class));
		
		p = add(new ElementProperty("C004_DATOD", "Za\u010d\u00e1tek", Date.class));
		
		p = add(new ElementProperty("C004_DATDO", "Konec", Date.class));

		p = add(new ElementProperty("C004_DATZADAL", "Datum zadání", Date.class));

		p = add(new ElementProperty("C004_TRVANI", "Doba trvání", Integer.class));
		// Both durations are integers that UdalostiStatusBarPanel sums as minutes. They are shown
		// through the interval renderer rather than as plain numbers.
		p.setTableCellRenderer(new TimeIntervalTableCellRenderer(true));

		p = add(new ElementProperty("C004_TRVANIODHAD", "Odhad trvání", Integer.class));
		p.setTableCellRenderer(new TimeIntervalTableCellRenderer(true));
		
		p = add(new ElementProperty("C004_A001_ID_KLIENT", "ID klient", Integer.class));
	
		p = add(new ElementProperty("C004_STAV", "Hodnocení", String.class));
		
		p = add(new ElementProperty("C004_HODNOCENI", "Hodnocení", String.class));
		
		p = add(new ElementProperty("C004_A020_ID", "ID skupina pracovnici", String.class));
		
		p = add(new ElementProperty("C004_A001_ID_PROVEDL", "ID Provedl", Integer.class));

		p = add(new ElementProperty("A001_NAZEV_ZADAL", "Zadal", String.class));
		
		p = add(new ElementProperty("A001_NAZEV_KLIENT", "Klient", String.class));

		p = add(new ElementProperty("A001_NAZEV_PROVEDL", "Provedl", String.class));
	
		p = add(new ElementProperty("A001_NAZEV_CLENSK", "\u010clen skupiny", String.class));
		
		p = add(new ElementProperty("C003_NAZEV_PROJEKT", "Projekt", String.class));
		
		// IDs, the type key, the state and the raw foreign keys stay in the model but get no table
		// column.
		setTableColumns(new String[]{"TYP_UDALOST","C004_POPIS","C004_DATOD","C004_DATDO","C004_TRVANI","C004_TRVANIODHAD","C004_HODNOCENI", "A001_NAZEV_ZADAL", "A001_NAZEV_PROVEDL",  "A001_NAZEV_KLIENT", "A001_NAZEV_CLENSK", "C003_NAZEV_PROJEKT"});
	}


	
}

/*
 * Defines the property set of a document: its own D001 fields, the id of its containing folder
 * (D000_ID), and a PREDANI element with handover data. All properties of the document's version
 * are merged in by adding a DocumentVersionModel. The name and description properties are then
 * taken from the version fields D002_NAZEV and D002_PREDMET. One shared instance is created lazily
 * by getInstance.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.dok.tr.PredaniSimpleElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

/**
 * Sdruzeni vlastnosti dokumentu (affairu). 
 * Dokument je vzdy spjat s aktualni verzi.
 *
 */
public class DocumentModel extends ElementPropertyModel {
	static DocumentModel instance;	
	
	@Override
	public void init() {
		
		
		p = add( new ElementProperty("D001_ID","ID",Integer.class) );
		p = add( new ElementProperty("D001_TYP","TYP",String.class) );
		p = add( new ElementProperty("D001_D002_ID_CURRENT","ID aktualni verze",Integer.class) );
		p = add( new ElementProperty("D001_D003_ID_DEFAULT","Defaultni uloziste dokumentu",Integer.class) );
		p = add( new ElementProperty("D001_D920_ID","Log book dokumentu",Integer.class) );
		p = add( new ElementProperty("D001_CREATED","Vytvořen",Date.class) );
		p = add( new ElementProperty("D001_A001_ID","ID Vytvořil",Integer.class) );
		p = add( new ElementProperty("D001_D041_ID","ID Notepad", Integer.class) );
		p = add( new ElementProperty("D001_D020_ID","ID opravneni", Integer.class) );

		p = add( new ElementProperty("D000_ID","ID slozky, ve ktere je dokument", Integer.class) );
		p = add( new ElementProperty("PREDANI","Element, ktery obsahuje informace o predani", PredaniSimpleElement.class) );
		
		/* Pridani vlastnosti verze dokumentu */
		add( new DocumentVersionModel() );

		// This model adds no D002 properties itself, so this lookup and the one for D002_PREDMET
		// depend on the version model added just above.
		p = get( "D002_NAZEV" );
		setNameProperty( p );

		p = get( "D002_PREDMET" );
		setDescriptionProperty( p );
	}
	
	/**
	 * Created on the first call and reused on every later call.
	 */
	public static DocumentModel getInstance() {
		if (instance==null)
			instance = new DocumentModel();
		return instance;
	}
}

/*
 * Defines the columns of document list views: display name, version fields, phase, reference
 * numbers and responsible person. All of these are shown as table columns, and one shared instance
 * is provided. The nested renderers draw cells in those tables: phase codes as an icon plus a
 * Czech label, handover status with a marker for modified handovers, and ownership type codes. The
 * phase and handover renderers find the row's element by casting the JTable to DBTable and its
 * data server to ElementDataServer, so they work only inside such tables.
 */
package cz.solrero.ds.dok;

import cz.solrero.db.Column;
import cz.solrero.db.ui.DBTable;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.tr.PredaniSimpleElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementDataServer;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Model dokumentu pro seznamove uzity
 * @see DocumentModel
 *
 */
public class DocumentSeznamModel extends ElementPropertyModel {
	
	@Override
	public void init() {
		p = add( new ElementProperty("DISPLAYNAME","Název",String.class) );
		p.setNameColumn(true);

		p = add( new ElementProperty("D002_VERSION","Verze",String.class,50) );
		p = add( new ElementProperty("D002_VER_POPIS","Popis verze",String.class) );
		p = add( new ElementProperty("D002_CREATED","Vytvořeno",Date.class) );
		p.setDruhHodnoty( Column.DRUH_DATUM_CAS );
		p = add( new ElementProperty("D002_PREDMET","Předmět",String.class) );

		p = add( new ElementProperty("D002_TYP","Typ",String.class) );
		p = add( new ElementProperty("D002_STAV","Fáze",String.class) );
		// Phase cells are drawn by StavCellRenderer instead of showing the raw code.
		p.setTableCellRenderer(new DocumentSeznamModel.StavCellRenderer());
		
		p = add( new ElementProperty("D002_CJ","Číslo jednací",String.class) );
		p = add( new ElementProperty("D002_CJ_DALSI","Další čísla jednací",String.class) );
		
		p = add( new ElementProperty("A001_NAZEV","Odp. osoba",String.class) );
		
		setDescriptionProperty( get("D002_VER_POPIS") );
		// Makes every property added above a visible table column.
		setTableColumnsAll();
	}
	
	static DocumentSeznamModel instance = null;
	public static DocumentSeznamModel getInstance() {
		if (instance==null)
			instance = new DocumentSeznamModel();
		return instance;
	}
	
	/**
	 * Zobrazuje ikonu faze dokumentu
	 * @see DSIcon.CONCEPT
	 * @See DSIcon.REVISION
	 * @see DSIcon.MODIFICATION
	 * @see DSIcon.FINALIZED
	 *
	 */
	public static class StavCellRenderer extends DefaultTableCellRenderer {
		public StavCellRenderer() {
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			/* host render Metoda */
			super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
			
			/* zjisteni tabulky */
			Element e = ((ElementDataServer)((DBTable)(Object)table).getDataSource().getDataServer()).getElementAt(row);
			PropertyElement pe = null;
			if (e instanceof PropertyElement) {
				pe = (PropertyElement)e;
				String stav = pe!=null ? pe.gets("D002_STAV") : null;
				// The comparison ignores case, so "c" and "C" both show the concept icon with
				// "Koncept".
				if ("C".equalsIgnoreCase( stav )) {
					setIcon(DSIcon.CONCEPT.getScaledInstance(16));
					setText("Koncept");
				} else
				if ("R".equalsIgnoreCase( stav )) {
					setIcon(DSIcon.REVISION.getScaledInstance(16));
					setText("Revize");
				} else
				if ("M".equalsIgnoreCase( stav )) {
					setIcon(DSIcon.MODIFICATION.getScaledInstance(16));
					setText("Úpravy");
				} else
				if ("F".equalsIgnoreCase( stav )) {
					setIcon(DSIcon.FINALIZED.getScaledInstance(16));
					setText("Uzavřeno");
				} else {
					// An unknown or null phase clears the icon and text, so the reused renderer
					// does not keep the previous row's look.
					setIcon(null);
					setText(null);					
				}
			} else {
				setIcon(null);
				setText(null);
			}
			return this;
		}
	}
		
	/**
	 * Renders handover status as a text label with a 4-pixel right gap, followed by a save icon
	 * that starts hidden.
	 */
	public static class PredaniStavCellRenderer extends JPanel implements TableCellRenderer {
		JLabel text = new JLabel();
		JLabel icon2 = new JLabel();

		public PredaniStavCellRenderer() {
			setLayout( new BorderLayout());
			text.setBorder(BorderFactory.createEmptyBorder(0,0,0,4));
			icon2.setIcon(ExpIcon.SAVE.getScaledInstance(16));
			add(text,BorderLayout.WEST);
			add(icon2,BorderLayout.CENTER);
			icon2.setVisible( false );
		}
		/**
		 * Only white is applied, and only to the text label. Any other color changes neither the
		 * label nor the panel.
		 */
		public void setForeground( Color c ) {
			if (Color.white.equals( c )) {
				text.setForeground( c );
			}
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			PropertyElement e = (PropertyElement)((ElementDataServer)((DBTable)(Object)table).getDataSource().getDataServer()).getElementAt(row);
			String typ = null;
			// Each field is read in its own try block, so a missing or failing value stays null
			// and the other values are still read.
			try {
				typ = e.gets( "d012_typ" );
			} catch (Exception ex) {}
			String predanoDalNazev = null;
			try {
				predanoDalNazev = e.gets("a001_nazev_komudal");
			} catch (Exception ex) {}
			Date expirace = null;
			try {
				expirace = (Date) e.get( "d012_datdo" );
			} catch (Exception ex) {}
			// The status label's text and look are filled in from the handover type, the cell
			// value as a string, the expiry date and the name of the person it was handed to.
			PredaniSimpleElement.getStavLabel( typ, value==null ? null : value.toString(), expirace, predanoDalNazev, text );
			
			// The marker icon is shown only when the row is a Document whose PREDANI element
			// exists and reports isModified.
			if (((DBTable)(Object)table).getDataSource().getDataServer() instanceof ElementDataServer) {
				 ElementDataServer eds = (ElementDataServer)((DBTable)(Object)table).getDataSource().getDataServer();
				 Element el = eds.getElementAt( row );
				 /* Ikona se zobrazi, pokud je predani dokumentu zmenene */
				 if (el instanceof Document && ((Document)el).get("PREDANI")!=null && ((PredaniSimpleElement)((Document)el).get("PREDANI")).isModified()) {
					 // Visibility is set in both branches, so the reused component does not carry
					 // the marker over from another row.
					 icon2.setVisible( true );
				 } else icon2.setVisible( false );
			}
			
			return this;
		}
	}
		
	/**
	 * Zobrazuje ikonu vlastnictvi
	 * @see DSIcon.OWNER
	 * @See DSIcon.REVISION
	 * @see DSIcon.MODIFICATION
	 *
	 */
	public static class TypCellRenderer extends DefaultTableCellRenderer {
		public TypCellRenderer() {
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			/* host render Metoda */
			DefaultTableCellRenderer r = (DefaultTableCellRenderer)super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
			
			// The codes match case-sensitively, so "O" shows ownership but "o" does not.
			if ( "O".equals( value ) ) {
				r.setIcon(DSIcon.OWNER.getScaledInstance(16));
				r.setText("Vlastnictví");
			} else if ("R".equals( value )) {
				r.setIcon(DSIcon.REVISION.getScaledInstance(16));
				r.setText("Revize");
			} else if ("M".equals( value )) {
				r.setIcon(DSIcon.MODIFICATION.getScaledInstance(16));
				r.setText("K úpravám");
			} else {
				// Only the icon is cleared; the text keeps the raw value set above.
				r.setIcon(null);
			}
			return this;
		}
	}
	
}

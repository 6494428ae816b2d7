/*
 * Defines the property model for product sales. Each property ties a database column to a label
 * and value type. The columns are the C008 sale fields, plus client fields from A001 and the
 * product name from C007. setTableColumns picks which of them a table shows and in what order. Two
 * nested cell renderers fill in empty cells for rows whose product is "Pošta 2002". They parse the
 * row's C008_AKT_KOD with Posta2002CodeGenForm.parseCode, then write the decoded module text and
 * valid-until date back into the row's ProdejElement.
 */
package cz.solrero.crm.prodej;

import cz.solrero.db.ui.DBTable;
import cz.solrero.explorer.ElementDataServer;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.tools.DateUtil;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ProdejModelProdukt extends ElementPropertyModel {
	/**
	 * Shared instance; ProdejeProduktuElement does not use it and creates its own model.
	 */
	static public ProdejModelProdukt instance = new ProdejModelProdukt();

	public void init() {
		// Each add returns the new property, and p keeps it so the next statement can adjust the
		// last one added, as happens for the modules column.
		this.p = add(new ElementProperty("C008_ID", "", Integer.class));
		this.p = add(new ElementProperty("C008_C007_ID", "", Integer.class));
		this.p = add(new ElementProperty("C008_A001_ID", "", Integer.class));
		this.p = add(new ElementProperty("C008_DATPRODEJ", "Datum prodeje", Date.class));
		this.p = add(new ElementProperty("C008_DATDO", "Platnost do", Date.class));
		this.p = add(new ElementProperty("C008_CISLO_KLIENTA", "Číslo klienta", String.class));
		this.p = add(new ElementProperty("C008_C008_ID_PARENT", "", Integer.class));
		this.p = add(new ElementProperty("C008_AKT_KOD", "Aktivační kód", String.class));
		this.p = add(new ElementProperty("C008_A001_ID_PODADRESA", "", Integer.class));
		this.p = add(new ElementProperty("C008_VERZE", "Verze", String.class));
		this.p = add(new ElementProperty("C008_USER_LEVEL", "", Integer.class));
		this.p = add(new ElementProperty("C008_USER_LEVEL_TEXT", "Licence", String.class));
		this.p = add(new ElementProperty("C008_MODULES", "", Integer.class));
		this.p = add(new ElementProperty("C008_MODULES_TEXT", "Moduly", String.class));
		// Only C008_MODULES_TEXT gets a custom renderer; when the stored value is null it shows
		// the module list decoded from the row's code.
		this.p.setTableCellRenderer(new ModulesTextRenderer());
		this.p = add(new ElementProperty("C008_NET_INST", "Síťová instalace", String.class));
		this.p = add(new ElementProperty("C008_POCET_KUSU", "Počet kusů", Integer.class));
		this.p = add(new ElementProperty("C008_POZN", "Poznámka", String.class));
		this.p = add(new ElementProperty("A001_NAZEV", "Klient", String.class));
		this.p = add(new ElementProperty("A001_ICO", "IČ", String.class));
		this.p = add(new ElementProperty("A001_ULICE", "Ulice", String.class));
		this.p = add(new ElementProperty("A001_OBEC", "Obec", String.class));
		this.p = add(new ElementProperty("C007_NAZEV", "Produkt", String.class));
		// This order is the visible column order; properties left out here, such as the IDs and
		// C008_VERZE, stay in the model but get no column.
		setTableColumns(new String[] {
			"A001_NAZEV",
			"A001_ICO",
			"C008_DATPRODEJ",
			"C008_DATDO",
			"C008_USER_LEVEL_TEXT",
			"C008_MODULES_TEXT",
			"C008_AKT_KOD",
			"C008_POCET_KUSU",
			"C008_POZN",
			"C007_NAZEV",
			"A001_ULICE",
			"A001_OBEC"
		});
	}

	/**
	 * Renders the valid-until cell. When the value is null, it decodes the row's code and shows
	 * platnostDo through DateUtil.humanReadableDate; non-null values keep default rendering.
	 */
	public static class PlatnostRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The default renderer has already applied colors and text for value; the branch below
			// only replaces the text.
			DefaultTableCellRenderer r = (DefaultTableCellRenderer) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (value == null) {
				// Reaches the row's element through the table's data source, so the table must be
				// a DBTable whose data server is an ElementDataServer or these casts throw
				// ClassCastException.
				ProdejElement e = (ProdejElement) ((ElementDataServer) ((DBTable) (Object) table).getDataSource().getDataServer()).getElementAt(row);
				// The literal comes first, so a null product name gives false rather than a
				// NullPointerException; rows of other products keep an empty cell.
				if ("Pošta 2002".equals(e.get("C007_NAZEV")) && e.get("C008_AKT_KOD") != null) {
					Posta2002CodeGenForm.Posta2002CodeData cd = Posta2002CodeGenForm.parseCode(e.gets("C008_AKT_KOD"));
					// A null parse result leaves the cell empty and the element unchanged.
					if (cd != null) {
						r.setText(DateUtil.humanReadableDate(cd.platnostDo));
						// Painting has a side effect: both derived columns are stored on the
						// element, so whichever renderer runs first fills both.
						e.set("C008_MODULES_TEXT", cd.getModules());
						e.set("C008_DATDO", cd.platnostDo);
					}
				}
			}
			return r;
		}
	}
	/**
	 * Same lookup and write-back as PlatnostRenderer, but the cell shows cd.getModules().
	 */
	public static class ModulesTextRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			DefaultTableCellRenderer r = (DefaultTableCellRenderer) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (value == null) {
				ProdejElement e = (ProdejElement) ((ElementDataServer) ((DBTable) (Object) table).getDataSource().getDataServer()).getElementAt(row);
				if ("Pošta 2002".equals(e.get("C007_NAZEV")) && e.get("C008_AKT_KOD") != null) {
					Posta2002CodeGenForm.Posta2002CodeData cd = Posta2002CodeGenForm.parseCode(e.gets("C008_AKT_KOD"));
					if (cd != null) {
						r.setText(cd.getModules());
						e.set("C008_MODULES_TEXT", cd.getModules());
						e.set("C008_DATDO", cd.platnostDo);
					}
				}
			}
			return r;
		}
	}
}

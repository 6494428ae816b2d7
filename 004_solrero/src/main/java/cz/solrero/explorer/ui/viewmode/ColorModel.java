package cz.solrero.explorer.ui.viewmode;

import cz.solrero.db.ui.DBTable;
import cz.solrero.db.ui.DBTableColorModel;

/**
 * Barvy tabulky, ktere pohled (ColorViewMode) pripoji k tabulce az pri instalaci.
 */
public class ColorModel extends DBTableColorModel {

	public ColorModel() {
		super(null);
	}

	public void setDbTable(DBTable table) {
		this.table = table;
	}
}

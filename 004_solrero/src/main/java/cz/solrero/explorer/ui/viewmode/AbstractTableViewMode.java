/*
 * Base for view modes that show children in a TableExplorerVisual: install only checks the
 * visual's type, and createVisual builds a new table and installs this mode on it.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.TableExplorerVisual;

/**
 * Pohled zobrazujici potomky v tabulce (TableExplorerVisual). Potomek nastavi tabulku
 * v install a postInstall.
 */
public abstract class AbstractTableViewMode extends AbstractViewMode {

	public boolean isSupported(ExplorerVisual visual) {
		return visual instanceof TableExplorerVisual;
	}

	public void install(ExplorerVisual visual) throws ViewModeNotSupported {
		if (!isSupported(visual)) {
			throw new ViewModeNotSupported();
		}
	}

	/**
	 * A new TableExplorerVisual passes the type check, so the catch only logs, and the table is
	 * returned either way.
	 */
	public ExplorerVisual createVisual() {
		TableExplorerVisual table = new TableExplorerVisual();
		try {
			install(table);
		}
		catch (ViewModeNotSupported ex) {
			ex.printStackTrace();
		}
		return table;
	}
}

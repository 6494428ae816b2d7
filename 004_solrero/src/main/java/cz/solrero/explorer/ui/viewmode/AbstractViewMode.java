package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExplorerVisual;

/**
 * Zaklad pohledu (view mode). Pohled je element (lze jej zobrazit v nabidce a spustit);
 * dva pohledy stejne tridy jsou si rovny.
 */
public abstract class AbstractViewMode extends AbstractElement implements ViewMode {

	public abstract void install(ExplorerVisual visual) throws ViewModeNotSupported;

	/**
	 * Does nothing by default; subclasses override it to act after install.
	 */
	public void postInstall(ExplorerVisual visual) {
	}

	public abstract boolean isSupported(ExplorerVisual visual);

	public abstract ExplorerVisual createVisual();

	@Override
	public boolean equals(Object o) {
		// Equality is by exact runtime class, so a subclass never equals its parent; hashCode uses
		// the same class to stay consistent with it.
		return o != null && o.getClass() == getClass();
	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}

	/**
	 * Pohled nema parametry, pro ulozeny retezec elementu staci nova instance tridy.
	 */
	@Override
	public Element instantiate(String initString) throws BadElementInitException {
		return this;
	}
}

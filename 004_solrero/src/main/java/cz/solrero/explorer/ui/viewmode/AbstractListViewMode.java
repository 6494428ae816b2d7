package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ui.ElementCellRenderer;
import cz.solrero.explorer.ui.ListExplorerVisual;

import javax.swing.JList;

/**
 * Pohled zobrazujici potomky v seznamu (ListExplorerVisual). Pohled je zaroven rendererem
 * bunek; potomek urci velikost bunky, aktivni body a vykresleni bunky.
 */
public abstract class AbstractListViewMode extends AbstractViewMode implements ElementCellRenderer {

	/**
	 * VERTICAL_WRAP fills a column top to bottom, then wraps to the next; it is read only in
	 * install, so later changes do not reach an installed list.
	 */
	private int layoutOrientation = JList.VERTICAL_WRAP;

	public void setLayoutOrientation(int layoutOrientation) {
		this.layoutOrientation = layoutOrientation;
	}

	public int getLayoutOrientation() {
		return layoutOrientation;
	}

	public boolean isSupported(ExplorerVisual visual) {
		return visual instanceof ListExplorerVisual;
	}

	/**
	 * Seznamu nastavi rozlozeni a sebe jako renderer (tim i jako jeho pohled).
	 */
	public void install(ExplorerVisual visual) throws ViewModeNotSupported {
		if (!isSupported(visual)) {
			throw new ViewModeNotSupported();
		}
		ListExplorerVisual list = (ListExplorerVisual) visual;
		list.setLayoutOrientation(getLayoutOrientation());
		list.setCellRenderer(this);
	}

	public ExplorerVisual createVisual() {
		ListExplorerVisual list = new ListExplorerVisual();
		try {
			install(list);
		}
		catch (ViewModeNotSupported ex) {
			// Reached only if a subclass install rejects the list; the list is returned anyway.
			ex.printStackTrace();
		}
		return list;
	}
}

/*
 * Base for view modes that show a hierarchy in a TreeExplorerVisual. The two flags hold settings
 * until install copies them onto the tree, together with this mode as the cell renderer and view
 * mode. createVisual builds a new tree and installs this mode on it.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.TreeExplorerVisual;

import javax.swing.tree.TreeCellRenderer;

/**
 * Pohled zobrazujici hierarchii ve stromu (TreeExplorerVisual). Pohled je rendererem uzlu;
 * urcuje, zda je viditelny koren a zda strom ukazuje jen prvky s potomky.
 */
public abstract class AbstractTreeViewMode extends AbstractViewMode implements TreeCellRenderer {

	private boolean rootVisible = true;

	private boolean nonLeafFilterEnabled = true;

	/**
	 * The flags are read only in install, so changing one afterwards does not affect a tree that
	 * is already set up until install runs again.
	 */
	public void setRootVisible(boolean rootVisible) {
		this.rootVisible = rootVisible;
	}

	public boolean isRootVisible() {
		return rootVisible;
	}

	public void setNonLeafFilterEnabled(boolean nonLeafFilterEnabled) {
		this.nonLeafFilterEnabled = nonLeafFilterEnabled;
	}

	public boolean isNonLeafFilterEnabled() {
		return nonLeafFilterEnabled;
	}

	public boolean isSupported(ExplorerVisual visual) {
		return visual instanceof TreeExplorerVisual;
	}

	public void install(ExplorerVisual visual) throws ViewModeNotSupported {
		if (!isSupported(visual)) {
			throw new ViewModeNotSupported();
		}
		TreeExplorerVisual tree = (TreeExplorerVisual) visual;
		tree.setRootVisible(isRootVisible());
		tree.setNonLeafFilterEnabled(isNonLeafFilterEnabled());
		tree.setCellRenderer(this);
		tree.setViewMode(this);
	}

	/**
	 * A new TreeExplorerVisual passes isSupported, so the catch only logs, and the tree is
	 * returned in any case.
	 */
	public ExplorerVisual createVisual() {
		TreeExplorerVisual tree = new TreeExplorerVisual();
		try {
			install(tree);
		}
		catch (ViewModeNotSupported ex) {
			ex.printStackTrace();
		}
		return tree;
	}
}

/*
 * Supplies an array of ExplorerStatusBarPanel objects for a status bar.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.ui.ExplorerStatusBarPanel;

public interface StatusBarPanelProvider
{
	public ExplorerStatusBarPanel[] getStatusBarPanels();
}

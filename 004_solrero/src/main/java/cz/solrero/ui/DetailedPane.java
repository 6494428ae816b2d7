package cz.solrero.ui;

/**
 * Panel, ktery umi zobrazit nebo skryt svou podrobnou cast.
 */
public interface DetailedPane {
	void setDetailedPaneVisible(boolean visible);

	boolean isDetailedPaneVisible();
}

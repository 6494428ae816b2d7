package cz.solrero.postmistr;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.explorer.ExplorerVisual;

/**
 * Obnoveni zobrazeni po akci.
 */
public class PostmistrVisualUtils {

	/** Obnovi ovladaci prvek, ze ktereho byla akce spustena, a prehled hlavniho okna. */
	public static void refreshControlComponent(ExecEnv env, UIAction action) {
		// env may be null, and only an ExplorerVisual control is refreshed.
		if (env != null && env.getControl() instanceof ExplorerVisual) {
			((ExplorerVisual) env.getControl()).refresh();
		}
		// The overview is refreshed only while the main window is open and has its form.
		PostmistrFrame frame = PostmistrFrame.getOpenedInstance();
		if (frame != null && frame.getMainForm() != null) {
			frame.getMainForm().refresh();
		}
	}
}

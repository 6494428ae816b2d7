package cz.solrero.appmanager;

import java.awt.Frame;

/**
 * Pristup k behove aplikaci: hlavni okno slouzi jako vlastnik dialogu.
 */
public class AppManager {
	/**
	 * Created eagerly when the class loads; the private constructor allows no other instance.
	 */
	private static final AppManager INSTANCE = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return INSTANCE;
	}

	/**
	 * Hlavni okno aplikace: prvni zobrazene okno (Frame) v poradi vytvoreni; neni-li zadne
	 * zobrazeno, null.
	 */
	public Frame getAppFrame() {
		// getFrames() also returns hidden and disposed frames, so only a showing frame is
		// accepted.
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing()) return f;
		}
		return null;
	}
}

package cz.solrero.ui.wizardmodern;

import java.util.EventListener;

/**
 * Posluchac pruvodce: pruvodce byl dokoncen nebo zrusen.
 */
public interface WizardModernListener extends EventListener {
	/**
	 * Both callbacks get an event whose source is the wizard. An implementer has to provide both,
	 * or extend Adapter instead.
	 */
	void wizardFinished(WizardModernEvent e);

	void wizardCancelled(WizardModernEvent e);

	/** Posluchac, ktery na udalosti nereaguje; podtrida prepise jen to, co potrebuje. */
	public static class Adapter implements WizardModernListener {
		public void wizardFinished(WizardModernEvent e) {
		}

		public void wizardCancelled(WizardModernEvent e) {
		}
	}
}

package cz.solrero.explorer.ui;

import cz.solrero.explorer.FormExplorerVisual;

/**
 * Krok pruvodce, ktery sam urcuje, ktera tlacitka pruvodce jsou viditelna a povolena.
 * Masky jsou soucty konstant WizardFormExplorerVisual.BUTTON_*; -1 znamena vychozi chovani.
 */
public abstract class WizardStepForm extends FormExplorerVisual {

	/**
	 * -1 has every bit set, so it is read as "no override" and never as a mask; all four buttons
	 * are given as 1|2|4|8 = 15.
	 */
	private int visibleButtonMask = -1;

	private int enabledButtonsMask = -1;

	public void setVisibleButtonMask(int visibleButtonMask) {
		this.visibleButtonMask = visibleButtonMask;
		// Applies at once only if this step is shown; otherwise it takes effect when
		// setCurrentForm shows the step.
		updateWizardButtons();
	}

	public int getVisibleButtonMask() {
		return visibleButtonMask;
	}

	public void setEnabledButtonsMask(int enabledButtonsMask) {
		this.enabledButtonsMask = enabledButtonsMask;
		updateWizardButtons();
	}

	public int getEnabledButtonsMask() {
		return enabledButtonsMask;
	}

	/**
	 * Tlacitka se prekresli, jen pokud je krok prave zobrazen v pruvodci.
	 */
	void updateWizardButtons() {
		if (getParentForm() instanceof WizardFormExplorerVisual) {
			WizardFormExplorerVisual wizard = (WizardFormExplorerVisual) getParentForm();
			if (wizard.getCurrentForm() == this) {
				wizard.updateButtons();
			}
		}
	}
}

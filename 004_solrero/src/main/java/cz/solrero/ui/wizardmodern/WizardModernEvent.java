/*
 * Event whose source is the wizard it came from; getWizard casts that source back.
 */
package cz.solrero.ui.wizardmodern;

import java.util.EventObject;

/**
 * Udalost pruvodce (dokonceni, zruseni).
 */
public class WizardModernEvent extends EventObject {
	public WizardModernEvent(WizardModern wizard) {
		super(wizard);
	}

	public WizardModern getWizard() {
		return (WizardModern) getSource();
	}
}

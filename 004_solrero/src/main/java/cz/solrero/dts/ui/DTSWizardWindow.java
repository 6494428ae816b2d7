/*
 * Hosts the given transfer wizard in a wizard window sized 720 by 480 pixels.
 */
package cz.solrero.dts.ui;

import cz.solrero.ui.wizardmodern.WizardModernWindow;

/**
 * Window of a transfer wizard.
 */
public class DTSWizardWindow extends WizardModernWindow {

    public DTSWizardWindow(DTSWizard wizard) {
        super();
        setWizard(wizard);
        setSize(720, 480);
    }
}

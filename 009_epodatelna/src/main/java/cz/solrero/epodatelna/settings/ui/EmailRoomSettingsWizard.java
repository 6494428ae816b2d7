package cz.solrero.epodatelna.settings.ui;

import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.ui.wizardmodern.WizardModern;
import cz.solrero.ui.wizardmodern.WizardStep;

/**
 * Wizard nastaveni emailoveho uctu
 */
public class EmailRoomSettingsWizard extends WizardModern {
    private EmailGenerallySettingsForm emailGenerallySettingsForm = new EmailGenerallySettingsForm();
    private EmailSenderSettingsForm emailSenderSettingsForm = new EmailSenderSettingsForm();
    private EmailReceiverSettingsForm emailReceiverSettingsForm = new EmailReceiverSettingsForm();
    
    /**
     * Steps are added in array order, which fixes the wizard page order: general, sender,
     * receiver.
     */
    WizardStep[] steps = {
      emailGenerallySettingsForm, emailSenderSettingsForm, emailReceiverSettingsForm  
    };
    
    public EmailRoomSettingsWizard() {
        super();
        for (int i=0;i<steps.length;i++) {
            addStep(steps[i]);
        }
        this.setName("Nastavení emailového účtu");
    }
    
    /**
     * A null argument is replaced by a fresh EmailAccountSettings; the general step gets the
     * account, the sender and receiver steps its nested sender and receiver settings.
     */
    public void setup(EmailAccountSettings settings) {
        if (settings == null) {
            settings = new EmailAccountSettings();
        }
        
        emailGenerallySettingsForm.setElement(settings);
        emailSenderSettingsForm.setElement(settings.getSenderSettings());
        emailReceiverSettingsForm.setElement(settings.getReceiverSettings());
    }
}

/*
 * Shows the general, incoming and outgoing forms as tabs for one e-mail account. setup splits an
 * EmailAccountSettings across them: the account itself goes to the general form, and its receiver
 * and sender sub-settings go to the other two. A null element or any other type is ignored.
 * setEnabled passes the state on to all three child forms as well as to the tab container.
 */
package cz.solrero.epodatelna.settings.ui;

import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class EmailRoomSettingsEastForm extends TabbedFormExplorerVisual {
	
	
	private EmailGenerallySettingsForm generally = new EmailGenerallySettingsForm();
	private EmailReceiverSettingsForm receiver = new EmailReceiverSettingsForm();
	private EmailSenderSettingsForm sender = new EmailSenderSettingsForm();
	

	public EmailRoomSettingsEastForm() {
                 setForms(new FormExplorerVisual[] {generally, receiver, sender});
	}
	

	   // ------------------------------------------------------------------------
    /**
     * Nastaví aktuální element.
     */
    public void setup(Element element) {
        if (element == null) return;
        if (!(element instanceof EmailAccountSettings)) return;
        EmailAccountSettings emailAccountSettings = (EmailAccountSettings)element;
        generally.setElement(emailAccountSettings);
        receiver.setElement(emailAccountSettings.getReceiverSettings());
        sender.setElement(emailAccountSettings.getSenderSettings());
       
    }
	
	public boolean apply() throws Exception {
	    System.err.println("test");
		// Saving is delegated to the tabbed base class after the message is printed.
		return super.apply();
	}

	
	
	  public void setEnabled(boolean enabled) {
	        super.setEnabled(enabled);
	        generally.setEnabled(enabled);
	        receiver.setEnabled(enabled);
	        sender.setEnabled(enabled);
	        
	    }
	
	
	
}

/*
 * Card form that shows either the access-granted or the access-denied subform for an address
 * contact, chosen by the contact's isUser(). setup() picks the card and registers this form as a
 * listener on the element. A later elementChanged event, such as the one fired after an account is
 * deleted, then repeats the same choice. The two static icons are shared with both subforms.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.CardFormExplorerVisual;
import cz.solrero.ui.SPIcon;

public class AdresarAccessForm extends CardFormExplorerVisual {
	
	public static SPIcon accessDeniedIcon = new SPIcon(AdresarAccessForm.class.getResource("/resource/img/proto/i48x48/actions/editdelete.png"));
	public static SPIcon accessGrantedIcon = new SPIcon(AdresarAccessForm.class.getResource("/resource/img/proto/i48x48/actions/agt_action_success.png"));

	AdresarAccessFormDenied deniedForm = new AdresarAccessFormDenied();
	AdresarAccessFormGranted grantedForm = new AdresarAccessFormGranted();

	public AdresarAccessForm() {
		setForms(new FormExplorerVisual[] {
			deniedForm,
			grantedForm
		});
	}
	
	@Override
	public void setup(Element e) {
		// Elements of any other type are ignored completely, and super.setup is not called for
		// them.
		if (e instanceof AdresarKontaktElement) {
			setCurrentForm(((AdresarKontaktElement)e).isUser() ? grantedForm : deniedForm);
			e.addElementListener(this);
			super.setup(e);
		}
	}
	
	public void elementChanged(ElementEvent e) {
		if (e.getElement() instanceof AdresarKontaktElement) {
			setCurrentForm(((AdresarKontaktElement)e.getElement()).isUser() ? grantedForm : deniedForm);
		}
	}
}

/*
 * Hosts a three-step wizard (login, password and summary forms) inside an element form frame and
 * reacts to its outcome through the wizard listener callbacks. Cancelling closes the frame, and
 * finishing saves the edited contact and then closes it. The finishing and container-change hooks
 * are empty, so they never veto a step.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VetoException;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.WizardFormExplorerVisual;
import cz.solrero.explorer.ui.WizardFormExplorerVisualListener;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.FormExplorerVisualContainerEvent;

public class UserAccountWizard extends ElementFormFrame implements WizardFormExplorerVisualListener {
	WizardFormExplorerVisual wizard = new WizardFormExplorerVisual(new FormExplorerVisual[] { 
			new UserAccountLoginForm(), 
			new UserAccountPasswordForm(),
			new UserAccountSummaryForm() });
	public UserAccountWizard() {
		super("userAccountWizard","wizard");
		this.setSize(490,425);
		this.setForm(wizard);
		wizard.addWizardListener(this);
		wizard.addFormContainerListener(this);
	}
	
	public void wizardCancelled(WizardFormExplorerVisual source) {
		dispose();
	}

	public void containerFormChanged(FormExplorerVisualContainerEvent e) {
	}

	public void wizardFinishing(WizardFormExplorerVisual source)
			throws VetoException {
	}

	/**
	 * Saves only when the frame's element is an AdresarKontaktElement. put persists it, and the
	 * change event notifies that element's listeners. dispose comes last, so a failed save leaves
	 * the frame open.
	 */
	public void wizardFinished(WizardFormExplorerVisual source) {
		if (getElement() instanceof AdresarKontaktElement) {
			try {
				((AdresarKontaktElement)getElement()).put();
				((AdresarKontaktElement)getElement()).fireElementChanged(new ElementEvent(getElement()));
				dispose();
			} catch (Exception ex) {
				Dlg.exception(ex);
			}
		}
	}

	public void containerFormChanging(FormExplorerVisualContainerEvent e) throws VetoException {
	}
}

/*
 * Shows a contact's user account in a fixed-size frame with a single UserInfoForm tab and
 * save/cancel actions. It persists the contact after the tab has applied successfully.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

/**
 * Zobrazuje uživatelský účet kontaktu z adresáře.
 */
public class UserInfoWindow extends ElementFormFrame {
	TabbedFormExplorerVisual forms = new TabbedFormExplorerVisual(new FormExplorerVisual[]{
			new UserInfoForm()
	}) {
		// Persists only when super.apply returns true and the element is an AdresarKontaktElement.
		// put stores the user info that the form wrote, and the change event then notifies the
		// element's listeners.
		public boolean apply() throws Exception {
			boolean ret = super.apply();
			if (ret && getElement() instanceof AdresarKontaktElement) {
				((AdresarKontaktElement)getElement()).put();
				((AdresarKontaktElement)getElement()).fireElementChanged(new ElementEvent(getElement()));
			}	
			return ret;
		}
	};

	public UserInfoWindow() {
		super("UserInfoWindow","userPropperties");
		this.setSize(380,450);
		this.setResizable(false);
		forms.setDeferredSetup(true);
		setForm(forms);
		setActions( getSaveCancelActions(getEnv()) );
	}
	
	public UserInfoWindow(ElementNode elementNode) {
		this();
		setElementNode(elementNode);
	}
	
	public void init(ElementNode node, VisualChangedEvent inReplyTo) {
		super.init(node, inReplyTo);
		this.setTitle("Uživatelský účet");
	}

	/**
	 * Closes the window once the shown element reports itself deleted, after the base class has
	 * handled the event.
	 */
	public void elementChanged(ElementEvent e) {
		super.elementChanged(e);
		if (e.getElement().isDeleted()) {
			dispose();
		}
	}
}

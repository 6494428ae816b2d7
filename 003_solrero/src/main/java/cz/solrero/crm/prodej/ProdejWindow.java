/*
 * Window for editing one sale record. Its ProdejForm subclass first lets the base apply copy the
 * field values into the element. It then stores the element and notifies the list that holds it.
 * When the element has no parent, apply takes the sale list from the CRMProdejKlientForm tab of
 * the calling AdresarKontaktWindow.
 */
package cz.solrero.crm.prodej;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class ProdejWindow extends ElementFormFrame {
	ProdejForm form = new ProdejForm() {
		@Override
		public boolean apply() throws Exception {
			if (!super.apply())
				return false;
			ProdejElement ue = (ProdejElement) getElement();
			PuttableObject waitFor = null;
			// When the window was opened from a contact, that contact is passed to put; otherwise
			// the array holds a single null.
			if (getCallerEnv() != null && getCallerEnv().getElement() != null && getCallerEnv().getElement() instanceof AdresarKontaktElement)
				waitFor = (PuttableObject) getCallerEnv().getElement();
			if (ue.getParentElement() == null) {
				try {
					// Any failure here is printed and ignored, leaving the element without a
					// parent: a missing caller, another window type, or no such tab.
					ue.setParentElement(((CRMProdejKlientForm) ((TabbedFormExplorerVisual) ((AdresarKontaktWindow) getCallerEnv().getControl()).getForm()).getForm("CRMProdejKlientForm")).getProdejeProduktuElement());
				}
				catch (Exception ex1) {
					ex1.printStackTrace();
				}
			}
			try {
				ue.put(new PuttableObject[]{
					waitFor
				});
				// Refreshes the parent list if known, else the caller's element, so the saved sale
				// appears.
				if (ue.getParentElement() != null)
					ue.getParentElement().fireElementChildrenChanged(new ElementEvent(ue.getParentElement()));
				else if (getCallerEnv() != null && getCallerEnv().getElement() != null)
					getCallerEnv().getElement().fireElementChildrenChanged(new ElementEvent(getCallerEnv().getElement()));
			}
			catch (Exception ex) {
				ex.printStackTrace();
				// A failed save reports false to the caller instead of throwing.
				return false;
			}
			return true;
		}
	};

	public ProdejWindow() {
		super("prodejWindow", "properties");
		setActions(getSaveCancelActions());
		setTitle("Prodej produktu nebo služby");
		setIconImage(DSIcon.PRODUCT.getScaledImage(32));
		setForm(form);
	}
}

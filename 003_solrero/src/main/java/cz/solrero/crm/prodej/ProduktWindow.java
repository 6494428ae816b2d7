/*
 * Window for creating or editing a product. The form's apply subclass copies the fields into the
 * ProduktElement and stores it through put. It then refreshes the element's parent, or the calling
 * element when there is no parent.
 */
package cz.solrero.crm.prodej;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;

public class ProduktWindow extends ElementFormFrame {
	public ProduktWindow() {
		super("produktWindow", "properties");
		setActions(getSaveCancelActions());
		setSize(340, 310);
		setTitle("Produkt/služba");
		setIconImage(DSIcon.CALENDAR.getScaledImage(32));
		setForm(form);
	}

	/**
	 * Field initialisers run before the constructor body, so form is already built when setForm is
	 * called.
	 */
	ProduktForm form = new ProduktForm() {
		public boolean apply() throws Exception {
			if (!super.apply())
				return false;
			ProduktElement ue = (ProduktElement) getElement();
			try {
				ue.put();
				if (ue.getParentElement() != null) {
					ue.getParentElement().fireElementChildrenChanged(new ElementEvent(ue.getParentElement()));
				}
				else
				if (getCallerEnv() != null && getCallerEnv().getElement() != null)
					getCallerEnv().getElement().fireElementChildrenChanged(new ElementEvent(getCallerEnv().getElement()));
			}
			catch (Exception ex) {
				ex.printStackTrace();
				// Errors are printed and rethrown, unlike ProdejWindow, which returns false.
				throw ex;
			}
			return true;
		}
	};
}

/*
 * Builds the context menu for a product node, with every entry registered for both popupmenu and
 * treepopup. Vlastnosti is the default action and opens ProduktWindow on the referenced element.
 * The menu also holds delete and, after a separator, the action for a new product.
 */
package cz.solrero.crm.prodej;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.ui.SPIcon;

public class ProduktActions extends UIActionEnumeration {
	public void init() {
		a = adda(new Vlastnosti());
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
		setDefault(a);
		a = adda(new DeleteAction());
		// Delete is shown without an icon.
		a.setIcon((SPIcon) null);
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
		a = addSeparator();
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
		a = adda(new ProduktyActions.NovyProdukt());
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
	}

	public static class Vlastnosti extends UIAction {
		public Vlastnosti() {
			setName("Vlastnosti");
		}

		public void exec(ExecEnv env) {
			// Base exec runs before the window opens on env.getRef().
			super.exec(env);
			ProduktWindow w = new ProduktWindow();
			w.setElement(env.getRef());
			w.setVisible(true);
		}
	}
}

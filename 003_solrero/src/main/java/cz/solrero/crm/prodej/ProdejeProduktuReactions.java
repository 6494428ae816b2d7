/*
 * Drop reaction for sale lists and product nodes: dropping address-book contacts creates sales of
 * the target product. The product's form class and app code are read once from C007PRODUKT and
 * copied into each new ProdejElement. A single contact opens a ProdejWindow to finish the sale;
 * several contacts are saved straight away without a window.
 */
package cz.solrero.crm.prodej;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.ui.Dlg;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.util.Date;

public class ProdejeProduktuReactions extends Reactions {
	
	public void init() {
		addReaction(new PridatKlienta());
	}

	public static class PridatKlienta extends AbstractReaction {
		
		public void init() {
			this.setName("Zařadit klienta k produktu");
			this.setDescription("Přiřadí kontakt k produktu");
			this.setIcon(AdresarKontaktElement.kontaktIcon);
			this.setSupportedClasses(new Class[] {AdresarKontaktElement.class});
		}
		
		public int react(Transferable t, Element target) {
			Element[] tr = getElementData(t, new Class[] {AdresarKontaktElement.class});
			// Nothing usable was dropped, so no action is taken.
			if (tr == null || tr.length == 0) return DnDConstants.ACTION_NONE;
			Object produktId = null;
			// The product id comes from the list's produktId or from the product node's own id;
			// other targets are rejected.
			if (target instanceof ProdejeProduktuElement)
				produktId = ((ProdejeProduktuElement)target).getProduktId();
			else if (target instanceof ProduktElement)
				produktId = ((ProduktElement)target).getId();
			if (produktId == null) return DnDConstants.ACTION_NONE;
			// The product row must exist; row[0] and row[1] follow the column order given here.
			Object[] row = DBUtil.select(new String[]{"C007_FORMCLASS", "C007_APP_CODE"}, "C007PRODUKT", SQLBuilder.getWherePair("C007_ID", produktId));
			ProdejElement pe = null;
			String formClass = (String) row[0];
			// The cast requires C007_APP_CODE to be read back as an Integer.
			Integer appCode = (Integer) row[1];
			if (tr.length == 1) {
				pe = new ProdejElement();
				pe.set("C008_C007_ID", produktId);
				pe.set("C008_A001_ID", ((AdresarKontaktElement)tr[0]).getId());
				pe.set("C008_DATPRODEJ", new Date());
				pe.set("C007_FORMCLASS", formClass);
				pe.set("C007_APP_CODE", appCode);
				// Saving this sale happens in ProdejWindow's apply, not here.
				ProdejWindow pw = new ProdejWindow();
				pw.setElement(pe);
				pw.setVisible(true);
			}
			else {
				for (int i = 0; i < tr.length; i++) {
					pe = new ProdejElement();
					pe.set("C008_C007_ID", produktId);
					pe.set("C008_A001_ID", ((AdresarKontaktElement)tr[i]).getId());
					pe.set("C008_DATPRODEJ", new Date());
					pe.set("C007_FORMCLASS", formClass);
					pe.set("C007_APP_CODE", appCode);
					try {
						pe.put();
					}
					catch (Exception ex) {
						// A failed save is shown and the loop goes on with the next contact.
						Dlg.exception(ex);
					}
				}
			}
			// Both branches refresh the target so new sales appear.
			target.fireElementChildrenChanged(new ElementEvent(target));
			// Returns ACTION_NONE even after sales were created.
			return DnDConstants.ACTION_NONE;
		}
	}
}

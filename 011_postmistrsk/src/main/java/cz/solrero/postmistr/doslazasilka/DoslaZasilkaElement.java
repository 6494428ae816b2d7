/*
 * A received consignment built on ZasilkaElement that changes only the icon, property model,
 * action class and the column prefix P000_OD_ under which the sender's address is stored. Whether
 * its fields can be edited is decided by the parent list.
 */
package cz.solrero.postmistr.doslazasilka;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.actions.DoslaZasilkaActions;
import cz.solrero.postmistr.productline.PostmistrFactory;

/**
 * Dosla zasilka (P000_TYP = 'DZ'); odesilatel je ve sloupcich P000_OD_*, stredisko adresata
 * v P002_ID_DOSLAKOMU.
 */
public class DoslaZasilkaElement extends ZasilkaElement {

	public DoslaZasilkaElement() {
		super();
		setIcon(PostmistrIcon.DOSLA_48);
		PostmistrFactory f = PostmistrFrame.getFactory();
		// When getFactory() returns null, the shared DoslaZasilkaModel singleton is used instead.
		setPropertyModel(f != null ? f.createNewDoslaZasilkaModel() : DoslaZasilkaModel.getInstance());
	}

	public Class<? extends UIActionEnumeration> getActionClass() {
		return DoslaZasilkaActions.class;
	}

	@Override
	public String getAdresaPrefix() {
		// The prefix matches the sender columns declared in DoslaZasilkaModel, such as
		// P000_OD_A001_NAZEV.
		return "P000_OD_";
	}

	@Override
	public boolean isFieldEditable(String propertyName) {
		// Inside a DosleZasilkyElement the list decides for the whole consignment, so propertyName
		// is not consulted; with any other parent, or none, every field is editable.
		if (getParentElement() instanceof DosleZasilkyElement) {
			return ((DosleZasilkyElement) getParentElement()).isZasilkaEditable(this);
		}
		return true;
	}
}

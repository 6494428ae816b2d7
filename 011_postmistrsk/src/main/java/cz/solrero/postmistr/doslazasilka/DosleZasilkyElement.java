/*
 * A list of received consignments: a ZasilkyElement narrowed to the type code "DZ". New entries
 * and the children's property model come from the application factory, and the actions come from
 * DosleZasilkyActions.
 */
package cz.solrero.postmistr.doslazasilka;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.ZasilkyElement;
import cz.solrero.postmistr.actions.DosleZasilkyActions;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;

/**
 * Seznam doslych zasilek (modul podatelny).
 */
public class DosleZasilkyElement extends ZasilkyElement {

	public DosleZasilkyElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("DosleZasilkyElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("DosleZasilkyElement.description"));
		setIcon(PostmistrIcon.DOSLA_48);
	}

	@Override
	public String getTypZasilek() {
		// "DZ" is the P000_TYP value of received consignments.
		return "DZ";
	}

	@Override
	public ZasilkaElement createZasilka() {
		// This relies on PostmistrFrame.getFactory() being non-null and has no fallback.
		return PostmistrFrame.getFactory().createNewEmptyDoslaZasilkaElement();
	}

	public Class<? extends UIActionEnumeration> getActionClass() {
		return DosleZasilkyActions.class;
	}

	@Override
	public ElementPropertyModel getChildrenPropertyModel() {
		// The children's columns follow the factory's model, which can differ from the
		// DoslaZasilkaModel singleton.
		return PostmistrFrame.getFactory().createNewDoslaZasilkaModel();
	}
}

/*
 * List of outgoing shipments, selected by type code "Z", which matches the P000_TYP of
 * OdchoziZasilkaElement. Both new empty shipments and the children's property model come from the
 * product-line factory. This lets a product line substitute its own variants.
 */
package cz.solrero.postmistr;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.postmistr.actions.OdchoziZasilkyActions;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;

/**
 * Seznam odchozich zasilek (modul podatelny).
 */
public class OdchoziZasilkyElement extends ZasilkyElement {

	public OdchoziZasilkyElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("OdchoziZasilkyElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("OdchoziZasilkyElement.description"));
		setIcon(PostmistrIcon.ODCHOZI_48);
	}

	@Override
	public String getTypZasilek() {
		return "Z";
	}

	@Override
	public ZasilkaElement createZasilka() {
		// Unlike the OdchoziZasilkaElement constructor, this has no fallback when
		// PostmistrFrame.getFactory() returns null.
		return PostmistrFrame.getFactory().createNewEmptyOdchoziZasilkaElement();
	}

	public Class<? extends UIActionEnumeration> getActionClass() {
		return OdchoziZasilkyActions.class;
	}

	@Override
	public ElementPropertyModel getChildrenPropertyModel() {
		// The factory is asked on every call, rather than using the shared OdchoziZasilkaModel
		// instance.
		return PostmistrFrame.getFactory().createNewOdchoziZasilkaModel();
	}
}

/*
 * Slovak outgoing-shipments element that changes only the action enumeration, returning the Slovak
 * actions class.
 */
package cz.solrero.postmistrsk;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.postmistr.OdchoziZasilkyElement;
import cz.solrero.postmistrsk.actions.OdchoziZasilkyActionsSK;

public class OdchoziZasilkyElementSK extends OdchoziZasilkyElement {
	@Override
	public Class<? extends UIActionEnumeration> getActionClass() {
		// The cast through the raw Class is unchecked, so the bound is not verified at compile
		// time.
		return (Class<? extends UIActionEnumeration>) (Class) OdchoziZasilkyActionsSK.class;
	};
	
}

/*
 * Slovak shipment-list element that differs only by returning DosleZasilkyActionsSK as its action
 * class.
 */
package cz.solrero.postmistrsk.doslazasilka;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.postmistr.doslazasilka.DosleZasilkyElement;
import cz.solrero.postmistrsk.actions.DosleZasilkyActionsSK;

public class DosleZasilkyElementSK extends DosleZasilkyElement {

	public Class<? extends UIActionEnumeration> getActionClass() {
		return (Class<? extends UIActionEnumeration>) (Class) DosleZasilkyActionsSK.class;
	}
}

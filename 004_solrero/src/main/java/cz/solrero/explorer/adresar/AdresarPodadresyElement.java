/*
 * Holds the sub-address-books under one contact element. The constructor stores the contact first
 * and then has the address-book API fill this element's children, so the contact is already
 * available through getAdresarKontaktElement while the children are filled.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.api.ExpAPI;

public class AdresarPodadresyElement extends DefaultElement {

	private AdresarKontaktElement adresarKontaktElement=null;
	
	public AdresarPodadresyElement(AdresarKontaktElement adresarKontaktElement) {
		this.adresarKontaktElement=adresarKontaktElement;
		initizalize();
	}
	
	private void initizalize() {
		ExpAPI.getAdresarAPI().fillAdresarPodadresyElementChildren(this);
	}
	
	public AdresarKontaktElement getAdresarKontaktElement() {
		return adresarKontaktElement;
	}

}

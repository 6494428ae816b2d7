/*
 * Contact-directory element whose only change is returning AdresarKontaktuActionsSK from
 * getActionClass, so the SK action set is used for it.
 */
package cz.solrero.postmistrsk.adresar;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.postmistr.adresar.AdresarKontaktuElement;
import cz.solrero.postmistrsk.actions.AdresarKontaktuActionsSK;

public class AdresarKontaktuElementSK extends AdresarKontaktuElement {

    @Override
    public Class<? extends UIActionEnumeration> getActionClass() {
        return AdresarKontaktuActionsSK.class;
    }

}

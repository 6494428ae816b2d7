/*
 * Extends Element with three getters, returning an Integer, an AdresarKontaktElement and a String.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

public interface HandoverableElement extends Element {

    Integer getOdpOsobaId();
    AdresarKontaktElement getOdpOsoba();
    String getVerze();
}

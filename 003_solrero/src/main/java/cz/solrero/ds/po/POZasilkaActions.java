/*
 * Empty action set for POZasilka elements, whose init registers no actions.
 */
package cz.solrero.ds.po;

import cz.solrero.actions.UIActionEnumeration;

public class POZasilkaActions extends UIActionEnumeration {

    @Override
    public void init() {
    }
}

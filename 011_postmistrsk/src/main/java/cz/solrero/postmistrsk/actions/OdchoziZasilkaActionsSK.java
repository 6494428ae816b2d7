/*
 * Narrows OdchoziZasilkaActions: the inherited setup runs first, then five action classes are
 * removed.
 */
package cz.solrero.postmistrsk.actions;

import cz.solrero.postmistr.actions.OdchoziZasilkaActions;

public class OdchoziZasilkaActionsSK extends OdchoziZasilkaActions {
    
    @Override
    public void init() {
        super.init();

        // This has to follow super.init(), because the actions being removed are registered there.
        removeActionsByClass(new Class[]{SledovaniZasilky.class,
                SledovaniZasilkyPresWeb.class, PohybZasilkyAction.class,
                NotifikaceAdresatu.class, VicekusovaZasilkaAction.class});
        
    }
    
}

/*
 * Extends DosleZasilkyActions with the barcode shipment-reading action from
 * OdchoziZasilkyActionsSK, built here for BarcodeSKElementType.DOSLE_ZASILKY.
 */
package cz.solrero.postmistrsk.actions;

import cz.solrero.postmistr.PostmistrExecEnvConstants;
import cz.solrero.postmistr.actions.DosleZasilkyActions;
import cz.solrero.postmistrsk.barcode.BarcodeSKElementType;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class DosleZasilkyActionsSK extends DosleZasilkyActions {

    @Override
    public void init() {
        super.init();

        a = adda(new  cz.solrero.postmistrsk.actions.OdchoziZasilkyActionsSK.NacteniZasilkyZKodu(BarcodeSKElementType.DOSLE_ZASILKY));
        a . addEnv(null,"properties","toolbar." + 1);
        a . addEnv(null,null,PostmistrExecEnvConstants.ACTION_PANEL);
        // F3 with no modifier, the same key OdchoziZasilkyActionsSK binds to its own instance of
        // this reader.
        a . addEnv(null,null,"keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));


    }
}

/*
 * Contact-directory action set that keeps every inherited action except SearchDataBoxesAction.
 */
package cz.solrero.postmistrsk.actions;

import cz.solrero.postmistr.actions.AdresarKontaktuActions;

public class AdresarKontaktuActionsSK extends AdresarKontaktuActions {
    @Override
    public void init() {
        super.init();
        // Removal comes after super.init(), so the inherited actions are already registered when
        // they are removed.
        removeActionsByClass(new Class[]{SearchDataBoxesAction.class});
    }
}

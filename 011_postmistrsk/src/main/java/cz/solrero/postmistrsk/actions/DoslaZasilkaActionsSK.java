/*
 * Action set that adds nothing; its init only runs the inherited setup.
 */
package cz.solrero.postmistrsk.actions;

import cz.solrero.postmistr.actions.DoslaZasilkaActions;

public class DoslaZasilkaActionsSK extends DoslaZasilkaActions {
    @Override
    public void init() {
        super.init();
    }
}

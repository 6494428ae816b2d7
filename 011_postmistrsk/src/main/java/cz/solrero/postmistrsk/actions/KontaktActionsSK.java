/*
 * Action set whose init only delegates to KontaktActions and adds nothing.
 */
package cz.solrero.postmistrsk.actions;

import cz.solrero.postmistr.actions.KontaktActions;

public class KontaktActionsSK extends KontaktActions {
    @Override
    public void init() {
        super.init();
    }
}

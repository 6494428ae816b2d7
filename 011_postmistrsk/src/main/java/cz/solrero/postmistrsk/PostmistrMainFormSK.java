/*
 * Slovak main form whose only change from its base is that it creates the Slovak map panel.
 */
package cz.solrero.postmistrsk;

import cz.solrero.postmistr.PostmistrMainForm;
import cz.solrero.postmistr.ui.mainwindow.MapPanel;
import cz.solrero.postmistrsk.ui.mainwindow.MapPanelSK;

public class PostmistrMainFormSK extends PostmistrMainForm {

    @Override
    protected MapPanel createMapPanel(){
        return new MapPanelSK();
    }

}

/*
 * Hosts the project form in a fixed-size save/cancel frame. On save, the tab container writes the
 * form into the element, stores the project through the CRM API, clears the cached project list
 * and notifies the tree.
 */
package cz.solrero.crm.projekty;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

/**
 * Zobrazení formuláře projektu
 *
 */
public class ProjektWindow extends ElementFormFrame {

    TabbedFormExplorerVisual tabs = new TabbedFormExplorerVisual(new FormExplorerVisual[] {new ProjektForm()} ) {
        public boolean apply() throws Exception {
            // If the form's apply returns false, nothing is stored.
            if (!super.apply()) return false;
            ProjektElement pe = (ProjektElement)getElement();
            pe.put();
            SimpleSelect.clearCache("crm.projekty"); // po zmene projektu, smazat cache.
            // refresh parenta v PropertyElementu, pokud je vyplneno
            if (pe.getParentElement()!=null) {
                pe.getParentElement().fireElementChildrenChanged(new ElementEvent(pe.getParentElement()));
            }
            else {
                pe.fireElementChanged(new ElementEvent(pe));
            }

            return true;
        }
    };

    public ProjektWindow() {
        super("projektWindow","properties");
        setSize(420,370);
        setResizable(false);
        setActions(getSaveCancelActions());
        setForm(tabs);
    }




}

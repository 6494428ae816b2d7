/*
 * A property window for one SelectElement that shows the general form and the
 * default-implementation form as tabs. Its tab container's apply first runs the tabs' apply and
 * then persists the element with put, skipping put when that apply returns false.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class SelectElementWindow extends ElementFormFrame {
    SelectElementObecneForm seForm = new SelectElementObecneForm();
    DefaultSelectElementForm defForm = new DefaultSelectElementForm();
    TabbedFormExplorerVisual forms = new TabbedFormExplorerVisual(seForm, defForm) {
        public boolean apply() throws Exception {
            if (!super.apply()) {
                return false;    
            } else {
            ((SelectElement) getElement()).put();
            return true;    
            }    
        }
    };

    public SelectElementWindow() {
        super("selectElementWindow", "properties");
        setSize(390, 500);
        setForm(forms);
    }
}

/*
 * Wizard step for changing document properties: it fills its whole area with one ElementPanel, and
 * setUtvary loads that panel with a SkartaceAppElement built from the given list of utvary.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.ds.dok.skartace.SkartaceAppElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ui.ElementPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;

public class EditaceStep extends SkartacniRizeniStep {
    
    public final String ID = "editaceStep";
    
    ElementPanel elementPanel = new ElementPanel();
    
    public EditaceStep() {
        setFormId(ID);
        setName("Změna vlatností dokumentů");
        setDescription("Změna vlatností dokumentů");
        
        initialize();
    }
    
    private void initialize() {
        setLayout( new BorderLayout() );
        
        add( elementPanel, BorderLayout.CENTER );
    }

    @Override
    public void setup(Element element) {
        // The element argument is ignored; setup only applies the visible mask 11 through
        // setButton.
        setButton();
    }

    public void setUtvary(ArrayList<Integer> utvary){
        // A new SkartaceAppElement is built on each call and replaces whatever the panel showed
        // before.
        SkartaceAppElement skartaceElement = new SkartaceAppElement(utvary);
        elementPanel.setElement(skartaceElement);
    }

    @Override
    protected void setButton() {
        // maska viditelnych tlacitek pruvodce
        setVisibleButtonMask(11);
    }
}

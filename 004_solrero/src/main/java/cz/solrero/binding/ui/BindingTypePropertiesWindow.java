/*
 * Properties frame for a binding type, with a general tab and a tab for its user property model.
 * setup sends a BindingType to each tab by form id and leaves any other element to the default
 * setup. After a successful apply, the type is stored with put and a change event is fired.
 */
package cz.solrero.binding.ui;

import cz.solrero.binding.BindingType;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.properties.ui.ElementPropertyModelPropertiesForm;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

/**
 * Okno vlastností typu vazby.
 */
public class BindingTypePropertiesWindow extends ElementFormFrame {

    TabbedFormExplorerVisual form = new TabbedFormExplorerVisual(
            new BindingTypePropertiesForm()
            ,new ElementPropertyModelPropertiesForm()
            ) {
    	public void setup(Element element){
    		if (element instanceof BindingType){
    			BindingType bt =(BindingType)element;
    			getForm("BindingTypePropertiesForm").setElement(bt);
    			// The second tab edits the type's user property model, not the type itself.
    			getForm("ElementPropertyModelPropertiesForm").setElement(bt.getUserPropertyModel());
    		} else {
    			super.setup(element);
    		}
    	}
    	public boolean apply() throws Exception {
			boolean ret = super.apply();
			if (ret && getElement() instanceof BindingType) {
				((BindingType)getElement()).put();
				((BindingType)getElement()).fireElementChanged(
						new ElementEvent(getElement())
				);
			}
			return ret;
		}
    };

    public BindingTypePropertiesWindow() {
        super("bindingTypePropertiesWindow", "properties");
		setForm(form);
        setActions(getSaveCancelActions());
    }

}

/*
 * Frame for editing a single binding. It wraps BindingPropertiesForm in a tabbed container; when
 * that container's apply succeeds, it stores the BindingElement with put and fires an
 * element-changed event. The constructors either open an existing binding or create a new
 * BindingElement between two operands.
 */
package cz.solrero.binding.ui;

import cz.solrero.binding.BindingElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

/**
 * Okno pro definování vlastností vazby
 * 
 *  
 */
public class BindingPropertiesWindow extends ElementFormFrame {

    BindingPropertiesForm form = new BindingPropertiesForm();

    //
    // hlavní zobrazovací tab
    TabbedFormExplorerVisual forms = new TabbedFormExplorerVisual(form) {
        public boolean apply() throws Exception {
            boolean ret = super.apply();
            // The instanceof check skips storing and notification when the frame has no
            // BindingElement.
            if (ret && getElement() instanceof BindingElement) {
                ((BindingElement)getElement()).put();
                ((BindingElement)getElement()).fireElementChanged(
                        new ElementEvent(getElement())
                );
            }
            return ret;
        }
    };

    /*
     * konstruktory.
     */
    public BindingPropertiesWindow() {
        super("bindingPropertiesWindow", "properties");
        setActions(getSaveCancelActions());
        setForm(forms);
    }

    public BindingPropertiesWindow(BindingElement binding) {
        // Calling this() first means the actions and form are in place before setElement runs.
        this();
        setElement(binding);
    }

    public BindingPropertiesWindow(Element op1, Element op2) {
        this();
        setElement(new BindingElement(op1, op2));
    }
}

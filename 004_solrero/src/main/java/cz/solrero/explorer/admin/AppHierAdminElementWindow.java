/*
 * Frame showing the properties and structure forms as tabs with save and cancel actions. Its
 * tabbed visual overrides apply so that, once the combined apply succeeds for an
 * AppHierAdminElement, the element is put and then listeners get an element-changed event.
 */
package cz.solrero.explorer.admin;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class AppHierAdminElementWindow extends ElementFormFrame { 

    TabbedFormExplorerVisual forms;

    public AppHierAdminElementWindow() {
        super("appHierProperties", "properties");
	    forms = new TabbedFormExplorerVisual(
            new AppHierAdminElementPropertiesForm(),
            new AppHierAdminElementStructureForm()
        ) {
	    	public boolean apply() throws Exception {
	    		boolean ret = super.apply();
	    		// Put and notify run only when the combined apply returned true.
	    		if (ret && getElement() instanceof AppHierAdminElement) {
	    			((AppHierAdminElement)getElement()).put();
	    			((AppHierAdminElement)getElement()).fireElementChanged(new ElementEvent(getElement()));
	    		}
	    		return ret;
	    	}
        };
        setForm(forms);
        setActions(getSaveCancelActions());
    }

    /**
     * Builds the tabs through the no-argument constructor and then binds the node.
     */
    public AppHierAdminElementWindow(ElementNode elementNode) {
        this();
        setElementNode(elementNode);
    }

    public void init(ElementNode node, VisualChangedEvent inReplyTo) {
        super.init(node, inReplyTo);
        this.setTitle(node.getElement().getName()+" (Vlastnosti modulu)");
    }
    
    public void elementChanged(ElementEvent e) {
    	super.elementChanged(e);
    	// Closes the window once the shown element is reported as deleted.
    	if (e.getElement().isDeleted())
    		dispose();
    }
}

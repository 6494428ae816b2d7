/*
 * A frame for editing a hand-over in a single scrollable form tab. When applying the form succeeds
 * and the element is a PredaniElement, the frame saves it, notifies listeners and refreshes the
 * parent's children so that lists show the change. init titles the frame by the element's event
 * type, and the frame closes itself when its element reports deletion.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ScrollableFormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

/**
 * Okno pre pridanie/editaciu predaní. 
 */

public class PredaniWindow extends ElementFormFrame {

	TabbedFormExplorerVisual forms = new TabbedFormExplorerVisual(new FormExplorerVisual[]{new ScrollableFormExplorerVisual(new PredaniForm())}) {
		
		@Override
		public boolean apply() throws Exception {
			// Saving happens only after the base apply succeeds, so the element is stored only
			// when that step reports success.
			boolean ret = super.apply();
			if(ret && getElement() instanceof PredaniElement) {
				PredaniElement pe = (PredaniElement) getElement();
				pe.put();
				pe.fireElementChanged(new ElementEvent(pe));
				// After saving, refresh the parent.
				if(pe.getParentElement() != null && pe.getParentElement() instanceof DefaultElement) {
					((DefaultElement) pe.getParentElement()).refreshChildren();
				}
			}
			return ret;
		}

		
	};

	@Override
	public void init(ElementNode elementNode, VisualChangedEvent inReplyTo) {
		super.init(elementNode, inReplyTo);
		if( elementNode.getElement() instanceof PredaniElement ) {
			PredaniElement pe = (PredaniElement) elementNode.getElement();
			setTitle(pe.getUdalostType().getName());
		}
	}
	
	public PredaniWindow() {
		super("predaniWindow", "properties");
		forms.setDeferredSetup(true);
		setForm(forms);
	}
	
	public PredaniWindow(ElementNode elementNode) {
		this();
		setElementNode(elementNode);
	}

	@Override
	public void elementChanged(ElementEvent e) {
		super.elementChanged(e);
		// A deleted element has nothing left to edit, so the frame closes.
		if(e.getElement().isDeleted())
			dispose();
	}

	
	
}

/*
 * Fixed-size properties frame holding a single tab with the archive form and save and cancel
 * actions. Applying it saves the archive and notifies listeners.
 */
package cz.solrero.ds.archive;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class ArchivePropertiesWindow extends ElementFormFrame{

	TabbedFormExplorerVisual form=new TabbedFormExplorerVisual(
			new FormExplorerVisual[]{
					new ArchivePropertiesForm()}){
		// Runs after the form has written its fields. If put throws, no change event is fired and
		// the exception propagates to the caller.
		public boolean apply() throws Exception {
			if (!super.apply()) return false;
			
			if (getElement()!=null && getElement() instanceof Archive){
				((Archive)getElement()).put();
				((Archive)getElement()).fireElementChanged(new ElementEvent(getElement()));
			}
			
			return true;
		};
	};

	public ArchivePropertiesWindow() {
		super("archivePropertiesWindow", "properties");

		setForm(form);

		setActions(getSaveCancelActions());
		setResizable(false);
		setSize(425,450);

	}
	
	public ArchivePropertiesWindow(Element e){
		this();
		// A null or non-Archive element leaves the window without any element set.
		if (e!=null && e instanceof Archive){
			setElement(e);
		}
	}
	
}

package cz.solrero.ds.numgen;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

/**
 * Frame with save and cancel actions around a single tabbed NumberGeneratorForm. After the forms
 * apply, a NumberGenerator element is stored with put. If its id was null before the store, its
 * parent, when set, gets a children-changed event so the new record appears in the tree.
 */
public class NumberGeneratorWindow extends ElementFormFrame
{
		TabbedFormExplorerVisual forms = new TabbedFormExplorerVisual(new FormExplorerVisual[]
		{
			new NumberGeneratorForm(),
		})
		{
			public boolean apply() throws Exception
			{
				// A false result from the tabs stops the save here, so put is never called.
				if(!super.apply()) return false;

				if(getElement() instanceof NumberGenerator)
				{
					NumberGenerator ng = (NumberGenerator)getElement();
					Object oldId = ng.getId();
            ((NumberGenerator)getElement()).put();
					if(oldId == null)
					{
						if(getElement().getParentElement() != null)
						{
							getElement().getParentElement().fireElementChildrenChanged(new ElementEvent(getElement().getParentElement()));
						}
					} //if old id
				} //if generator
				return true;
			}
		}  ;
    
 	public NumberGeneratorWindow() {
 		super("NumberGeneratorWindow", "properties");
		setActions(getSaveCancelActions());
    	setForm(forms);
	}
}

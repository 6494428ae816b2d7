/*
 * Defines a leaf property element backed by the shared shredding property model, with NEXT
 * excluded and change watching on; put prints a console line after the inherited save.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.sort.ElementComparator;

public class SkartaceSimpleElement extends AbstractPropertyElement {
	
	public SkartaceSimpleElement(){
		setPropertyModel(SkartaceSimpleModel.instance);
		excludeProperties(new String[]{"NEXT"});
		setWatchingChanges(true);
	}
		
	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}
	
	public void put() throws Exception {
		super.put();
		System.err.println("Ulozeni na server");
	}
}

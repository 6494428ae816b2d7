/*
 * Callback that receives the object newly selected in a page chooser.
 */
package cz.solrero.ds.pageviewer.listener;

import java.util.EventListener;

public interface PageChooserItemChangedListener extends EventListener{

	public void itemSelectedChanged(Object selectedObject);
	
}

/*
 * Callback that receives the new integer zoom value of a zoom chooser.
 */
package cz.solrero.ds.pageviewer.listener;

import java.util.EventListener;

public interface ZoomChooserItemChangedListener extends EventListener{

	public void itemChanged(int zoom);
	
}

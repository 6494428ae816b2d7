/*
 * Ties a popup menu's visibility to a list UI's forced focus row: while the popup is showing, the
 * row at the stored index is painted with focus, and hiding or cancelling resets it to -1.
 */
package cz.solrero.explorer.ui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class MyPopupListener implements PopupMenuListener{

	private MyBasicListUI source;

	private int index;
	
	public MyPopupListener(
			MyBasicListUI source) {
		this.source = source;
	}

	public void setSource(MyBasicListUI source) {
		this.source = source;
	}

	public MyBasicListUI getSource() {
		return source;
	}

	/**
	 * Set this before the popup shows, because popupMenuWillBecomeVisible reads it then; until it
	 * is set it is 0.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		source.setForcedDrawFocus(index);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		source.setForcedDrawFocus(-1);
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		source.setForcedDrawFocus(-1);
	}
	
}

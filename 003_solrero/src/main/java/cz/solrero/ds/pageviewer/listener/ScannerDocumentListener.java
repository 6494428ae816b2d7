/*
 * Callback with no arguments, used to signal that a page changed.
 */
package cz.solrero.ds.pageviewer.listener;

public interface ScannerDocumentListener {

	public void pageChanged();
	
}

/*
 * Adds to list data listening one callback reporting swapped content and its direction.
 */
package cz.solrero.explorer;

import javax.swing.event.ListDataListener;

public interface ListDataListenerExtended extends ListDataListener {
	void contentSwaped(boolean bottomToTop);
}

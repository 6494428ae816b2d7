package cz.solrero.explorer;

import java.util.ArrayList;
import java.util.List;

/**
 * This ElementEvent additionally contains list of listeners, which are to be informed about the status
 * of retrieving elements for the data source.
 * 
 *
 */
public class EnumerationListenerElementEvent extends ElementEvent {

	private List<ElementEnumerationFetchingListener> listeners;
	
	public EnumerationListenerElementEvent(Element source) {
		super(source);
		listeners = new ArrayList<ElementEnumerationFetchingListener>();
	}
	
	public void   addListener(ElementEnumerationFetchingListener listener) {
		listeners.add(listener);
	}
	public void   addListeners(List<ElementEnumerationFetchingListener> listeners) {
		// Copies the given entries. Later changes to that list are not reflected.
		this.listeners.addAll(listeners);
	}
	
	public List<ElementEnumerationFetchingListener> getListeners() {
		// Returns the live list, so callers can change it.
		return listeners;
	}

}

/*
 * Plain event that carries only its source object, for formChanged.
 */
package cz.solrero.explorer;

import java.util.EventObject;

public class FormExplorerVisualEvent extends EventObject {

	public FormExplorerVisualEvent(Object source) {
		super(source);
	}

}

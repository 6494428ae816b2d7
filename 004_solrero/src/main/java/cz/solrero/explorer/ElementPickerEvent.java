/*
 * Event that identifies the picker that fired it; getSourcePicker returns null when the source is
 * not an ElementPicker.
 */
package cz.solrero.explorer;

import java.util.EventObject;

public class ElementPickerEvent extends java.util.EventObject {
	public ElementPickerEvent(Object source) {
		super(source);
	}
	
	public ElementPicker getSourcePicker() {
		return getSource() != null && getSource() instanceof ElementPicker ? (ElementPicker) getSource() : null;
	}
}

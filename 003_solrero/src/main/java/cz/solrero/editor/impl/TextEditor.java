/*
 * Plain-text editor in which the inherited text area is itself the component, and getText and
 * setText pass straight through to it.
 */
package cz.solrero.editor.impl;

import cz.solrero.editor.DSEditor;
import cz.solrero.explorer.ui.ETextArea;

import java.awt.Component;

public class TextEditor extends ETextArea implements DSEditor {

	public Component getComponent() {
		return this;
	}

	public String getText() {
		return super.getText();
	}

	public void setText(String newText) {
		super.setText(newText);
	}

}

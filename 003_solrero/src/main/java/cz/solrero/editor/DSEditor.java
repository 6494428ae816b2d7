/*
 * Editor abstraction that exposes a Swing component and reads or replaces its whole text as a
 * string.
 */
package cz.solrero.editor;

import java.awt.Component;

public interface DSEditor {

	public Component getComponent();

	public String getText();

	public void setText(String newText);
}

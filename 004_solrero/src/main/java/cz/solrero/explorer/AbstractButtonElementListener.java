/*
 * Mirrors an element's name, and for Togglable elements its toggled and toggle-enabled state, onto
 * a Swing button each time the element reports a change; events about children or execution leave
 * the button untouched.
 */
package cz.solrero.explorer;

import javax.swing.AbstractButton;

class AbstractButtonElementListener implements ElementListener {

	AbstractButton button;

	public AbstractButtonElementListener(AbstractButton button) {
		this.button = button;
	}

	public void elementChanged(ElementEvent e) {
		if (button == null || e == null || e.getElement() == null) return;
		
		if (button.getText() != e.getElement().getName())
			button.setText(e.getElement().getName());

		// Selection and enabled state change only for Togglable elements; any other element leaves
		// them as they were.
		if (e.getElement() instanceof Togglable) {
			Togglable tog = (Togglable)e.getElement();
			if (button.isSelected() != tog.isToggled())
				button.setSelected(tog.isToggled());
			button.setEnabled(tog.isToggleEnabled());
		}
	}

	public void elementChildrenChanged(ElementEvent e) {
	}

	public void elementExecuted(ElementEvent e) {
	}
}

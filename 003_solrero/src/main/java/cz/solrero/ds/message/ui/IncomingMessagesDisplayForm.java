/*
 * Shows a table of received messages with a side panel that displays the single selected message,
 * and shows an empty label otherwise. messageShown records which component is in the side panel,
 * so the side component is replaced only when that changes.
 */
package cz.solrero.ds.message.ui;

import cz.solrero.ds.message.MessageDisplayForm;
import cz.solrero.ds.message.MessageElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ui.viewmode.SidePanelViewMode;

/**
 * Dorucene zpravy: tabulka zprav, vpravo obsah vybrane zpravy.
 */
public class IncomingMessagesDisplayForm extends SidePanelViewMode {

	MessageDisplayForm messageForm = new MessageDisplayForm();
	boolean messageShown = false;

	public IncomingMessagesDisplayForm() {
		setSelfScrollable(true);
		setSideComponent(EMPTY_LABEL);
	}

	/**
	 * Obsah se ukaze jen pro prave jednu vybranou zpravu.
	 */
	public void adaptSidePanel() {
		Element[] els = getElementPanel(null).getSelectedElements();
		if (els != null && els.length == 1 && els[0] instanceof MessageElement) {
			messageForm.setElement(els[0]);
			// The form is already in place when messageShown is true, so only its element changes.
			if (!messageShown)
				setSideComponent(messageForm);
			messageShown = true;
		} else if (messageShown) {
			setSideComponent(EMPTY_LABEL);
			messageShown = false;
		}
	}
}

/*
 * Shows a tabbed view with two tabs, one for incoming and one for outgoing messages. Each tab is
 * an ElementPanel locked to its own display form. setup() sets the shown element as the parent of
 * both folder modules and hands each module to its panel; refresh() reloads both panels. The two
 * folder modules are created once with the form and are reused on every setup.
 */
package cz.solrero.ds.message.ui;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import cz.solrero.ds.message.IncomingMessagesModule;
import cz.solrero.ds.message.OutgoingMessagesModule;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;

/**
 * Pohled modulu Zpravy: zalozky s dorucenymi a odeslanymi zpravami prihlaseneho uzivatele.
 */
public class MessagesModuleForm extends FormExplorerVisual {

	IncomingMessagesModule incoming = new IncomingMessagesModule();
	OutgoingMessagesModule outgoing = new OutgoingMessagesModule();
	ElementPanel incomingPanel = new ElementPanel();
	ElementPanel outgoingPanel = new ElementPanel();
	JTabbedPane tabs = new JTabbedPane();

	public MessagesModuleForm() {
		setSelfScrollable(true);
		setLayout(new BorderLayout());
		incomingPanel.setViewModeFixed(new IncomingMessagesDisplayForm());
		outgoingPanel.setViewModeFixed(new OutgoingMessagesDisplayForm());
		// Each tab's title and its 16-pixel icon are taken from the folder module itself.
		tabs.addTab(incoming.getName(), incoming.getSPIcon().getScaledInstance(16), incomingPanel);
		tabs.addTab(outgoing.getName(), outgoing.getSPIcon().getScaledInstance(16), outgoingPanel);
		add(tabs, BorderLayout.CENTER);
	}

	/**
	 * Slozky se nactou znovu pri kazdem zobrazeni modulu.
	 */
	public void setup(Element element) {
		// Each setup binds the same two module instances to the new element before giving them to
		// the panels.
		incoming.setParentElement(element);
		outgoing.setParentElement(element);
		incomingPanel.setElement(incoming);
		outgoingPanel.setElement(outgoing);
	}

	public void refresh() {
		incomingPanel.refresh();
		outgoingPanel.refresh();
	}

	public IncomingMessagesModule getIncoming() {
		return incoming;
	}

	public OutgoingMessagesModule getOutgoing() {
		return outgoing;
	}
}

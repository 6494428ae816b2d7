/*
 * Popup menu of sync operations for a LocalDocumentPanel. Each menu item is created by its
 * SyncOperation and reports its clicks here. A click is turned back into an operation and handed
 * to the parent panel.
 */
package cz.solrero.ds.dok;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class ActionOptions extends JPopupMenu implements ActionListener {
	LocalDocumentPanel parent;

	JMenuItem localToRemote;

	JMenuItem remoteToLocal;

	JMenuItem noAction;

	JMenuItem stopWatching;

	public ActionOptions(LocalDocumentPanel parent) {
		localToRemote = SyncOperation.LOCAL_TO_REMOTE.createMenuItem();
		remoteToLocal = SyncOperation.REMOTE_TO_LOCAL.createMenuItem();
		noAction = SyncOperation.NO_ACTION.createMenuItem();
		stopWatching = SyncOperation.STOP_WATCHING.createMenuItem();

		this.parent = parent;
		this.localToRemote.addActionListener(this);
		this.remoteToLocal.addActionListener(this);
		this.noAction.addActionListener(this);
		this.stopWatching.addActionListener(this);

		this.add(localToRemote);
		this.add(remoteToLocal);
		this.add(noAction);
		// Separates the three transfer choices from the stop-watching item.
		this.addSeparator();
		this.add(stopWatching);

	}

	public JMenuItem getLocalToRemote() {
		return localToRemote;
	}

	public JMenuItem getRemoteToLocal() {
		return remoteToLocal;
	}

	public JMenuItem getNoAction() {
		return noAction;
	}

	public JMenuItem getStopWatching() {
		return stopWatching;
	}

	public void actionPerformed(ActionEvent e) {

		if (parent != null) {

			// getByCode receives the clicked item's action command; when parent is null, clicks
			// are ignored.
			parent.setSyncOperation(SyncOperation.getByCode(((JMenuItem) e.getSource()).getActionCommand()));
		}

	}
}

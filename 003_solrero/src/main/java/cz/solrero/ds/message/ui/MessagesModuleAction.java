/*
 * Registers one action, which opens a compose window for a new internal message with the logged-in
 * user already filled in as the sender. init() adds this action to the root's popup menu, tree
 * popup and toolbar, and makes it the popup menu's default.
 */
package cz.solrero.ds.message.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.message.MessageElement;
import cz.solrero.explorer.AppContext;

/**
 * Akce modulu Zpravy: napsani nove interni zpravy.
 */
public class MessagesModuleAction extends UIActionEnumeration {

	public void init() {
		a = adda(new NovaZpravaAction());
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a.addEnv(null, "root", "toolbar");
		setDefault(null, "root", "popupmenu", a);
	}

	/**
	 * Otevre okno pro psani zpravy; odesilatelem je prihlaseny uzivatel.
	 */
	public static class NovaZpravaAction extends UIAction {
		public NovaZpravaAction() {
			setName("Nová zpráva");
			setIcon(DSIcon.MESSAGES_NEW);
		}

		public void exec(ExecEnv env) {
			super.exec(env);
			MessageElement me = new MessageElement();
			// The sender is read from the application context each time the action runs, so it is
			// whoever is logged in at that moment.
			me.setFrom(AppContext.getDefaultInstance().getCurrentUser());
			ComposeMessageWindow w = new ComposeMessageWindow();
			// The element is given to the window before the window is shown.
			w.setElement(me);
			w.setVisible(true);
		}
	}
}

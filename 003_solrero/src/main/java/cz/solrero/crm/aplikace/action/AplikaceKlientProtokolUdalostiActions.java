/*
 * Offers an "add" action on a client event log. It creates a new event dated today and linked to
 * the log's id, then opens the event in an AplikaceKlientUdalostWindow for editing. The action
 * appears in popup and tree menus and in the "protokolUdalosti" slot of the
 * "CRMAplikaceKlientDetail" properties view.
 */
package cz.solrero.crm.aplikace.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.crm.aplikace.AplikaceKlientProtokolUdalostiElement;
import cz.solrero.crm.aplikace.AplikaceKlientUdalostElement;
import cz.solrero.crm.aplikace.ui.AplikaceKlientUdalostWindow;
import cz.solrero.tools.DateUtil;

public class AplikaceKlientProtokolUdalostiActions extends UIActionEnumeration {
	
	public static final String ID_APPEND_UDALOST = "cz.solrero.crm.aplikace.action.aplikaceKlientProtokolUdalostiAction.append.udalost";

	@Override
	public void init() {
		UIAction action = adda(new AppendAction());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		action.addEnv("CRMAplikaceKlientDetail", "properties", "protokolUdalosti");
	}
	public static class AppendAction extends UIAction {

		public AppendAction() {
			setName("Přidat");
			setId(ID_APPEND_UDALOST);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			// For a reference of any other type, the action silently does nothing.
			if (env.getRef() instanceof AplikaceKlientProtokolUdalostiElement) {
				AplikaceKlientProtokolUdalostiElement protokol = (AplikaceKlientProtokolUdalostiElement)env.getRef();
				AplikaceKlientUdalostElement element = new AplikaceKlientUdalostElement();
				// D049_DATUM gets the current SQL date.
				element.set("D049_DATUM", DateUtil.getSQLDateNow());
				// D049_D800_ID stores the parent log's id, the same column
				// ProtokolUdalostiEnumerationDBImpl filters on when listing a log's events.
				element.set("D049_D800_ID", protokol.getId());
				element.setParentElement(protokol);
				AplikaceKlientUdalostWindow w = new AplikaceKlientUdalostWindow();
				w.setElement(element);
				w.setVisible(true);
			}
		}
	}
}

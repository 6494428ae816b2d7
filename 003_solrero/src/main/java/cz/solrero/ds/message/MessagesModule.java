/*
 * Top-level Messages application element. It sets its name, icon, module form and action set, and
 * instantiate returns this same object for any init string.
 */
package cz.solrero.ds.message;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.message.ui.MessagesModuleAction;
import cz.solrero.ds.message.ui.MessagesModuleForm;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementInitMeta;

public class MessagesModule extends AppElement {

	public MessagesModule() {
		setName("Zprávy");
		setIcon(DSIcon.MESSAGES);
		setSupportedViewModes(new Class[] { MessagesModuleForm.class });
		
		setActions(UIActionProvider.getInstance(MessagesModuleAction.class));
	}
	
	public ElementInitMeta getInitMeta() {
		return null;
	}

	@Override
	public Element instantiate(String initString) throws BadElementInitException {
		return this;
	}

}

/*
 * Help element with a single action, About, placed in the action panel. It shows the
 * NapovedaElement.oProgramu.text message filled with the application title from the frame's
 * factory and the version from configuration key application.current.postmistr.
 */
package cz.solrero.postmistr.napoveda;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.postmistr.PostmistrExecEnvConstants;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.tools.SPConfigure;

/**
 * Napoveda: akce O programu ukaze nazev a verzi programu.
 */
public class NapovedaElement extends DefaultElement {

	public NapovedaElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("NapovedaElement.name"), PostmistrIcon.NASTAVENI_48);
		setDescription(PostmistrI18nMessage.getInstance().getMessage("NapovedaElement.description"));
		UIActionEnumeration akce = new UIActionEnumeration();
		UIAction oProgramu = new UIAction(PostmistrI18nMessage.getInstance().getMessage("NapovedaElement.oProgramu")) {
			public void exec(ExecEnv env) {
				super.exec(env);
				// The version parameter is "0" when application.current.postmistr is not set.
				PostmistrDialogFactory.show(PostmistrI18nMessage.getInstance().getMessageWithParams("NapovedaElement.oProgramu.text",
					PostmistrFrame.getFactory().getApplicationTitle(),
					SPConfigure.getConfig().get("application.current.postmistr", "0")));
			}
		};
		// The action is registered for the action panel environment only.
		oProgramu.addEnv(null, null, PostmistrExecEnvConstants.ACTION_PANEL);
		akce.add(oProgramu);
		setActions(akce);
	}
}

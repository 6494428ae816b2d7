/*
 * Builds the save-and-close, save and close actions for one window, each placed once on the
 * toolbar and once in the root menu under the same localized menu heading. Every placement takes
 * its window name and class from the environment given to the constructor, so init relies on that
 * environment being non-null.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;

public class SaveCancelActions extends UIActionEnumeration{
	ExecEnv env = null;
	
	public SaveCancelActions() {
		this(new ExecEnv(null, "properties", null));
	}
	
	public SaveCancelActions(ExecEnv envTemplate) {
		super();
		this.env = envTemplate;
	}
	
	
	public void init() {
		a = this.adda(new SaveCloseAction());
		a.addEnv(env.getWindowName(), env.getWindowClass(), "toolbar", Integer.valueOf(1));
		a.addEnv(env.getWindowName(), env.getWindowClass(), "rootmenu", "[1]&" + getMessage("menu.soubor") +  "|[1]");

		a = this.adda(new SaveAction());
		a.setPreferredIconOnly(true);
		a.addEnv(env.getWindowName(), env.getWindowClass(), "toolbar", Integer.valueOf(2));

		// Menu entries are separate action instances with the icon cleared, so the toolbar
		// instance keeps its icon while the menu shows text only; the menu path strings differ
		// only in their trailing index, 1 to 4.
		a = this.adda(new SaveAction()); a.setIcon(null);
		a.addEnv(env.getWindowName(), env.getWindowClass(), "rootmenu", "[1]&" + getMessage("menu.soubor") +  "|[2]");

		a = this.addSeparator();
		a.addEnv(env.getWindowName(), env.getWindowClass(), "toolbar");
		a.addEnv(env.getWindowName(), env.getWindowClass(), "rootmenu", "[1]&" + getMessage("menu.soubor") +  "|[3]");

		a = this.adda(new CloseAction());
		a.addEnv(env.getWindowName(), env.getWindowClass(), "toolbar", Integer.valueOf(3));

		a = this.adda(new CloseAction()); a.setIcon(null);
		a.addEnv(env.getWindowName(), env.getWindowClass(), "rootmenu", "[1]&" + getMessage("menu.soubor") +  "|[4]");
	}

	
	private static String getMessage(String code) {
		return  DokservKomponentyI18nMessage.getInstance().getMessage(code);
	}

}

/*
 * Builds the actions of the property root: create a model, a separator, save and rename. Create
 * and save appear in the toolbar and under the localized file menu. Create also appears in the
 * popup menu. Rename is bound to a keystroke. Creating makes a new non-system model and adds it as
 * a child of the shared root from PropertyProvider.
 */
package cz.solrero.explorer.properties;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.ui.SPIcon;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class ElementPropertyRootActions extends UIActionEnumeration{
	
	public void init(){
		// Clears earlier entries so repeated init calls do not duplicate the actions.
		clear();
		a = (UIAction)add(new UIAction("Nový objekt", new SPIcon(getClass().getResource("/resource/img/proto/i32x32/filesystems/database.png"))) {
			public void exec(ExecEnv env){
				System.out.println("novy objekt");
				System.out.println(env);
				// Each call creates a separate model with the same model name "newmodel" and the
				// same display name.
				ElementPropertyModel epc = new ElementPropertyModel("newmodel","Nový model",false);
				System.out.println("root.addChild ("+epc+")");
				PropertyProvider.getRoot().addChild(epc);
			}
		});
		a.addEnv(new ExecEnv(null,"root","toolbar",Integer.valueOf(10)));
		// The menu path is the localized file-menu text with "&" prepended; the same path is used
		// for the separator and save.
		a.addEnv(new ExecEnv(null,"root","rootmenu","&"+getMessage("menu.soubor")));
		a.addEnv(new ExecEnv(null,"root","popupmenu"));
		a = (UIAction)add(new UIActionSeparator());
		a.addEnv(new ExecEnv(null,"root","toolbar"));
		a.addEnv(new ExecEnv(null,"root","rootmenu","&"+getMessage("menu.soubor")));
		a = (UIAction)add(new UIAction("Uložit", new SPIcon(getClass().getResource("/resource/img/proto/i32x32/actions/filesave.png"))) {
			public void exec(ExecEnv env){
				System.out.println("ulozit");
			}
		});
		a.addEnv(new ExecEnv(null,"root","toolbar"));
		a.addEnv(new ExecEnv(null,"root","rootmenu","&"+getMessage("menu.soubor")));
		a = adda(new UIAction("Přejmenovat") {
			public void exec(ExecEnv env){
				System.out.println("env: "+env);
			}
		});
		// Registers rename under the keystrokes context as F2 with no modifier keys.
		a.addEnv(null,"root","keystrokes",KeyStroke.getKeyStroke(KeyEvent.VK_F2,0));
		
	}
	
	/**
	 * Looks up the message text for the given key from the shared i18n message instance.
	 */
	private static String getMessage(String code) {
		return DokservKomponentyI18nMessage.getInstance().getMessage(code);
	}

}

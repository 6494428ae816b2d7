/*
 * Registers the browse, new-window, new-product, delete and properties actions shown for product
 * listings, and defines the two product actions that open a product window. init adds entries one
 * after another, and each adda or addSeparator result is kept in the inherited field a so that its
 * environments can be attached. The popup menu, tree popup, toolbar and file menu each get their
 * own subset.
 */
package cz.solrero.crm.prodej;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.ExpIcon;

public class ProduktyActions extends UIActionEnumeration {

	@Override
	public void init() {
		a = adda(new BrowseAction());
		a.setName("Procházet");

		a.addEnv(null, null,"popupmenu");
		a.addEnv(null, null,"treepopup");
		// Browsing becomes the default action of this enumeration.
		setDefault(a);

		a = adda(new BrowseInNewBrowser());
		a.setName("Procházet v novém okně");
		a.addEnv(null, null,"popupmenu");
		a.addEnv(null, null,"treepopup");

		a = addSeparator();
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null,"treepopup");
		// This separator also goes into the file menu, with the same arguments as the new-product
		// entry below.
		a.addEnv(null, "properties", "rootmenu","&Soubor");

		a = adda(new NovyProdukt());
		a.addEnv(null, null,"popupmenu");
		a.addEnv(null, null,"treepopup");
		a.addEnv(null, null,"toolbar");
		a.addEnv(null, "properties", "rootmenu","&Soubor");
		// The five-argument setDefault also marks creating a product as a default, with the flag
		// set to true.
		setDefault(null,null,null, true, a);
		
		a = addSeparator();
		a.addEnv(null, null,"toolbar");

		a = adda(new DeleteAction());
		a.addEnv(null, null,"popupmenu");
		a.addEnv(null, null,"treepopup");
		

		a = adda(new Vlastnosti());
		a.setIcon(ExpIcon.PROPERTIES_ICON);
		a.addEnv(null, null,"popupmenu");
		a.addEnv(null, null,"treepopup");
	}

	

	public static class Vlastnosti extends UIAction{
		public Vlastnosti(){
			super();
			setName("Vlastnosti");
		}
		
		public void exec(ExecEnv env)
		{
			super.exec(env);
			// Opens the properties window on the element the action was run on, taken from
			// env.getRef().
			ProduktWindow wd = new ProduktWindow();		
			wd.setElement(env.getRef());
			wd.setVisible(true);
		}
	}

	public static class NovyProdukt extends UIAction{
		public NovyProdukt(){
			super();
			setName("Nový produkt");
			setIcon(DSIcon.EVENT);
		}
		
		public void exec(ExecEnv env)
		{
			super.exec(env);
			// A new, empty product is edited. Unlike Vlastnosti, the caller's environment is
			// handed to the window.
			ProduktElement prod = new ProduktElement();
			
			ProduktWindow wd = new ProduktWindow();
			wd.setCallerEnv(env);
			wd.setElement(prod);
			wd.setVisible(true);
		}
	}
}

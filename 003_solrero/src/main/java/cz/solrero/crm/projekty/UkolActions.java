/*
 * Menu actions for a single task, each shown in both the popup menu and the tree popup: new event,
 * properties, delete and new task, split by two separators. Properties is the default action and
 * opens the task in an UkolWindow.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.ui.SPIcon;

/**
 * Akce úkolu.
 */
public class UkolActions extends UIActionEnumeration {
          
    public void init()
    {
		UIAction action;
    	
		action = adda(new ProjektActions.NovaUdalost());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		
		action = addSeparator();
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
    	
		action = adda(new Vlastnosti());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
        setDefault(action);
        
		action = adda(new DeleteAction());
		// The icon is cleared, as in the events module's menu.
		action.setIcon((SPIcon)null);
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");

		action = addSeparator();
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		
		action = adda(new UkolyActions.NovyUkol());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
  
    }
    
    public static class Vlastnosti extends UIAction
    {
        public Vlastnosti()
        {
            setName("Vlastnosti");
        }

        public void exec(ExecEnv env)
        {
            super.exec(env);
            
            // A new window is opened on every run, bound to the element the action was invoked on.
            UkolWindow w = new UkolWindow();
         	w.setElement(env.getRef());
            w.setVisible(true);
        }
    }


}

/*
 * Builds the action menus for a single project and defines two actions: one opens the project's
 * property window, the other prepares a new event prefilled from whatever element it was invoked
 * on. The module and event action sets reuse NovaUdalost.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

import java.util.Date;

/**
 * Definice akci pro ProjektElement
 *
 */
public class ProjektActions extends UIActionEnumeration {

    /**
     * Registration order is the order of the entries in each menu. Each addEnv applies to the
     * action most recently assigned to action, so moving a line moves its entry. The third addEnv
     * argument, such as popupmenu, treepopup, toolbar or rootmenu, names where the entry appears.
     */
    public void init() {
        UIAction action;

        action = adda(new BrowseAction());
        action.setName("Procházet");
        action.setPermissionKey(null);
        action.addEnv(null,null,"popupmenu");
        action.addEnv(null,null,"treepopup");
        setDefault(action);

        action = adda(new BrowseInNewBrowser());
        action.setName("Procházet v novém okně");
        action.addEnv(null,null,"popupmenu");
        action.addEnv(null,null,"treepopup");

        action = addSeparator();
        action.addEnv(null,null,"popupmenu");
        action.addEnv(null,null,"treepopup");
        // This separator also goes into the &Soubor root menu of the properties environment,
        // directly above the new-event entry added next.
        action.addEnv(null, "properties", "rootmenu", "&Soubor");

        action = adda(new NovaUdalost());
        action.addEnv(null,null,"popupmenu");
        action.addEnv(null,null,"treepopup");
        action.addEnv(null,null,"toolbar");
        action.addEnv(null, "properties", "rootmenu", "&Soubor");
        setDefault(null,null,null,true,action);


        action = addSeparator();
        action.addEnv(null,null,"toolbar");
        
        action = adda(new DeleteAction());
        action.addEnv(null,null,"popupmenu");
        action.addEnv(null,null,"treepopup");

        action = adda(new Vlastnosti());
        action.setIcon(ExpIcon.PROPERTIES_ICON);
        action.addEnv(null,null,"popupmenu");
        action.addEnv(null,null,"treepopup");


    }

    public static class Vlastnosti extends UIAction {

        public Vlastnosti() {
            setName("Vlastnosti");
        }

        public void exec(ExecEnv env) {
            super.exec(env);
            // Edits the element the action was invoked on; ProjektWindow's tab apply does the
            // saving.
            ProjektWindow w=new ProjektWindow();
            w.setElement(env.getRef());
            w.setVisible(true);

        }
    }

   public static class NovaUdalost extends UIAction {

        public NovaUdalost() {
            setName("Nová událost");
            setIcon(DSIcon.EVENT);
        }

        public void exec(ExecEnv env) {
            super.exec(env);

            UdalostElement e = new UdalostElement();
            // Every new event starts as type hotline, with the current user as both requester and
            // performer, and each of the two dates gets its own Date taken at this moment.
            e.set("C004_TYP", "hotline");
            e.set("A001_NAZEV_ZADAL", AppContext.getDefaultInstance().getCurrentUser().getName());
            e.set("C004_DATOD", new Date());
            e.set("C004_DATZADAL", new Date());
            e.set("C004_A001_ID_ZADAL", AppContext.getDefaultInstance().getCurrentUserId());
            e.set("C004_A001_ID_PROVEDL", AppContext.getDefaultInstance().getCurrentUserId());
             
            // These checks are independent ifs, not else-if, so the link fields come from
            // whichever types the reference matches; for a project with id 7, only C004_C003_ID
            // becomes 7.
            if (env.getRef() instanceof ProjektElement) {
                e.set("C004_C003_ID",((ProjektElement)env.getRef()).getId());
            }
            if (env.getRef() instanceof AdresarKontaktElement) {
                e.set("C004_A001_ID_KLIENT",((AdresarKontaktElement)env.getRef()).getId());
            }
            if (env.getRef() instanceof UkolElement) {
                UkolElement ue = (UkolElement)env.getRef();
                // A task supplies its own project link (C005_C003_ID), so the event lands in the
                // same project, and the task id is kept outside the property map.
                e.set("C004_C003_ID",ue.get("C005_C003_ID"));
                e.setUkolId(ue.getId());
            }
            if (env.getRef() instanceof UdalostiModule) {
                UdalostiModule um = (UdalostiModule)env.getRef();
                e.setUkolId(um.getUkolId());
                e.set("C004_A001_ID_KLIENT", um.getKontaktId());
                e.set("C004_C003_ID", um.getProjektId());
            }
            if (env.getRef() instanceof UdalostElement) { // pod udalosti spetne udalost
                UdalostElement ue = (UdalostElement)env.getRef();
                // Invoked on an event, the new event becomes its child and inherits its task,
                // project and client.
                e.setParentElement(ue);
                e.setUkolId(ue.getUkolId());
                e.set("C004_C003_ID", ue.get("C004_C003_ID"));
                e.set("C004_A001_ID_KLIENT", ue.get("C004_A001_ID_KLIENT"));
            }
            UdalostWindow w = new UdalostWindow();
            w.setCallerEnv(env);
            w.setElement(e);
            w.setVisible(true);           

        }

    }



}

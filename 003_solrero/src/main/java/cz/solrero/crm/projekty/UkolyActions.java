/*
 * Offers a New task action in popup and tree-popup menus; running it opens UkolWindow on a fresh
 * task prefilled from the current user and from the element the menu was opened on.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

import java.util.Date;

public class UkolyActions extends UIActionEnumeration {
  public void init() {
    UIAction action;
    action = adda(new NovyUkol());
      action.addEnv(null, null, "popupmenu");
    action.addEnv(null, null, "treepopup");
  }
  public static class NovyUkol extends UIAction {
    public NovyUkol() {
      setName("Nový úkol");
      setIcon(DSIcon.TASK);
    }
    /**
     * The new task starts with the current user as both C005_A001_ID_ZADAL and
     * C005_A001_ID_PROVEDL and the current time in both dates; the branches below add project,
     * client and parent from env.getRef in this order, and any other ref type gets none of them.
     */
    public void exec(ExecEnv env) {
      super.exec(env);
      UkolWindow uw = new UkolWindow();
      UkolElement ue = new UkolElement();
      ue.set("A001_NAZEV_ZADAL",AppContext.getDefaultInstance().getCurrentUser().getName());
      ue.set("C005_DATOD",new Date());
      ue.set("C005_DATZADAL",new Date());
      ue.set("C005_A001_ID_ZADAL",AppContext.getDefaultInstance().getCurrentUserId());
      ue.set("C005_A001_ID_PROVEDL",AppContext.getDefaultInstance().getCurrentUserId());
      if (env.getRef() instanceof ProjektElement) {
        ue.set("C005_C003_ID", ((ProjektElement) env.getRef()).getId());
      }
      else if (env.getRef() instanceof UkolyElement) {
        UkolyElement aue = (UkolyElement) env.getRef();
        // A project id wins; the AkeId is used as client only when the list has no project id.
        if (aue.getProjektId() != null) ue.set("C005_C003_ID",aue.getProjektId());
        else {
          if (aue.getAkeId() != null) ue.set("C005_A001_ID_KLIENT", aue.getAkeId());
        }
        // Setting the parent lets UkolWindow refresh this list after saving, ahead of the caller
        // element.
        ue.setParentElement(aue);
      }
      else if (env.getRef() instanceof UkolElement) {
        UkolElement uee = (UkolElement) env.getRef();
        ue.set("C005_C003_ID",uee.get("C005_C003_ID"));
        ue.set("C005_A001_ID_KLIENT", uee.get("C005_A001_ID_KLIENT"));
        // A task created from another task copies its project and client and joins the same
        // parent.
        ue.setParentElement(uee.getParentElement());
      }
      else if (env.getRef() instanceof AdresarKontaktElement) {
        ue.set("C005_A001_ID_KLIENT", ((AdresarKontaktElement) env.getRef()).getId());
      }
      uw.setElement(ue);
      uw.setVisible(true);
    }
  }
}

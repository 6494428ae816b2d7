/*
 * Builds an explorer folder listing the current user's documents through a TrDocumentsFilter in
 * mode O, with a title that carries a count. Every constructor call and every getChildren call
 * starts an UpdateThread. That thread counts the matching documents in state P and renames every
 * instance ever created, which it reaches through the static pool.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.search.ElementFilter;

import java.util.ArrayList;

public class OutgoingDocuments
    extends AppElement {

  /**
   * Each constructed folder is added and none is removed, so each count update renames every
   * folder in the list.
   */
  static ArrayList<OutgoingDocuments> instancePool = new ArrayList<OutgoingDocuments> ();

  public OutgoingDocuments() {
    instancePool.add(this);
    setName("Odchozí");
    setIcon(DSIcon.FOLDER1_ICON);
    TrDocumentsFilter idf = new TrDocumentsFilter();
    idf.setMode("O");
    idf.setKdoId(AppContext.getDefaultInstance().getCurrentUserId());
    setCustomChildrenFilter(idf);
    setCustomChildren(DSAPI.getDocAPI().getDocEnumeration());
    setChildrenPropertyModel(OutgoingDocumentsModel.instance);
    updateCounts();
  }

  public static void updateCounts() {
    UpdateThread ut = new UpdateThread();
    ut.start();
  }

  public ElementEnumeration getChildren(ElementFilter... filter) {
    updateCounts();
    return super.getChildren(filter);
  }

  /**
   * The title comes from the count of documents with mode O, state P and the current user. For
   * example, 3 matches give "Odchozí (3)" and 0 gives the plain name.
   */
  static class UpdateThread
      extends Thread {
    public void run() {
      TrDocumentsFilter idf = new TrDocumentsFilter();
      idf.setMode("O");
      idf.setStav("P");
      idf.setKdoId(AppContext.getDefaultInstance().getCurrentUserId());
      ElementEnumeration enu = ElementEnumerationToolkit.instantiateEnumeration(DSAPI.
          getDocAPI().getDocEnumeration(), null, new ElementFilter[] {idf});
      enu.ensureInitialized();
      int count = enu.getSize();
      System.out.println("setting new name to count " + count);
      String name = null;
      if (count > 0) {
        name = "Odchozí (" + count + ")";
      }
      else {
        name = "Odchozí";
      }
      for (int i = 0; i < instancePool.size(); i++) {
        instancePool.get(i).setName(name);
      }
    }
  }

}

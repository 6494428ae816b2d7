/*
 * An application element listing documents from the document API enumeration, filtered with mode
 * "I" and addressed to the current user id. Each instance adds itself to a static pool.
 * updateCounts starts a background thread that counts matching documents with state "P" and
 * renames every pooled instance to show that count.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.tr.IncomingDocumentsForm;
import cz.solrero.ds.dok.tr.TrDocumentsFilter;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.search.ElementFilter;

import java.util.ArrayList;

public class IncomingDocuments extends AppElement {

  /**
   * Filled by the constructor, so the count thread can rename every instance.
   */
  static ArrayList<IncomingDocuments> instancePool = new ArrayList<>();

  public IncomingDocuments() {
    instancePool.add(this);
    setName("Doručené");
    setIcon(DSIcon.FOLDER1_ICON);
    TrDocumentsFilter idf = new TrDocumentsFilter();
    idf.setMode("I");
    idf.setKomuId(AppContext.getDefaultInstance().getCurrentUserId());

    setCustomChildrenFilter(idf);
    setCustomChildren(DSAPI.getDocAPI().getDocEnumeration());
    setChildrenPropertyModel(IncomingDocumentsModel.instance);
    setSupportedViewModes(new Class[]{IncomingDocumentsForm.class});
    // Each construction starts a new count thread and returns without waiting for it.
    updateCounts();
  }

  /**
   * Each call starts a separate thread, so several calls can run concurrently.
   */
  public static void updateCounts(){
    UpdateThread ut = new UpdateThread();
    ut.start();
  }

  // Counts pending incoming documents and shows the count in the name of every instance
  static class UpdateThread extends Thread{
    public void run(){
      TrDocumentsFilter idf = new TrDocumentsFilter();
      idf.setMode("I");
      idf.setStav("P");
      idf.setKomuId(AppContext.getDefaultInstance().getCurrentUserId());
      ElementEnumeration enu = ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getDocAPI().getDocEnumeration(), null, new ElementFilter[]{idf});
      // Initialization is forced before reading the size, so the count reflects the loaded data.
      enu.ensureInitialized();
      int count = enu.getSize();
      System.out.println("setting new name to count "+count);
      String name = null;
      // A count of 3 gives "Doručené (3)"; a count of 0 gives plain "Doručené".
      if (count > 0) {
        name = "Doručené ("+count+")";
      } else {
        name = "Doručené";
      }
      for (int i=0;i<instancePool.size();i++){
        instancePool.get(i).setName(name);
      }
    }
  }

}

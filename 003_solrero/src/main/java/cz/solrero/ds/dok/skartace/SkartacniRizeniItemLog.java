/*
 * Holds one per-document log entry as a property element whose values sit under D061_ keys
 * described by SkartacniRizeniItemLogModel. A caller builds it from a Document with
 * getNewInstance, records the outcome with a process method and a detail text, and stores it
 * through put, which SkartacniRizeniLog.log calls while updating its counters. Rows read back from
 * storage are rebuilt by the shared instantiator.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.Map;

public class SkartacniRizeniItemLog extends AbstractPropertyElement {

 public ElementComparator[] createDefaultComparators()
 {
   return null;
 }


  public SkartacniRizeniItemLog() {
    super();
    setName("Skartační řízení položka log");
    setIcon(DSIcon.SKARTACNI_RIZENI_LOG);
    setPropertyModel(SkartacniRizeniItemLogModel.getInstance());
    setWatchingChanges(true);
  }

  public boolean getAllowsChildren() {
    return false;
  }

  public void put() throws Exception {
    super.put();
    DSAPI.getDocAPI().put(this);
  }

  public Object getId() {
    return get("D061_ID");
  }

  public void setId(Object id) {
    set("D061_ID", id);
  }
  
  /**
   * Only the name is filled, from the document's display name; id, date and result stay unset
   * until later calls.
   */
  public static SkartacniRizeniItemLog getNewInstance(Document document) {
    SkartacniRizeniItemLog item = new SkartacniRizeniItemLog();
    item.set("D061_NAZEV",document.getDisplayName());
    return item;
  }

  /**
   * Code 1 is the only result SkartacniRizeniLog.log counts as successful; codes 2 and 3 from the
   * other process methods count as errors.
   */
  public void processCorrectlyFinished() {
    set("D061_D069_ID",Integer.valueOf(1));
  }

  public void processUnknownError() {
    set("D061_D069_ID",Integer.valueOf(2));
  }

  public void processFinishedDetail(String detail) {
    set("D061_RESDETAIL",detail);
  }

  //**** create instance
  static PropertyElementInstantiator instantiatorInstance = null;
  public static PropertyElementInstantiator getInstantiator()
  {
    if(instantiatorInstance==null)
    {
      instantiatorInstance = new PropertyElementInstantiator()
      {
        // Loaded values are marked unmodified, so a freshly read element is not reported as
        // changed.
        public PropertyElement getElementInstance(Map data)
        {
          SkartacniRizeniItemLog noteElement = new SkartacniRizeniItemLog();
          noteElement.set(data);
          noteElement.setModified(false);
          return noteElement;
        }
      };
    }
    return instantiatorInstance;
  }

  public void processNoFinished()
  {
    set("D061_D069_ID",Integer.valueOf(3));
  }
  
}

/*
 * Keeps the header record of one whole procedure run under D060_ keys and owns its per-document
 * entries as children. getNewInstance prepares zeroed counters, the current user and a type code.
 * start stamps the begin time and state and saves; each log call counts one entry and saves it and
 * the header; stop stamps the end time and final state. Children are loaded once from the document
 * API and cached.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.DateUtil;

import java.util.Date;
import java.util.Map;

public class SkartacniRizeniLog extends AbstractPropertyElement
{

  public ElementComparator[] createDefaultComparators()
  {
    return null;
  }

  public SkartacniRizeniLog()
  {
    super();
    setName("Skartační řízení log");
    setIcon(DSIcon.SKARTACNI_RIZENI_LOG);
    setPropertyModel(SkartacniRizeniLogModel.getInstance());
    setChildrenPropertyModel(SkartacniRizeniItemLogModel.getInstance());
    setWatchingChanges(true);
  }

  public boolean getAllowsChildren()
  {
    return true;
  }

  /**
   * Cached after the first fetch; a failed fetch that returns null leaves it null, so the next
   * getChildren call fetches again.
   */
  ElementEnumeration childrenEnu = null;
  public ElementEnumeration getChildren(ElementFilter... filter)
  {
    if (childrenEnu == null)      //ensure that this is called only once
    {
      childrenEnu = fetchChildren();
    }
    return childrenEnu;
  }

  ElementEnumeration fetchChildren()
  {
    // Notification is off while the enumeration fills and switched back on after the try block,
    // also after a caught exception, whose trace is printed while the enumeration made so far,
    // possibly null, is returned.
    setNotifyEnabled(false);
    ElementEnumeration enu = null;
    try
    {
      enu = ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getDocAPI().getSkartacniRizeniLogEnumeration(), this, null);
      if (enu != null)
      {
        enu.ensureInitialized();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    setNotifyEnabled(true);
    return enu;
  }

  public void setId(Object id)
  {
    set("D060_ID",id);
  }

  public Object getId()
  {
    return get("D060_ID");
  }

  public void put() throws Exception
  {
    super.put();
    DSAPI.getDocAPI().put(this);
  }

  public static SkartacniRizeniLog getNewInstance(SkartacniRizeniType type)
  {
    SkartacniRizeniLog log = new SkartacniRizeniLog();
    log.set("D060_POPIS","Skartační řízení log začátek " + DateUtil.humanReadableDateTime(new Date()));
    // The three counters start at 0 because log reads and increments them as Integer values, so
    // log needs all three present.
    log.set("D060_POCET_ZAZNAMU",Integer.valueOf(0));
    log.set("D060_POCET_CHYBOVYCH",Integer.valueOf(0));
    log.set("D060_POCET_USPESNYCH",Integer.valueOf(0));
    log.set("D060_A001_ID",AppContext.getDefaultInstance().getCurrentUserId());
    log.set("PROVEDL_NAME", AppContext.getDefaultInstance().getCurrentUser().getDisplayName());
    // SKARTACE is stored as "S"; any other type, here ARCHIVACE, is stored as "A".
    if(type.equals(SkartacniRizeniType.SKARTACE)) {
    log.set("D060_TYPE", "S");
    }else{
      log.set("D060_TYPE","A");
    }
    return log;
  }

  //**** create instance
  static PropertyElementInstantiator instantiatorInstance = null;
  public static PropertyElementInstantiator getInstantiator()
  {
    if (instantiatorInstance == null)
    {
      instantiatorInstance = new PropertyElementInstantiator()
      {
        public PropertyElement getElementInstance(Map data)
        {
          SkartacniRizeniLog noteElement = new SkartacniRizeniLog();
          noteElement.set(data);
          noteElement.setModified(false);
          return noteElement;
        }
      };
    }
    return instantiatorInstance;
  }


  public void start() throws Exception
  {
    // Writes state 3 and the start time and persists at once; stop later writes state 1 and the
    // end time the same way.
    this.set("D060_D068_ID",Integer.valueOf(3));
    this.set("D060_DATUM_ZACATEK",new Date());
    put();
  }

  public void stop() throws Exception
  {
    this.set("D060_DATUM_KONEC",new Date());
    this.set("D060_D068_ID",Integer.valueOf(1));
    put();
  }

  public void log(SkartacniRizeniItemLog item) throws Exception
  {
    // Example: with 4 successful, 1 error and 5 total, an item with result 1 gives 5, 1, 6, while
    // result 2, 3 or none gives 4, 2, 6. The item is saved before the header.
    if((item.get("D061_D069_ID") != null)&&(((Integer) item.get("D061_D069_ID")).intValue() == 1))
    {
      this.set("D060_POCET_USPESNYCH",Integer.valueOf(((Integer) this.get("D060_POCET_USPESNYCH")).intValue()+1));
    } else
    {
      this.set("D060_POCET_CHYBOVYCH",Integer.valueOf(((Integer) this.get("D060_POCET_CHYBOVYCH")).intValue()+1));
    }
    this.set("D060_POCET_ZAZNAMU",Integer.valueOf(((Integer) this.get("D060_POCET_ZAZNAMU")).intValue()+1));
    item.put();
    put();
  }



}

/*
 * Represents one handover event record stored in D011_* fields and saved with put through the DS
 * system API, which first stamps D011_ZMENENO. The direction in D011_TR chooses the icon and the
 * event type: O maps to the handover type, and any other value maps to the takeover type. The
 * handed-over element is restored lazily from the string in D011_ELEMENT_FULL. Contacts are
 * fetched by id through the address book API and cached until their id field changes. An actions
 * prefilter renames transfer actions using the contact names held in this record.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.AbstractHistoryEventElement;
import cz.solrero.ds.dok.DocumentActions;
import cz.solrero.ds.dok.HandoverableElement;
import cz.solrero.ds.dok.HistoryEventElement;
import cz.solrero.ds.dok.HistoryEventType;
import cz.solrero.ds.dok.PredaniEventType;
import cz.solrero.ds.dok.PrevzetiEventType;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.properties.UserDataElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPIcon;

import java.util.Date;

public class PredaniElement
    extends AbstractHistoryEventElement
    implements HistoryEventElement, PuttableObject {

  public PredaniElement() {
    setPropertyModel(PredaniModel.getInstance());
    setName("Předání");
    setTrTyp("O");
    setActions(new PredaniElementActions());
    // The mangler keeps a reference to this element so it reads the contact names when the actions
    // are filtered, not when they are created.
    setActionsPrefilter(new PredaniElementActionsMangler(this));
  }

  /**
   * Any value other than "O", including null, gives the incoming icon.
   */
  public SPIcon getSPIcon() {
    return "O".equals(getTrTyp()) ? DSIcon.TR_OUT : DSIcon.TR_IN;
  }

  public void put()
      throws Exception {
    set("D011_ZMENENO", new java.util.Date());
    DSAPI.getDSSystemAPI().put(this);
  }

  public void delete(boolean eraseOnServer)
      throws Exception {
  }

  public void setId(Object id) {
    set("D011_ID", id);
  }

  public Object getId() {
    return get("D011_ID");
  }

  /**
   * A null element leaves both fields unchanged. The string made with flag true goes to
   * D011_ELEMENT and the one made with false goes to D011_ELEMENT_FULL; only the latter is read
   * back by getHandoverable.
   */
  public void setElement(Element e) {
    if (e != null) {
      set("D011_ELEMENT", ElementToolkit.getElementString(e, true));
      set("D011_ELEMENT_FULL", ElementToolkit.getElementString(e, false));
    }
  }

  public String getTrTyp() {
    return gets("D011_TR");
  }

  /**
   * PredaniForm is the supported view mode for either direction.
   */
  public void setTrTyp(String trTyp) {
    set("D011_TR", trTyp);
    if ("O".equals(trTyp)) {
      setSupportedViewModes(new Class[] {PredaniForm.class});
    }
    else {
      setSupportedViewModes(new Class[] {PredaniForm.class});
    }
  }

  TrKanal trKanal = null;

  public TrKanal getTrKanal() {
    if (trKanal == null) {
      Integer trkId = (Integer) get("D011_D010_ID");
    }
    return trKanal;
  }

  HandoverableElement cachedElement;

  /**
   * A null field clears the cache. Otherwise the element is instantiated once and cached. If
   * instancing throws or yields something that is not a HandoverableElement, null is returned and
   * the next call tries again. The cache is dropped only when the field becomes null.
   */
  public HandoverableElement getHandoverable() {
    String estr = gets("D011_ELEMENT_FULL");
    if (estr == null) {
      cachedElement = null;
    }
    else if (cachedElement == null) {
      try {
        Element e = ElementToolkit.instance(estr);
        if (e instanceof HandoverableElement) {
          cachedElement = (HandoverableElement) e;
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return cachedElement;
  }

  public Element getRefElement() {
    return getHandoverable();
  }

  public java.util.Date getDatum() {
    return (java.util.Date) get("D011_KDY");
  }

  public HistoryEventType getUdalostType() {
    return "O".equals(getTrTyp()) ? PredaniEventType.getInstance() :
        PrevzetiEventType.getInstance();
  }

  /**
   * These delegates return null when getHandoverable() is null.
   */
  public Integer getOdpOsobaId() {
    HandoverableElement h = getHandoverable();
    return h == null ? null : h.getOdpOsobaId();
  }

  public String getOdpOsobaPopis() {
    return "";
  }

  AdresarKontaktElement kdo;

  /**
   * The cached contact is refetched whenever it is missing, has no id or has another id. For
   * example, a cached id 7 with the field now holding 9 triggers fill(9); a null field clears the
   * cache.
   */
  public AdresarKontaktElement getKdo() {
    Integer id = (Integer) get("D011_A001_ID_KDO");
    if (id == null) {
      kdo = null;
    }
    else if (kdo == null || kdo.getId() == null || !id.equals(kdo.getId())) {
      kdo = DSAPI.getAdresarAPI().fill(id, (AdresarKontaktElement) null);
    }
    return kdo;
  }

  AdresarKontaktElement komu;

  public AdresarKontaktElement getKomu() {
    Integer id = (Integer) get("D011_A001_ID_KOMU");
    if (id == null) {
      komu = null;
    }
    else if (komu == null || komu.getId() == null || !id.equals(komu.getId())) {
      komu = DSAPI.getAdresarAPI().fill(id, (AdresarKontaktElement) null);
    }
    return komu;
  }

  public Integer getProvedlId() {
    return (Integer) get("D011_A001_ID_ZADAL");
  }

  public String getProvedlPopis() {
    return null;
  }

  public String getVerzeObjektu() {
    HandoverableElement h = getHandoverable();
    return h == null ? null : h.getVerze();
  }

  public Integer getVerzeObjektuId() {
    return null;
  }

  public AdresarKontaktElement getOdpOsoba() {
    HandoverableElement h = getHandoverable();
    return h == null ? null : h.getOdpOsoba();
  }

  /**
   * Returns the element itself rather than text.
   */
  public Object getPopis() {
    return this;
  }

  public String getOdpOsobaNazev() {
    AdresarKontaktElement o = getOdpOsoba();
    return o == null ? null : o.getName();
  }

  AdresarKontaktElement provedlCached;

  /**
   * Follows the same caching rule as getKdo, keyed on D011_A001_ID_ZADAL and compared with
   * SPUtils.equals.
   */
  public AdresarKontaktElement getProvedl() {
    Integer pi = getProvedlId();
    if (pi == null) {
      provedlCached = null;
    }
    else if (provedlCached == null || !SPUtils.equals(pi, provedlCached.getId())) {
      provedlCached = DSAPI.getAdresarAPI().fill(pi, (AdresarKontaktElement) null);
    }
    return provedlCached;
  }

  /**
   * Reads the stored name column instead of the fetched contact, so no lookup happens.
   */
  public String getProvedlNazev() {
    return gets("PROVEDL_A001_NAZEV");
  }

  UserDataElement cachedUserData = null;

  /**
   * The object is built from D011_D911_ID on the first call and kept afterwards. A later id change
   * has no effect unless setUserData replaces it.
   */
  public UserDataElement getUserData() {
    if (cachedUserData == null) {
      cachedUserData = new UserDataElement( (Integer) get("D011_D911_ID"));
    }
    return cachedUserData;
  }

  public void setUserData(UserDataElement ude) {
    cachedUserData = ude;
  }

  /**
   * A null contact leaves the previous fields in place. The name goes to KDO_A001_NAZEV, which the
   * actions mangler reads; getKdo refetches once the id differs.
   */
  public void setKdo(AdresarKontaktElement ake) {
    if (ake != null) {
      set("D011_A001_ID_KDO", ake.getId());
      set("D011_A001_DESC_KDO", ake.getIdentification());
      set("KDO_A001_NAZEV", ake.getName());
    }
  }

  public void setKomu(AdresarKontaktElement ake) {
    if (ake != null) {
      set("D011_A001_ID_KOMU", ake.getId());
      set("D011_A001_DESC_KOMU", ake.getIdentification());
      set("KOMU_A001_NAZEV", ake.getName());
    }
  }

  /**
   * Unlike the contact overload, this one writes all three fields even when they are null.
   */
  public void setKdo(Integer akeId, String name, String identification) {
    set("D011_A001_ID_KDO", akeId);
    set("KDO_A001_NAZEV", name);
    set("D011_A001_DESC_KDO", identification);
  }

  public void setKomu(Integer akeId, String name, String identification) {
    set("D011_A001_ID_KOMU", akeId);
    set("KOMU_A001_NAZEV", name);
    set("D011_A001_DESC_KOMU", identification);
  }

  /**
   * Used as the actions prefilter: it renames transfer actions by id. For example, "predat.komu"
   * with KOMU_A001_NAZEV set to X becomes "Předat pro X". Actions with other ids keep their names.
   */
  static class PredaniElementActionsMangler
      implements ElementFilter {

    PredaniElement parent;

    public PredaniElementActionsMangler(PredaniElement parent) {
      this.parent = parent;
    }

    public String getFilterClass() {
      return "PredaniElementActionsMangler";
    }

    public boolean acceptsNothing() {
      return false;
    }

    public boolean accept(Element element) {
      if (element instanceof DocumentActions.AbstractTrAction) {
        DocumentActions.AbstractTrAction a = (DocumentActions.AbstractTrAction) element;
        if ("prevzit.kdo".equals(a.getId())) {
          a.setName("Převzít od " + parent.gets("KDO_A001_NAZEV"));
        }
        else if ("prevzit.komu".equals(a.getId())) {
          a.setName("Převzít od " + parent.gets("KOMU_A001_NAZEV"));
        }
        else if ("predat.kdo".equals(a.getId())) {
          a.setName("Předat pro " + parent.gets("KDO_A001_NAZEV"));
        }
        else if ("predat.komu".equals(a.getId())) {
          a.setName("Předat pro " + parent.gets("KOMU_A001_NAZEV"));
        }
      }
      // Every element is accepted, so this filter changes names only and removes nothing.
      return true;
    }
  }
}

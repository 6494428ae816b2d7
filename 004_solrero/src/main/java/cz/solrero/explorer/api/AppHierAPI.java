package cz.solrero.explorer.api;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.admin.AppHierAdminElement;

/**
 * rozhraní ke správci aplikaèní hierarchie
 * 
 * 
 */
public interface AppHierAPI extends API {

  /**
   * vrátí instanci enumerace výèitky zobrazovaných aplikaèní struktury, tedy aplikaèní složky
   * 
   * @return
   */
  public Class<? extends ElementEnumeration> getAppStructureEnumeration();

  /**
   * vrátí instanci enumerace výèitky zobrazovaných struktury v admine, tedy pouze složky
   * 
   * @return
   */
  public Class<? extends ElementEnumeration> getAdminStructureEnumeration();

  /**
   * naplní element záznamem hierarchie
   * 
   * @param key
   * @return
   */
  public AppHierAdminElement getAppHierAdminElement(Object key, AppHierAdminElement emptyElement);

  /**
   * naplní element záznamem hierarchie
   * 
   * @param code
   * @return
   */
  public AppHierAdminElement getAppHierAdminElement(String code, AppHierAdminElement emptyElement);

  /**
   * identifikuje íslo složky nebo aplikace dle zadaného kódu
   * 
   * @param code
   * @return
   */
  public Element getHierElement(String code);

  /**
   * obdoba getHierElement s použitím keše
   * 
   * @param code
   * @return
   */
  public Element getHierElementCached(String code);

  /**
   * identifikuje element hierarchie dle daného id
   * 
   * @param id
   * @return
   */
  public Element getHierElement(Object id);

  /**
   * zapíše záznam hierarchie
   * 
   * @param folder
   * @throws Exception
   */
  public void put(AppHierAdminElement folder) throws Exception;

  /**
   * smaže položku hierarchie
   * 
   * @param adminElement
   * @param force
   * @throws Exception
   */
  public void delete(AppHierAdminElement adminElement, boolean force) throws Exception;

  /**
   * vrátí seznam všech dostupných složek nebo aplikací z hierarchie v poøíí které budou vykreslitelné
   * 
   * @return
   */
  public Object[] getChildrenIds(Object parentId, boolean forAdmin);

  /**
   * metoda na základì Id složky v hierarchii vrátí Id oprávìní, které je na dané složce nebo aplikaci nastaveno
   * metoda projde celou hierarchii nahoru do rootu a vrátí první to správné Id oprávnìní
   * @param appId
   * @return
   */
  public Object getAppElementRightsSetId(Object appId);

  /**
   * chyba pøi zaøazení objektu do nevhodné cílové složky
   * 
   * 
   */
  public class BadParentException extends Exception {
    /**
     * Default message for the case where an object is placed into an unsuitable target folder.
     */
    public BadParentException() {
      super("Objekt nelze za\u0159adit do vybran\u00e9 c\u00edlov\u00e9 slo\u017eky");
    }

    /**
     * Lets the caller give a more specific reason than the default message.
     */
    public BadParentException(String text) {
      super(text);
    }
  }
}

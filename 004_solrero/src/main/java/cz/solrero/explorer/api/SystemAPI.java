package cz.solrero.explorer.api;

import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.adresar.OrgUnitMember;
import cz.solrero.explorer.logging.LogBook;
import cz.solrero.explorer.logging.LogEventElement;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.properties.UserDataElement;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.tools.LockManager.Lock;

import java.util.ArrayList;

/**
 * rozhraní systémových modulů
 *
 */
public interface SystemAPI extends API {

  /**
   * zajistí model pro náplň výčitků z databáze
   * @param elementDefCode
   * @return
   */
  public ElementPropertyModel getPropertyModel(String elementDefCode);

  /**
   * uloží informaci o náplni výčitků z databáze
   * @param propertyModel
   * @throws Exception
   */
  public void put(ElementPropertyModel propertyModel) throws Exception;

  /**
   * vyplní a vratí vyplněné uživatelská data
   * @param id
   * @param userDataElement
   * @return
   */
  public UserDataElement fill(Integer id, UserDataElement userDataElement);

  /**
   * zapíše rozšiřující data
   * @param propertyElement
   * @return - id zapsaného rozšiřujícího prvku
   * @throws Exception
   */
  public Integer put(PropertyElement propertyElement, Integer moduleId) throws Exception;

  /**
   * zapíše do deníku příspevvek
   * @param logEventElement
   * @throws Exception
   */
  public void put(LogEventElement logEventElement) throws Exception;

  /**
   * načte všechna relevantní data k danému příspevku
   * @param logEventId
   * @param logEventElement
   * @return
   */
  public LogEventElement fill(Integer logEventId, LogEventElement logEventElement);

  /**
   * vrátí id deníku, do kterého je pro daný sysobjekt nejvhodnější řadit příspěvky
   * @param sysObjectId
   * @return
   */
  public Integer getLogBookId(String sysObjectId);

  /**
   * uloží výčitek deníku
   * @param logBookElement
   * @throws Exception
   */
  public void put(LogBook logBookElement) throws Exception;

  /**
   * načte deník
   * @param logBookId
   * @param logBookElement
   * @return
   */
  public LogBook fill(Integer logBookId, LogBook logBookElement);

  /**
   * vrátí instanci enumeraèního rozhraní, které je vhodný pro enumeraci knih zápisníkových
   * @return
   */
  public Class<? extends LogBookEnumeration> getLogBookEnumeration();

  /**
   * smaže všechny záznamy knihy zápisníkové
   * @param id
   * @throws Exception
   */
  public void clearLogBook(Object id) throws Exception;

  /**
   * zajistí vytvoření záznamu o požadovaném uzámčení objektu
   * pokud je zámek v konfliktu, vyhodí SharingViolationException
   * @param lock
   * @throws SharingViolationException
   */
  public Lock acquireLock(Lock lock) throws SharingViolationException;

  /**
   * vratí prípadná konfliktná uzámčení na ověřovaný objekt
   * @param lock
   * @return
   */
  public Lock[] getConflictingLocks(Lock lock);

  /**
   * obnoví čas života záznamu o uzámčení, aby dále uzámčení trvalo
   * @param lock
   */
  public void keepaliveLock(Lock lock);

  /**
   * smaže uzámčení objektu
   * @param lock
   */
  public void releaseLock(Lock lock);
  
  /**
   * naplní daty rights manager
   * @param rightsManager
   */
  public void fill(RightsManager rightsManager);

  /**
   * uloží výčitek nastavení rights setu
   * @param rightsSet
   * @param addOnly
   * @throws Exception
   */
  public void put(RightsSet rightsSet, boolean addOnly) throws Exception;

  /**
   * načte rights set od systému
   * @param onElementId
   * @param ofRightsSet
   * @return
   * @throws Exception
   */
  public RightsSet fill(Object onElementId, RightsSet ofRightsSet) throws Exception;
  
  /**
   * naplní organizacni jednotku objektem OrgUnit
   * @param codeOrgUnit
   * @param orgUnit
   * @throws Exception 
   */
  public void fill(Object codeOrgUnit, OrgUnit orgUnit) throws Exception ;

  /**
   * uloží data organizaèní jednotky
   * @param orgUnit
   */
  public void put(OrgUnit orgUnit) throws Exception;
  
  /**
   * smaze data organizaèní jednotky, tedy řídící i podřízený seznam osob
   * @param orgUnit
   * @throws Exception
   */
  public void delete(OrgUnit orgUnit) throws Exception;
  
  /**
   * metoda slouzi k nalezeni ID podutvaru nebo pozice nebo vice pozic
   * @param IDs
   * @return - ArrayList, ktery obsahuje ID vsech podutvaru
   * @throws Exception 
   */
  public ArrayList<Integer> getIDsPodutvary(ArrayList<Integer> IDs) throws Exception;
  
  /**
   * vrátí třídu enumerace pro výčet organizačních jednotek
   * @return
   */
  public Class<? extends ElementEnumeration> getOrgUnitEnumeration();

  /** 
   * naplní výčitek èlenství v OrgUnit
   * @param memberId
   * @param member
   * @throws Exception 
   */
  public void fill(Object memberId, OrgUnitMember member) throws Exception;
  
  /**
   * uloží výčitek èlenství v organizaèní jednotce
   * @param member
   * @throws Exception 
   */
  public void put(OrgUnitMember member) throws Exception;
  
  /**
   * vymaže výèitek èlenství v organizaèní jednotce
   * @param member
   * @throws Exception 
   */
  public void delete(OrgUnitMember member) throws Exception;
  
  /**
   * Vratí všechny utvary ve kterých je kontakt èleenm
   * @param kontaktId
   * @return
   */
  public OrgUnit[] getOrgUnitsForKontakt(Object kontaktId);
  
  /**
   * ověří, zda je subjekt členem daného kontejneru
   * @param subjectId
   * @param containerId
   * @param asDirectMember
   * @return
   */
  public boolean isMember(Object subjectId, Object containerId,boolean asDirectMember);

  /**
   * Raised by acquireLock when a requested lock conflicts with existing ones. The conflicting
   * locks can be attached with setLocks so the caller can show who holds them.
   */
  public class SharingViolationException extends Exception {
    Lock[] locks;

    /**
     * Leaves locks null; callers reading getLocks must handle that.
     */
    public SharingViolationException() {
    }

    public SharingViolationException(String theDescription) {
      super(theDescription);
    }

    public SharingViolationException(String theDescription, Throwable cause) {
      super(theDescription,cause);
    }

    /**
     * Stores the given array by reference, so later changes to it are visible through getLocks.
     */
    public void setLocks(Lock[] locks) {
      this.locks = locks;
    }

    public Lock[] getLocks() {
      return this.locks;
    }
  }

  /**
   * rozhraní pro enumeraci záznamù v knize zápisníkové
   *
   */
  public interface LogBookEnumeration extends ElementEnumeration {
    /**
     * nastaví knihu zápisníkovou, ze které se mají vyčítat jednotlivé zápisy
     * @param logBookId
     */
    public void setLogBookId(Integer logBookId);
  }

}

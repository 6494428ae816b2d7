package cz.solrero.explorer.api;

import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.AdresarPodadresyElement;
import cz.solrero.explorer.adresar.StatyElement;

/**
 * rozhraní pro práci s adresáøem
 *
 */
public interface AdresarAPI extends API {

  /**
   * naplní výèirtek kontakt hlavními daty na základì zadaného id
   * @param kontaktId
   * @param kontakt
   * @return
   */
  public AdresarKontaktElement fill(Object kontaktId, AdresarKontaktElement kontakt);

  /**
   * vrátí identifikczní èíslo úètu dle jména uživatele
   * @param userCode
   * @return
   */
  public Object getUserId(String userCode);

  /**
   * zapíše výèirtek do databáze
   * @param kontakt
   * @return
   * @throws Exception
   */
  public AdresarKontaktElement put(AdresarKontaktElement kontakt) throws Exception;

  /**
   * smaze kontaktní osobu, požadavek na smazání je pøedán do podøízeného modulu
   * @param dataElement
   * @param soft
   * @throws Exception
   */
  public void delete(AdresarKontaktElement dataElement, boolean soft) throws Exception;

  /**
   * smaze kontaktní osobu, požadavek na smazání je pøedán do podøízeného modulu
   * @param dataElement
   * @param id
   * @throws Exception
   */
  public void delete(AdresarKontaktElement dataElement, Object id) throws Exception;

  /**
   * naplní potomky elementu podadres
   * @param parent
   */
  public void fillAdresarPodadresyElementChildren(AdresarPodadresyElement parent);

  /**
   * rozhraní pro výèet výèitkù adresáøe
   *
   */
  public interface AdresarEnumeration extends ElementEnumeration {
    /**
     * objekt reprezentuje složku adresáøe, kterou požaduje
     * @param folderID
     */
    public void setFolder(Object folderID);

    /**
     * objekt reprezentuje skupiny kterou má být výèetí omezen
     * @param groupId
     */
    public void setGroup(Object groupId);
  }

  /**
   * vrátí rozhraní, která se používají pro výèet výèitkù adresáøe
   * @return
   */
  public Class<? extends AdresarEnumeration> getAdresarEnumeration();

  /**
   * metoda deleguje naplnìní statù do podøízeného modulu
   * @param element
   * @return
   */
  public StatyElement fillStatyElement(StatyElement element);

  /**
   * pokusí se najít a vrátit identifikaèní èíslo domácí složky adresáøe uživatele
   * @param kontakt
   * @return
   */
  public Object getHomeFolderId(AdresarKontaktElement kontakt);

  /**
   * vrátí pole identifikaèních èísel pro složky, které mají být pro uživate vizible
   * @param kontakt
   * @return
   */
  public Object[] getHomeSubFoldersIds(AdresarKontaktElement kontakt);

  /**
   * vrátí všechny skupiny, které se vztahují k danému uživateli
   * jestliže jsou zadani adresovatelé, pak hledá skupiny s praefixem tìchto adresovatelù
   * @param kontakt
   * @param adresator
   * @return
   */
  public AdresarGroupElement[] getGroups(AdresarKontaktElement kontakt, String... adresator);
  
  /**
   * naplní daty adresaresku skupinu
   * @param group
   */
  public void fill(AdresarGroupElement group);

  /**
   * zapíše položku adresáøové skupiny
   * @param group
   * @throws Exception
   */
  public void put(AdresarGroupElement group) throws Exception;

  /**
   * smaže adresáøovou skupinu a krom vlastní skupiny i všechny položky které obsahuje
   * @param group
   * @throws Exception
   */
  public void delete(AdresarGroupElement group) throws Exception;
  
  /**
   * vrátí nejvìtší èíslo kódu kontaktu + 1
   * @return
   */
  public Integer getDalsiKodCislo();
  
  /**
   * ovìøí zda kód èíslo je již využito, použitelné pøi kontrole zda lze uložit kontakt
   * @param kodCislo
   * @param exceptKontaktId - pokud se jedná o drobné zmìny a není zmìnìn kód, tak by kontrola mìla ovìøovat všechny kódy èísel kromì toho, který je považován za platný a nemìní se
   * @return
   */
  public Integer checkKodCisloUsed(Integer kodCislo, Object exceptKontaktId);
}

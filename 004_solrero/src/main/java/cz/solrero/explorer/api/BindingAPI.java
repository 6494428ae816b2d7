package cz.solrero.explorer.api;

import cz.solrero.binding.BindingElement;
import cz.solrero.binding.BindingType;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;

/**
 * rozhraní pro aplikaèní metody správy svázaných pravidel
 *
 */
public interface BindingAPI extends API {

  /**
   * vrátí instanci enumeraèního rozhraní, které je vhodny pro enumeraci pravidel spojování
   * @return
   */
  public Class<? extends BindingEnumeration> getBindingEnumeration();

  /**
   * zapíše pravidlo spojování
   * @param binding
   * @throws Exception
   */
  public void put(BindingElement binding) throws Exception;

  /**
   * smaže pravidlo spojování
   * @param binding
   * @throws Exception
   */
  public void delete(BindingElement binding) throws Exception;

  /**
   * rozhraní pro enumeraci pravidel
   *
   */
  public interface BindingEnumeration extends ElementEnumeration {
    /**
     * nastaví referenèí výèitek aby enumerovaná pravidla mìla tohoto zástupce jako rozhdujícího pro spojitost
     * @param referenceElement
     */
    public void setReferenceElement(Element referenceElement);

    /**
     * nastaví referenèí pole výèitkù, jejichž souhrn pak bude rozhodující pro vyhledávaná pravidla
     * @param referenceElements
     */
    public void setReferenceElements(Element[] referenceElements);

    /**
     * omezí výèet tìmito typy
     * @param bindingTypes
     */
    public void setBindingTypes(String[] bindingTypes);
  }

  /**
   * vrátí veškerá pravidla spojování, která obsahují uvedené dva výèitky, výsledek je bez porovnání
   * pořadí v nìmž se pravidla evaluují
   * @param firstElement
   * @param secondElement
   * @return
   */
  public BindingType[] getBindingTypes(Element firstElement, Element secondElement);

  /**
   * vrátí veškerá pravidla spojování, která obsahují uvedeny dva výèitky, výsledek je bez porovnání
   * pořadí v němž se pravidla evaluují
   * @param firstObjectCode
   * @param secondObjectCode
   * @return
   */
  public BindingType[] getBindingTypes(String firstObjectCode, String secondObjectCode);

  /**
   * vrátí veškerá pravidla spojování, která obsahují uvedeny dva výèitky, výsledek je bez porovnání
   * pořadí v němž se pravidla evaluují
   * @param firstObjectClass
   * @param secondObjectClass
   * @return
   */
  public BindingType[] getBindingTypes(Class<? extends Element> firstObjectClass, Class<? extends Element> secondObjectClass);

  /**
   * vrátí všechny typy spojování
   *
   * @return
   */
  public BindingType[] getBindingTypes();

  /**
   * zapíše typ spojování
   *
   * @param bindingType
   * @throws Exception
   */
  public void put(BindingType bindingType) throws Exception;

  /**
   * smaže typ spojování
   *
   * @param bindingType
   * @throws Exception
   */
  public void delete(BindingType bindingType) throws Exception;

  /**
   * naplní typ spojování daty dle zadaného id
   * @param id
   * @param bindingTypeSample
   * @return
   */
  public BindingType fill(String id, BindingType bindingTypeSample);
}

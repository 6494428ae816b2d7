package cz.solrero.explorer.api;

import cz.solrero.explorer.picker.DefaultSelectElement;
import cz.solrero.explorer.picker.SelectElement;

import java.util.Map;

/**
 * modul zajišťující funkčnost pro výběrovou komponentu
 * tedy metody pro práci s položkami, které lze přidat, a operace s vlastními přidanými položkami
 *
 */
public interface PickerAPI extends API {

  /**
   * vrátí mapu jednotlivých kategorií výběru
   * mapa je ve tvaru
   * - kategoryId
   * - mapa <templateId, template>
   * @param recentOnly - omezí výběr na nedávno použité šablony
   * @return
   */
  public Map<String, Map<String, Object>> getSelectElementTemplates(boolean recentOnly);

  /**
   * naplní element daty z modulu
   * @param element
   * @return
   */
  public DefaultSelectElement fill(DefaultSelectElement element);

  /**
   * uloží element do modulu
   * @param newElement
   * @throws Exception
   */
  public void put(SelectElement newElement) throws Exception;

  /**
   * smaže danou položku z modulu
   * @param element
   * @throws Exception
   */
  public void delete(SelectElement element) throws Exception;

  /**
   * smaže výchozí položku výběru
   * @param element
   * @throws Exception
   */
  public void delete(DefaultSelectElement element) throws Exception;
}

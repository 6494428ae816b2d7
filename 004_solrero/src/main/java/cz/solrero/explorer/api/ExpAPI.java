/*
 * Keeps one static instance of each of five module interfaces, shared by the whole program through
 * static getters. initAPIs fills them from configuration entries named "api." plus the field name.
 * Each entry holds a class name that is created through its no-argument constructor and must
 * implement API. ensureInit runs this loading until one pass succeeds, and the setters can replace
 * any instance at any time.
 */
package cz.solrero.explorer.api;

import cz.solrero.tools.SPConfigure;

public class ExpAPI {

  static AdresarAPI adresarAPI;

  static AppHierAPI appHierAPI;

  static BindingAPI bindingAPI;

  static PickerAPI pickerAPI;

  static SystemAPI systemAPI;

  public static AdresarAPI getAdresarAPI() {
    return adresarAPI;
  }

  public static AppHierAPI getAppHierAPI() {
    return appHierAPI;
  }

  public static BindingAPI getBindingAPI() {
    return bindingAPI;
  }

  public static PickerAPI getPickerAPI() {
    return pickerAPI;
  }

  public static SystemAPI getSystemAPI() {
    return systemAPI;
  }

  public static void setAdresarAPI(AdresarAPI adresarAPI) {
    ExpAPI.adresarAPI = adresarAPI;
  }

  public static void setAppHierAPI(AppHierAPI appHierAPI) {
    ExpAPI.appHierAPI = appHierAPI;
  }

  public static void setBindingAPI(BindingAPI bindingAPI) {
    ExpAPI.bindingAPI = bindingAPI;
  }

  public static void setPickerAPI(PickerAPI pickerAPI) {
    ExpAPI.pickerAPI = pickerAPI;
  }

  public static void setSystemAPI(SystemAPI systemAPI) {
    ExpAPI.systemAPI = systemAPI;
  }

  /**
   * apiKey tracks the step in progress so the error names the failing API. If a step fails, the
   * APIs loaded before it stay set and apisInited stays false.
   */
  public static void initAPIs() {
    String apiKey = null;
    try {
      apiKey = "appHierAPI";
      setAppHierAPI((AppHierAPI) getAPIfromConfig("api." + apiKey));
      apiKey = "adresarAPI";
      setAdresarAPI((AdresarAPI) getAPIfromConfig("api." + apiKey));
      apiKey = "bindingAPI";
      setBindingAPI((BindingAPI) getAPIfromConfig("api." + apiKey));
      apiKey = "pickerAPI";
      setPickerAPI((PickerAPI) getAPIfromConfig("api." + apiKey));
      apiKey = "systemAPI";
      setSystemAPI((SystemAPI) getAPIfromConfig("api." + apiKey));
    }
    catch (Exception e) {
      throw new RuntimeException("Pri inicializaci "+apiKey+" doslo k chybe. Neplatne API.",e);
    }
    // Set only after all five casts and assignments succeed.
    apisInited = true;
  }
  
  static boolean apisInited = false;

  /**
   * A failed earlier attempt is retried on the next call, because the flag is still false.
   */
  public static void ensureInit() {
    if (!apisInited) initAPIs();
  }
  
  /**
   * For "api.systemAPI", the configured value is read. A null, empty or whitespace-only value
   * throws before any class lookup. Lookup, instantiation or non-API errors are rethrown as
   * RuntimeException naming the class.
   */
  public static API getAPIfromConfig(String configKey) {
    String apiId = SPConfigure.getConfig().get(configKey);
    if (apiId == null || apiId.trim().equals("")) throw new RuntimeException("Pozadovany nazev API je prazdny, pravdepodobne chybi polozka konfiguracniho souboru.");
    try {
      Object newapi = Class.forName(apiId).newInstance();
      if (!(newapi instanceof API)) throw new Exception("Pozadovane API je neplatny objekt (neni to API)");
      return (API)newapi;
    }
    catch (Exception ex) {
      throw new RuntimeException("Pri inicializaci pozadovaneho api ("+apiId+") doslo k chybe '"+ex+"'. (viz nize)",ex);
    }
  }
}

/*
 * Abstract filter that collects search criteria as a key-to-value map, with an optional
 * key-to-database-column map. Null values and empty strings are dropped on entry, so isEmpty
 * counts only criteria that were actually filled in. accept and acceptsNothing both return false
 * here.
 */
package cz.solrero.explorer.search;

import cz.solrero.explorer.Element;

import java.util.HashMap;
import java.util.Set;

public abstract class AdvancedSearchFilter
    implements ElementFilter {

  // Mapa s hodnotami do jednotlivych poli
  private HashMap<String, Object> searchValues = new HashMap<String, Object>();

  // mapovani hodnoty na sloupec v databazi
  private HashMap<String, String> nameColumn = new HashMap<String, String>();


  public void addSearchValue(String key, Object value) {
    // A dropped null or empty value does not remove a value already stored under the same key.
    if (value == null)
      return;
    else if (value instanceof String && value.equals(""))
      return;

    searchValues.put(key, value);
  }

  public void addSearchValue(String key, Object value, String dbColumn) {
    if (value == null)
      return;
    else if (value instanceof String && value.equals(""))
      return;

    searchValues.put(key, value);
    // The column mapping is recorded only when the value itself was kept.
    nameColumn.put(key, dbColumn);
  }

  public void removeSearchValue(String key) {
    searchValues.remove(key);
  }

  public Set<String> getUseKeys() {
    // HashMap.keySet is a live view, so later additions and removals show through it.
    return searchValues.keySet();
  }

  public String getNameDbColumn(String key) {
    return nameColumn.get(key);
  }

  public Object getSearchValue(String key) {
    if (key == null) {
      return null;
    }
    else {
      return searchValues.get(key);
    }
  }

  public boolean accept(Element element) {
    return false;
  }

  public boolean acceptsNothing() {
    return false;
  }

  /**
   * Je filtr prazdny?
   * @return boolean
   */
  public boolean isEmpty() {
    return (searchValues.size() == 0);
  }

}

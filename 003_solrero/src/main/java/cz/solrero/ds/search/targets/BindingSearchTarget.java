package cz.solrero.ds.search.targets;

import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;

/**
 * Implementace SearchTarget pro prohledávání souvislostí v datovém zdroji.
 * Metoda getChildren nevrací žádné prvky.
 * 
 *
 */
public class BindingSearchTarget extends AbstractSearchTarget {

  /**
   * This target has no form and getChildren always returns null, so it never returns results.
   */
  public BindingSearchTarget() {
    super();
    setName("Souvislosti");
  }

  public ElementEnumeration getChildren(ElementFilter... filter) {      
    return null;
  }

  public void setFilter(ElementFilter[] filter) {
  }

}

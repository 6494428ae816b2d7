/*
 * Explorer element whose children are search results. It starts with the default SearchEngine and
 * SearchResultPropertyModel.instance as the column model, and both can be replaced. getChildren
 * asks every target of the engine for its children that match the filters, and joins these
 * enumerations one after another in target order.
 */
package cz.solrero.explorer.search;

import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.LinkedElementEnumeration;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.sort.ElementComparator;

import java.util.ArrayList;

public class AdvancedSearchElement
    extends AbstractElement
    implements PropertyElementParent {

  private SearchEngine searchEngine;
  private ElementPropertyModel childrenPropertyModel;

  public AdvancedSearchElement() {
    this.setName("Výsledky hledání");
    this.setDescription("Specifikujte zadání podrobného hledání");
    this.setIcon(ExpIcon.SEARCH);
    setSearchEngine(SearchEngine.getDefaultInstance()); // defaultni search engine
    setChildrenPropertyModel(SearchResultPropertyModel.instance);
  }

  /**
   * SearchEngine, ktery se pouzije k vyhledani vysledku
   * @param searchEngine SearchEngine
   */
  public void setSearchEngine(SearchEngine searchEngine) {
    this.searchEngine = searchEngine;
  }

  /**
   * Property model, ktery definuje sloupce ve vysledku hledani
   * @param childrenPropertyModel ElementPropertyModel
   */
  public void setChildrenPropertyModel(ElementPropertyModel childrenPropertyModel) {
    this.childrenPropertyModel = childrenPropertyModel;
  }

  public SearchEngine getSearchEngine() {
    return searchEngine;
  }

  public ElementPropertyModel getChildrenPropertyModel() {
    return childrenPropertyModel;
  }

  public ElementComparator[] createDefaultComparators() {
    return null;
  }

  public boolean getAllowsChildren() {
    return true;
  }

  public ElementEnumeration getChildren(ElementFilter... filter) {
    // The filter is null only when the caller passes an explicit null array. Calling with no
    // filters gives an empty array and still searches. For null, the method prints a message and
    // returns null instead of an empty enumeration.
    if (filter == null) {
      System.out.println("filter je null");
      return null;
    }

    LinkedElementEnumeration res = new LinkedElementEnumeration();
    // The targets are read on each call, so changes to the engine's target list show up in the
    // next search.
    ArrayList<SearchTarget> targets = getSearchEngine().getSearchTargets();

    // vysledky vsech cilu hledani se radi za sebe
    for (int i = 0; i < targets.size(); i++) {
      SearchTarget t = targets.get(i);
      // For example, with targets A and B, all of A's matches come first, followed by all of B's.
      res.addItem(t.getChildren(filter));
    }
    return res;
  }

}

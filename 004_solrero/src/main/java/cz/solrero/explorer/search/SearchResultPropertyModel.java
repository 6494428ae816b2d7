/*
 * Defines four string columns for search results. The first is marked as the name property and the
 * second as the description. The shared instance is built when the class loads.
 */
package cz.solrero.explorer.search;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class SearchResultPropertyModel extends ElementPropertyModel {
  public static SearchResultPropertyModel instance = new SearchResultPropertyModel();

  public SearchResultPropertyModel() {
    super();
  }

  public void init() {
    p = add(new ElementProperty("DISPLAYNAME", "Název", String.class));
    setNameProperty(p);
    p = add(new ElementProperty("DESCRIPTION", "Popis", String.class));
    setDescriptionProperty(p);
    p = add(new ElementProperty("LOCATION", "Umístění", String.class));
    p = add(new ElementProperty("DATE", "Datum", String.class));
  }
}

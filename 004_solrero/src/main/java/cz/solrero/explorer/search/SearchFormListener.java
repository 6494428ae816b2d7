/*
 * Callback for objects that react when a search form engages a search.
 */
package cz.solrero.explorer.search;

public interface SearchFormListener {
  
  public void searchEngage(SearchEvent event);

}

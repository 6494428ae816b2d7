/*
 * Contract for a search input panel that builds an ElementFilter from its input and tells
 * SearchFormListeners when a search is engaged. It also takes visual and toggle notifications
 * through the interfaces it extends.
 */
package cz.solrero.explorer.search;

import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.Togglable;
import cz.solrero.explorer.TogglableListener;

public interface SearchForm extends ExplorerVisualListener, Togglable, TogglableListener {

  void addSearchFormListener(SearchFormListener listener);
  
  void removeSearchFormListener(SearchFormListener listener);
  
  void removeSearchFormListeners();
  
  void fireSearchEngaged(SearchEvent event);
  
  void clearSearch();
  
  boolean isActiveSearch();
  
  ElementFilter createFilter();

  void focus();

  Object getID();

  void searchPerformed(SearchEvent event);
  
  void setText(String text);
  
  String getText();
}

/*
 * An Element that accepts search filters and supplies the form used to search it.
 */
package cz.solrero.explorer.search;

import cz.solrero.explorer.Element;

public interface SearchTarget extends Element {

  void setFilter(ElementFilter ...filter);
  
  ElementFilter getFilter();
  
  SearchForm getForm();
  
}

/*
 * Filters explorer elements down to contacts marked as users. One shared instance is reused by
 * callers such as UzivatelSlozkaElement, and the filter-class key identifies it.
 */
package cz.solrero.ds.adresar;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.search.ElementFilter;

public class UzivatelFilter implements ElementFilter
  {
    
    static final String FILTER_CLASS = "UzivateleFilter";
    private static UzivatelFilter instance = new UzivatelFilter();
    
  public boolean accept(Element element)
  {
    // Any non-contact element, including null, is rejected.
    if (!(element instanceof AdresarKontaktElement))
      return false;
    AdresarKontaktElement ake = (AdresarKontaktElement)element;
    return ake.isUser();
  }

  public boolean acceptsNothing() { return false; }
  
  public String getFilterClass()
  {
    return FILTER_CLASS;
  }
  
  public static UzivatelFilter getInstance() { return instance; }

  }

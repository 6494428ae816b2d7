package cz.solrero.ds.search.targets;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.search.AdvancedSearchFilter;
import cz.solrero.explorer.search.ElementFilter;

/**
 * Implementace SearchTarget pro prohledávání dokumentů v datovém zdroji. Na základě zadaných kritérií
 * v SearchFormu načte z datového zdroje seznam odpovídajících dokumentů.
 * 
 *
 */
public class DokumentySearchTarget extends AbstractSearchTarget {

  public DokumentySearchTarget() {
    super();
    setName("Dokumenty");
    setForm(new DokumentySearchForm());
  }

  public ElementEnumeration getChildren(ElementFilter... filter) {
    
    // The form's own criteria always come first. A filter passed by the caller is taken only from
    // index 0, and both casts throw if the filter is not an AdvancedSearchFilter.
    AdvancedSearchFilter searchFormFilter = (AdvancedSearchFilter) getForm().createFilter();
    AdvancedSearchFilter obecneFormFilter = (filter != null && filter.length > 0) ? (AdvancedSearchFilter) filter[0] : null;
 
    ElementEnumeration enu = null;
    
    // When both filters are empty, none of the branches match and the method returns null. Callers
    // must handle that as no search.
    if ( !isEmpty(searchFormFilter) && isEmpty(obecneFormFilter) ) {
      
      // vyhledavat jen v search forme
      enu = ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getDocAPI().getDocEnumeration(), this, new ElementFilter[]{searchFormFilter});
      
    } else if ( isEmpty(searchFormFilter) && !isEmpty(obecneFormFilter) ) {
      
      // vyhledavat jen v obecnem formulari
      enu = ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getDocAPI().getDocEnumeration(), this, new ElementFilter[]{obecneFormFilter});
      
    } else if ( !isEmpty(searchFormFilter) && !isEmpty(obecneFormFilter) ) {
      
      // vyhledavat jen v search forme a jeste filtrovat zadanym filtrem 
      enu = ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getDocAPI().getDocEnumeration(), this, new ElementFilter[]{searchFormFilter});
      // In the combined case only the form filter goes into the query. The caller's filter then
      // narrows the enumeration afterwards.
      enu.addFilter(obecneFormFilter);
    }

    return enu;
  }
  
  private boolean isEmpty(AdvancedSearchFilter filter) {
    if (filter == null ) return true;
    else if ( !filter.isEmpty() )  return false;
    else return true;
  }


  public void setFilter(ElementFilter[] filter) {
  }
  
}

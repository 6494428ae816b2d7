/*
 * A folder element whose child list holds only user contacts from its own folder: the parent's
 * enumeration is cast to AdresarAPI.AdresarEnumeration, narrowed by UzivatelFilter and bound to
 * this folder's id.
 */
package cz.solrero.ds.adresar;

import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.api.AdresarAPI;
import cz.solrero.explorer.search.ElementFilter;

public class UzivatelSlozkaElement extends AdresarElement
{
  public ElementEnumeration instantiateCustomChildren(
      Class<? extends ElementEnumeration> enu, ElementFilter... filter)
  {
    AdresarAPI.AdresarEnumeration enumeration =
      (AdresarAPI.AdresarEnumeration)super.instantiateCustomChildren(enu, filter);
    enumeration.addFilter(UzivatelFilter.getInstance());
    enumeration.setFolder(getFolderId());
    return enumeration;
  }
}

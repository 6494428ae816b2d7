/*
 * Defines the map keys for the general search criteria and reports this class's fully qualified
 * name as its filter class.
 */
package cz.solrero.explorer.search;

public class AdvancedSearchObecneFilter extends AdvancedSearchFilter {

  public static final String KEY_WHAT = "WHAT";
  public static final String KEY_DATE_FROM = "DATE_FROM";
  public static final String KEY_DATE_TO = "DATE_TO";
  public static final String KEY_OWNER = "OWNER";

  public String getFilterClass() {
    return "cz.solrero.explorer.search.AdvancedSearchObecneFilter";
  }

}

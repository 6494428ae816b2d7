/*
 * Turns contact search values into SQL condition strings on the A001ADRESA table. Each key set by
 * AdresarSearchForm carries a column name. filterQueries emits one condition per key whose value
 * is not null: an exact match for the state and a LIKE '%…%' contains-match for every other key.
 */
package cz.solrero.ds.search.targets;

import cz.solrero.explorer.search.AdvancedSearchFilter;

import java.util.ArrayList;

/**
 * Filtr použitý při prohledávání adresáře. Přesné chování při filtrování je
 * definováno formulářem {@link AdresarSearchForm} použitém u cíle vyhledávání
 * {@link AdresarSearchTarget}
 * 
 *
 */
public class AdvancedSearchAdresarFilter extends AdvancedSearchFilter {

  public static final String KEY_FIRST_NAME = "FIRST_NAME";
  public static final String KEY_SECOND_NAME = "SECOND_NAME";
  public static final String KEY_CODE = "CODE";
  public static final String KEY_IC = "IC";
  public static final String KEY_DIC = "DIC";
  public static final String KEY_EMAIL = "EMAIL";
  public static final String KEY_PHONE = "PHONE";
  public static final String KEY_STREET = "STREET";
  public static final String KEY_ZIP = "ZIP";
  public static final String KEY_CITY = "CITY";
  public static final String KEY_STATE = "STATE";
  
  
  /**
   * The fully qualified name is returned as a literal string, so it must be edited by hand if the
   * class is moved or renamed.
   */
  public String getFilterClass() {
    return "cz.solrero.ds.search.targets.AdvancedSearchAdresarFilter";
  }
  
  public ArrayList<String> filterQueries() {

    ArrayList<String> queries = new ArrayList<String>();

    // Conditions come out in the order getUseKeys gives. For example, first name Jan with column
    // A001_JMENO yields A001ADRESA.A001_JMENO LIKE '%Jan%'.
    for (String key : getUseKeys() ) {
    
      if ( getSearchValue(key) == null) continue;
      
      // The state holds a record id from the country combo box, so it is compared exactly rather
      // than matched by substring.
      if (key.equals(KEY_STATE)) {
        queries.add("A001ADRESA." + getNameDbColumn(key) + "='" + escapeSql(getSearchValue(key)) + "'");
      } else {
        queries.add("A001ADRESA." + getNameDbColumn(key) + " LIKE '%" + escapeSql(getSearchValue(key)) + "%'");
      }
    }

    return queries;
  }

  // zdvoji apostrofy, aby hodnota nemohla ukoncit retezcovy literal v SQL
  private static String escapeSql(Object value) {
    // String.valueOf lets non-string values, such as the state id, be turned into text. Null
    // values never reach here because filterQueries skips them first.
    return String.valueOf(value).replace("'", "''");
  }

}

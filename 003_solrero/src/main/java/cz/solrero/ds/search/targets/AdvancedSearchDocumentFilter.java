package cz.solrero.ds.search.targets;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.DocumentDBSource;
import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.explorer.search.AdvancedSearchFilter;

import java.util.ArrayList;

/**
 * Filtr pro vyhledávání dokumentů v datovém zdroji.
 * 
 *
 */
public class AdvancedSearchDocumentFilter extends AdvancedSearchFilter {

  public static final String KEY_REFERENCE_NUMBER = "REFERENCE_NUMBER";
  public static final String KEY_REFERENCE_NUMBER_NEXT = "REFERENCE_NUMBER_NEXT";
  public static final String KEY_PODACI_CISLO_PZ = "PODACI_CISLO_PZ";
  public static final String KEY_PRIDELENE_CISLO_PZ = "PRIDELENE_CISLO_PZ";
  public static final String KEY_FULLTEXT_STRING = "FULLTEXT_STRING";
  public static final String KEY_CURRENT_VERSION = "CURRENT_VERSION";
  
  public String getFilterClass() {
    return "cz.solrero.ds.search.targets.AdvancedSearchDocumentFilter";
  }
  
  /**
   * Vraci <b>true</b> pokud filtr obsahuje nastaveni vyhledavani pouze v aktualnich
   * verzich dokumentu
   * @return hodnotu atributu 
   */
  public boolean searchInCurrentVersion() {  
    // Only the two values the form writes count as "current version"; any other value is ignored.
    for (String key : getUseKeys() ) {
      if ( getSearchValue(key) == null) continue;
      if ( key.equals(KEY_CURRENT_VERSION) && (getSearchValue(key).equals("true") || getSearchValue(key).equals("true_NOOTHERVALUES")) ) return true;
    }
    
    return false;
  }

  public ArrayList<String> filterQueries() {

    ArrayList<String> queries = new ArrayList<String>();

    for (String key : getUseKeys() ) {
      
      if ( getSearchValue(key) == null) continue;
      
      if (key.equals(KEY_FULLTEXT_STRING)) {
        
        // prazdny fulltext s vyplnenym jinym polem: v obsahu se nehleda, hleda se ve vsech dokumentech
        if ( getSearchValue(key).equals("FULLTEXTEMPTYSTRING") ) continue;
        
        // je-li superrepository, hleda se fulltextem i ve sloupci D990_DATA
        DocumentSource ds = DSAPI.getDocAPI().getDefaultDocumentSource();
        if ( DocumentDBSource.isSuperRepository(ds) ) {
          
          // Both FREETEXT conditions are joined with OR and no parentheses, so how they combine
          // with the other queries depends on the caller.
          queries.add(" FREETEXT(" + getNameDbColumn(key) + ", '" + escapeSql(getSearchValue(key)) + "')" + " OR " + "FREETEXT(" + "D990_DATA" + ", '" + escapeSql(getSearchValue(key)) + "')"); // pro super repository hledame fulltextem i ve sloupci D990_DATA

        // není-li superrepository, pak pouze FULLTEXT atribut z tabulky D002DOCVER
        } else {
          queries.add(" FREETEXT(" + getNameDbColumn(key) + ", '" + escapeSql(getSearchValue(key)) + "')");
        }
        
      } else if ( key.equals(KEY_CURRENT_VERSION)) {
        // A value of true itself adds no query, so the current-version restriction must be applied
        // elsewhere through searchInCurrentVersion. The NOOTHERVALUES variant makes the whole
        // query return nothing.
        if ( getSearchValue(key).equals("true_NOOTHERVALUES") ) queries.add("1=0"); // zaruci, aby se nevratila žádná hodnota
        
      } else if ( key.equals(KEY_REFERENCE_NUMBER_NEXT) && getSearchValue(KEY_REFERENCE_NUMBER) != null ) {
        // hleda se spolu s cislem jednacim (nize), dokument staci najit v jednom z obou sloupcu
        
      } else if ( key.equals(KEY_REFERENCE_NUMBER) && getSearchValue(KEY_REFERENCE_NUMBER_NEXT) != null ) {
        queries.add("(" + getNameDbColumn(key) + " LIKE '" + escapeSql(getSearchValue(key)) + "' OR " + getNameDbColumn(KEY_REFERENCE_NUMBER_NEXT) + " LIKE '" + escapeSql(getSearchValue(KEY_REFERENCE_NUMBER_NEXT)) + "')");
        
      } else {
        // There are no wildcards added around the value, so this is an exact match unless the user
        // types % or _ themselves.
        queries.add(getNameDbColumn(key) + " LIKE '" + escapeSql(getSearchValue(key)) + "'");
      }
    }

    return queries;
  }

  // zdvoji apostrofy, aby hodnota nemohla ukoncit retezcovy literal v SQL
  private static String escapeSql(Object value) {
    return String.valueOf(value).replace("'", "''");
  }

}

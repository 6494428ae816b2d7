/*
 * Element filter over D012 records that holds the criteria typ, stav, kdoId, komuId and mode. The
 * criteria are used in two ways: accept tests elements that are already loaded in memory, and
 * getWhere turns the criteria into an SQL condition.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.search.ElementFilter;

import java.util.ArrayList;

public class TrDocumentsFilter implements ElementFilter {

  private String typ;
  private String stav;
  private Object kdoId;
  private Object komuId;

  private String mode;

  /**
   * Any element that is not a PropertyElement is rejected. A null typ or stav means that criterion
   * is skipped. Only typ and stav are compared here; kdoId and komuId take effect only through
   * getWhere.
   */
  public boolean accept(Element element) {
    if (element instanceof PropertyElement) {
      PropertyElement pe = (PropertyElement) element;
      if (typ != null && !typ.equals(pe.get("D012_TYP"))) {
        return false;
      }
      if (stav != null && !stav.equals(pe.get("D012_STAV"))) {
        return false;
      }
      return true;
    }
    return false;
  }

  public boolean acceptsNothing() {
    return false;
  }

  public String getFilterClass() {
    return "trDocuments";
  }

  public void setTyp(String typ) {
    this.typ = typ;
  }

  public void setStav(String stav) {
    this.stav = stav;
  }

  public void setKomuId(Object komuId) {
    this.komuId = komuId;
  }

  public void setKdoId(Object kdoId) {
    this.kdoId = kdoId;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public String getTyp() {
    return typ;
  }

  public String getStav() {
    return stav;
  }

  public Object getKomuId() {
    return komuId;
  }

  public Object getKdoId() {
    return kdoId;
  }

  public String getMode() {
    return mode;
  }

  /**
   * Adds one SQLBuilder pair for each non-null criterion and joins the pairs with " AND ". For
   * example, setting typ and kdoId gives the typ pair, then " AND ", then the D012_A001_ID_PREDAL
   * pair. With no criteria set the result is an empty string, which callers have to handle.
   */
  public String getWhere() {
    ArrayList<String> where = new ArrayList<String>();
    if (typ != null) {
      where.add(SQLBuilder.getWherePair("D012THIS.D012_TYP", typ));
    }
    if (stav != null) {
      where.add(SQLBuilder.getWherePair("D012THIS.D012_STAV", stav));
    }
    if (kdoId != null) {
      where.add(SQLBuilder.getWherePair("D012THIS.D012_A001_ID_PREDAL", kdoId));
    }
    if (komuId != null) {
      where.add(SQLBuilder.getWherePair("D012THIS.D012_A001_ID_KOMU", komuId));
    }
    String ret = "";
    for (int i=0; i<where.size(); i++) {
      if (i > 0) {
        ret += " AND ";
      }
      ret += where.get(i);
    }    
    return ret;
  }

}

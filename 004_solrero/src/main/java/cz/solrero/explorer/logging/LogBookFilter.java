/*
 * Holds optional date bounds and a text fragment for log events, and turns them into an SQL
 * condition. LogBookEnumerationDBImpl fetches this filter in init and ANDs getWhere into its
 * query. Any null field simply drops its condition.
 */
package cz.solrero.explorer.logging;

import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

import java.util.ArrayList;
import java.util.Date;

public class LogBookFilter implements ElementFilter {

  /**
   * Any argument may be null to leave that condition out.
   */
  public LogBookFilter(Date datOd, Date datDo, String text) {
    this();
    setDatOd(datOd);
    setDatDo(datDo);
    setText(text);
  }

  public LogBookFilter() {
  }

  /**
   * Each set field adds one condition, and the conditions are joined as "(a) AND (b)". For
   * example, datOd and text give "(D921_DATUM >= od) AND (D921_TEXT LIKE '%text%')", with values
   * formatted by SQLBuilder. When all fields are null the result is "", and the caller then uses
   * only its parent clause.
   */
  public String getWhere() {
    ArrayList where = new ArrayList();

    if (getDatOd() != null)
      where.add("D921_DATUM >= " + SQLBuilder.getSQLValueFormat(getDatOd()));
    if (getDatDo() != null)
      where.add("D921_DATUM <= " + SQLBuilder.getSQLValueFormat(getDatDo()));
    if (getText() != null)
      where.add("D921_TEXT LIKE " + SQLBuilder.getSQLValueFormat("%" + getText() + "%"));

    if (where.size() > 0) {
      String ret = "(";
      for (int i = 0; i < where.size(); i++) {
        if (i>0) ret += ") AND ("; 
        ret += where.get(i);
      }
      ret += ")";
      return ret;
    } else
      return "";
  }

  public boolean accept(Element element) {
    return false;
  }

  public boolean acceptsNothing() {
    return false;
  }

  public String getFilterClass() {
    return getClass().getName();
  }

  public String getText() {
    return text;
  }

  public Date getDatDo() {
    return datDo;
  }

  public void setDatOd(Date datOd) {
    this.datOd = datOd;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setDatDo(Date datDo) {
    this.datDo = datDo;
  }

  public Date getDatOd() {
    return datOd;
  }

  private Date datOd, datDo;
  private String text;
}

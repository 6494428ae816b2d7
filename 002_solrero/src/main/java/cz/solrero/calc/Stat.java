/*
 * Country record filled from an element's named subelements; dobirka is true only when its text is
 * "true" in any letter case, so a missing or other value gives false.
 */
package cz.solrero.calc;

import org.dom4j.Element;

public class Stat {

  public String nazev = null;
  public String kod = null;
  public String maxCastkaPoukazka = null;
  public boolean dobirka = false;

  public static Stat parseSelf(final Element el) {
    final Stat s = new Stat();
    s.nazev = DataSource.getValueOfNameSubelement(el, "nazev");
    s.kod = DataSource.getValueOfNameSubelement(el, "kod");
    s.maxCastkaPoukazka = DataSource.getValueOfNameSubelement(el, "maxCastka");
    final String ds = DataSource.getValueOfNameSubelement(el, "dobirka");
    s.dobirka = Boolean.valueOf(ds).booleanValue();
    return s;
  }
}

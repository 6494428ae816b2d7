/*
 * Reads a service-check reply from a dom4j element and compares it with a Poukazka. parseSelf
 * keeps the texts of all aktSluzba children, and the text of a result child only when exactly one
 * exists, otherwise a single space. check then needs parseSelf first, since aktSluzby is set only
 * there.
 */
package cz.solrero.poukapi;

import cz.solrero.calc.Poukazka;

import java.util.List;

import org.dom4j.Element;

class SluzbaB {
  private String result;
  private String[] aktSluzby;

  public void parseSelf(Element e){
    result = " ";
    aktSluzby = null;

    List listSluzby = e.elements("aktSluzba");
    aktSluzby = new String[listSluzby.size()];

    if (null != listSluzby && 0 < listSluzby.size()) {
      for (int i = 0; i < listSluzby.size(); i++)
        aktSluzby[i] = new String(((Element)listSluzby.get(i)).getText());
    }

    List listResult = e.elements("result");
    if((null != listResult) && (1 == listResult.size()))
      result = new String(((Element)listResult.get(0)).getText());
  }

  public String getResult(){return result;}
  public String[] getAktivniSluzby(){return aktSluzby;}

  boolean check(Poukazka p) {
    // Precedence makes this two AND terms, because a ticked 90C is counted by the Poukazka but not
    // listed; with 03C and 90C ticked, the count is 2 and exactly one code must be listed.
    if (!p.isSluzbaChecked("90C") && (aktSluzby.length != p.getPocetAktDoplSluzeb()) ||
      p.isSluzbaChecked("90C") && (aktSluzby.length != p.getPocetAktDoplSluzeb()-1))
      return false;
    for (int i = 0; i < aktSluzby.length; i++) {
      if (!p.isSluzbaChecked(aktSluzby[i])) return false;
    }
    return true;
  }
}

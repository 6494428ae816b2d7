/*
 * Ranks elements by a three-step key, using each later step only on a tie. Text keys are
 * lowercased, and null text counts as an empty string.
 */
package cz.solrero.explorer.sort;

import cz.solrero.explorer.Element;

/**
 * Výchozí komparátor, porovnává Elementy podle toho, zda mohou mít potomky,
 * dále podle názvu a popisu.
 */
public class DefaultElementComparator
    extends AbstractElementComparator {

  public DefaultElementComparator() {
    setName("Podle n\u00e1zvu");
    setDescription("Obecn\u00e9 \u0159azen\u00ed");
  }

  public int compareElements(Element e1, Element e2) {
    if (e1.getAllowsChildren() && ! (e2.getAllowsChildren())) {
      return -1;
    }
    else if (! (e1.getAllowsChildren()) && e2.getAllowsChildren()) {
      return 1;
    }
    int res = compareStrings(e1.getName(), e2.getName());
    if (res == 0) {
      return compareStrings(e1.getDescription(), e2.getDescription());
    }
    return res;
  }

  /**
   * Nulls become empty strings, so a null name sorts before any non-empty one; lowercasing makes
   * "Abc" and "abc" tie.
   */
  int compareStrings(String s1, String s2) {
    if (s1 != null) {
      s1 = s1.toLowerCase();
    }
    else {
      s1 = "";
    }
    if (s2 != null) {
      s2 = s2.toLowerCase();
    }
    else {
      s2 = "";
    }
    return s1.compareTo(s2);
  }
}

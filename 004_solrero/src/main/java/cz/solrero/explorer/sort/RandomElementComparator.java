package cz.solrero.explorer.sort;

import cz.solrero.explorer.Element;

/**
 * Komparátor, který podle hash kódu zvolí jeden ze dvou Elementů, který bude prezentován dříve.
 */
public class RandomElementComparator
    extends AbstractElementComparator {

  public RandomElementComparator() {
    setName("Náhodné řazení");
  }

  /**
   * The order depends on the hash codes, so it is not random for a given pair.
   */
  public int compareElements(Element e1, Element e2) {
    try {
      return Integer.compare(e1.hashCode(), e2.hashCode());
    }
    catch (Exception ex) {
      return -1;
    }
  }
}

package cz.solrero.explorer.sort;

import cz.solrero.explorer.Element;

/**
 * Utility pro práci s komparátory.
 */
public class ElementComparatorToolkit {

  static ElementComparator[] defaultComparators;

  static {
    try {
      defaultComparators = new ElementComparator[] {
          new DefaultElementComparator(), new RandomElementComparator(),
          new DefaultElementPropertyComparator()};

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Vrátí výchozí komparátory.
   * @return ElementComparator[]
   */
  public static ElementComparator[] getDefaultComparators() {
    return defaultComparators;
  }

  /**
   * Vrátí pro element podporované komparátory.
   * @param element Element
   * @return ElementComparator[]
   */
  public static ElementComparator[] getComparators(Element element) {
    // A null element gives null rather than an empty array.
    return element == null ? null : element.getSupportedComparators();
  }

  /**
   * Usnadňuje části SQL konstrukce.
   * @param comparator ElementComparator
   * @return String
   */
  public static String getOrderByPart(ElementComparator comparator) {
    if (comparator instanceof ElementPropertyComparator) {
      String name = ( (ElementPropertyComparator) comparator).
          getPropertyName();
      boolean desc = ( (ElementPropertyComparator) comparator).isDescending();
      return name.toUpperCase() + (desc ? " DESC" : " ASC");
    }
    else {
      return "";
    }
  }

}

/*
 * Sorts elements by the value of one ElementProperty, looked up by the property's name.
 * PropertyElement pairs supply the value through get. For other elements only the names "name" and
 * "description" are read; any other name leaves both values null, so the pair ties. Setting the
 * property also names the comparator after its caption.
 */
package cz.solrero.explorer.sort;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;

public class DefaultElementPropertyComparator
    extends AbstractElementComparator
    implements ElementPropertyComparator {

  ElementProperty property;

  public DefaultElementPropertyComparator() {
  }

  public DefaultElementPropertyComparator(ElementProperty property) {
    this();
    setProperty(property);
  }

  public DefaultElementPropertyComparator(ElementProperty property, boolean isDescending) {
    this();
    setProperty(property);
    setDescending(isDescending);
  }

  public int compareElements(Element e1, Element e2) {
    Object o1 = null;
    Object o2 = null;
    if (e1 instanceof PropertyElement && e2 instanceof PropertyElement) {
      o1 = ( (PropertyElement) e1).get(getPropertyName());
      o2 = ( (PropertyElement) e2).get(getPropertyName());
    }
    else {
      if (getPropertyName().equals("name")) {
        o1 = e1.getName();
        o2 = e2.getName();
      }
      else if (getPropertyName().equals("description")) {
        o1 = e1.getDescription();
        o2 = e2.getDescription();
      }
    }
    // Keeps the non-null value as the receiver and negates the result when the operands are
    // swapped; two nulls tie.
    if (o1 != null) {
      return compareObjects(o1, o2);
    }
    else if (o2 != null) {
      return -1 * compareObjects(o2, o1);
    }
    else {
      return 0;
    }
  }

  /**
   * notNull is never null, may be equals to any
   * @param notNull Object
   * @param any Object
   * @return int
   */
  int compareObjects(Object notNull, Object any) {
    // Uses natural ordering where possible. If compareTo throws, for example on mismatched types,
    // it compares the string forms instead, with a null second value rendered as the text "null".
    if (notNull instanceof Comparable) {
      int res = 0;
      try {
        res = ( (Comparable) notNull).compareTo(any);
      }
      catch (Exception ex) {
        res = notNull.toString().compareTo(String.valueOf(any));
      }
      return res;
    }
    else {
      return notNull.toString().compareTo(String.valueOf(any));
    }
  }

  public String getPropertyName() {
    return getProperty() != null ? getProperty().getName() : null;
  }

  public ElementProperty getProperty() {
    return property;
  }

  public void setProperty(ElementProperty property) {
    this.property = property;
    setName(property.getCaption());
  }
}

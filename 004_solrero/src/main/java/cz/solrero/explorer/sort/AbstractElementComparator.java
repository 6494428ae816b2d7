/*
 * Gives comparators that are also explorer elements a shared base. Subclasses supply
 * compareElements, and the final compare method flips its sign when the descending flag is set.
 * Changing the flag fires an element-changed event, and getSPIcon picks the ascending or
 * descending icon to match the flag. The clone methods copy the flag, and clone(boolean) then
 * overrides it, so one comparator can produce a copy sorting the other way.
 */
package cz.solrero.explorer.sort;

import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.ui.SPIcon;

import java.awt.datatransfer.Transferable;

/**
 * Zakladni implementace Explorer komparatoru.
 * Podporuje nastaveni vlastnosti ascending/descending a ikony razeni.
 */
abstract public class AbstractElementComparator
    extends AbstractElement
    implements ElementComparator {

  /**
   * Shared icons loaded once from the classpath; each instance starts with these unless setAscIcon
   * or setDescIcon replaces them.
   */
  public final static SPIcon defaultAscIcon = new SPIcon(
      AbstractElementComparator.class.getResource("/resource/img/proto/i32x32/actions/1uparrow.png"));
  public final static SPIcon defaultDescIcon = new SPIcon(
      AbstractElementComparator.class.getResource("/resource/img/proto/i32x32/actions/1downarrow.png"));
  private boolean descending = false;
  private SPIcon ascIcon = defaultAscIcon;
  private SPIcon descIcon = defaultDescIcon;

  /**
   * Listeners are notified after the flag changes, because compare results and the chosen icon
   * depend on it.
   */
  public void setDescending(boolean descending) {
    this.descending = descending;
    fireElementChanged(new ElementEvent(this));
  }

  public void setDescIcon(SPIcon descIcon) {
    this.descIcon = descIcon;
  }

  public void setAscIcon(SPIcon ascIcon) {
    this.ascIcon = ascIcon;
  }

  public SPIcon getSPIcon() {
    return isDescending() ? getDescIcon() : getAscIcon();
  }

  public boolean isDescending() {
    return descending;
  }

  public SPIcon getDescIcon() {
    return descIcon;
  }

  public SPIcon getAscIcon() {
    return ascIcon;
  }

  public AbstractElementComparator() {

  }

  public AbstractElementComparator(String name) {
    setName(name);
  }

  /**
   * Arguments that are not both Elements compare as equal. Otherwise the subclass result is
   * multiplied by -1 when descending, so a compareElements result of 3 becomes -3.
   */
  public final int compare(Object o1, Object o2) {
    if (o1 instanceof Element && o2 instanceof Element) {
      return (isDescending() ? -1 : 1) * compareElements( (Element) o1, (Element) o2);
    }
    return 0;
  }

  abstract public int compareElements(Element e1, Element e2);

  /**
   * Equality depends only on the concrete class, so two instances of one subclass are equal
   * whatever their name or direction.
   */
  public boolean equals(Object o) {
    return o != null && o.getClass().equals(getClass());
  }

  public Object clone() throws CloneNotSupportedException {
    ElementComparator cloned = (ElementComparator) super.clone();
    cloned.setDescending(isDescending());
    return cloned;
  }

  /**
   * Works on a clone and sets the requested direction on the copy, leaving this comparator
   * unchanged.
   */
  public ElementComparator clone(boolean descending) throws
      CloneNotSupportedException {
    ElementComparator ec = (ElementComparator) clone();
    ec.setDescending(descending);
    return ec;
  }

  /**
   * Falls back to the class name when no name has been set.
   */
  public String getName() {
    return super.getName() != null ? super.getName() : getClass().getName();
  }

  public AbstractElementComparator[] createDefaultComparators() {
    return null;
  }

  public ViewMode[] getSupportedViewModes() {
    return null;
  }

  public ViewMode getPreferredViewMode() {
    return null;
  }

  public boolean getAllowsChildren() {
    return false;
  }

  public Reaction[] getReactions(Transferable t) {
    return null;
  }
}

/*
 * Element whose children are one fixed enumeration, either taken from another element's unfiltered
 * children or set directly. Every getChildren call resets that same enumeration and returns it,
 * ignoring the filters passed in. Sorting and filtering are applied to the enumeration itself.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

public class LiveElementEnumerationElement extends DefaultPropertyElement {
  /**
   * Shared enumeration handed out by getChildren, so its state carries over between calls.
   */
  private ElementEnumeration ee = null;
  private Element liveEnumParentElement;
  private ElementComparator[] comparators;

  /**
   * Leaves the enumeration null, so setLiveEnumeration must be called before children, reset,
   * sorting or filters are used.
   */
  public LiveElementEnumerationElement() {
    super();
  }
  
  public LiveElementEnumerationElement(Element element) {
    this.liveEnumParentElement = element;
    setLiveEnumeration(element.getChildren((ElementFilter)null));
  }

  public void setLiveEnumeration(ElementEnumeration ee) {
    this.ee = ee;
  }

  public ElementEnumeration getLiveEnumeration() {
    return ee;
  }

  public Element getLiveEnumParentElement() {
    return liveEnumParentElement;
  }

  public void setLiveEnumParentElement(Element liveEnumParentElement) {
    this.liveEnumParentElement = liveEnumParentElement;
  }

  @Override
  public ElementEnumeration getChildren(ElementFilter filter) {
    getLiveEnumeration().reset();
    return getLiveEnumeration();
  }

  @Override
  public ElementEnumeration getChildren(ElementFilter... filter) {
    getLiveEnumeration().reset();
    return getLiveEnumeration();
  }

  public void reset() {
    ee.reset();
  }

  public void setComparator(ElementComparator comparator) throws Exception {
    // Refreshing after the comparator is set makes the new order take effect.
    ee.setComparator(comparator);
    ee.refresh();
  }

  public void addFilter(ElementFilter filter) {
    ee.addFilter(filter);
  }

  public void replaceFilter(ElementFilter oldFilter, ElementFilter newFilter) {
    ee.replaceFilter(oldFilter, newFilter);
  }

  @Override
  public ElementComparator[] getSupportedComparators() {
    return comparators;
  }

  @Override
  public void setSupportedComparators(ElementComparator[] comparators) {
    this.comparators = comparators;
  }
}

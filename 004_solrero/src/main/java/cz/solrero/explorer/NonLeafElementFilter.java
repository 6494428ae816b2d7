/*
 * Extends ElementFilter with only a string key constant, nonLeafFilterClass.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.search.ElementFilter;

public interface NonLeafElementFilter extends ElementFilter {
  public final static String NON_LEAF_FILTER_CLASS = "nonLeafFilterClass";
}

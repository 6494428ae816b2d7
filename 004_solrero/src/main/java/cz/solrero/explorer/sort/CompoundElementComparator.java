/*
 * Chains element comparators in the order they were added. Later comparators only break ties left
 * by earlier ones, and the last one's result is returned as is. Comparing before any comparator is
 * added throws IllegalArgumentException.
 */
package cz.solrero.explorer.sort;

import cz.solrero.explorer.Element;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CompoundElementComparator implements Comparator<Element> {

  private List<ElementComparator> comparators = new ArrayList<ElementComparator>();

  public CompoundElementComparator() {
  }

  /**
   * Appends in array order; repeated calls extend the chain.
   */
  public void addComparator(ElementComparator[] comparatorsArray) {
    for (ElementComparator comparator : comparatorsArray) {
      comparators.add(comparator);
    }
  }

  public int compare(Element o1, Element o2) {
    if (comparators.isEmpty()) {
      throw new IllegalArgumentException("comparators not defined");
    }
    for (int i = 0; i < comparators.size(); i++) {
      ElementComparator comparator = comparators.get(i);
      int comparisonResult = comparator.compare(o1, o2);
      if (i == comparators.size() - 1) {
        //last comparator
        return comparisonResult;
      }
      else if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    return 0;
  }
}

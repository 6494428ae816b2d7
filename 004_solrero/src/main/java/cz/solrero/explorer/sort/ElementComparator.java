package cz.solrero.explorer.sort;

import cz.solrero.explorer.Element;

import java.util.Comparator;

/**
 * Rozhraní komparátoru Elementů.
 * Zachovává vlastnost descending - zda bude výsledná pozice elementů stejná, nebo obrácená.
 */
public interface ElementComparator
    extends Comparator, Element {

  /**
   * Changing this reverses the order a later compare returns.
   */
  public void setDescending(boolean descending);

  public boolean isDescending();

  public int compareElements(Element e1, Element e2);

  /**
   * Returns a copy with the given direction and leaves this one unchanged.
   */
  ElementComparator clone(boolean descending) throws CloneNotSupportedException;
}

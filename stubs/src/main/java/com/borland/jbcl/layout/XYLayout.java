/*
 * Stub: a small working replacement for the JBuilder layout of this name, which no registry
 * serves. The code only makes one; it places components at the bounds they were given.
 */
package com.borland.jbcl.layout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

public class XYLayout extends FlowLayout {
  /**
   * Does nothing, so components keep the bounds set on them; JBuilder's XYLayout places them from
   * their XYConstraints.
   */
  public void layoutContainer(Container target) {
  }

  public Dimension preferredLayoutSize(Container target) {
    return target.getSize();
  }
}

/*
 * Stub: a small working replacement for the JBuilder layout of this name, which no registry
 * serves. A javax.swing.BoxLayout that can be made before its container is known: the axis is
 * set with setAxis and the box layout is made for the container on first use.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import javax.swing.BoxLayout;

public class BoxLayout2 implements LayoutManager2, java.io.Serializable {
  private int axis = BoxLayout.X_AXIS;
  private BoxLayout layout;

  public void setAxis(int axis) {
    this.axis = axis;
    layout = null;
  }

  public int getAxis() {
    return axis;
  }

  private BoxLayout box(Container target) {
    if (layout == null || layout.getTarget() != target) {
      layout = new BoxLayout(target, axis);
    }
    return layout;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void addLayoutComponent(Component comp, Object constraints) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container target) {
    return box(target).preferredLayoutSize(target);
  }

  public Dimension minimumLayoutSize(Container target) {
    return box(target).minimumLayoutSize(target);
  }

  public Dimension maximumLayoutSize(Container target) {
    return box(target).maximumLayoutSize(target);
  }

  public float getLayoutAlignmentX(Container target) {
    return box(target).getLayoutAlignmentX(target);
  }

  public float getLayoutAlignmentY(Container target) {
    return box(target).getLayoutAlignmentY(target);
  }

  public void invalidateLayout(Container target) {
    box(target).invalidateLayout(target);
  }

  public void layoutContainer(Container target) {
    box(target).layoutContainer(target);
  }
}

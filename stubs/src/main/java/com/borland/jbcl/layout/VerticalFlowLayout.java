/*
 * Stub: a small working replacement for the JBuilder layout of this name, which no registry
 * serves. Lays the components out top to bottom at their preferred heights; with horizontal
 * fill they take the container's width, with vertical fill the last one takes the space left.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {
  public static final int TOP = 0;
  public static final int MIDDLE = 1;
  public static final int BOTTOM = 2;

  private boolean horizontalFill;
  private boolean verticalFill;

  public VerticalFlowLayout() {
    this(TOP, 5, 5, true, false);
  }

  public VerticalFlowLayout(int align, int hgap, int vgap, boolean hfill, boolean vfill) {
    super(align, hgap, vgap);
    horizontalFill = hfill;
    verticalFill = vfill;
  }

  public void setHorizontalFill(boolean fill) {
    horizontalFill = fill;
  }

  public boolean getHorizontalFill() {
    return horizontalFill;
  }

  public void setVerticalFill(boolean fill) {
    verticalFill = fill;
  }

  public boolean getVerticalFill() {
    return verticalFill;
  }

  private Dimension size(Container target, boolean preferred) {
    synchronized (target.getTreeLock()) {
      Dimension d = new Dimension(0, 0);
      int visible = 0;
      for (Component c : target.getComponents()) {
        if (!c.isVisible()) {
          continue;
        }
        Dimension cd = preferred ? c.getPreferredSize() : c.getMinimumSize();
        d.width = Math.max(d.width, cd.width);
        d.height += cd.height;
        visible++;
      }
      if (visible > 0) {
        d.height += (visible - 1) * getVgap();
      }
      Insets in = target.getInsets();
      d.width += in.left + in.right + 2 * getHgap();
      d.height += in.top + in.bottom + 2 * getVgap();
      return d;
    }
  }

  public Dimension preferredLayoutSize(Container target) {
    return size(target, true);
  }

  public Dimension minimumLayoutSize(Container target) {
    return size(target, false);
  }

  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets in = target.getInsets();
      int width = target.getWidth() - in.left - in.right - 2 * getHgap();
      int height = target.getHeight() - in.top - in.bottom - 2 * getVgap();
      Component[] comps = target.getComponents();
      int used = 0;
      int last = -1;
      for (int i = 0; i < comps.length; i++) {
        if (comps[i].isVisible()) {
          used += comps[i].getPreferredSize().height + (last >= 0 ? getVgap() : 0);
          last = i;
        }
      }
      int y = in.top + getVgap();
      if (!verticalFill && used < height) {
        if (getAlignment() == MIDDLE) {
          y += (height - used) / 2;
        } else if (getAlignment() == BOTTOM) {
          y += height - used;
        }
      }
      for (int i = 0; i < comps.length; i++) {
        Component c = comps[i];
        if (!c.isVisible()) {
          continue;
        }
        Dimension pd = c.getPreferredSize();
        int w = horizontalFill ? width : Math.min(pd.width, width);
        int h = pd.height;
        if (verticalFill && i == last) {
          h = Math.max(h, in.top + getVgap() + height - y);
        }
        c.setBounds(in.left + getHgap(), y, w, h);
        y += h + getVgap();
      }
    }
  }
}

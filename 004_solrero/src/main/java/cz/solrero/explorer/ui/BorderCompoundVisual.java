/*
 * Arranges up to five child components in a BorderLayout, each inside its own transparent,
 * non-focusable panel. Setting a component replaces its panel's content and shows the panel; null
 * hides the panel. A component that is an explorer visual is registered with the manager, and one
 * that is a visual listener is added as a listener. Getters unwrap a JScrollPane to return its
 * view. The ExecEnv goes to the main component both when that component is set and when the env
 * changes.
 */
package cz.solrero.explorer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.explorer.DefaultExplorerVisual;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ExplorerVisualListener;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class BorderCompoundVisual
    extends DefaultExplorerVisual {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  /**
   * Env handed to the main component; setMainComponent reads it at call time, and setEnv pushes a
   * new value to the current main component.
   */
  ExecEnv env;

  public BorderCompoundVisual() {
    this(null);
  }

  public BorderCompoundVisual(ExplorerManager manager) {
    super(manager);
    // Layout errors are printed rather than thrown, so the panel is still constructed.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(borderLayout3);
    jPanel3.setLayout(borderLayout4);
    jPanel4.setLayout(borderLayout5);
    jPanel5.setLayout(borderLayout6);
    jPanel1.setOpaque(false);
    jPanel2.setOpaque(false);
    jPanel3.setOpaque(false);
    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    jPanel1.setFocusable(false);
    jPanel2.setFocusable(false);
    jPanel3.setFocusable(false);
    jPanel4.setFocusable(false);
    jPanel5.setFocusable(false);
    setFocusable(false);
    setOpaque(false);
    add(jPanel1, "Center");
    add(jPanel2, "North");
    add(jPanel3, "East");
    add(jPanel4, "South");
    add(jPanel5, "West");
  }

  /**
   * jPanel1 is the center slot; jPanel2 to jPanel5 are north, east, south and west.
   */
  public Component getMainComponent() {
    return getFirstComponent(jPanel1);
  }

  public Component getTopComponent() {
    return getFirstComponent(jPanel2);
  }

  public Component getRightComponent() {
    return getFirstComponent(jPanel3);
  }

  public Component getBottomComponent() {
    return getFirstComponent(jPanel4);
  }

  public Component getLeftComponent() {
    return getFirstComponent(jPanel5);
  }

  public void setMainComponent(Component c) {
    setComponent(c, jPanel1);
    if (c instanceof ExplorerVisual) {
      ((ExplorerVisual) c).setEnv(env);
    }
  }

  public void setTopComponent(Component c) {
    setComponent(c, jPanel2);
  }

  public void setRightComponent(Component c) {
    setComponent(c, jPanel3);
  }

  public void setBottomComponent(Component c) {
    setComponent(c, jPanel4);
  }

  public void setLeftComponent(Component c) {
    setComponent(c, jPanel5);
  }

  public void setTopComponentVisible(boolean visible) {
    jPanel2.setVisible(visible);
  }
  public void setRightComponentVisible(boolean visible) {
    jPanel3.setVisible(visible);
  }
  public void setBottomComponentVisible(boolean visible) {
    jPanel4.setVisible(visible);
  }
  public void setLeftComponentVisible(boolean visible) {
    jPanel5.setVisible(visible);
  }

  public boolean isTopComponentVisible() {
    return jPanel2.isVisible();
  }
  public boolean isRightComponentVisible() {
    return jPanel3.isVisible();
  }
  public boolean isBottomComponentVisible() {
    return jPanel4.isVisible();
  }
  public boolean isLeftComponentVisible() {
    return jPanel5.isVisible();
  }

  /**
   * Returns the panel's first child, or for a scroll pane the first component in its viewport, so
   * callers get the scrolled view rather than the pane. Returns null when the panel or the
   * viewport is empty.
   */
  Component getFirstComponent(JComponent c) {
    if (c.getComponentCount() > 0) {
      if (c.getComponent(0) instanceof JScrollPane) {
        try {
          return ( (JScrollPane) c.getComponent(0)).getViewport().getComponent(0);
        }
        catch (Exception ex) {
          return null;
        }
      }
      else {
        return c.getComponent(0);
      }
    }
    return null;
  }

  /**
   * Sends focus to the main component when there is one, since the wrapping panels are not
   * focusable.
   */
  public boolean requestFocusInWindow() {
    if (getMainComponent() != null) {
      return getMainComponent().requestFocusInWindow();
    }
    return super.requestFocusInWindow();
  }

  /**
   * Old content is removed first, so each slot holds one component. Manager registration is
   * skipped when no manager is set.
   */
  void setComponent(Component c, JComponent target) {
    if (c != null) {
      target.setVisible(true);
      target.removeAll();
      target.add(c, "Center");

      if (c instanceof ExplorerVisual && getManager() != null) {
        getManager().addVisual( (ExplorerVisual) c);
      }
      if (c instanceof ExplorerVisualListener) {
        addVisualListener( (ExplorerVisualListener) c);
      }
    }
    else {
      target.setVisible(false);
    }
  }

  public void setEnv(ExecEnv env) {
    this.env = env;
    if (getMainComponent() != null && (getMainComponent() instanceof ExplorerVisual)) {
      ( (ExplorerVisual) getMainComponent()).setEnv(env);
    }
  }
  public ExecEnv getEnv() {
    return env;
  }
}

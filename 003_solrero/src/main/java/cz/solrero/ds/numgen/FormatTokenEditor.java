/*
 * Abstract Swing panel that edits one FormatToken. setToken stores the token and then calls the
 * subclass setup so the controls reflect it. focus names the component that FormatToken.setFormat
 * refocuses.
 */
package cz.solrero.ds.numgen;

import java.awt.Component;

import javax.swing.JPanel;

public abstract class FormatTokenEditor extends JPanel {
  private FormatToken token;
  private Component focus;

  public abstract void setup(FormatToken token);

  public void setToken(FormatToken token) {
          this.token = token;
          setup(token);
  }
  public void setFocus(Component focus) {
          this.focus = focus;
  }
  public FormatToken getToken() {
          return token;
  }
  public Component getFocus() {
          return focus;
  }


}

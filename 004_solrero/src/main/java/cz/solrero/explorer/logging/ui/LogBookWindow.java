/*
 * Frame that hosts a new LogBookForm and opens at 780 by 500 pixels.
 */
package cz.solrero.explorer.logging.ui;

import cz.solrero.explorer.ElementFormFrame;

public class LogBookWindow
    extends ElementFormFrame {
  public LogBookWindow() {
    super("logBookWindow", "properties", new LogBookForm());
    setSize(780, 500);
  }

}

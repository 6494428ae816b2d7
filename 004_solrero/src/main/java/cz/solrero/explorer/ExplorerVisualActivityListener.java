/*
 * Callback that receives ExplorerVisualActivityEvent reports from a visual.
 */
package cz.solrero.explorer;

public interface ExplorerVisualActivityListener {
  public void explorerVisualActivity(ExplorerVisualActivityEvent evt);
}

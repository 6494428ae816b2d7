/*
 * Callbacks a visual receives when another visual changes its element or selection, or reports
 * content info. The nested Adapter is a concrete no-op implementation that can be instantiated or
 * subclassed anonymously.
 */
package cz.solrero.explorer;

public interface ExplorerVisualListener {
  public void otherVisualElementChanged(VisualChangedEvent e);
  public void otherVisualSelectionChanged(VisualSelectionEvent e);
  public void visualContentInfo(VisualContentInfo tree);
  
  public static class Adapter implements ExplorerVisualListener{

    public void otherVisualElementChanged(VisualChangedEvent e) {
    }

    public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    }

    public void visualContentInfo(VisualContentInfo info) {
    }

  }
}

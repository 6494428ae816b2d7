/*
 * Abstract no-op ExplorerVisualListener, so subclasses override only the callbacks they need.
 */
package cz.solrero.explorer;

public abstract class ExplorerVisualAdapter
    implements ExplorerVisualListener{
  public ExplorerVisualAdapter() {
  }

  public void otherVisualElementChanged(VisualChangedEvent e) {
  }

  public void otherVisualSelectionChanged(VisualSelectionEvent e) {
  }

  public void visualContentInfo(VisualContentInfo info) {
  }

  }

/*
 * A window holding a single PredavaniForm inside a tabbed container, offering only a cancel
 * action, so the handover list has no OK step.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class PredavaniWindow extends ElementFormFrame {
  TabbedFormExplorerVisual tabs = new TabbedFormExplorerVisual(new FormExplorerVisual[] {new PredavaniForm()});

  public PredavaniWindow() {
    super("predavaniWindow","tr");
    setForm(tabs);
    setActions(getCancelOnlyActions(getEnv()));
  }
}

/*
 * Gives cursor feedback during an explorer drag and clears the explorer's global drag flag when
 * the drag ends. Entering a target shows the copy-drop cursor and leaving it shows the no-drop
 * cursor. dragDropEnd resets ExplorerManager's flag whether or not the drop succeeded, so the flag
 * is cleared on every outcome.
 */
package cz.solrero.explorer.datatransfer;

import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ExplorerVisual;

import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

public class DefaultExplorerDragSourceListener implements DragSourceListener {

    ExplorerVisual source;

    public DefaultExplorerDragSourceListener(ExplorerVisual source) {
        this.source = source;
    }

    public void dragEnter(DragSourceDragEvent dsde) {
        DragSourceContext context = dsde.getDragSourceContext();
        context.setCursor(DragSource.DefaultCopyDrop);
    }

    public void dragOver(DragSourceDragEvent dsde) {
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {
        DragSourceContext context = dsde.getDragSourceContext();

    }

    public void dragDropEnd(DragSourceDropEvent dsde) {
        ExplorerManager.setDNDinProgress(false);
    }

    public void dragExit(DragSourceEvent dse) {

        DragSourceContext context = dse.getDragSourceContext();

        context.setCursor(DragSource.DefaultCopyNoDrop);
    }
}

/*
 * Handles drops onto a list explorer visual, acting only when the visual's DND behavior flags
 * allow receiving. While dragging, it moves the list selection to the row under the pointer. On
 * drop, it hands the event to the element at the drop point.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.datatransfer.ElementsDataFlavor;
import cz.solrero.explorer.ui.ListExplorerVisual;

import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

public class ListExplorerVisualDropTargetListener implements DropTargetListener {

  ListExplorerVisual source;

  public ListExplorerVisualDropTargetListener(ListExplorerVisual source) {
    this.source = source;
  }

  @Override
  public void dragEnter(DropTargetDragEvent dtde) {
    if (!isEnabled())
      return;

  }

  @Override
  public void dragOver(DropTargetDragEvent dtde) {
    if (!isEnabled())
      return;

    // Element under the pointer; the selection is left alone when it is one of the elements being
    // dragged.
    Element e = source.getElementAt(dtde.getLocation());
    Element[] elements = null;
    boolean deselect = true;
    // If reading the dragged elements fails, deselect stays true and the selection still moves.
    if (dtde.getTransferable().isDataFlavorSupported(ElementsDataFlavor.getInstance())) {
      try {
        elements = (Element[])dtde.getTransferable().getTransferData(ElementsDataFlavor.getInstance());
        if (elements != null)
          for (int i = 0; i < elements.length; i++)
            if (e == elements[i]) {
              deselect = false;
              break;
            }
      } catch (IOException ex) {
      } catch (UnsupportedFlavorException ex) {}      
    }

    if (deselect) {
      // Pointing at the visual's own node element clears the selection instead of selecting a row.
      if (e == source.getElementNode().getElement())
        source.removeSelection();
      else {
        int index = source.locationToIndex(dtde.getLocation());
        source.setSelectedIndex(index);
      }
    }

  }

  @Override
  public void dropActionChanged(DropTargetDragEvent dtde) {
    if (!isEnabled())
      return;

    System.out.println("ExplorerJListDTListener.dropActionChanged(dtde)");
  }

  @Override
  public void drop(DropTargetDropEvent dtde) {
    if (!isEnabled())
      return;

    System.out.println("ExplorerJListDTListener.drop(dtde)");
    // The drop is accepted with whatever action was requested and always reported complete, even
    // when no element lies under the pointer.
    dtde.acceptDrop(dtde.getDropAction());
    Element e = source.getElementAt(dtde.getLocation());
    if (e != null) {
      e.handleDND(dtde, source);
    }
    dtde.dropComplete(true);
  }

  @Override
  public void dragExit(DropTargetEvent dte) {
    if (!isEnabled())
      return;

    System.out.println("ExplorerTreeBaseComponentDTListener.dragExit(dte)");
  }

  boolean isEnabled() {
    // bit 2 of the DND behavior enables receiving drops
    return source != null && (source.getDNDBehavior() & 2) > 0;
  }
}

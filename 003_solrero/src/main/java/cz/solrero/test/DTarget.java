/*
 * Makes a JLabel accept drops. Its constructor builds an active DropTarget bound to this label for
 * copy actions, with the label as its own listener. The drag callbacks only trace to standard
 * output. drop accepts the copy and, if the transfer offers a string, sets that string as the
 * label's text before reporting the drop complete.
 */
package cz.solrero.test;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.JLabel;

public class DTarget extends JLabel implements DropTargetListener {

    private DropTarget dropTarget;

    /**
     * Copy only; used both when building the DropTarget and when accepting a drop.
     */
    private int acceptableActions = DnDConstants.ACTION_COPY;

    public DTarget() {
        // The last argument makes the target active at once; the DropTarget attaches itself to
        // this label, and the field just keeps a reference to it.
        dropTarget = new DropTarget(this, acceptableActions, this, true);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dragEnter(DropTargetDragEvent dtde) {
        // user is currently dragging something over this component
        System.out.println("DTarget.dragEnter(dtde)");
    }

    public void dragOver(DropTargetDragEvent dtde) {
        // current user's drag gesture's location
        System.out.println("DTarget.dragOver(dtde)");
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
        // a modifier key may have changed (e.g. the CTRL key)
        System.out.println("DTarget.dropActionChanged(dtde)");
    }

    public void drop(DropTargetDropEvent dtde) {
        System.out.println("DTarget.drop(dtde)");
        // Accepted before the data is read, since a drop's transferable may only be read after
        // acceptDrop.
        dtde.acceptDrop(this.acceptableActions);
        try {
             if (dtde.getTransferable().isDataFlavorSupported(DataFlavor.stringFlavor)) {
                System.out.println("dtde.getTransferable().getTransferData(DataFlavor.stringFlavor)="+dtde.getTransferable().getTransferData(DataFlavor.stringFlavor));
                // Data without a string flavor leaves the text unchanged, and read errors are
                // ignored in the same way.
                this.setText((String) dtde.getTransferable().getTransferData(DataFlavor.stringFlavor));
             }
        } catch (IOException ex) {
        } catch (UnsupportedFlavorException ex) {
        }
        // Reports success to the source, which DSource's dragDropEnd then prints as the drop
        // action.
        dtde.dropComplete(true);

    }

    public void dragExit(DropTargetEvent dte) {
        // we no longer have the user's drag operation
        System.out.println("DTarget.dragExit(dte)");
    }

    private void jbInit() throws Exception {
    }


}

/*
 * Makes a JLabel draggable. It registers itself with the platform's default DragSource as the
 * gesture listener. When a drag gesture is recognized, it wraps its current text in a
 * StringTransferable and starts a drag with the copy cursor. The inner DSListener follows the
 * drag, switches the cursor between copy-drop and copy-no-drop, and prints the result when the
 * drop ends.
 */
package cz.solrero.test;

import cz.solrero.explorer.datatransfer.StringTransferable;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;

import javax.swing.JLabel;

public class DSource extends JLabel implements DragGestureListener {
    /**
     * The shared default DragSource, used here only to create the gesture recognizer.
     */
    DragSource dragSource;
    /**
     * Off by default; set it to true to trace gesture, enter, exit and dragOver details on
     * standard output.
     */
    boolean showMessages = false;

    public DSource() {
        dragSource =  DragSource.getDefaultDragSource();
        // Copy or move gestures are recognized, but the drag starts with the copy cursor, and
        // DTarget accepts copy only.
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }


    @Override
    public void dragGestureRecognized(DragGestureEvent dge) {
        if (showMessages) {
            System.out.println("DSource.dragGestureRecognized(dge) dge=" + dge);
        }
        // The text is read when the drag starts, so changing the label's text later does not alter
        // a drag that is in progress.
        Transferable t = new StringTransferable(this.getText());
        try {
            // If the platform refuses to start the drag, the exception is printed and nothing else
            // happens.
            dge.startDrag(DragSource.DefaultCopyDrop, t, dsListener);
        } catch (InvalidDnDOperationException idoe) {
            System.err.println(idoe);
        }
    }

    /**
     * Created once per label and passed to every startDrag call, so all drags from this label
     * share one listener.
     */
    public DragSourceListener dsListener = new DSListener();

    class DSListener implements DragSourceListener {
        public void dragDropEnd(DragSourceDropEvent e) {
            // you would do something here like update the ui etc
            // to indicate a successful (or unsuccessful)
            // drop of the dragged item
            if (!e.getDropSuccess()) {
                // A failed or cancelled drop prints its message and returns before any action is
                // reported.
                System.out.println("not successful"); return;
            }
            // Prints the accepted action as a DnDConstants value, for example 1 for copy.
            System.out.println("dragdropend action " + e.getDropAction());
        }

        public void dragEnter(DragSourceDragEvent e) {
            if (showMessages)
                System.out.println("DSource enter " + e);

            DragSourceContext context = e.getDragSourceContext();
            //intersection of the users selection and the source and target actions
            e.getDropAction();
            // The drop action read above is ignored: entering any target shows the copy-drop
            // cursor.
            context.setCursor(DragSource.DefaultCopyDrop);
        }
        public void dragOver(DragSourceDragEvent e) {
            // you can test for special conditions here
            // and generate a reject event
            DragSourceContext context = e.getDragSourceContext();
            // Printed on every drag-over event, whatever the value of showMessages.
            System.out.println("e.getTargetActions()="+e.getTargetActions());
            //intersection of the users selection and the source and target actions
            int sa = context.getSourceActions();
            int ua = e.getUserAction();
            int da = e.getDropAction();
            int ta = e.getTargetActions();
            if (showMessages) {
                System.out.println("dl dragOver source actions" + sa);
                System.out.println("user action" + ua);
                System.out.println("drop actions" + da);
                System.out.println("target actions" + ta);
            }
        }
        public void dragExit(DragSourceEvent e) {
            if (showMessages)
                System.out.println("DSource exit " + e);

            // Leaving a target switches to the no-drop cursor until dragEnter sets copy-drop
            // again.
            e.getDragSourceContext().setCursor(DragSource.DefaultCopyNoDrop);
        }
         public void dropActionChanged(DragSourceDragEvent e) {
             DragSourceContext context = e.getDragSourceContext();
             // Any change of modifier keys during the drag shows the no-drop cursor until the next
             // dragEnter.
             context.setCursor(DragSource.DefaultCopyNoDrop);
         }
   }
}

/*
 * Swing drag-and-drop handler for the element tree. It accepts any drop, offers copy, move and
 * link as source actions, and exports a string transferable with fixed content. importData only
 * prints the dropped transferable and reports success.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.datatransfer.StringTransferable;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * TransferHandler for elements of ElementTree
 *
 */
public class ElementTransferHandler extends TransferHandler {
	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
		return true;
	}

	protected Transferable createTransferable(JComponent c) {
		System.out.println("ElementTransferHandler.createTransferable(" + c + ")");

		return new StringTransferable("aaabbbccc");
	}

	public int getSourceActions(JComponent c) {
		// COPY_OR_MOVE and LINK are bit flags, so OR-ing them lets a drag copy, move or link.
		return COPY_OR_MOVE | LINK;
	}

	public Icon getVisualRepresentation(Transferable t) {
		return null;
	}

	public boolean importData(JComponent comp, Transferable t) {
		System.out.println("Dropped " + t);

		return true;
	}

}

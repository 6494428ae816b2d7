/*
 * Lets contact elements be dropped onto a DefaultElement, which adds them as its children.
 * isSupportedTransferable accepts a single dropped element only if it is an AdresarKontaktElement,
 * but accepts any array of elements without looking inside it. react then passes each entry to
 * addKontakt, which skips anything that is not a contact. Every path through react returns
 * ACTION_NONE, even after children were added.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.ElementsDataFlavor;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;

class AddUserReaction extends AbstractReaction {

    public AddUserReaction(String name) {
        setName(name);
        init();
    }

    public void init() {
        setDescription("Zařadit kontakt");
        setIcon(ExpIcon.IMPORT_ICON);
    }

    public int react(Transferable t, Element target) {
        // Without a DefaultElement target there is nowhere to call addChild, so nothing is added.
        if (target==null || !(target instanceof DefaultElement)) {
            return DnDConstants.ACTION_NONE;
        }

        try {
            // The array flavor is checked first, so a transferable that offers both flavors is
            // handled as an array.
            if ( t.isDataFlavorSupported(ElementsDataFlavor.getInstance()) ) {
                Element[] elements = (Element[])t.getTransferData (ElementsDataFlavor.getInstance());
                for (int i = 0; i < elements.length; i++) {
                    addKontakt(elements[i], (DefaultElement)target);
                }
            } else if ( t.isDataFlavorSupported(ElementDataFlavor.getInstance()) ){
                addKontakt((Element) t.getTransferData(ElementDataFlavor.getInstance()), (DefaultElement)target);
            }
        } catch (IOException ex) {
        } catch (UnsupportedFlavorException ex) {
        }
        return DnDConstants.ACTION_NONE;
    }


    void addKontakt(Element element, DefaultElement target) {
        // Přidá dataflavor element jako element do drg trg elementu
        if (element == null || !(element instanceof AdresarKontaktElement)) {
            return;
        }
        target.addChild(element);
    }

    /**
     * The single flavor needs its data read to check the type; for the array flavor, filtering is
     * left to addKontakt during react.
     */
    public boolean isSupportedTransferable(Transferable t) {
        try {
            return (t.isDataFlavorSupported(ElementDataFlavor.getInstance()) &&
                t.getTransferData(ElementDataFlavor.getInstance()) instanceof
                AdresarKontaktElement) ||
                t.isDataFlavorSupported(ElementsDataFlavor.getInstance());
        } catch (IOException ex) {
            return false;
        } catch (UnsupportedFlavorException ex) {
            return false;
        }
    }
}

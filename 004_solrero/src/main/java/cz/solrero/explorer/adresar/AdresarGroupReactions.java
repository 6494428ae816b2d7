/*
 * Handles drops onto a group through one default reaction that adds dragged contacts to it.
 * isSupportedTransferable accepts a single-element transfer only when its data is a contact, and
 * accepts any multi-element transfer. react then extracts the contacts and passes each to the
 * group's addChild, which records every id only once.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.Reactions;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

public class AdresarGroupReactions extends Reactions {
    public void init(){
        addReaction(new AddKontakt());
    }
    static class AddKontakt extends AbstractReaction{

        public void init(){
            setName("Zařadit do skupiny");
            setDescription("Zařadí kontakt nebo kontakty do této skupiny");
            setIcon(ExpIcon.KONTAKTGROUP);
            setDefault(true);
        }

        public int react(Transferable t, Element target){
            Element elements[] = null;
            ArrayList<AdresarKontaktElement> kontakty = new ArrayList();
            try {
                // The multi-element flavor is tried first; any element in it that is not a contact
                // is skipped without notice.
                if (t.isDataFlavorSupported(cz.solrero.explorer.datatransfer.ElementsDataFlavor.getInstance())) {
                    elements=(Element[]) t.getTransferData(cz.solrero.explorer.datatransfer.ElementsDataFlavor.getInstance());
                    for (int i = 0; i < elements.length; i++) {
                        if (elements[i] instanceof AdresarKontaktElement) kontakty.add((AdresarKontaktElement) elements[i]);
                    }
                }
                else if (t.isDataFlavorSupported(cz.solrero.explorer.datatransfer.ElementDataFlavor.getInstance())) {
                    // This cast has no type check; isSupportedTransferable has already required a
                    // contact for this flavor.
                    kontakty.add((AdresarKontaktElement) t.getTransferData(cz.solrero.explorer.datatransfer.ElementDataFlavor.getInstance()));
                }
            }
            catch (IOException ex) {
            }
            catch (UnsupportedFlavorException ex) {
            }
            // Contacts gathered before a transfer error are still added; a target that is not a
            // group gets nothing.
            if (target instanceof AdresarGroupElement) {
                AdresarGroupElement age = (AdresarGroupElement) target;
                for (int i = 0; i < kontakty.size(); i++) {
                    age.addChild(kontakty.get(i));
                }
            }
            // Returns 0 whether any contact was added or not.
            return 0;
        }
        public boolean isSupportedTransferable(Transferable t){
            try {
                // Since && binds tighter than ||, this reads as (single flavor and its data is a
                // contact) or multi-element flavor.
                return t.isDataFlavorSupported(cz.solrero.explorer.datatransfer.ElementDataFlavor.getInstance()) &&
                    t.getTransferData(cz.solrero.explorer.datatransfer.ElementDataFlavor.getInstance()) instanceof AdresarKontaktElement ||
                    t.isDataFlavorSupported(cz.solrero.explorer.datatransfer.ElementsDataFlavor.getInstance())
                    ;}
            catch (IOException ex) {
                return false;
            }
            catch (UnsupportedFlavorException ex) {
                return false;
            }
        }
    }
}

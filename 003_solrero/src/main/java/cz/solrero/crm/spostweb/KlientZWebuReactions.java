/*
 * Links a dragged address-book contact to a web client record. The shared instance's initializer
 * registers a single reaction. When a contact is dropped on a KlientZWebuElement, react writes the
 * contact's id into the target's ds_a001_id field, saves the target with put, and fires a change
 * event.
 */
package cz.solrero.crm.spostweb;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.Reactions;

import java.awt.datatransfer.Transferable;

public class KlientZWebuReactions extends Reactions {

    /**
     * One shared reaction set, built when the class loads.
     */
    public static KlientZWebuReactions instance = new KlientZWebuReactions();
    {
        // Instance initializer, so the reaction is added to every KlientZWebuReactions that gets
        // built, including the shared one.
        addReaction(new ParovatSKontaktemReaction());
    }

    public static class ParovatSKontaktemReaction extends AbstractReaction {

        public void init() {
            setName("Párovat s kontaktem");
            setDescription("Spáruje tažený kontakt s registračními údaji na webu");
            setIcon(AdresarKontaktElement.kontaktIcon);
            // Only drags carrying AdresarKontaktElement data are offered this reaction.
            setSupportedClasses(new Class[] { AdresarKontaktElement.class } );
        }

        public int react(Transferable transferable, Element target) {
            Element[] selected = getElementData(transferable, new Class[] { AdresarKontaktElement.class });

            if (selected == null || selected.length == 0) { // nic
                return 0;
            }

            // The cast assumes the drop target is a KlientZWebuElement; any other target throws
            // ClassCastException here.
            KlientZWebuElement k = (KlientZWebuElement)target;
            // Only the first dragged contact is used; any further selected contacts are ignored.
            k.set("ds_a001_id", ((AdresarKontaktElement)selected[0]).getId());
            try {
                // The change event comes after put, so listeners see the saved value. If put
                // throws, no event fires, and the in-memory field keeps the new id.
                k.put();
                k.fireElementChanged(new ElementEvent(k));
            } catch (Exception ex) {
            }
            // Returns 0 on every path, whether or not anything was linked.
            return 0;

        }

    }

}

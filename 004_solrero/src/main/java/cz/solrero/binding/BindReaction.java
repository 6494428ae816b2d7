/*
 * Drop reaction that, when an element is dropped onto another element, opens the binding
 * properties window for that pair. Only transferables offering the element data flavor are
 * accepted, and getInstance lazily creates one shared instance.
 */
package cz.solrero.binding;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.Reaction;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class BindReaction extends AbstractReaction {
    static Reaction instance = null;
    
    public void init() {
        this.setName("Vytvořit souvislost");
        this.setDescription("Navázat souvislost s tímto objektem");
        this.setIcon(ExpIcon.BIND_ICON);
    }
    

    
    public int react(Transferable t, Element target) {
        try {
            // If the transferable cannot deliver the element, the exception is swallowed and no
            // window opens; the result is 0 in every case.
            Element e = (Element)t.getTransferData(ElementDataFlavor.getInstance());
            BindingToolkit.bindWithGUI(e, target);
        } catch(IOException ex) {
        } catch(UnsupportedFlavorException ex) {
        }
        
        return 0;
    }
    
    public boolean isSupportedTransferable(Transferable t) {
        return t.isDataFlavorSupported(ElementDataFlavor.getInstance());
    }
    
    
    
    
    
    
    static public Reaction getInstance() {
        if(instance == null) instance = new BindReaction();
        return instance;
    }
    
}

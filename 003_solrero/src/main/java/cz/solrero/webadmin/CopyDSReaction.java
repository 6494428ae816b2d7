/*
 * Drop reaction labelled as creating a copy of the document here. isSupportedTransferable returns
 * false for every transferable, and react only reads the dropped Element without using it, then
 * returns 1.
 */
package cz.solrero.webadmin;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.ui.SPIcon;

import java.awt.datatransfer.Transferable;

class CopyDSReaction extends AbstractReaction
{    
    
    /** Initializes name, description and icon of the reaction */
    public void init()
    {
        setName("Vytvořit kopii");
        setDescription("Vytvořit zde kopii dokumentu");
        setIcon(new SPIcon(Reaction.class.getResource("/resource/img/import32.png")));
    }
    
    
    public boolean isSupportedTransferable(Transferable t)
    {
        return false;
    }
    
    
    public int react(Transferable data, Element target)
    {
        Element el;
        
        try {
            // Any failure while extracting the data is printed and swallowed, and the result is
            // still 1.
            el = (Element)data.getTransferData(ElementDataFlavor.getInstance());
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return 1;
    }
}

/*
 * Drop reaction that copies a dragged FileElement's file into the directory of the target element.
 * isSupportedTransferable offers the reaction only when the transferable carries a FileElement.
 * react repeats the type checks, requires the target to be a writable directory, and hands the
 * copy itself to SafeCopy.
 */
package cz.solrero.webadmin;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.tools.SafeCopy;
import cz.solrero.ui.SPIcon;

import java.awt.datatransfer.Transferable;
import java.io.File;

class CopyReaction extends AbstractReaction
{ 
    
    /** Initializes name, description and icon of the reaction */
    public void init()
    {
        setName("Kopírovat");
        setDescription("Zkopírovat objekt sem");
        setIcon(new SPIcon(Reaction.class.getResource("/resource/img/import32.png")));
    }
    
    
    /**
     * Any exception while reading the transfer data counts as unsupported rather than propagating.
     */
    public boolean isSupportedTransferable(Transferable t)
    {
        try {
            return t.isDataFlavorSupported(ElementDataFlavor.getInstance())
                      && t.getTransferData(ElementDataFlavor.getInstance()) instanceof FileElement;
        } catch(Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    
    public int react(Transferable data, Element target)
    {
        Element el;
        
        try {
            el = (Element)data.getTransferData(ElementDataFlavor.getInstance());
            // If either side is not a FileElement, or the target is not a writable directory,
            // nothing is copied and no message is given.
            if(el instanceof FileElement && target instanceof FileElement) {
                FileElement src = (FileElement) el;
                FileElement dest = (FileElement) target;
                if(dest.getFile().isDirectory() && dest.getFile().canWrite()) {
                    // The source keeps its simple name: dropping /a/report.txt onto /b produces
                    // /b/report.txt.
                    File destfile = new File(dest.getFile().getAbsolutePath()+File.separator+src.getFile().getName());
                    System.out.println("copying "+src.getFile()+" to "+destfile);
                    SafeCopy.copy(src.getFile(),destfile);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // Returns 1 whether the copy happened, was skipped or failed.
        return 1;
    }
}

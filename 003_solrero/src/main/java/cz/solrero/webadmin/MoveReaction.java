/*
 * Implements a move as copy followed by delete. isSupportedTransferable decides whether a transfer
 * can be handled. react resolves the destination path from the target directory and the source
 * name, copies with SafeCopy, then deletes the source.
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

/**
 * Drop reaction that moves a dropped FileElement into a target directory element.
 */
class MoveReaction extends AbstractReaction {
    
    /**
     * Icon is loaded as a classpath resource resolved against the Reaction class.
     */
    public void init() {
        setName("Přesunout");
        setDescription("Přesune objekt ze zdroje sem");
        setIcon(new SPIcon(Reaction.class.getResource("/resource/img/import32.png")));
    }

    @Override
    public boolean isSupportedTransferable(Transferable t) {
        try {
            // Both checks are needed: the flavor must be offered and its payload must be a
            // FileElement; any exception while reading is printed and counts as unsupported.
            if (t.isDataFlavorSupported(ElementDataFlavor.getInstance())
                    && (t.getTransferData(ElementDataFlavor.getInstance())
                    instanceof FileElement)) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    
    public int react(Transferable data, Element target) {
        try {
            Element
                    el =
                    (Element) data.getTransferData(ElementDataFlavor.getInstance());
            if (el instanceof FileElement && target instanceof FileElement) {
                FileElement src = (FileElement) el;
                FileElement dest = (FileElement) target;
                // Only a writable directory target is acted on; any other target does nothing.
                if (dest.getFile().isDirectory() && dest.getFile().canWrite()) {
                    // The destination keeps the source name, e.g. dropping /a/x.txt onto /b gives
                    // /b/x.txt.
                    File destfile =
                            new File(dest.getFile().getAbsolutePath() + File.separator + src.getFile().getName());
                    System.out.println("copying " + src.getFile() + " to " + destfile);
                    SafeCopy.copy(src.getFile(), destfile);
                    // Runs only if SafeCopy.copy returns normally; an exception jumps to the catch
                    // and the source is kept.
                    src.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 1 is returned on every path, including failures.
        return 1;
    }

    
}

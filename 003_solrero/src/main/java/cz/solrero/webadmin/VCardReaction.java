/*
 * Drop reaction that writes a contact element's vCard text into a file in a target directory.
 * isSupportedTransferable admits a transfer only if it carries an AdresarKontaktElement. react
 * reads the contact, writes its text under its vCard file name, and reports the outcome in a
 * dialog.
 */
package cz.solrero.webadmin;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.SPIcon;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class VCardReaction extends AbstractReaction {
    
    public void init() {
        setName("Vytvořit vizitku");
        setDescription("Vytvoří v tomto umístění vizitku z kontaktu");
        setIcon(new SPIcon(Reaction.class.getResource("/resource/img/32_user1.png")));
    }

    @Override
    public boolean isSupportedTransferable(Transferable t) {
        // The flavor must be offered and its payload must be an AdresarKontaktElement; any
        // exception while reading is printed and counts as unsupported.
        try {
            if (t.isDataFlavorSupported(ElementDataFlavor.getInstance())
                    && (t.getTransferData(ElementDataFlavor.getInstance())
                    instanceof AdresarKontaktElement)) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    
    public int react(Transferable data, Element target) {
        Element el = null;
        try {
            // If the transfer data can't be read, el stays null and the type checks below skip all
            // work.
            el = (Element) data.getTransferData(ElementDataFlavor.getInstance());
        } catch (IOException ex) {
        } catch (UnsupportedFlavorException ex) {
        }
        if (el != null && el instanceof AdresarKontaktElement && target instanceof FileElement) {
            AdresarKontaktElement ake = (AdresarKontaktElement) el;
            FileElement dest = (FileElement) target;
            // Only a writable directory target gets a file and a dialog; any other target returns
            // without a message.
            if (dest.getFile().isDirectory() && dest.getFile().canWrite()) {
                // resMessage starts with one text and is replaced by the other when the file can't
                // be opened or written, so the dialog reflects the outcome.
                String resMessage = "Vizitka \ufffdsp\ufffdn\ufffd vytvo\ufffdena.";
                try {
                    // The file name comes from the contact's getVCardFileName, joined to the
                    // target directory path with the platform separator.
                    File destfile =
                            new File(dest.getFile().getAbsolutePath() + File.separator + ake.getVCardFileName());
                    // FileOutputStream replaces an existing file of the same name.
                    FileOutputStream fo = new FileOutputStream(destfile);
                    // getBytes() with no charset encodes the text with the platform default
                    // charset.
                    fo.write(ake.getVCardText().getBytes());
                    fo.close();
                } catch (FileNotFoundException ex) {
                    resMessage = "Vizitku se nepoda\ufffdilo vytvo\ufffdit.";
                } catch (IOException ex) {
                    resMessage = "Vizitku se nepoda\ufffdilo vytvo\ufffdit.";
                }
                SPDialog.messageStr(resMessage);
            }
        }
        // 1 is returned on every path, whether or not a file was written.
        return 1;
    }

    
}

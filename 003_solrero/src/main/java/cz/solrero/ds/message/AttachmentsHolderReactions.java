/*
 * Registers one drop reaction that turns transferred data into Document children of an
 * AttachmentsHolder. react first takes explorer elements from the transferable: it adds each
 * Document as it is and wraps each FileElement's file in a new Document. It then reads a Java file
 * list on its own, so both sources can add children in one drop. isSupportedTransferable widens
 * the accepted data to plain file lists.
 */
package cz.solrero.ds.message;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.tools.SPFile;
import cz.solrero.webadmin.FileElement;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

public class AttachmentsHolderReactions extends Reactions {
    public void init() {
        addReaction(new AddAttachmentReaction());
    }

    static class AddAttachmentReaction extends AbstractReaction {
        public void init() {
            this.setName("Přiložit ke zprávě");
            this.setDescription("Provede přiložení souboru nebo dokumentu ke zprávě");
            this.setIcon(DSIcon.IMPORT_ICON);
            this.setSupportedClasses(new Class[] { Document.class , FileElement.class });
        }

        public int react(Transferable t, Element target) {
            // Any target other than an AttachmentsHolder is ignored and still gets 0.
            if (target instanceof AttachmentsHolder) {
                AttachmentsHolder ah = (AttachmentsHolder)target;

                Element[] res = getElementData(t, new Class[] { Document.class , FileElement.class });
                if (res != null) {
                    for (int i = 0; i < res.length; i++) {
                        if (res[i] instanceof Document) {
                            ah.addChild(res[i]);
                        } else if (res[i] instanceof FileElement) {
                            // Unlike a dropped Document, a FileElement is wrapped in a new
                            // Document that has the holder as its parent, keeps the element's name
                            // and points at its file.
                            Document d = new Document();
                            d.setParentElement(target);
                            d.setName(res[i].getName());
                            d.setNewFile(((FileElement) res[i]).getFile());

                            ah.addChild(d);
                        }
                    }
                }
                try {
                    // This throws when the transferable has no file-list flavor, as in an
                    // element-only drag; the catch prints it and keeps the children already added
                    // from elements.
                    List<File> files = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
                    if (files != null) {
                        for (int i = 0; i < files.size(); i++) {
                            File theFile = files.get(i);
                            // Directories and unreadable files are skipped silently.
                            if (!theFile.isDirectory() && theFile.canRead()) {
                                Document d = new Document();
                                d.setParentElement(target);
                                // Named through SPFile.getNameWithoutExt, the same naming that
                                // AttachAction uses for a chosen file.
                                d.setName(SPFile.getNameWithoutExt(theFile.getName()));
                                d.setNewFile(theFile);
                                ah.addChild(d);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return 0;
        }

        public boolean isSupportedTransferable(Transferable t) {
            // Lets a transferable that carries only a Java file list qualify, even with none of
            // the supported element classes.
            return super.isSupportedTransferable(t) || t.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
        }

    }
}

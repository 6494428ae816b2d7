/*
 * Holds an email's attachments as child elements and turns them into MIME body parts. Files come
 * in through addAttachment(File), which wraps them in FileElement, and elements come in through
 * addAttachment(Element). Drag-and-drop goes through the default AddAttachmentReaction, which
 * feeds either path. getMimeAttachments then asks convertElementToMime about each child, and only
 * FileElement children that have a file yield a part.
 */
package cz.solrero.ds;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.webadmin.FileElement;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.internet.MimeBodyPart;

public class EmailAttachments extends DefaultElement
{

    public EmailAttachments()
    {
        super();
        // The reaction set is installed here, so every instance accepts transferred files and
        // elements.
        setReactions(new EmailAttachmentsReactions());
    }
    
    public void addAttachment(File file)
    {
        addAttachment(new FileElement(file));
    }
    
    public void addAttachment(Element e)
    {
        addChild(e);
    }
    
    /**
     * Counts all children, not just the convertible ones. With three children of which one is not
     * a FileElement, size returns 3 but getMimeAttachments yields 2 parts.
     */
    public int size()
    {
        return getElements().size();
    }

    /**
     * Children are converted in order, and a child returning null adds nothing. An exception is
     * printed and that child skipped, so the remaining children still convert. With no convertible
     * children the result is an empty array, never null.
     */
    public MimeBodyPart[] getMimeAttachments()
    {
        ArrayList res = new ArrayList();
        MimeBodyPart[] parts = null;
        for (int i = 0; i < getElements().size(); i++)
        {
            try
            {
                parts = convertElementToMime((Element) getElements().get(i));
                if (parts != null)
                {
                    for (int j = 0; j < parts.length; j++)
                    {
                        res.add(parts[j]);
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return (MimeBodyPart[]) res.toArray(new MimeBodyPart[res.size()]);
    }

    /**
     * Returns null for a null element, for any element other than FileElement, and for a
     * FileElement without a file. Otherwise it returns one part backed by the file and named with
     * the file's name, without its directory.
     */
    public static MimeBodyPart[] convertElementToMime(Element e) throws Exception
    {
        if (e == null)
        {
            return null;
        }
        if (e instanceof FileElement)
        {
            FileElement fe = (FileElement) e;
            File f = fe.getFile();
            if (f == null)
            {
                return null;
            }
            MimeBodyPart parts[] = new MimeBodyPart[1];
            parts[0] = new MimeBodyPart();
            parts[0].setDataHandler(new DataHandler(new FileDataSource(f)));
            parts[0].setFileName(f.getName());
            return parts;
        }
        return null;
    }
    
    static class EmailAttachmentsReactions extends Reactions
    {

        /**
         * The attachment reaction is the only one added here, and it is marked as the default.
         */
        public void init()
        {
            AbstractReaction r = new AddAttachmentReaction();
            r.setDefault(true);
            addReaction(r);
        }

    }
    
    static class AddAttachmentReaction extends AbstractReaction
    {

        public void init()
        {
            setName("Vložit přílohu");
            setDescription("Přiložit objekt ke zprávě");
            setIcon(ExpIcon.ATTACHMENT);
        }
        
        /**
         * Accepts whatever the base reaction accepts plus plain file lists, so files that are not
         * explorer elements can be dropped as well.
         */
        public boolean isSupportedTransferable(Transferable t)
        {
            return super.isSupportedTransferable(t) || t.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
        }
        
        /**
         * Does nothing unless the target is an EmailAttachments, and a file list takes precedence
         * over element data when both are offered. If reading the file list fails, the error is
         * printed and nothing from that transfer is added. Always returns 0.
         */
        public int react(Transferable t, Element target)
        {
            if (target instanceof EmailAttachments)
            {
                EmailAttachments tar = (EmailAttachments)target;
                
                // pokus chytit soubory vybrane v explorerove casti jako file a pridat je do attachmentů
                if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
                {
                    try
                    {
                        List files = (List)t.getTransferData(DataFlavor.javaFileListFlavor);
                        if (files != null && files.size() > 0)
                        {
                            for (int i = 0; i < files.size(); i++)
                            {
                                tar.addAttachment((File)files.get(i));
                            }
                        }
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                    }
                    catch (UnsupportedFlavorException ex)
                    {
                        ex.printStackTrace();
                    }
                    
                }
                // jinak se vezmou elementy a ty se pridaji jako Element
                else
                {
                    Element[] sel = getElementData(t);
                    for (int i = 0; i < sel.length; i++)
                    {
                        tar.addAttachment(sel[i]);
                    }
                }
            }
            return 0;
        }

    }
    
}

/*
 * Prints an image file in one of two ways. If the chosen service accepts the given flavor, the
 * file bytes are sent as they are; otherwise the file is decoded with ImageIO and drawn on one
 * page through a Printable. The class holds only a static helper and cannot be instantiated.
 */
package cz.solrero.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

/**
 *
 * Pomocne funkce pro tisk souboru na tiskarnu.
 *
 */
public class PrintTools {

    private PrintTools() {
    }

    /**
     * Vytiskne obrazek ze souboru na vychozi tiskarne. Umi-li tiskarna dany format (flavor), posle
     * se ji soubor tak jak je, jinak se obrazek nacte a vykresli na stranku (zmenseny, kdyz se
     * na ni nevejde). Vraci false, kdyz neni zadna tiskarna.
     */
    public static boolean printFileImage(File file, DocFlavor flavor) throws Exception {
        // The default printer is kept when it accepts the flavor; otherwise the first service
        // listing the flavor is used. If no such service exists, the default printer stays and the
        // image is printed by drawing it.
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        if (service == null || !service.isDocFlavorSupported(flavor)) {
            PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, null);
            if (services.length > 0) {
                service = services[0];
            }
        }
        if (service == null) {
            return false;
        }

        HashPrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();
        // The job name is the file name without its directory.
        attrs.add(new JobName(file.getName(), null));
        DocPrintJob job = service.createPrintJob();
        if (service.isDocFlavorSupported(flavor)) {
            // The stream is closed in finally even when print throws, and the exception still goes
            // to the caller.
            InputStream in = new FileInputStream(file);
            try {
                job.print(new SimpleDoc(in, flavor, null), attrs);
            } finally {
                in.close();
            }
            return true;
        }

        final BufferedImage image = ImageIO.read(file);
        // ImageIO returns null when it has no reader for the file's format; here that becomes an
        // exception naming the file path.
        if (image == null) {
            throw new Exception("Nelze nacist obrazek " + file.getAbsolutePath());
        }
        Printable printable = new Printable() {
            public int print(Graphics g, PageFormat f, int pgIndex) {
                // Only page index 0 exists, so the job always prints exactly one page.
                if (pgIndex >= 1)
                    return Printable.NO_SUCH_PAGE;
                // The scale is capped at 1.0, so images are only reduced, never enlarged. Example:
                // a 1200×1600 image on a 480×720 area gives min(1, 0.4, 0.45) = 0.4 and is drawn
                // at 480×640.
                double scale = Math.min(1.0, Math.min(f.getImageableWidth() / image.getWidth(),
                                                      f.getImageableHeight() / image.getHeight()));
                Graphics2D g2d = (Graphics2D) g;
                // Drawing starts at the top-left corner of the printable area, not at the edge of
                // the paper.
                g2d.translate(f.getImageableX(), f.getImageableY());
                g2d.drawImage(image, 0, 0, (int) (image.getWidth() * scale),
                              (int) (image.getHeight() * scale), null);
                return Printable.PAGE_EXISTS;
            }
        };
        job.print(new SimpleDoc(printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null), attrs);
        return true;
    }
}

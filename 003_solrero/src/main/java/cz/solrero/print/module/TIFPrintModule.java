/*
 * Prints a TIFF file as one grayscale page through the Java print API. The file is loaded with the
 * JAI fileload operation into the renderedImage field, then the print dialog opens with this
 * object as the Printable. The job's page callback draws from that field. Errors thrown by the job
 * set printFailed, which loadAndPrint turns into its result.
 */
package cz.solrero.print.module;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Properties;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

public class TIFPrintModule extends PrintModule implements IPrintModule, Printable {

    /**
     * Written by loadAndPrint and read by the page callback. PrintableType keeps one instance of
     * this class, so each print replaces the previous image.
     */
    private RenderedImage renderedImage;
    private PrinterJob pj = null;
    private boolean printFailed;

    public TIFPrintModule() {
    }

    public boolean print(Object printableData, Properties params) throws Exception {

        if (printableData instanceof File) {
            return loadAndPrint(((File) printableData).getAbsolutePath());
        } else {
            throw new Exception(
                    "TIFPrintModule: Nepodporovany obsah tisknutelnych dat");
        }
    }



    /**
     * Returns true also when the user cancels the dialog; returns false if printing fails.
     */
    private boolean loadAndPrint(String filename) {
        RenderedOp renderedOp = JAI.create("fileload", filename);
        renderedImage = renderedOp.createInstance();
        print();

        return !printFailed;
    }

    /**
     * Print is called only if the dialog is confirmed.
     */
    private void print() {
        // Reset first so that a failure from an earlier print does not leak into this call's
        // result.
        printFailed = false;
        PrinterJob.getPrinterJob();
        pj = PrinterJob.getPrinterJob();
        pj.setPrintable(this);
        if (!pj.printDialog()) {
            return;
        }
        try {
            pj.print();
        } catch (Exception e) {
            printFailed = true;
            e.printStackTrace();
        }
    }

    public int print(Graphics g, PageFormat f, int pgIndex) {
        // Every index from 1 upward reports no page, so a job prints at most one page.
        if (pgIndex >= 1)
            return Printable.NO_SUCH_PAGE;
        if (renderedImage != null) {
            // Drawing into a TYPE_BYTE_GRAY buffer of the same size converts a color image to gray
            // before it is printed.
            BufferedImage good = new BufferedImage(renderedImage.getWidth(),
                                                   renderedImage.getHeight(),
                                                   BufferedImage.TYPE_BYTE_GRAY);
            Graphics2D g2dtemp = (Graphics2D)good.getGraphics();

            g2dtemp.drawRenderedImage(renderedImage, new AffineTransform());

            Graphics2D g2d = (Graphics2D)g;
            g2d.translate(f.getImageableX(), f.getImageableY());


            // Drawn unscaled at the imageable origin, one pixel per 1/72-inch unit; for example, a
            // 720-pixel-wide image spans 10 inches.
            g2d.drawImage(good, 0, 0, renderedImage.getWidth(),
                          renderedImage.getHeight(), 0, 0,
                          renderedImage.getWidth(), renderedImage.getHeight(),
                          null);
            return Printable.PAGE_EXISTS;
        }
        return Printable.NO_SUCH_PAGE;
    }
}

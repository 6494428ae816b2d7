package cz.solrero.crm.scanner.scanpdf;

import java.io.File;
import java.util.EventListener;

/**
 * Listener nad volbou dokumentu pro skenování.
 */
public interface ScanPDFElementSelectedListener extends EventListener
{
    public void pdfFileSelected(File f);

}

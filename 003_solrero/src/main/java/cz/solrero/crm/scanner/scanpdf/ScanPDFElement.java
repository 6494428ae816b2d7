/*
 * Explorer element labelled for scanning to PDF, whose actions are the ScanPDFActions instance
 * that UIActionProvider returns.
 */
package cz.solrero.crm.scanner.scanpdf;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.DefaultElement;

/**
 * Element pro skenovani do PDF.
 */
public class ScanPDFElement extends DefaultElement
{

    public ScanPDFElement()
    {
        super("Naskenovat do PDF");

        setActions(UIActionProvider.getInstance(ScanPDFActions.class));
    }

}

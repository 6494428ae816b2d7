/*
 * Registers a save action and a close action. Each one is passed to addEnv with null, "properties"
 * and "toolbar".
 */
package cz.solrero.crm.scanner.scanpdf;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.CloseAction;
import cz.solrero.actions.std.SaveAction;

/**
 *  Akce u akce scanPDF.
 */
public class ScanPDFActions extends UIActionEnumeration
{
    public void init()
    {
        a = adda(new SaveAction());
        a.addEnv(null, "properties", "toolbar");


        a = adda(new CloseAction());
        a.addEnv(null, "properties", "toolbar");
    }
}

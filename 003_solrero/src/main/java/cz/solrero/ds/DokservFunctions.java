/*
 * Offers two calls for use from outside the main program. login runs the same DSStartup step as
 * main, and if that fails it shows the exception and returns false. dokumentyKZasilce initialises
 * DSAPI and opens a separate browser on a ZasilkaDokumentyElement for the given ZasilkaInteg's id.
 */
package cz.solrero.ds;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.po.ZasilkaDokumentyElement;
import cz.solrero.explorer.Browser;
import cz.solrero.integ.LoginCredentials;
import cz.solrero.integ.postoffice.ZasilkaInteg;
import cz.solrero.ui.Dlg;

public class DokservFunctions
{
    public boolean login(LoginCredentials user)
    {
        try
        {
            DSStartup.start();
            return true;
        }
        catch (Exception ex)
        {
            Dlg.exception(ex);
            return false;
        }
    }
    
    public void dokumentyKZasilce(ZasilkaInteg zasilka)
    {
        DSAPI.ensureInit();
        Browser b = new Browser();
        b.setEnv(new ExecEnv("dokumentyKZasilce", "root", "popupmenu"));
        b.toggleFolders(false);
        ZasilkaDokumentyElement zde = new ZasilkaDokumentyElement();
        zde.setZasilkaId(zasilka.getId());
        b.setElement(zde);
        b.setVisible(true);
        
    }
    

}

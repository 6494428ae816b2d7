package cz.solrero.ds;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.tools.SPConfigure;

/**
 * Start sluzeb Dokument Serveru pred prihlasenim: nacte nastaveni (SPConfigure) a vytvori API
 * podle klicu api.* nastaveni (DSAPI.initAPIs). Spojeni s databazi otevre prihlaseni
 * (DokServ.startAuth), nebo bez prihlaseni connectDB() pod uzivatelem z nastaveni.
 */
public class DSStartup
{
    /**
     * Chyba (chybejici nebo neplatny klic api.*) se vypise a preda volajicimu; DokServ pak konci
     * s kodem 3.
     */
    public static void start() throws Exception
    {
        try
        {
            // Configuration is loaded before initAPIs, which builds the APIs from its api.* keys.
            SPConfigure.getConfig();
            DSAPI.initAPIs();
        }
        catch (Exception ex)
        {
            System.err.println("DSStartup.start(): " + ex);
            ex.printStackTrace();
            // Rethrown after logging so the caller decides how to end.
            throw ex;
        }
    }

    /**
     * Otevre vychozi spojeni programu podle nastaveni database.* spojeni "dokserv" (bez
     * prihlasovaciho dialogu) a zaregistruje ho pod jmenem "dokserv". Kdyz se ho nepodari otevrit,
     * program skonci (DefaultApp.getConn).
     */
    public static void connectDB()
    {
        // Opens the connection from the settings and registers it under "dokserv" for later
        // lookups by that name.
        DefaultApp.putConn("dokserv", DefaultApp.getConn());
    }
}

/*
 * Exposes DOKSERV operations by passing each one through Integ.callMethod to classes resolved only
 * at runtime, handing over the ZasilkaInteg or LoginCredentials argument unchanged. Login success
 * and class availability are kept in static fields. After the first positive answer, later calls
 * skip the reflective work.
 */
package cz.solrero.integ.dokserv;

import cz.solrero.integ.Integ;
import cz.solrero.integ.LoginCredentials;
import cz.solrero.integ.postoffice.ZasilkaInteg;

public class DokservAPI {
    public static void createNewDocument(ZasilkaInteg zasilka) throws Exception {
        Integ.callMethod("cz.solrero.ds.dok.ui.CreateNewDocumentWindow", "createNewDocument", new Object[]{zasilka}, new Class[]{ZasilkaInteg.class});
    }
    
    public static void dokumentyKZasilce(ZasilkaInteg zasilka) throws Exception {
        Integ.callMethod("cz.solrero.ds.DokservFunctions", "dokumentyKZasilce", new Object[]{zasilka}, new Class[]{ZasilkaInteg.class});
    }
    

    boolean loggedIn = false;
    static boolean isLoggedIn = false;

    /**
     * Přihlašovací metoda - volá se aby se aplikace přihlásila do DOKSERVu.
     *
     * @return false při neúspěchu
     */
    public static boolean login(LoginCredentials user) throws Exception {
        // Only a true result sets the flag; false or null leaves it unset, so the next call tries
        // again.
        if (!isLoggedIn) {
	    Boolean ret = (Boolean) Integ.callMethod("cz.solrero.ds.DokservFunctions", "login", new Object[]{user}, new Class[]{LoginCredentials.class});
	    if (ret != null && ret) isLoggedIn = true;
	    return (ret != null) ? ret : false;
        } else return true;
    }

    /**
     * Three-state cache: -1 not checked yet, 1 class present, 0 missing. The first isAvailable
     * call fixes it for the rest of the run.
     */
    static int available = -1;

    public static boolean isAvailable() {
        if (available >= 0 ) return available == 1;

        try {
            Class.forName("cz.solrero.ds.DokServ");
            available = 1;
            return true;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            available = 0;
            return false;
        }
    }
}

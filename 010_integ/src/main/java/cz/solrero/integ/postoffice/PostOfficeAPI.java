/*
 * Forwards PostOffice shipment requests through Integ.callMethod to a class resolved at runtime
 * and narrows the Object result to the expected type. Both lookups return null when the result is
 * null or of another type.
 */
package cz.solrero.integ.postoffice;

import cz.solrero.integ.Integ;

import java.util.ArrayList;

public class PostOfficeAPI {
    public static ZasilkaInteg createNewZasilka(ZasilkaInteg zasilka) throws Exception {
	System.err.println("Vytvarim zasilku");
        Object result = Integ.callMethod("cz.solrero.postoffice.api.PostOfficeFunctions", "createNewZasilka", new Object[] {zasilka}, new Class[] {ZasilkaInteg.class});
	if (result != null && result instanceof ZasilkaInteg) {
	    return (ZasilkaInteg) result;
	}
        
        return null;
    }

    public static ArrayList<ZasilkaInteg> getZasilkaIntegByIDs(ArrayList<Integer> ids) throws Exception {
        // The parameter type is matched as raw ArrayList, so the target must declare exactly that
        // type. The cast below does not check element types.
        Object result = Integ.callMethod("cz.solrero.postoffice.api.PostOfficeFunctions", "getZasilkaIntegByIDs", new Object[] {ids}, new Class[] {ArrayList.class});
	if (result != null && result instanceof ArrayList) {
	    return (ArrayList<ZasilkaInteg>) result;
	}
        
        return null;
    }

    static int available = -1;

    public static boolean isAvailable() {
        if (available >= 0 ) return available == 1;

	try {
	    Class.forName("cz.solrero.postoffice.PostOfficeMainApp");
	    available = 1;
	    return true;
	} catch (ClassNotFoundException ex) {
	    available = 0;
	    return false;
	}
    }
}

/*
 * Sorts a country code into one of four zones. SK and CZ are fixed; any other code is looked up in
 * a static code-to-zone map loaded from the A900STAT table. Codes whose zone there is "E" count as
 * Europe, and every other code counts as the world. main is a manual check: it opens the database
 * connection through setUpBeforeClass and then asserts the zones of sample codes.
 */
package cz.solrero.postmistrsk;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistrsk.productline.PostmistrFactoryImplSK;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

public enum ZonyStatu {
	SLOVENSKO,
	CESKA_REPUBLIKA,
	EUROPA,
	SVET;
	
	private static final String KOD_STATU_COL = "A900_ID";
	private static final String ZONA_STATU_COL = "A900_ZONA";
	private static final String ZONA_STATU_EUROPA = "E";
	
	/**
	 * Maps trimmed country codes to trimmed zone codes; null means not loaded yet, or the last
	 * load failed.
	 */
	private static Map<String, String> zonyStatu = null;

	public static ZonyStatu getZonaStatu(String kodStatu) {
            if(kodStatu == null || kodStatu.length() == 0)
            {
                // Thrown for null or empty input, before any database access.
                throw new IllegalArgumentException ("Kod statu nemoze byt prazdny!");
            }
            
            // Loaded on the first call. If that load fails, the map is left null and the load is
            // retried on the next call; meanwhile every code other than SK and CZ maps to SVET.
            if(zonyStatu == null) {
                initializeZonyStatu();
            }
            
            // SK and CZ are matched case-insensitively, but the map lookup in isEuropa is
            // case-sensitive, so "sk" gives SLOVENSKO while "cy" finds a Europe entry only if the
            // table stores the code as "cy".
            if("SK".equalsIgnoreCase(kodStatu)) {
                return SLOVENSKO;
            } else if("CZ".equalsIgnoreCase(kodStatu)) {
                return CESKA_REPUBLIKA;
            } else if (isEuropa(kodStatu)) {
                return EUROPA;
            } else {
                return SVET;
            }
	}
	
	private static boolean isEuropa(String kodStatu) {
		// Only the input is trimmed here, so " CY " matches a stored "CY"; an absent code or any
		// zone other than "E" returns false.
		if(zonyStatu != null && ZONA_STATU_EUROPA.equals(zonyStatu.get(kodStatu.trim()))) {
			return true;
		}
		return false;
	}
	
	private static void initializeZonyStatu() {
            zonyStatu = new HashMap<String, String>();            
            try {
                Map[] staty = DBUtil.select(KOD_STATU_COL + ", " + ZONA_STATU_COL, "A900STAT", "", "", "");
                if (staty != null) {
                    for (int i = 0; i < staty.length; i++) {
                        String kodStatu = (String)staty[i].get(KOD_STATU_COL);
                        // A null code is stored under the key "", and when a code appears twice
                        // the later row wins.
                        kodStatu = (kodStatu != null) ? kodStatu.trim() : "";
                        String zonaStatu = (String)staty[i].get(ZONA_STATU_COL);
                        zonaStatu = (zonaStatu != null) ? zonaStatu.trim() : "";
                        
                        zonyStatu.put(kodStatu, zonaStatu);
                    }
                } else {
                    // DBUtil.select reports a failed query by returning null.
                    zonyStatu = null;
                }
            } catch(Exception e) {
                e.printStackTrace();
                zonyStatu = null;
            }
		
	}
	
	/**
	 * Sets the factory, the connection and the connection name in the same order as the
	 * application's main.
	 */
	public static void setUpBeforeClass() throws Exception {
            PostmistrFrame.setPostmistrFactory(PostmistrFactoryImplSK.getInstance());
            DefaultApp.setConn(DefaultApp.getConn(PostmistrFrame.CONNECTION_PREFIX));
            DBUtil.setConnectionName(PostmistrFrame.CONNECTION_PREFIX);
	}

	public static void main(String[] args) {
            try{
                setUpBeforeClass();
            }catch(Exception e){
                e.printStackTrace();
                System.err.println("Nemuzu nastavit pripojeni k DB.");
                System.exit(1);
            }
            // Apart from SK and CZ, these expectations hold only if the zones stored in A900STAT
            // match them.
            Assert.assertEquals(SLOVENSKO, getZonaStatu("SK"));
            Assert.assertEquals(CESKA_REPUBLIKA, getZonaStatu("CZ"));

            Assert.assertEquals(SVET, getZonaStatu("DZ"));
            Assert.assertEquals(SVET, getZonaStatu("DJ"));
            Assert.assertEquals(SVET, getZonaStatu("GN"));
            Assert.assertEquals(SVET, getZonaStatu("US"));
            Assert.assertEquals(SVET, getZonaStatu("GP"));
            Assert.assertEquals(SVET, getZonaStatu("XY"));

            Assert.assertEquals(EUROPA, getZonaStatu("CY"));
            Assert.assertEquals(EUROPA, getZonaStatu("BY"));
            Assert.assertEquals(EUROPA, getZonaStatu("VA"));
            Assert.assertEquals(EUROPA, getZonaStatu("XZ"));

	}
	
}

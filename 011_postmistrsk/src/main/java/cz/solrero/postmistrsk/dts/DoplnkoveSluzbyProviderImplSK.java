/*
 * Supplies the Slovak table of additional services. Each entry is keyed by service name and holds
 * that name, the codes it covers, a display label and a number. The table is built once in a
 * static map and handed out as a read-only view. Because the map's values() is overridden to
 * return a TreeSet, iterating the services gives them in the order set by their compareTo instead
 * of hash order.
 */
package cz.solrero.postmistrsk.dts;

import cz.solrero.postmistr.dts.DoplnkovaSluzba;
import cz.solrero.postmistr.dts.DoplnkovaSluzbaComparable;
import cz.solrero.postmistr.dts.DoplnkoveSluzbyProvider;

import java.util.Collections;
import java.util.Map;

public class DoplnkoveSluzbyProviderImplSK extends DoplnkoveSluzbyProvider{

	/**
	 * Keys are the service names; registered mail at home (XR) and abroad (XRS, DORS) are two
	 * services. Code OD is listed under two services.
	 */
	private static final HashMapValueComparable<String,DoplnkovaSluzba> kodySluzeb = new HashMapValueComparable<String,DoplnkovaSluzba>(){
		{
			// The anonymous subclass's instance initializer runs these puts once, when the class
			// is initialized. In each entry the key repeats the first constructor argument, and
			// the codes array holds one or more codes. The third argument is the label with Slovak
			// diacritics, and the fourth is a number that no other entry reuses. The keys are all
			// distinct, so no put overwrites another.
			put("Doporucene",new DoplnkovaSluzbaComparable("Doporucene",
            	new String[]{"XR"},
            	"Doporučene",
            	1000));        
			put("Info web",new DoplnkovaSluzbaComparable("Info web",
            	new String[]{"RS"},
            	"Info web",
            	1002));        
			put("Poistenie",new DoplnkovaSluzbaComparable("Poistenie",
            	new String[]{"XPL","XPB"},
            	"Poistenie",
            	1003));        
			put("Dorucenka",new DoplnkovaSluzbaComparable("Dorucenka",
            	new String[]{"XD","DOOBSE","DOOBS"},
            	"Doručenka",
            	1004));        
			put("Dorucenka RS",new DoplnkovaSluzbaComparable("Dorucenka RS",
	            	new String[]{"DRS"},
	            	"Doručenka RS",
	            	1005));        
			put("Do vlastnich ruk",new DoplnkovaSluzbaComparable("Do vlastnich ruk",
	            	new String[]{"VR","VREXK","VRS","VROBSE","VROBS"},
	            	"Do vlastných rúk",
	            	1006));        
			put("Do vlastnich ruk RS",new DoplnkovaSluzbaComparable("Do vlastnich ruk RS",
	            	new String[]{"VRRS"},
	            	"Do vlastných rúk RS",
	            	1007));        
			put("Dobierka",new DoplnkovaSluzbaComparable("Dobierka",
	            	new String[]{"DOB","DOBL","DOBEX","DOBOBSE","DOBOBS"},
	            	"Dobierka",
	            	1008));        
			put("Dobierka RS",new DoplnkovaSluzbaComparable("Dobierka RS",
	            	new String[]{"DOBRS"},
	            	"Dobierka RS",
	            	1009));        
			put("Odpovedna sluzba",new DoplnkovaSluzbaComparable("Odpovedna sluzba",
	            	new String[]{"OS"},
	            	"Odpovedná služba",
	            	1010));        
			put("Opakovane dorucenie v ramci pochodzky",new DoplnkovaSluzbaComparable("Opakovane dorucenie v ramci pochodzky",
	            	new String[]{"OD"},
	            	"Opakované doručenie v rámci pochodzky",
	            	1011));
			put("Plus (Opakovane dorucenie)",new DoplnkovaSluzbaComparable("Plus (Opakovane dorucenie)",
	            	new String[]{"ODU"},
	            	"Plus (Opakované doručenie)",
	            	1012));        
			put("Telefonicke avizo",new DoplnkovaSluzbaComparable("Telefonicke avizo",
	            	new String[]{"TA"},
	            	"Telefonické avízo",
	            	1013));        
			put("Krehke",new DoplnkovaSluzbaComparable("Krehke",
	            	new String[]{"XF","XFEX","XFBZ","XFOBSE","XFOBS"},
	            	"Krehké",
	            	1014));        
			put("Neskladne",new DoplnkovaSluzbaComparable("Neskladne",
	            	new String[]{"NSK","NSKBZ","NSKOBSE","NSKOBS"},
	            	"Neskladné",
	            	1015));
			put("Dorucenie do 10.00 hod",new DoplnkovaSluzbaComparable("Dorucenie do 10.00 hod",
	            	new String[]{"DO10"},
	            	"Doručenie do 10.00 hod",
	            	1016));        
			put("Dorucenie do 14.00 hod",new DoplnkovaSluzbaComparable("Dorucenie do 14.00 hod",
	            	new String[]{"DO14"},
	            	"Doručenie do 14.00 hod",
	            	1017));        
			put("Okolie mesta",new DoplnkovaSluzbaComparable("Okolie mesta",
	            	new String[]{"OM"},
	            	"Okolie mesta",
	            	1018));
			put("V den padania (len do vybraných miest)",new DoplnkovaSluzbaComparable("V den padania (len do vybraných miest)",
	            	new String[]{"VDPEX"},
	            	"V deň padania (len do vybraných miest)",
	            	1019));
			// Lookups by name must use this key exactly as spelled, since it differs from its
			// display label.
			put("Opakovanw dorucenie",new DoplnkovaSluzbaComparable("Opakovanw dorucenie",
	            	new String[]{"OD"},
	            	"Opakované doručenie",
	            	1021));
			put("Druhe opakovane dorucenie",new DoplnkovaSluzbaComparable("Druhe opakovane dorucenie",
	            	new String[]{"DOD"},
	            	"Druhé opakované doručenie",
	            	1022));
			put("Oznamit dorucenie",new DoplnkovaSluzbaComparable("Oznamit dorucenie",
	            	new String[]{"OZD"},
	            	"Oznámiť doručenie",
	            	1023));
			put("Doporucene do zahranicia",new DoplnkovaSluzbaComparable("Doporucene do zahranicia",
	            	new String[]{"XRS","DORS"},
	            	"Doporučene do zahraničia",
	            	1024));
		}
    };
    
    /**
     * Each call wraps the same static map in a new read-only view, so callers cannot put or remove
     * services. The view's values() goes through the overridden values(), so it yields a fresh
     * sorted copy. keySet and entrySet keep HashMap order.
     */
    public  Map<String,DoplnkovaSluzba> getDoplnkoveSluzby(){
        return Collections.unmodifiableMap(kodySluzeb);
    }
}

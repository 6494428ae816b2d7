/*
 * Builds per-country views of shipments (Zasilka) and vouchers (Poukazka) from what DataSource
 * supplies, and caches them in static collections. Shipments are loaded once per lowercased
 * country code and keyed as "country_kod". Vouchers are built by cloning the global DataSource
 * voucher named in the country config, then dropping the services that config does not list. The
 * count, name and index lookups filter the shared voucher list by kodZeme.
 */
package cz.solrero.calc;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.dom4j.Element;

public class DataManager {
	static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");
	
	/**
	 * Shared by all countries; the key is the lowercased country code, "_" and the shipment kod.
	 */
	protected static HashMap<String, Zasilka>	zasilky = new HashMap<String, Zasilka>();
	/**
	 * Records countries already attempted. A code is added before fetching, so a country whose
	 * data comes back null is not fetched again.
	 */
	protected static ArrayList<String> nacteneZasilky = new ArrayList<String>();
	
	/**
	 * A single list for every country; entries are told apart only by their kodZeme.
	 */
	private static ArrayList<Poukazka> poukazky = new ArrayList<Poukazka>();
	protected static ArrayList<String> nactenePoukazky = new ArrayList<String>();

	/**
	 * Datum z datovych souboru, ktere ho pisi v ceskem formatu, at je program v jakemkoli jazyce.
	 */
	static Date datum(String text) throws ParseException {
		return DateFormat.getDateInstance(DateFormat.DEFAULT, new Locale("cs", "CZ")).parse(text);
	}

	/**
	 * Loads the country if needed, keeps the keys carrying its prefix, then orders the matches by
	 * poradi, which is their position in the country file.
	 */
	public static ArrayList<Zasilka> getZasilky(String kodZeme) {
		if (kodZeme != null) {
			kodZeme = kodZeme.toLowerCase();
		}
		String k;
		nactiZasilky(kodZeme);
		ArrayList<Zasilka> zas = new ArrayList<Zasilka>();
		
		Set klice = zasilky.keySet();
		Iterator iterator = klice.iterator();
		
		while (iterator.hasNext()) {
			k = (String) iterator.next();
			// The "_" in the prefix stops a short code matching a longer one; for example, "s"
			// does not match the key "sk_x".
			if (k.startsWith(kodZeme + "_")) {
				zas.add(zasilky.get(k));
			}
		}
		
		// Selection sort: each pass moves the lowest remaining poradi into zas2. For poradi
		// [2,0,1] it picks 0, then 1, then 2. With strict < the first of two equal values wins.
		ArrayList<Zasilka> zas2 = new ArrayList<Zasilka>();
		int ndx = 0;
		int size = zas.size();
		for (int i = 0; i < size; i++) {
			ndx = 0;
			for (int j = 0; j < zas.size(); j++) {
				if (zas.get(j).poradi < zas.get(ndx).poradi) {
					ndx = j;
				}
			}
			
			zas2.add(zas.get(ndx));
			zas.remove(ndx);
		}
		
		return zas2;
	}
	
	public static int getZasilkyLinesCount(String kodZeme) {
		// Rows of five tiles, rounded up: 7 shipments give 6/5+1 = 2 rows and 5 give 1. Zero gives
		// -1/5+1 = 1, since Java division truncates toward zero.
		return (getZasilky(kodZeme).size() - 1) / 5 + 1;
	}
	
	public static DoplSluzba getSluzba(String kod) {
		return DataSource.dejSluzbu(kod);
	}
	
	public static void nactiZasilky(String kodZeme) {
		if (nacteneZasilky.contains(kodZeme.toLowerCase())) {
			return;
		}
		nacteneZasilky.add(kodZeme.toLowerCase());
		
		List nl = DataSource.dejZasilky(kodZeme.toLowerCase());
		
		if (nl == null) {
			return;
		}
		
		Zasilka s;
				
		for(int i=0; i<nl.size(); i++) {
			s = null;
			
			// poradi is the element's index in the file, which getZasilky later sorts on.
			s = Zasilka.createFromElement((Element)nl.get(i));
			
			s.kodZeme = kodZeme.toLowerCase();
			s.poradi = i;
			// A repeated kod within one country replaces the earlier entry, and the later poradi
			// is kept.
			zasilky.put(kodZeme.toLowerCase() + "_" + s.getKod(), s);
		}
		
	}
	
	public static Zasilka getZasilka(String kodZeme, String kodZasilky) {
		// kodZasilky is not lowercased. This lookup does not trigger loading, so it returns null
		// until the country has been loaded through getZasilky or nactiZasilky.
		return zasilky.get(kodZeme.toLowerCase() + "_" + kodZasilky);
	}

	/**
	 * index counts positions in the poradi-sorted list. A negative or too-large index returns
	 * null.
	 */
	public static Zasilka getZasilka(String kodZeme, int index) {
		 ArrayList zas = getZasilky(kodZeme);
		 Zasilka s = null;
		 
		 int counter = 0;
		 for(int i=0; i<zas.size(); i++) {
			 s = (Zasilka)zas.get(i);
			 
			if(counter == index)
				return s;
			counter++;
		 }
		 
		 return null;
	}
	
// -------------------------------------------------------------------------------------- PoukCFG

	public static void nactiPoukazky(String kodZeme) {
		// Lowercased once, so both the loaded-list check and the kodZeme stored on each voucher
		// use the lowercase form.
		kodZeme = kodZeme.toLowerCase();
		if(nactenePoukazky.contains(kodZeme.toLowerCase()) == true) {
			return;
		}
		
		nactenePoukazky.add(kodZeme.toLowerCase());
		
		List nl = DataSource.dejPoukazky(kodZeme.toLowerCase());
		
		if(nl == null) {
			return;
		}
		
		Poukazka statni = null;
		Poukazka s = null;
				
		for(int i=0; i<nl.size(); i++) {
			statni = null;
			s = null;
			
			try {
				// The country entry supplies only the voucher kod and the list of services allowed
				// for that country.
				statni = Poukazka.parseSelf((Element)nl.get(i));
				if(statni != null && null != statni.kod) {
					Poukazka p = DataSource.dejPoukazku(statni.kod);
					if(p != null) {
						// The global DataSource voucher is not edited here; the object returned by
						// cloneSelf is the one that gets trimmed and stored.
						s = p.cloneSelf();
					}
				}

				if(s != null) {
					s.kodZeme = kodZeme;

					// odstranim to co ma smazat
					for(int j=s.getPocetDoplSluzeb()-1; j>=0; j--) {
						boolean nalezeno = false;
						for(int k=0; k<statni.getPocetDoplSluzeb(); k++) {
							// Codes are compared case-insensitively. A service on the global
							// voucher survives only if the country entry lists it.
							if(statni.getDoplSluzba(k).kod.equalsIgnoreCase(s.getDoplSluzba(j).kod))
								nalezeno = true;
						}
						if(nalezeno == false)
							s.removeDoplSluzba(s.getDoplSluzba(j).kod);
					}
				}
				
			} catch (Exception ex) {
				// An exception in one entry is printed and the loop moves on to the next element.
				ex.printStackTrace();
			}
			
			if(s != null && s.kod != null) {
				/*
				 * Poukazka sloE se pridava jen pri zapnutem ZadaneUdaje.useDobirkaE
				 */
				if ("sloE".equals(s.kod)) {
					if (ZadaneUdaje.useDobirkaE) {
						poukazky.add(s);
					}
				}
				else {
					poukazky.add(s);					
				}
			}
		}

	}

	//posila kod zeme, jinak NullPointerException
	public static int dejPocetDobirkaPoukazek(String kodZeme) {
		nactiPoukazky((kodZeme != null)?kodZeme.toLowerCase():null);
		int counter = 0;
		
		for(int i=0; i<poukazky.size(); i++) {
			if(kodZeme.equalsIgnoreCase(poukazky.get(i).getKodZeme())) {
				String dob = poukazky.get(i).getDobirka();
				// Only vouchers with a non-empty dobirka are counted. dejDobirkaPoukazkyNames
				// relies on this count to size its array.
				if(dob != null && dob.length() > 0) {
					counter++;
				}
			}
		}
		
		return counter;
	}
	
	/**
	 * Case-sensitive exact match. A null array or a null element gives false.
	 */
	public static boolean obsahuje(String[] pole, String prvek) {
		if(pole == null || prvek == null)
			return false;
		for(int i=0; i<pole.length; i++) {
			if(pole[i].equals(prvek))
				return true;
		}
		
		return false;
	}

	/**
	 * Collects the dobirka names of every global voucher that are absent from the Czech list.
	 * Calling dejDobirkaPoukazkyNames("cz") first also loads the Czech vouchers. Repeated names
	 * are not filtered out.
	 */
	public static String[] dejZahranicniDobirkaPoukazkyNames() {
		String[] ceske = dejDobirkaPoukazkyNames("cz");
		ArrayList<String> names = new ArrayList<String>();
		
		for(int i=0; i<DataSource.dejPocetPoukazek(); i++) {
			if(!obsahuje(ceske, DataSource.dejPoukazku(i).getDobirka())) {
				String dob = DataSource.dejPoukazku(i).getDobirka();
				if(dob != null && dob.length() > 0)
					names.add(dob);
			}		
		}
		
		String[] nazvy = new String[names.size()];
		for(int i=0; i<names.size(); i++) {
			nazvy[i] = names.get(i);
		}
		return nazvy;
	}
	
	// posila kod zeme, jinak NullPointerException
	public static String[] dejDobirkaPoukazkyNames(String kodZeme) {
		String kodZeme2 = kodZeme != null?kodZeme.toLowerCase():null;
		// Sized by the same country and non-empty-dobirka filter used in the loop below, so the
		// loop fills every slot exactly.
		String[] nazvy = new String[dejPocetDobirkaPoukazek(kodZeme2)];
		
		int j = 0;
		for(int i=0; i<poukazky.size(); i++) {
			if(kodZeme2.equalsIgnoreCase(poukazky.get(i).getKodZeme())) {
				String dob = poukazky.get(i).getDobirka();
				if(dob != null && dob.length() > 0) {
					nazvy[j] = dob;
					j++;
				}
			}
		}
		
		return nazvy;
	}
	
	/**
	 * Returns the global DataSource definition, not a country clone trimmed by nactiPoukazky.
	 */
	public static Poukazka dejDobirkaPoukazkaPodleKod(String kodPoukazky) {
		return DataSource.dejPoukazku(kodPoukazky);
	}
	
	/**
	 * Returns the first match in DataSource's HashMap iteration order.
	 */
	public static Poukazka dejDobirkaPoukazkaPodleDobirka(String dobirka) {
		Poukazka sl;
		for(int i=0; i<DataSource.dejPocetPoukazek(); i++) {
			 sl = DataSource.dejPoukazku(i);
			 
			 if(sl.getDobirka() != null && sl.getDobirka().equals(dobirka)) {
				 return sl;
			 }
		}
		
		return null;
	}
	
	public static Poukazka dejDobirkaPoukazkaPodleNazev(String nazev) {
		Poukazka sl;
		for(int i=0; i<DataSource.dejPocetPoukazek(); i++) {
			 sl = DataSource.dejPoukazku(i);
			 // Matches either by nazev, but only when the voucher has a dobirka, or by the dobirka
			 // value itself.
			 if((sl.getNazev() != null && sl.getNazev().equals(nazev) && sl.getDobirka() != null) ||
					 (sl.getDobirka() != null && sl.getDobirka().equals(nazev))) {
				 return sl;
			 }
		}
		
		return null;
	}
	
	/*
	 * Dobirkove prostredky
	 */
	public static int dejPocetPoukazek(String kodStatu) {
		// Does not load anything; the count stays 0 until nactiPoukazky has run for this country.
		int counter = 0;
		
		for(int i=0; i<poukazky.size(); i++) {
			if(poukazky.get(i).getKodZeme().equalsIgnoreCase(kodStatu)) {
				if(poukazky.get(i).getKod() != null)
					counter++;
			}
		}
		
		return counter;
	}

	/**
	 * Uses the same filter as dejPocetPoukazek, so indices 0 to count-1 are valid; anything else
	 * returns null.
	 */
	public static Poukazka dejPoukazka(String kodStatu, int index) {
		int counter = 0;
		
		for(int i=0; i<poukazky.size(); i++) {
			if(poukazky.get(i).getKodZeme().equalsIgnoreCase(kodStatu)) {
				if(poukazky.get(i).getKod() != null) {
					if(counter == index)
						return poukazky.get(i);
				
					counter++;
				}
			}
		}
		
		return null;
	}

	/**
	 * Each element's text is taken as a service code and resolved through DataSource. A code with
	 * no matching service leaves null at that position.
	 */
	public static DoplSluzba[] dejSluzbyProPoukazky(String kodZeme) {
		List nl = DataSource.dejSluzbyProPoukazky(kodZeme);
		if(nl == null) {
			return new DoplSluzba[0];
		}
		
		DoplSluzba[] ds = new DoplSluzba[nl.size()];
		String kodSluzby;
		for(int i=0; i<nl.size(); i++) {
			kodSluzby = XMLResource.getElementText((Element)nl.get(i));
			ds[i] = getSluzba(kodSluzby);
		}
		
		return ds;
	}

}

/*
 * Acts as a static, lazily loaded registry of states, supplementary services, shipments and
 * vouchers, read from XML resources through XMLResource. Each global category has a collection
 * plus a loaded flag that is set before reading, so a load runs at most once. The per-country
 * configs (PostCfg, PoukCfg_) are read afresh on every call and returned as raw element lists,
 * which DataManager parses and caches. Index-based lookups walk HashMap key order, not file order.
 */
package cz.solrero.calc;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import org.dom4j.Element;

public class DataSource {

	static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");

	public static final String STATY = "states";
	public static final String STAT_ELEMENT = "stat";
	
	/**
	 * Passed together with a country code to XMLResource to read that country's voucher
	 * configuration.
	 */
	public static final String SLOZENKY = "PoukCfg_";
	public static final String SLOZENKA_ELEMENT = "poukazka";
	public static final String SLOZENKY_DATA = "poukazky";
	public static final String SLOZENKA_DATA_ELEMENT = "poukazka";

	public static final String DOPL_SLUZBY = "sluzby";
	public static final String DOPL_SLUZBA_ELEMENT = "sluzba";
	public static final String DOPL_SLUZBY_UZIVATELSKE = "sluzby_uzivatelske";
	
	/**
	 * Passed together with a country code to XMLResource to read that country's shipment
	 * configuration.
	 */
	public static final String ZASILKY = "PostCfg";
	public static final String ZASILKA_ELEMENT = "zasilka";
	public static final String ZASILKY_DATA = "zasilky";
	public static final String ZASILKY_DATA_ELEMENT = "zasilka";
	public static final String ZASILKY_UZIVATELSKE_DATA = "zasilky_uzivatelske";
	public static final String ZASILKY_IN_TIME_DATA = "zasilky_inTime";
	public static final String ZASILKY_IN_TIME_SK_DATA = "zasilky_inTime_sk";
	
	/**
	 * Seznam nactenych statu
	 */
	protected static ArrayList<Stat> staty = new ArrayList<Stat>();
	protected static boolean statyNacteny = false;
	/**
	 * Keyed by service kod. The user-defined file is parsed after the base one, so a repeated kod
	 * takes the user entry.
	 */
	protected static HashMap<String, DoplSluzba>	doplnkoveSluzby = new HashMap<String, DoplSluzba>();
	protected static boolean doplnkoveSluzbyNacteny = false;
	/**
	 * Keyed by shipment kod and filled from the base, user and optional in-time files in that
	 * order; a later entry with the same kod replaces the earlier one.
	 */
	protected static HashMap<String, Zasilka>	zasilky = new HashMap<String, Zasilka>();
	protected static boolean zasilkyNacteny = false;
	protected static HashMap<String, Poukazka> poukazky = new HashMap<String, Poukazka>();
	protected static boolean poukazkyNacteny = false;
	
	/**
	 * Pokud true, nactou se i in time zasilky.
	 */
	protected static boolean nactiInTimeZasilky = false;
		
	/**
	 * Returns the text of the first child with the given name, or null when there is none.
	 */
	protected static String getValueOfNameSubelement(Element el, String nazev) {
		List nl = el.elements(nazev);
		if(nl != null && nl.size() > 0) {
			return (XMLResource.getElementText((Element)nl.get(0)));
		}
		
		return null;
	}

	/**
	 * Case-insensitive lookup. It does not trigger loading, so it finds nothing until dejStaty or
	 * dejStatyObject has run.
	 */
	public static Stat dejStatProKod(String kod)
	{
		for(int i=0; i<staty.size(); i++)
		{
			Stat s = staty.get(i);
			if(s.kod.toLowerCase().equals(kod.toLowerCase()))
				return s;
		}
		
		return null;
	}
	
	/**
	 * Exact, case-sensitive match on the name; returns "" rather than null when nothing matches.
	 */
	public static String dejKodProStat(String stat)
	{
		for(int i=0; i<staty.size(); i++)
		{
			Stat s = staty.get(i);
			
			if(s.nazev.equals(stat))
				return s.kod;
		}
		
		return "";
	}
	
	public static Stat[] dejStatyObject() {
		if(statyNacteny == false)
		{
			dejStaty();
		}
		
		return staty.toArray(new Stat[0]);
	}	
	
	public static String[] dejStaty() {
		if(statyNacteny == true) {
			String[] states = new String[staty.size()];
			for(int i=0; i<staty.size(); i++) {
				states[i] = staty.get(i).nazev;
			}
			
			// The cached branch rebuilds and re-sorts the name array on every call, using the
			// default-locale Collator.
			Arrays.sort(states, Collator.getInstance());
			
			return states;
		}
		
		XMLResource r = new XMLResource(STATY);
		
		if(r == null)
			return null;
		
		List listElements = r.getElements(STAT_ELEMENT);

		if(listElements == null) {
			return null;
		}
		
		Stat s;
		// This local array shadows the field, which is therefore reached as DataSource.staty
		// below.
		String[] staty = new String[listElements.size()];
		
		for(int i=0; i<listElements.size(); i++)
		{
			s= Stat.parseSelf((Element)listElements.get(i));
			staty[i] = s.nazev;
			
			DataSource.staty.add(s);
		}
		
		statyNacteny = true;
		
		Arrays.sort(staty, Collator.getInstance());
		
		return staty;
	}
	
	/**
	 * Nacte se v okamziku kdy je prvni udaj o doplkove sluzbe predan
	 * a je zarazeno do hashmapy
	 */
	public static void nactiDoplSluzby() {
		// Setting the flag first means later callers do not start a second load.
		doplnkoveSluzbyNacteny = true;
		nactiDoplSluzby(null);
		nactiUzivatelskeDoplSluzby(null);
	}
	
	private static void nactiDoplSluzby(String aktivacniKod) {
		XMLResource r = new XMLResource(DOPL_SLUZBY);
		parseDoplSluzby(r);
	}

	private static void nactiUzivatelskeDoplSluzby(String aktivacniKod) {
		XMLResource r = new XMLResource(DOPL_SLUZBY_UZIVATELSKE);
		parseDoplSluzby(r);
	}

	/**
	 * Zparsuje doplnkove sluzby do interni hashmapy z dodaneho XMLResource.
	 * @param r
	 */
	private static void parseDoplSluzby(XMLResource r) {
		if(r == null)
			return;
		
		List nl = r.getElements(DOPL_SLUZBA_ELEMENT);
		DoplSluzba ds;
		
		for(int i=0; i<nl.size(); i++) {
			ds = DoplSluzba.createFromElement((Element)nl.get(i));
			// A repeated kod replaces the earlier service.
			doplnkoveSluzby.put(ds.kod, ds);
		}
	}

	/**
	 * Takes effect only if set before the first shipment load; after that, zasilkyNacteny stops
	 * any reload.
	 */
	public static void nactiInTimeZasilky(boolean nactiInTimeZasilky) {
		DataSource.nactiInTimeZasilky = nactiInTimeZasilky;
	}
	
	/**
	 * Nacita normalni, in time, a uzivatelske zasilky
	 */
	public static void nactiZasilky() {
		// Set before reading, so the lookups below never reload, even when a file yields nothing.
		zasilkyNacteny = true;
		System.out.println("kontrolni vypis: Nacitam norm. zasilky");
		nactiZasilky(null);
		loadUserDefinedMails(null);
		if (nactiInTimeZasilky) {
			System.out.println("kontrolni vypis: Nacitam in time zasilky");
			loadInTimeCzMails(null);
			System.out.println("kontrolni vypis: In time zasilky nacteny");
		}
	}

	private static void loadUserDefinedMails(String aktivacniKod) {
		XMLResource r = new XMLResource(ZASILKY_UZIVATELSKE_DATA);
		parseMails(aktivacniKod, r);
	}

	/**
	 * Nacte ceske In time zasilky.
	 * @param aktivacniKod
	 */
	private static void loadInTimeCzMails(String aktivacniKod) {
		XMLResource r = new XMLResource(ZASILKY_IN_TIME_DATA);
		parseMails(aktivacniKod, r);
	}

	private static void loadInTimeSkMails(String aktivacniKod) {
		XMLResource r = new XMLResource(ZASILKY_IN_TIME_SK_DATA);
		parseMails(aktivacniKod, r);
	}
	
	/**
	 * With a non-null code the file is still parsed, but parseMails stores nothing.
	 */
	public static void nactiZasilky(String aktivacniKod) {
		XMLResource r = new XMLResource(ZASILKY_DATA);
		parseMails(aktivacniKod, r);
	}
	
	private static void parseMails(String activationCode, XMLResource r) {
		if (r == null) {
			return;
		}
		
		List nl = r.getElements(ZASILKA_ELEMENT);
		Zasilka z;
		
		for(int i=0; i<nl.size(); i++) {
			z = Zasilka.createFromElement((Element)nl.get(i));
			// Elements without a kod are skipped.
			if (activationCode == null && z.getKod() != null) {
				zasilky.put(z.getKod(), z);
			}
			//jinak nemame co delat
		}
	}
	
	public static DoplSluzba dejSluzbu(String kod) {
		if(doplnkoveSluzbyNacteny == false) {
			nactiDoplSluzby();
		}
		return doplnkoveSluzby.get(kod);
	}

	public static int dejPocetDoplSluzeb() {
		if(doplnkoveSluzbyNacteny == false) {
			nactiDoplSluzby();
		}
		
		return doplnkoveSluzby.size();
	}
	
	/**
	 * Walks the key set up to index, so the order is the HashMap's and each call costs O(index).
	 * Returns null past the end.
	 */
	public static DoplSluzba dejSluzbu(int index) {
		if(doplnkoveSluzbyNacteny == false) {
			nactiDoplSluzby();
		}
		
		Set s = doplnkoveSluzby.keySet();
		int count = 0;
		Iterator iter = s.iterator();
	    while (iter.hasNext()) {
	      String item = (String)iter.next();
			
			if(count == index) {
				return doplnkoveSluzby.get(item);
			}
			
			count++;
	    }
		
		return null;
	}

	public static Zasilka dejZasilku(String kod)
	{
		return dejZasilku(kod, true);
	}
	
	/**
	 * With nacitej false, only shipments already in the map can be found and no load is started.
	 */
	public static Zasilka dejZasilku(String kod, boolean nacitej)
	{
		if(zasilkyNacteny == false && nacitej)
		{
			nactiZasilky();
		}
		
		return zasilky.get(kod);
	}

	public static int dejPocetZasilek()
	{
		if(zasilkyNacteny == false)
		{
			nactiZasilky();
		}
		
		return zasilky.size();
	}

	public static Zasilka dejZasilku(int index) {
		if(zasilkyNacteny == false)
		{
			nactiZasilky();
		}
		
		Set set = zasilky.keySet();
		int count = 0;
		Iterator iter = set.iterator();
	    while (iter.hasNext()) {
	      String item = (String)iter.next();
			
			if(count == index) {
				return zasilky.get(item);
			}
			
			count++;
	    }
		
		return null;
	}
	
	public static Zasilka[] dejZasilkyProStat(String kodZeme) {
		return null;
	}

	/**
	 * Not cached here; each call reads the country file again.
	 */
	public static List dejZasilky(String kodZeme) {
		XMLResource r = new XMLResource(ZASILKY, kodZeme);
		
		if(r == null) {
			return null;
		}
		
		return r.getElements(ZASILKA_ELEMENT);
	}

	/**
	 * ZadaneUdaje.useDobirkaE is read only during this single load, so changing it later does not
	 * add or remove sloE.
	 */
	public static void nactiPoukazky() {
		poukazkyNacteny = true;
		
		XMLResource r = new XMLResource(SLOZENKY_DATA);
		
		if(r == null)
			return;
		
		List nl = r.getElements(SLOZENKA_DATA_ELEMENT);
		
		Poukazka s;
				
		for(int i=0; i<nl.size(); i++) {
			s = Poukazka.parseSelf((Element)nl.get(i));
			if(s.kod != null && s.getKod().equals("sloE")) {
				// poukazka sloE se pridava jen pri zapnutem ZadaneUdaje.useDobirkaE
				if(ZadaneUdaje.useDobirkaE)
					poukazky.put(s.kod, s);
			}
			else {
				poukazky.put(s.kod, s);
			}
		}
	
	}
	
	public static int dejPocetPoukazek()
	{
		if(!poukazkyNacteny) {
			nactiPoukazky();
		}
		
		return poukazky.size();
	}

	/**
	 * Index follows HashMap key order, the same order dejPocetPoukazek counts over; returns null
	 * past the end.
	 */
	public static Poukazka dejPoukazku(int index) {
		if(!poukazkyNacteny) {
			nactiPoukazky();
		}
		
		Set set = poukazky.keySet();
		int count = 0;
		Iterator iter = set.iterator();
	    while (iter.hasNext()) {
	      String item = (String)iter.next();
			
			if(count == index) {
				return poukazky.get(item);
			}
			count++;
	    }
		
		return null;
	}
	
	public static Poukazka dejPoukazku(String kod) {
		if(poukazkyNacteny == false)
		{
			nactiPoukazky();
		}
		
		return poukazky.get(kod);
	}	
	
	public static List dejPoukazky(String kodZeme) {
		XMLResource r = new XMLResource(SLOZENKY, kodZeme);
		
		if(r == null) {
			return null;
		}
		
		return r.getElements(SLOZENKA_ELEMENT);
	}
	
	/**
	 * Collects sluzba elements at any depth of the country voucher configuration, through
	 * getDescendandsElements.
	 */
	public static List dejSluzbyProPoukazky(String kodZeme) {
		XMLResource r = new XMLResource(SLOZENKY, kodZeme);
		
		if(r == null) {
			return null;
		}
		
		return r.getDescendandsElements(DOPL_SLUZBA_ELEMENT);
	}	
}

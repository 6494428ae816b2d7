/*
 * Static entry points for the calculator that read everything through DataSource and DataManager
 * and keep no state of their own. The indexed array getters copy entries into fresh arrays and
 * return an empty array, not null, when the count is zero or the name list is null or empty.
 * Per-country Zasilka lookup feeds the weight, price and dobirka limit methods, which scan the
 * Zasilka's Podminka strings with regular expressions. It also feeds chybySluzeb, which reports
 * selected service pairs that exclude each other. getPoukazky(String), getPoukazkyObj and
 * getPoukazka call DataManager.nactiPoukazky before counting or reading entries.
 */
package cz.solrero.calc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KalkApi
{
	/**
	 * Reads DataSource.dejPocetPoukazek once and fills indices 0 to count-1 with dejPoukazku; a
	 * count of zero yields an empty array.
	 */
	public static Poukazka[] getPoukazky()
	{
		int pocetPoukazek = DataSource.dejPocetPoukazek();
		if (pocetPoukazek == 0) return new Poukazka[0];
		Poukazka[] poukazky = new Poukazka[pocetPoukazek];
		for (int i = 0; i < pocetPoukazek; i++)
		{
			poukazky[i] = DataSource.dejPoukazku(i);
		}
		return poukazky;
	}

	public static Poukazka getPoukazkaByKod(String kod)
	{
		return DataManager.dejDobirkaPoukazkaPodleKod(kod);
	}

	public static Poukazka getPoukazkaByName(String name)
	{
		return DataManager.dejDobirkaPoukazkaPodleNazev(name);
	}

	/**
	 * Resolves the country's dobirka names one by one through dejDobirkaPoukazkaPodleDobirka, so
	 * the result keeps the order of the name list; a null or empty list gives an empty array.
	 */
	public static Poukazka[] getDobirkovePoukazky(String statKod)
	{
		String[] nazvy = DataManager.dejDobirkaPoukazkyNames(statKod);
		if (nazvy == null || nazvy.length == 0) return new Poukazka[0];
		Poukazka[] poukazky = new Poukazka[nazvy.length];
		for(int i = 0; i < nazvy.length; i++)
		{
			poukazky[i] = DataManager.dejDobirkaPoukazkaPodleDobirka(nazvy[i]);
		}
		
		return poukazky;
	}
	
	/**
	 * Same name-then-resolve path as getDobirkovePoukazky, but over DataManager's foreign dobirka
	 * name list, which takes no country.
	 */
	public static Poukazka[] getZahranicniDobirkovePoukazky()
	{
		String[] nazvy = DataManager.dejZahranicniDobirkaPoukazkyNames();
		if (nazvy == null || nazvy.length == 0) return new Poukazka[0];
		Poukazka[] poukazky = new Poukazka[nazvy.length];
		for(int i = 0; i < nazvy.length; i++)
		{
			poukazky[i] = DataManager.dejDobirkaPoukazkaPodleDobirka(nazvy[i]);
		}
		
		return poukazky;
	}
	
	public static Zasilka[] getZasilky()
	{
		int pocetZasilek = DataSource.dejPocetZasilek();
		if (pocetZasilek == 0) return new Zasilka[0];
		Zasilka[] zasilky = new Zasilka[pocetZasilek];
		for (int i = 0; i < pocetZasilek; i++)
		{
			zasilky[i] = DataSource.dejZasilku(i);
		}
		return zasilky;
	}

	public static String[] getSeznamStatu()
	{
		return DataSource.dejStaty();
	}


	public static Stat[] getStaty()
	{
		return DataSource.dejStatyObject();
	}

	/**
	 * Linear scan over the DataSource services that returns the first whose kod equals the
	 * argument. A null kod returns null before any lookup, and so does no match. Calling equals on
	 * the argument keeps a null service kod from throwing.
	 */
	public static DoplSluzba getDoplSluzba(String kod)
	{
		if (kod == null) return null;
		int pocetSluzeb = DataSource.dejPocetDoplSluzeb();
		for (int i = 0; i < pocetSluzeb; i++)
		{
			DoplSluzba ds = DataSource.dejSluzbu(i);
			if (kod.equals(ds.getKod())) return ds;
		}

		return null;
	}

	public static DoplSluzba[] getDoplSluzby()
	{
		int pocetSluzeb = DataSource.dejPocetDoplSluzeb();
		DoplSluzba[] doplSluzby = new DoplSluzba[pocetSluzeb];
		for (int i = 0; i < pocetSluzeb; i++)
			doplSluzby[i] = DataSource.dejSluzbu(i);

		return doplSluzby;
	}

	/**
	 * Keeps only the Zasilka whose getCena for the entered data is above zero, so a price of 0 or
	 * below, for instance -1, drops that Zasilka; survivors keep DataSource order.
	 */
	public static Zasilka[] getZasilkyValidFor(ZadaneUdaje zu)
	{
		Zasilka[] vsechnyZasilky = getZasilky();
		ArrayList al = new ArrayList();

		for (int i = 0; i < vsechnyZasilky.length; i++)
		{
			if (vsechnyZasilky[i].getCena(zu) > 0)
				al.add(vsechnyZasilky[i]);
		}
		return (Zasilka[])al.toArray(new Zasilka[0]);
	}

	/**
	 * Global lookup by kod in DataSource, unlike the two-argument overload, which searches only
	 * one country's list.
	 */
	public static Zasilka getZasilka(String kod)
	{
		return DataSource.dejZasilku(kod);
	}

	/**
	 * Vrátí zásilku definované zemí pro daný název zásilky.
	 * 
	 * @param kodZasilky Kód zásilky.
	 * @param kodStatu Kód státu.
	 * @return Zásilka.
	 */
	public static Zasilka getZasilka(String kodZasilky, String kodStatu) {
		// Linear search of the country's list for the first Zasilka with the given kod; it returns
		// null when the country has no list or nothing matches. The limit methods and chybySluzeb
		// all start here.
		Zasilka[] zas = getZasilkyProStat(kodStatu);
		if (zas == null)
		  return null;
		
		for (int i = 0; i < zas.length; i++)
		  if (zas[i].getKod().equals(kodZasilky))
		    return zas[i];
		return null;
	}
	
	/**
	 * Vrací zásilky pro daný stát.
	 *
	 * @param kodZeme Kód země.
	 * @return Zasilky pro daný stát.
	 */
	public static Zasilka[] getZasilkyProStat(String kodZeme) {
		// A null country falls back to "cz", so getZasilkyProStat(null) returns the same list as
		// getZasilkyProStat("cz").
		if (kodZeme == null)
			kodZeme = "cz";
		
	  ArrayList seznamZasilek = DataManager.getZasilky(kodZeme);
	
	  // A null list from DataManager is passed on as null rather than as an empty array, which is
	  // why getZasilka tests for null.
	  if (seznamZasilek != null)
	    return (Zasilka[])seznamZasilek.toArray(new Zasilka[0]);
		
		return null;
	}

	public static double getCenaSluzby(String kodZasilky, String kodZeme, double hmotnost, double cena,
	                                   double dobirka, String kodDobPoukazky, String[] sluzby)
	{
		return -1;
	}


	/**
	 * Returns only the nazev of each Poukazka for the country. nactiPoukazky has to run first,
	 * because the count and the indexed reads come from what it loaded; the count is read again on
	 * every loop pass.
	 */
	public static String[] getPoukazky(String statKod)
	{
		DataManager.nactiPoukazky(statKod);
		String[] slozenky = new String[DataManager.dejPocetPoukazek(statKod)];
		for(int i=0; i<DataManager.dejPocetPoukazek(statKod);i++){
			Poukazka poukazka=DataManager.dejPoukazka(statKod,i);
			slozenky[i]=poukazka.nazev;
		}
		return slozenky;
	}


	/**
	 * Returns poukazky pro dany stat
	 * 
	 * @param statKod Kod statu
	 * @return poukazky
	 */
	public static Poukazka[] getPoukazkyObj(String statKod)
	{
		DataManager.nactiPoukazky(statKod);
	    	Poukazka[] slozenky=new Poukazka[DataManager.dejPocetPoukazek(statKod)];
	    	for(int i=0;i<DataManager.dejPocetPoukazek(statKod);i++){
	    		slozenky[i]=DataManager.dejPoukazka(statKod,i);
	    	}
		return slozenky;

	}
	
	/**
	 * Returns objekt poukazky
	 * 
	 * @param statKod Kod statu
	 * @param poukKod Kod poukazky
	 * @throws Exception
	 */
	public static Poukazka getPoukazka(String statKod, String poukKod) throws Exception
	{
	  Poukazka poukazka = null;
	  
		// A null poukKod returns null without loading the country's list.
		if (poukKod == null)
		  return poukazka;
		
		DataManager.nactiPoukazky(statKod);
		// Returns the first loaded entry whose kod matches and skips null entries.
		for(int i=0; i < DataManager.dejPocetPoukazek(statKod); i++)
		{
			poukazka = DataManager.dejPoukazka(statKod, i);
			if (poukazka != null && poukKod.equals(poukazka.getKod())) return poukazka;
		}
		
		// With no match in the country's list, the search falls back to DataSource.dejPoukazku by
		// kod, which takes no country.
		return DataSource.dejPoukazku(poukKod);
	}
	
	public static boolean isHmotnostValid(String kodZasilky, String kodZeme)
	{
		return true;
	}

	public static boolean isUdanaCenaValid(String kodZasilky, String kodZeme)
	{
		return true;
	}

	public static double getMaxHmotnost(String kodZasilky, String kodStatu)
	{
		// The maximum comes from the Zasilka's sazby, and an unknown kod or country gives 0.0.
		Zasilka z = getZasilka(kodZasilky, kodStatu);
		if (z != null)
		  return z.sazby.getMaximalniHmotnost();
		return 0.0d;
	}

	public static double getMaxHmotnostZasilky(String kodZasilky, String kodStatu)
	{
		Zasilka z = getZasilka(kodZasilky, kodStatu);
		if (z != null)
		  return z.sazby.getMaximalniHmotnost();
		return 0.0d;
	}

	public static double getMinHmotnost(String kodZasilky, String kodStatu)
	{
		Zasilka z = getZasilka(kodZasilky, kodStatu);
		
		if (z != null)
		{
		  // The minimum depends only on typ: typ 0 gives 10.0 and typ 1 gives 2.5. Any other typ,
		  // like an unknown Zasilka, gives 0.0.
		  if (z.typ == 0)
		    return 10.0d;
		  else if (z.typ == 1)
		    return 2.5d;
		}
		return 0.0d;
	}


	/**
	 * Finds the strictest numeric bound among the Zasilka's conditions of type condType. Each
	 * condition string that fully matches regex has its captured digits parsed, and only
	 * AKCE_NELZE conditions count. With maximum set, a value replaces navrat only when smaller;
	 * otherwise only when larger. Example for getMaxCena with NELZE strings "udanaCena>50000" and
	 * "udanaCena>20000": the value starts at 2147483647, becomes 50000, then 20000, which is
	 * returned. An unknown Zasilka returns defaultValue.
	 */
	private static double getPodminkaBorderValue(String kodZasilky, String kodStatu, 
	                                             String regex, 
	                                             String condType,
																							 double defaultValue,
																							 boolean maximum)
	{
	  Zasilka z = getZasilka(kodZasilky, kodStatu);
	  
		if (z == null) return defaultValue;

		ArrayList podminky = z.getPodminkyByType(condType);
		// The pattern must match the whole string, so a bound with a decimal point such as
		// "udanaCena>10.5" is not matched and is ignored.
		Pattern pattern = Pattern.compile(regex);
		double navrat = defaultValue;
		
		for (int i = 0; i < podminky.size(); i++)
		{
			ArrayList pokud = ((Podminka)podminky.get(i)).podminky;
			for (int j = 0; j < pokud.size(); j++)
			{
				Matcher m = pattern.matcher((String)pokud.get(j));
				if (m.matches())
				{
					try
					{
						// \d* also matches no digits, so a bare "udanaCena>" gives parseDouble an
						// empty group; the NumberFormatException is printed and that string is
						// skipped.
						double val = Double.parseDouble(m.group(1));
						if (
							 (maximum && (val < navrat)) || 
							 (!maximum && (val > navrat))
						   )
						{
							if ( ((Podminka)podminky.get(i)).akce == Podminka.AKCE_NELZE)
								navrat = val;
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return navrat;
	}


	/**
	 * Upper limit on udanaCena from "udanaCena>N" conditions; with none, Integer.MAX_VALUE comes
	 * back as 2147483647.0.
	 */
	public static double getMaxCena(String kodZasilky, String kodStatu)
	{
		return getPodminkaBorderValue(kodZasilky, kodStatu, 
		                              "udanaCena>(\\d*)", 
																	Zasilka.COND_UDANA,
																	Integer.MAX_VALUE,
																	true);
	}

	/**
	 * Lower limit on udanaCena: the largest N among "udanaCena<N" NELZE conditions, or 0 when
	 * there are none.
	 */
	public static double getMinCena(String kodZasilky, String kodStatu)
	{
		return getPodminkaBorderValue(kodZasilky, kodStatu, 
		                              "udanaCena<(\\d*)", 
																	Zasilka.COND_UDANA,
																	0,
																	false);
	}

	/**
	 * Upper limit on dobirka from "dobirka>N" conditions of type COND_DOBIRKA, with
	 * Integer.MAX_VALUE as the default, as in getMaxCena.
	 */
	public static double getMaxDobirka(String kodZasilky, String kodStatu)
	{
		return getPodminkaBorderValue(kodZasilky, kodStatu, 
		                              "dobirka>(\\d*)", 
																	Zasilka.COND_DOBIRKA,
																	Integer.MAX_VALUE,
																	true);
	}

	/**
	 * Vrátí seznam zpráv pro služby, které jsou vzájemně nekompatibilní.
	 * 
	 * @param sluzby Seznam služeb.
	 * @param kodZasilky Kód zásilky.
	 * @param kodStatu Kód státu.
	 * @return Seznam zpráv pro služby, které jsou nekompatibilní.
	 */
	public static List<String> chybySluzeb(Set<String> sluzby, String kodZasilky, String kodStatu)
	{
		// A null service set or an unknown Zasilka gives an empty list, never null.
		ArrayList<String> navrat = new ArrayList<String>();

		if (sluzby == null)
		  return navrat;
		
		Zasilka z = getZasilka(kodZasilky, kodStatu);
		if (z == null)
		  return navrat;
			

		ArrayList podminky = z.getPodminkyByType(Zasilka.COND_OSTATNI);
		// The pattern captures everything between "zdroj(" and the last ")" of a condition's first
		// string. That text and textAkce go to the DoplnkoveSluzbyPair constructor.
		Pattern pattern = Pattern.compile("zdroj\\((.*)\\)");
		// The HashSet drops pairs that compare equal under DoplnkoveSluzbyPair's equals and
		// hashCode, so a pair repeated in several conditions is reported once.
		HashSet<DoplnkoveSluzbyPair> navratSet = new HashSet<DoplnkoveSluzbyPair>();
		
		for (int i = 0; i < podminky.size(); i++)
		{
			Podminka podminka = (Podminka)podminky.get(i);
			
			Matcher m = pattern.matcher( podminka.podminky.get(0) );

			// Only ODSKRTNI conditions whose first string fully matches the zdroj pattern produce
			// a pair; later strings of a condition are not examined.
			if (podminka.akce == Podminka.AKCE_ODSKRTNI && m.matches() )
			{
				navratSet.add(new DoplnkoveSluzbyPair(m.group(1), podminka.textAkce));
			}
		}
		
		// A message is added only when both codes of a pair are selected. Messages follow HashSet
		// iteration order, not condition order, and the service names come from
		// DataManager.getSluzba.
		for (Iterator iterator = navratSet.iterator(); iterator.hasNext();)
		{
			DoplnkoveSluzbyPair element = (DoplnkoveSluzbyPair) iterator.next();
			if (sluzby.contains(element.kod1) && sluzby.contains(element.kod2) )
			{
				DoplSluzba sl1 = DataManager.getSluzba(element.kod1);
				DoplSluzba sl2 = DataManager.getSluzba(element.kod2);
				navrat.add("Služby '"+sl1.nazev+"' a '"+sl2.nazev+"' jsou vzájemně výlučné.");
			}
		}


		return navrat;
	}

	/**
	 * Manual check that prints the price of one Zasilka at hmotnost 101.0, then the weight, price
	 * and dobirka limits and the service conflicts for several kod values in "CZ".
	 */
	public static void main(String [] args)
	{
		double val = 1.0;
		ZadaneUdaje zu = new ZadaneUdaje();
		Zasilka zasilka = getZasilka("Obps", "cz");
		zu.hmotnost = 101.0;
		System.out.println(zasilka.getCena(zu));
	
		val = KalkApi.getMaxHmotnost("BO", "CZ");
		System.out.println("BO CZ maxHM "+val);
		
		val = KalkApi.getMaxHmotnost("OSP", "CZ");
		System.out.println("OSP CZ maxHM "+val);

		System.out.println("");

		val = KalkApi.getMinHmotnost("BO", "CZ");
		System.out.println("BO CZ minHM "+val);

		val = KalkApi.getMinHmotnost("OSP", "CZ");
		System.out.println("OSP CZ minHM "+val);

		System.out.println("");

		val = KalkApi.getMaxCena("BO", "CZ");
		System.out.println("BO CZ getMaxCena "+val);

		val = KalkApi.getMaxCena("OSP", "CZ");
		System.out.println("OSP CZ getMaxCena "+val);

		val = KalkApi.getMaxCena("CPS", "CZ");
		System.out.println("CPS CZ getMaxCena "+val);

		System.out.println("");

		val = KalkApi.getMinCena("BO", "CZ");
		System.out.println("BO CZ getMinCena "+val);

		val = KalkApi.getMinCena("OSP", "CZ");
		System.out.println("OSP CZ getMinCena "+val);

		val = KalkApi.getMinCena("CPS", "CZ");
		System.out.println("CPS CZ getMinCena "+val);

		System.out.println("");

		val = KalkApi.getMaxDobirka("BO", "CZ");
		System.out.println("BO CZ getMaxDobirka "+val);

		val = KalkApi.getMaxDobirka("OSP", "CZ");
		System.out.println("OSP CZ getMaxDobirka "+val);

		val = KalkApi.getMaxDobirka("CPS", "CZ");
		System.out.println("CPS CZ getMaxDobirka "+val);

		System.out.println("");

		
		HashSet<String> sluzby = new HashSet<String>();
		sluzby.add("08C");
		sluzby.add("01C");
		sluzby.add("22C");
		sluzby.add("21C");
		
		List<String> navrat = null;
		navrat = KalkApi.chybySluzeb(sluzby, "BO", "CZ");
		for (int i = 0; i < navrat.size(); i++)
		{
			System.out.println("BO Sluzby ("+i+"):"+navrat.get(i));
		}

		navrat = KalkApi.chybySluzeb(sluzby, "CPS", "CZ");
		for (int i = 0; i < navrat.size(); i++)
		{
			System.out.println("CPS Sluzby ("+i+"):"+navrat.get(i));
		}

		navrat = KalkApi.chybySluzeb(sluzby, "OSP", "CZ");
		for (int i = 0; i < navrat.size(); i++)
		{
			System.out.println("OSP Sluzby ("+i+"):"+navrat.get(i));
		}

	}


	/**
	 * Pro zadanou kategorii pro velikost/rozměr vrátí velikost/rozměr zásilky.
	 * 
	 * @param kategorieRozmeru Kategorie velikosti/rozměru zásilky.
	 * @return Velikost zásilky, nebo -1 pro neznámou kategorii.
	 */
	public static int getRozmerProKategorii(String kategorieRozmeru)
	{
		// Finds the category in ROZMERY_KATEGORIE_ARRAY and returns the value at the same index of
		// ROZMERY_HODNOTY_ARRAY, so the two arrays must stay aligned; null or an unknown category
		// gives -1.
		if (kategorieRozmeru == null)
		  return -1;	
		for (int i = 0; i < ZadaneUdaje.ROZMERY_KATEGORIE_ARRAY.length; i++)
		{
			if (ZadaneUdaje.ROZMERY_KATEGORIE_ARRAY[i].equals(kategorieRozmeru))
			  return ZadaneUdaje.ROZMERY_HODNOTY_ARRAY[i];
		}
		return -1;
	}


	/**
	 * Pro zadaný rozměr zásilky vrátí kategorii, ve které se zásilka nachází.
	 * 
	 * @param rozmer Velikost zásilky.
	 * @return Kategorie zásilky.
	 * @see ZadaneUdaje#ROZMERY_KATEGORIE_ARRAY
	 */
	public static String getKategorieProRozmer(int rozmer)
	{
		// Walks from the last value to the first and overwrites result whenever rozmer fits, so
		// the lowest index whose value is at least rozmer wins. With values 10, 20, 30 and rozmer
		// 15, indices 2 and 1 fit and index 1 is returned. A rozmer above every value leaves the
		// initial result.
		String result = "";
		for (int i = ZadaneUdaje.ROZMERY_HODNOTY_ARRAY.length-1; i >= 0; i--)
		{
			if (rozmer <= ZadaneUdaje.ROZMERY_HODNOTY_ARRAY[i])
			  result = ZadaneUdaje.ROZMERY_KATEGORIE_ARRAY[i];
		}
		return result;
	}

}

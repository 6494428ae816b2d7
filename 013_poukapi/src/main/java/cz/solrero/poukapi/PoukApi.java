package cz.solrero.poukapi;

import cz.solrero.calc.Poukazka;
import cz.solrero.calc.Trace;
import cz.solrero.calc.XMLResource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/*
 * Tato trida obsahuje staticke metody ktere se pouzivaji pro import ci export poukazek
 */
public class PoukApi
{
	/**
	 * Tag under which every trace message of this class is logged.
	 */
	private static String TRACE_POUK_API = "POUKAPI";
	
    /**
     * Funkce nacte radky vstupniho souboru az po prazdny radek a zapise je do trasovaciho logu.
     * @param zdroj - Vstupni soubor  je BufferedReader
     * @throws java.io.IOException
     */
    public static void ImportBPodane(SeznamBase<PoukazkaBaseData> pl, SeznamBase<ExportBParamBase> epl, BufferedReader zdroj) throws IOException
    {
    	// Reads lines until end of input or the first empty line and only traces them; pl and epl
    	// are not touched. Any exception, including IOException from readLine, is caught and
    	// traced, so nothing reaches the caller.
    	try{
    		String sRadek = zdroj.readLine();
    		while(sRadek != null && !sRadek.isEmpty())
    		{
    			Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, sRadek);
    			sRadek = zdroj.readLine();
    		}
    	} catch (Exception ex){
    		Trace.trace(TRACE_POUK_API, Trace.eLevel.tError, "Chyba pri importu podanych poukazek B: \n\r" + ex.getMessage());
    	}	
    }
    
    /**
     * 
     * @param pl Seznam poukazek k exportu
     * @param ep Exportni parametry
     * @param souborExp Soubor, do ktereho bude zapisovat. Bude vysledek exportu
     * @param sNazevSouboru Nazev souboru
     */
    public static void ExportAPodavka(SeznamBase<PoukazkaBaseData> pl, ExportAParam ep, PrintWriter souborExp, String sNazevSouboru) throws IOException
    {
    	// Any exception is traced and rethrown as an IOException. Records already printed stay in
    	// souborExp, so the caller must discard the partial file.
    	try{
    		Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog,"Zahajen export A");
    		
    		//dSuma je suma castek puvodnich poukazek
    		double dSuma = 0, dTotalSuma = 0;
    		int iPocet = 0, iTotalPocet = 0;
    		// First pass computes the totals, which the trailer record carries. Example: 100.00 with
    		// 3 copies and 50.00 with 1 copy give dSuma 150.00, dTotalSuma 350.00, iPocet 2,
    		// iTotalPocet 4.
    		pl.first();
    		while(pl.next()){
    			//jen se zjistuje suma jednotlivych poukazek
    			Poukazka p = pl.get().getPoukazka();
    			dSuma += p.getCastka();
    			dTotalSuma += pl.get().getPocetVytisku() * p.getCastka();
    			iTotalPocet += pl.get().getPocetVytisku();
    			iPocet++;
    		}
    		
    		Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Pocet poukazek: " + iPocet);    		
    		Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Celkovy pocet emitovanych poukazek: " + iTotalPocet);    		
    		Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Castka: " + dSuma);
    		Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Celkova castka: " + dTotalSuma);
    		
    		pl.first();
    		// Sequence number starts at 1 and is left-padded to 5 characters, e.g. 7 becomes "
    		// 7".
    		int iPoradi = 0;
    		while(pl.next()){
    			Poukazka p = pl.get().getPoukazka();
    			iPoradi++;
    			
                String locTypDokladu = AuxS.intToStr(ep.getTypDokladu(), "0");
                //cislo poukazky - poradove cislo 5 znaku
                String cisloPoukazky = AuxS.fillLft(AuxS.intToStr(iPoradi, "0"), ' ', 5);
                //castka poukazky 11 znaku
                String castka = AuxS.fillLft(AuxS.floatToStr(p.getCastka(), "0.00"), ' ', 11);
                //predpona smerovaciho cisla
                String predpona = "00";
                String trKod = AuxS.fillLft(ep.getTrKod(), ' ', 3);
                //16b. cislo penezniho ustavu - prijemce
                String bu = AuxS.fillLft(ep.getBu(), '0', 16);
                //4b. kod banky - prijemce
                String kb = AuxS.fillLft(ep.getKb(), '0', 4);
                //10b. VS
                String vs = AuxS.fillLft(pl.get().getVs(), ' ', 10);
                //4b KS
                String ks = AuxS.fillLft(pl.get().getKs(), '0', 4);
                //10b SS
                String ss = AuxS.fillLft(pl.get().getSs(), ' ', 10);
                //Nazev banky
                String nb = AuxS.toDos(AuxS.fillRght(ep.getNazevBanky(), ' ', 40));// - nazev banky  prijemce!!!
                //Nazev vlastnika uctu 1. radek
                String nv1 = AuxS.toDos(AuxS.fillRght(ep.getNazevVlastnika1(), ' ', 26));
                //Nazev vlastnika uctu 2. radek
                String nv2 = AuxS.toDos(AuxS.fillRght(ep.getNazevVlastnika2(), ' ', 26));// - nazev uctu prijemce 
                String ulice = AuxS.toDos(AuxS.fillRght(ep.getUlice(), ' ', 20));// - ulice a cislo popisne 
                String obec = AuxS.toDos(AuxS.fillRght(ep.getObec(), ' ', 20));// - obec sidla , 
                // Keeps the first 3 and last 2 characters, so a space in the middle is dropped,
                // e.g. "110 00" becomes "11000".
                String psc = AuxS.fillRght(AuxS.lft(ep.getPsc(), 3) + AuxS.rght(ep.getPsc(), 2), ' ', 5);// - PSC
                //nazev odesilatele + osoba 1. radek
                String nazev1 = AuxS.toDos(AuxS.fillRght(pl.get().getOdesilatel().getNazev() + ' ' + pl.get().getOdesilatel().getOsoba(), ' ', 30));//(*Nazev(firma)+osoba) 1.radek 
                String ulice1 = AuxS.toDos(AuxS.fillRght(pl.get().getOdesilatel().getUliceCisla(), ' ', 30));// (*Ulice a cislo) 1.radek 
                String obec1 = AuxS.toDos(AuxS.fillRght(pl.get().getOdesilatel().getCastObce(), ' ', 30));//, - cast obce adresy odesilatele
                String obec2 = AuxS.toDos(AuxS.fillRght(pl.get().getOdesilatel().getObec(), ' ', 30));//, - obec adresy odesilatele
                String psc1 = AuxS.fillRght(AuxS.lft(pl.get().getOdesilatel().getPsc(), 3) + AuxS.rght(pl.get().getOdesilatel().getPsc(), 2), ' ', 5);// (*PSC)
                //ucel platby
                String s = AuxS.toDos(AuxS.fillRght(pl.get().getUcelPlatby(), ' ', 20));
                // Service flag is "2" when the specific symbol is to be processed, otherwise "1".
                String sluzby = "";
                if(pl.get().getZpracovatSS())
                	sluzby = "2";//s2-platnost SS 2 jinak 1
                else
                	sluzby = "1";
                String rezerva = AuxS.fillChar(' ', 19);//19x
                String delkaAlonze = AuxS.intToStr(pl.get().getPocetVytisku(), "00");
                // Fields are printed with no separators. Their order and fixed widths alone define
                // the record layout, so none may be reordered or resized independently.
                souborExp.print(locTypDokladu);
                souborExp.print(cisloPoukazky);
                souborExp.print(castka);
                souborExp.print(predpona);
                souborExp.print(trKod);
                souborExp.print(bu);
                souborExp.print(kb);
                souborExp.print(vs);
                souborExp.print(ks);
                souborExp.print(ss);
                souborExp.print(nb);
                souborExp.print(nv1);
                souborExp.print(nv2);
                souborExp.print(ulice);
                souborExp.print(obec);
                souborExp.print(psc);
                souborExp.print(nazev1);
                souborExp.print(ulice1);
                souborExp.print(obec1);
                souborExp.print(obec2);
                souborExp.print(psc1);
                souborExp.print(s);
                souborExp.print(sluzby);
                souborExp.print(rezerva);
                souborExp.print(delkaAlonze);
                
                //Vypisuji lanzetu pro jedno platidlo, jde-li o typ dokladu 3 nebo 4
                    String locLanzeta[];
                    // A lanzeta block is appended only for document types 3 (20 lines) and 4 (40
                    // lines). Lines missing from the parameters are written as blanks, each padded
                    // to 95 characters.
                    if(ep.getTypDokladu() == 3 || ep.getTypDokladu() == 4)
                    {
                		int iDelkaAlonze = ((ep.getTypDokladu() == 3) ? 20 : 40);
                        locLanzeta = new String[iDelkaAlonze];
                        for(int i = 0; i < iDelkaAlonze; i++)
                        {
                        	if(i < ep.getLanzeta().length)
                            {
                        		locLanzeta[i] = ep.getLanzeta()[i];
                            }else
                            {
                        		locLanzeta[i] = "";
                            }
                            //lanzeta musi mit 95 znaku
                            locLanzeta[i] = AuxS.fillRght(locLanzeta[i], ' ', 95);                            
                        } 
                        //Existuji informace o umisteni jednotlivych poli na lanzete?
                        if(null != ep.getPoleLanzety())
                        {
                        	for(int i = 0; i < ep.getPoleLanzety().length; i++)
                            {
                                //vlozeni hodnoty pole na jeho umisteni v lanzete
                                int l = ep.getPoleLanzety()[i].getLeft();
                                // Lanzeta field positions are 1-based, and the array is 0-based.
                                int t = ep.getPoleLanzety()[i].getTop() - 1;// protoze index radku v poli je od nuly, ale v calc od jednicky
                                String f = ep.getPoleLanzety()[i].getField();
                                String value = pl.get().getFieldByName(f);
                                if(t < iDelkaAlonze)
                                {
                                	// Splices the value in at column l (1-based). Example: l=5 and
                                	// "123" keep 4 characters, write 123 at columns 5–7 and keep
                                	// the rest. A value running past column 95 lengthens the line,
                                	// and the output loop cuts it back to 95.
                                	locLanzeta[t] = AuxS.lft(locLanzeta[t], (l-1)) + value + locLanzeta[t].substring(Math.min(l + value.length() - 1, locLanzeta[t].length()));
                                }                                                                    
                            }
                        }
                        //Do souboru se zapisuji vsechno
                        for(int i = 0; i < iDelkaAlonze; i++)
                        {
                        	souborExp.print(AuxS.lft(locLanzeta[i], 95));                        
                        }
                    }	
                // One output line per voucher: the record followed by its optional lanzeta block.
                souborExp.println();
    		}//end while
    		//Ukoncovaci zaznam ma v 1. pozici (u typu dokladu) hodnotu 2
            String locTypDokladu = "2";
            // The trailer repeats the voucher count (5 wide) and the count including copies (6
            // wide).
            String locPocetDokladu = AuxS.fillLft(AuxS.intToStr(iPocet, "0"), ' ', 5);
            String celkemKsy = AuxS.fillLft(AuxS.intToStr(iTotalPocet, "0"), ' ', 6);
            //udavat i haleriovou cast
            String locCastka = AuxS.fillLft(AuxS.floatToStr(dSuma, "0.00"), ' ', 14);
            // The total including copies is 15 wide, one wider than the single-copy sum.
            String locCastka3 = AuxS.fillLft(AuxS.floatToStr(dTotalSuma, "0.00"), ' ', 15);
            String indexPodavky = AuxS.intToStr(ep.getTypDoruceni(), "00");
            // The transaction code is zero-padded here, while in each record it is space-padded.
            String rezerva1 = AuxS.fillLft(ep.getTrKod(), '0', 3);
            //Je brana stejna hodnota jako indexPodavky
            String rezerva2 = AuxS.intToStr(ep.getTypDoruceni(), "0");
           
            souborExp.print(locTypDokladu);
            souborExp.print(locPocetDokladu);
            souborExp.print(celkemKsy);
            souborExp.print(locCastka);
            souborExp.print(locCastka3);
            souborExp.print(indexPodavky);
            souborExp.print(rezerva1);
            souborExp.println(rezerva2);
    	} catch (Exception ex){
    		Trace.trace(TRACE_POUK_API, Trace.eLevel.tError, "Chyba pri exportu poukazek A: \n\r" + ex.getMessage());
    		throw new IOException("Chyba pri exportu poukazek A: " + ex.getMessage(), ex);
    	}
    }
    
    public static void exportBPodavka(SeznamBase<PoukazkaBaseData> pl, ExportBParam ep, PrintWriter souborExp,
     PrintWriter souborPruv, String sNazevSouboru) throws Exception
    {
    	// Same export without progress listeners.
    	exportBPodavka(pl, ep, souborExp, souborPruv, sNazevSouboru, new ArrayList());
    }
    
    
    /**
     * 
     * @param pl - seznam poukazek k exportu
     * @param ep - exportni parametry
     * @param souborExp - soubor, do ktereho bude proveden export
     * @param souborPruv - soubor pruvodky
     * @param sNazevSouboru - Nazev souboru, kam se bude export provadet
     * @param listeners - posluchaci prubehu exportu
     */
    public static void exportBPodavka(SeznamBase<PoukazkaBaseData> pl, ExportBParam ep, PrintWriter souborExp, PrintWriter souborPruv, String sNazevSouboru, List<ExportBPodavkaListener> listeners) throws Exception
    {
    	// All B export work is done by the worker; this method only configures it and forwards the
    	// listeners in list order.
    	ExportBPodavkaWorker worker = new ExportBPodavkaWorker();
    	worker.setPl(pl);
    	worker.setEp(ep);
    	worker.setSouborExp(souborExp);
    	worker.setSouborPruv(souborPruv);
    	worker.setSNazevSouboru(sNazevSouboru);
    	for(ExportBPodavkaListener listener : listeners)
    		worker.addListener(listener);
    	worker.doExport();	    		
    }
    
    public static String nazevSouboruB(ExportBParam p)
    {
        // The submitter number is zero-padded to 6 characters, e.g. "123" gives "BP000123.TXT".
        return "BP" + AuxS.fillLft(p.getCisloPodavatele(), '0', 6) + ".TXT";
    }
    public static String NazevPruvodkyuB(ExportBParam p)
    {
        // Uses the same naming as the B export file with the prefix "PR".
        return "PR" + AuxS.fillLft(p.getCisloPodavatele(), '0', 6) + ".TXT";
    }
    public static String NazevSouboruA(ExportAParam p)
    {
        // The extension is the day of the year of the submission date, formatted with the pattern
        // "000".
        return "ET" + p.getCisloPodavatele() + "." +
            AuxS.intToStr(AuxS.dniOdZacatkuRoku(p.getDatumPodeje()), "000");
    }	
            
    private static SluzbaB[] mapovaniSluzebB;
    private static boolean sluzbyBnacteny = false;
    /**
     * Loads the service mapping from the SluzbyB resource, one entry per sluzbaB element. The
     * loaded flag is set only after every element has parsed, so a failed load is retried on the
     * next call.
     */
    private static void nactiSluzbyB()
    {            
        XMLResource r = new XMLResource("SluzbyB");
        if(r == null)
        {
        	throw new AssertionError("Interni chyba aplikace soubor SluzbyB.xml nebyl nalezen");
        }
        List listElements = r.getElements("sluzbaB");
        mapovaniSluzebB = new SluzbaB[listElements.size()];
        for(int i = 0; i < listElements.size(); i++)
        {                
        	mapovaniSluzebB[i] = new SluzbaB();
        	mapovaniSluzebB[i].parseSelf((Element)listElements.get(i));
        }	
        sluzbyBnacteny = true;
    }       

    public static String KodSluzbyB(Poukazka p)
    {
        if(!sluzbyBnacteny)
        {
        	nactiSluzbyB();
        } 
        if(null != mapovaniSluzebB)
        {
        	// Entries are tried in resource order and the first match wins. The result is "0" when
        	// nothing matches.
        	for(int i = 0; i < mapovaniSluzebB.length; i++)
        	{
        		//Kontroluji, zda poukazka odpovida sluzbe
        		if(mapovaniSluzebB[i].check(p))
        		{
        			return mapovaniSluzebB[i].getResult();
        		}
        	}	
        }
        return "0";
    }
    
    /**
     * Funkce vrati pole aktivnich doplnkovych sluzeb pro dany kod sluzby.
     * Pokud dany kod sluzby neni nalezen, vraci se null 
     * @param kodSluzby
     */
    public static String[] getKodySluzbyPodlePosty(String kodSluzby)
    {
        if(!sluzbyBnacteny)
        {
        	nactiSluzbyB();
        }
        if(null != mapovaniSluzebB)
        {
            int i = 0;
            // Linear search by result code. The first entry with an equal code is used, and null
            // is returned when none matches.
            while(i < mapovaniSluzebB.length && !mapovaniSluzebB[i].getResult().equals(kodSluzby))
            {
                i++;
            }
            if(i == mapovaniSluzebB.length)
            	return null;
            else
                return mapovaniSluzebB[i].getAktivniSluzby();
        }
        return null;
    }
}

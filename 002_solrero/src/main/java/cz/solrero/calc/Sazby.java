/*
 * Holds one tariff's list of rates (Sazba) and finds the price for a shipment by weight or size,
 * customer group, date, requested rate type and sender and recipient postal codes. The list is
 * re-sorted after every insert, and each lookup scans every entry, filtering by limit, group and
 * postal code. The variant fed from a ZadaneUdaje object also filters by parameters and volume.
 * Among the rates that pass, one winner is kept by pairwise rules: a dated rate beats an undated
 * one, a later start date beats an earlier one, and equal start dates are settled by type, then
 * the smaller limit, then an exact postal-code match. The counting and filtered index getters use
 * the same validity filter and untyped fallback, so an index below the count from
 * getPocetSazeb(datum, typSazby) resolves to a rate. The parameters map, for example from
 * parseParameters, must be set before rates carrying parameter values can match.
 */
package cz.solrero.calc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.dom4j.Element;

/**
 * Index accessors read by list position, so positions follow the order left by Collections.sort,
 * which Sazba's own comparison defines.
 */
public class Sazby {

	/**
	 * Sorted again after every insert, so adding a rate can shift the positions of rates already
	 * stored.
	 */
	protected ArrayList<Sazba> sazby = new ArrayList<Sazba>();
	/**
	 * Parameter definitions keyed by name; while this is null, every rate that carries parameter
	 * values fails checkParameters.
	 */
	private Map<String, Parameter> parameters;

    public void setParameters(Map<String, Parameter> parameters) {
		this.parameters = parameters;
	}
	public Map<String, Parameter> getParameters() {
		return parameters;
	}
	/**
	 * Order-insensitive comparison: the sizes must be equal and every entry of this list must be
	 * found by contains in the other list. Duplicates are not counted, so [a, a, b] and [a, b, b]
	 * compare equal.
	 */
	public boolean equalsTo(Sazby s) {
    	if(this.sazby.equals(s))
    		return true;
    	else{
    		if(this.sazby.size() != s.sazby.size())
    			return false;
    		for(int i=0; i < this.sazby.size(); i++){
    			if(!s.sazby.contains(this.sazby.get(i)))
    				return false;
    		}
    		return true;
    	}
    }
    
    /**
     * Weight rate with no dates, so date filtering in lookups never excludes it.
     */
    public void addSazba(double hmotnost, double cena, int skupina) {
    	addSazba(hmotnost, cena, skupina, null, null);
    }
    
    public void addSazba(double hmotnost, double cena, int skupina, Date datumOd, Date datumDo) {
    	addSazba(hmotnost, cena, skupina, datumOd, datumDo, null, null, null, null,null);
    	Collections.sort(sazby);
    }
    
    /**
     * Full form that the shorter overloads end in; the list is sorted right after the new rate is
     * appended.
     */
    public void addSazba(double hmotnost, double cena, int skupina, Date datumOd, Date datumDo,
			String typSazby, Adresa odesilatel, Adresa adresat, List<ParameterValue> parameters, Double objem) {
    	this.sazby.add(new Sazba(hmotnost, cena, skupina, datumOd, datumDo, typSazby, odesilatel, adresat, parameters, objem));
    	Collections.sort(sazby);
	}
    
	/**
	 * Builds a size-based rate, which lookups admit when the requested size is at or below its
	 * rozmer limit.
	 */
	public void addRozmerovaSazba(String rozmerKategorie, int rozmer,
			double cena, int skupina, Date datumOd, Date datumDo,
			String typSazby, Adresa odesilatel, Adresa adresat, List<ParameterValue> parameters, Double objem) {
		this.sazby
				.add(new Sazba(rozmerKategorie, rozmer, cena, skupina, datumOd, datumDo, typSazby));
		Collections.sort(sazby);
	}

	/**
	 * Weight lookup without postal codes; a rate restricted by postal code then never matches,
	 * because checkPsc fails on a missing code.
	 */
	public double getCenaProHmotnost(double hmotnost, int skupina, Date datum, String typSazby) {
    	return getCenaProHmotnost(hmotnost, skupina, datum, typSazby, null, null);
    }

	/**
	 * Size lookup without postal codes, with the same effect on postal-code-restricted rates.
	 */
	public double getCenaProRozmer(int rozmer, int skupina, Date datum, String typSazby) {
    	return getCenaProRozmer(rozmer, skupina, datum, typSazby, null, null);
    }

    /**
     * Passes -1 as weight, so only the size comparison can admit a rate.
     */
    public double getCenaProRozmer(int rozmer, int skupina, Date datum, String typSazby, String odesilatelPsc, String adresatPsc) {
    	return getCenaProHmotnostNeboHmotnost(-1, rozmer, skupina, datum, typSazby, odesilatelPsc, adresatPsc);
    }

    /**
     * Passes -1 as size, so only the weight comparison can admit a rate.
     */
    public double getCenaProHmotnost(double hmotnost, int skupina, Date datum, String typSazby, String odesilatelPsc, String adresatPsc) {
    	return getCenaProHmotnostNeboHmotnost(hmotnost, -1, skupina, datum, typSazby, odesilatelPsc, adresatPsc);
    }

    // spocita cenu pro zasilku s danou hmotnosti podle platne sazby v danem datu a skupine
    public double getCenaProHmotnostNeboHmotnost(double hmotnost, int rozmer, int skupina, Date datum, String typSazby, String odesilatelPsc, String adresatPsc) {
    	// A null date means now; a given date is copied before use.
    	if(datum == null)
    		datum = new Date();
    	else
    		datum = new Date(datum.getTime());
    	double cena = 0.0;
    	// Vrati nejmensi vyhovujici prvek
    	Sazba currentSazba = null;
    	// The winner comes from pairwise rules, not from list position. Example: weight 3 against
    	// undated, untyped 5 kg and 10 kg rates of the same group, with equal rozmer and no postal
    	// codes: both pass, and getBestHmotnostAPscMatch keeps the 5 kg rate in either order.
    	for (int i = 0; i < sazby.size(); i++) {
		    Sazba sazba = sazby.get(i);
		    // Limits are inclusive upper bounds, so weight 5 fits a 5 kg rate. The -1 passed for
		    // the unused dimension disables that half of the test.
		    if(((hmotnost >= 0 && hmotnost <= sazba.hmotnost) || (rozmer >= 0 && rozmer <= sazba.rozmer)) && sazba.skupina == skupina &&
		    		checkPsc(sazba, odesilatelPsc, adresatPsc)) {
                cena = sazba.cena;
                // Rates starting after the lookup date are skipped, and one starting exactly on it
                // counts. datumDo is not consulted here.
                if(sazba.datumOd == null || (datum == null || datum.after(sazba.datumOd)) || (datum.compareTo(sazba.datumOd) == 0)){
	                if(currentSazba == null){
	                		currentSazba = sazba;
	                }else if(currentSazba.datumOd == null){
	                	if(sazba.datumOd == null)
	                		currentSazba = getMoreSuitableSazba(sazba, currentSazba, typSazby, odesilatelPsc, adresatPsc);
	                	else
	                		currentSazba = sazba;
	                }else{
	                	// When the current rate is dated, an undated candidate loses in
	                	// getNovejsiSazba, a different datumOd keeps the later one, and an equal
	                	// datumOd goes to getMoreSuitableSazba.
	                	if(this.isStejneDatumOdSazba(sazba, currentSazba))
	                		currentSazba = getMoreSuitableSazba(sazba, currentSazba, typSazby, odesilatelPsc, adresatPsc);
	                	else
	                		currentSazba = getNovejsiSazba(currentSazba, sazba);
	                }
                }
		    }
		}
    	// A result of 0.0 also means that no rate matched.
    	if(currentSazba != null){
    		cena = currentSazba.cena;
    	}else
    		cena = 0.0;
        return cena;
    }
    
    /**
     * Vrací cenu podle zadaného objektu, nečeká na zadání jednotlivých parametrů
     * Používá se při provádění výpočtů anylýzy tarifů.
     */
    public double getCenaFromXML(ZadaneUdaje udaje, int skupina) {
    	// Inputs come from udaje. A null date means now, and a given date is used without copying.
    	Date datum = udaje.datum;
    	double hmotnost = udaje.hmotnost;
    	double rozmer = udaje.rozmer;
    	double objem = udaje.getObjem();
    	String typSazby = udaje.getTypSazby();
    	String odesilatelPsc = udaje.odesilatelPsc;
    	String adresatPsc = udaje.adresatPsc;
    	
    	if(datum == null)
    		datum = new Date();
    	double cena = 0.0;
    	// Vrati nejmensi vyhovujici prvek
    	Sazba currentSazba = null;
    	// Each rate is tried first as a size rate (positive rozmer limit) and only otherwise as a
    	// weight rate. Size rates here skip the postal-code, parameter and volume checks that
    	// weight rates must pass.
    	for (int i = 0; i < sazby.size(); i++) {
		    Sazba sazba = sazby.get(i);
		    // Inputs below 0.1 match nothing in either branch, so a zero size leaves only weight
		    // rates eligible.
		    if((sazba.rozmer >  0) && (rozmer >= 0.1 && rozmer <= sazba.rozmer) && sazba.skupina == skupina) {
                cena = sazba.cena;
                // Same winner rules as in getCenaProHmotnostNeboHmotnost.
                if(sazba.datumOd == null || (datum == null || datum.after(sazba.datumOd)) || (datum.compareTo(sazba.datumOd) == 0)){
	                if(currentSazba == null){
	                		currentSazba = sazba;
	                }else if(currentSazba.datumOd == null){
	                	if(sazba.datumOd == null)
	                		currentSazba = getMoreSuitableSazba(sazba, currentSazba, typSazby, odesilatelPsc, adresatPsc);
	                	else
	                		currentSazba = sazba;
	                }else{
	                	if(this.isStejneDatumOdSazba(sazba, currentSazba))
	                		currentSazba = getMoreSuitableSazba(sazba, currentSazba, typSazby, odesilatelPsc, adresatPsc);
	                	else
	                		currentSazba = getNovejsiSazba(currentSazba, sazba);
	                }
                }
		    }else if ((sazba.hmotnost > 0) && (hmotnost >= 0.1 && hmotnost <= sazba.hmotnost) 
		    		&& sazba.skupina == skupina && checkPsc(sazba, odesilatelPsc, adresatPsc) 
		    		&& checkParameters(udaje, sazba) 
		    		&& (sazba.getObjem() == null || objem <= sazba.getObjem())) {
		    	if(sazba.getObjem() != null)
		    		;
                cena = sazba.cena;
                if(sazba.datumOd == null || (datum == null || datum.after(sazba.datumOd)) || (datum.compareTo(sazba.datumOd) == 0)){
	                if(currentSazba == null){
	                		currentSazba = sazba;
	                }else if(currentSazba.datumOd == null){
	                	if(sazba.datumOd == null)
	                		currentSazba = getMoreSuitableSazba(sazba, currentSazba, typSazby, odesilatelPsc, adresatPsc);
	                	else
	                		currentSazba = sazba;
	                }else{
	                	if(this.isStejneDatumOdSazba(sazba, currentSazba))
	                		currentSazba = getMoreSuitableSazba(sazba, currentSazba, typSazby, odesilatelPsc, adresatPsc);
	                	else
	                		currentSazba = getNovejsiSazba(currentSazba, sazba);
	                }
                }
		    }
		}
    	if(currentSazba != null){
    		cena = currentSazba.cena;
    	}else
    		cena = 0.0;
        return cena;
    }    
    
	/**
	 * Settles two rates with the same datumOd. With a non-empty requested type, a typed current
	 * rate beats an untyped new one even if its type differs. After that, a rate of exactly the
	 * requested type wins, and when both or neither match, getBestHmotnostAPscMatch decides. With
	 * no requested type, a typed new rate never displaces the current one. Example: requested "A",
	 * current "B", new null: the current rate is kept at the first test.
	 */
	private Sazba getMoreSuitableSazba(Sazba novaSazba,
			Sazba puvodniSazba, String typSazby, String odesilatelPsc, String adresatPsc) {
		if(typSazby != null && !typSazby.equals("") && puvodniSazba.typSazby != null && novaSazba.typSazby == null)
			return puvodniSazba;
		else if(typSazby != null && !typSazby.trim().isEmpty()){
     		if(novaSazba.typSazby != null && novaSazba.typSazby.equals(typSazby) &&
     				puvodniSazba.typSazby != null && puvodniSazba.typSazby.equals(typSazby)) {
     			return getBestHmotnostAPscMatch(novaSazba, puvodniSazba, odesilatelPsc, adresatPsc);
     		} else if(novaSazba.typSazby != null && novaSazba.typSazby.equals(typSazby))
     			return novaSazba;
     		else if(puvodniSazba.typSazby != null && puvodniSazba.typSazby.equals(typSazby))
     			return puvodniSazba;
     		else
     			return getBestHmotnostAPscMatch(novaSazba, puvodniSazba, odesilatelPsc, adresatPsc);
     	} else if(novaSazba.typSazby != null)
         	return puvodniSazba;
        else
        	return getBestHmotnostAPscMatch(novaSazba, puvodniSazba, odesilatelPsc, adresatPsc);
	}

	// metoda, ktera kontroluje jestli je sazba lepe odpovidajici hmotnosti
     private Sazba getBestHmotnostAPscMatch(Sazba novaSazba, Sazba puvodniSazba, String odesilatelPsc, String adresatPsc){
    	
    	// Tests run in order: a strictly smaller weight limit wins, then a strictly smaller size
    	// limit, each only if one of the two values is positive. On a full tie, the new rate wins
    	// only when checkPscForExactMatch succeeds for it. Example: limits 10 and 5 give the 5 kg
    	// rate.
    	if(novaSazba.hmotnost < puvodniSazba.hmotnost && (puvodniSazba.hmotnost > 0 || novaSazba.hmotnost > 0))
    		return novaSazba;
    	else if(novaSazba.rozmer < puvodniSazba.rozmer && (puvodniSazba.rozmer > 0 || novaSazba.rozmer > 0))
    		return novaSazba;
    	else
    		if(checkPscForExactMatch(novaSazba, odesilatelPsc, adresatPsc))
    			return novaSazba;
    		else
    			return puvodniSazba;
    	
     }

	// metoda, ktera kontroluje jestli je sazba mladsi
	private Sazba getNovejsiSazba(Sazba puvodniSazba, Sazba novaSazba) {
		
		// The caller passes only a current rate with a non-null datumOd, which after() needs. An
		// equal or later start gives the new rate, and an undated new rate never wins.
		if(novaSazba.datumOd != null)
			if((novaSazba.datumOd.after(puvodniSazba.datumOd)) || (novaSazba.datumOd.compareTo(puvodniSazba.datumOd) == 0))
				return novaSazba;
			else
				return puvodniSazba;
		return puvodniSazba;
		
	}

	// metoda, ktera kontroluje jestli maji porovnavane sazby stejne datumy od
	private boolean isStejneDatumOdSazba(Sazba puvodniSazba,
			Sazba novaSazba) {
		
		// Two undated rates count as the same start. One dated and one undated count as different,
		// which sends the pair to getNovejsiSazba.
		if((novaSazba.datumOd == null) && (puvodniSazba.datumOd == null))
			return true;
		else if((novaSazba.datumOd != null) && (puvodniSazba.datumOd != null)){
				if(novaSazba.datumOd.compareTo(puvodniSazba.datumOd) == 0)
					return true;
				else
					return false;
		}else
			return false;
		
	}

	/**
	 * Exact type match, where null matches only null.
	 */
	@SuppressWarnings("unused")
	private boolean checkTypSazby(Sazba sazba, String typSazby){
    	if(((typSazby == null) && (sazba.typSazby == null)) ||
    			((typSazby != null) && (typSazby.equals(sazba.typSazby))))
    		return true;
    	else 
    		return false;
    }

	/**
	 * Kontroluje, zda byly zadane vstupy vyhovuji predpisu v sazbe(kontroluje
	 * zda konkretni sazba je ve vstupnim interval).
	 */
	 private boolean checkPsc(Sazba sazba, String pscOdesilatel, String pscAdresat){
    	// Both sides must pass, and a side without postal codes accepts any input.
    	return checkPsc(sazba.odesilatel, pscOdesilatel) && checkPsc(sazba.adresat, pscAdresat);
    }

     /**
      * Provadi natvrdo kontolu splneni parametru s hodnotu ve vstupnich intervalech (nepocita se
      * chovani v pripade chybejicich parametru v pripade muze byt za vysledek vracen i hondota false).
      */
     private boolean checkPscForExactMatch(Sazba sazba, String pscOdesilatel, String pscAdresat){
    	// Both addresses must carry postal-code lists that the inputs fit. A side without a
    	// restriction makes this false, so only rates restricted on both sides win full ties.
    	return checkPscForExactMatch(sazba.odesilatel, pscOdesilatel) && checkPscForExactMatch(sazba.adresat, pscAdresat);
    }

     // metoda, ktera kontroluje jestli je adresa splnena v dane sazbe
     private boolean checkPsc(Adresa adresa, String pscString){
    	// A null address or an empty list means no restriction. A restriction with a blank input
    	// code fails; otherwise a single fitting Psc entry is enough.
    	if(adresa == null)
    		return true; 
    	if(adresa.getPsc() == null || adresa.getPsc().size() == 0)
    		return true;
    	if(pscString == null || pscString.trim().isEmpty())
    		return false;
    	for(Psc psc: adresa.getPsc()){
    		if(psc.fit(pscString))
    			return true;
    	}
    	return false;
    }

    // metoda, ktera kontroluje jestli je adresa splnena v dane sazbe
    private boolean checkPscForExactMatch(Adresa adresa, String pscString){
    	// Unlike checkPsc, the absence of a restriction counts as no match here.
    	if(adresa == null)
    		return false; 
    	if(adresa.getPsc() == null || adresa.getPsc().size() == 0)
    		return false;
    	return checkPsc(adresa, pscString);
    }

    /**
     * No type or postal codes are given, so only unrestricted rates match.
     */
    public double getCenaProHmotnost(double hmotnost, int skupina, Date datum) {
    	return getCenaProHmotnost(hmotnost, skupina, datum, null, null, null);
    }

    /**
     * The null date makes the lookup use the current time.
     */
    public double getCenaProHmotnost(double hmotnost, int skupina) {
    	return getCenaProHmotnost(hmotnost, skupina, null);
    }

    /**
     * Counts every stored rate, whatever its date or type.
     */
    public int getPocetSazeb() {
    	return sazby.size();
    }

    /**
     * An out-of-range index gives 0 instead of an exception; indexes follow the sorted list.
     */
    public double getHmotnost(int index) {
    	if(index < 0 || index >= sazby.size())
    		return 0;
    	return sazby.get(index).hmotnost;
    }

	public int getSkupina(int index) {
    	if(index < 0 || index >= sazby.size())
    		return 0;
    	return sazby.get(index).skupina;
    }

	public int getRozmer(int index) {
    	if(index < 0 || index >= sazby.size())
    		return 0;
    	return sazby.get(index).rozmer;
    }

	public double getCena(int index) {
    	if(index < 0 || index >= sazby.size())
    		return 0.0;
    	return sazby.get(index).cena;
    }

    /**
     * Returns the weight at position 0 of the sorted list and throws IndexOutOfBoundsException
     * when the list is empty, unlike the index getters.
     */
    public double getMaximalniHmotnost() {
    	return sazby.get(0).hmotnost;
    }
    
    /**
     * Valid means datumOd <= datum <= datumDo, with both ends inclusive and a null bound open. The
     * first pass counts only rates of exactly the given type; if there are none, the second pass
     * also counts untyped ones. Example: two valid "X" rates and three untyped give 2; with no "X"
     * rates the result is 3.
     */
    public int getPocetSazeb(Date datum, String typSazby) {
    	if(datum == null && typSazby == null)
    		return getPocetSazeb();
    	int counter = 0;
    	for(int i=0; i < sazby.size(); i++){
        	if((datum == null || ((sazby.get(i).datumDo == null || !sazby.get(i).datumDo.before(datum)) &&
        			((sazby.get(i).datumOd == null) || !sazby.get(i).datumOd.after(datum)))) && 
        			(typSazby == null || (sazby.get(i).typSazby != null && typSazby.equals(sazby.get(i).typSazby)))){
        		counter += 1;
        	}
        }
    	// jesliz neexistuje _jinak_ sazba pro typSazby, pak se pocita s defoltnim typem sazby
    	if(counter == 0){
        	for(int i=0; i < sazby.size(); i++){
            	if((datum == null || ((sazby.get(i).datumDo == null || !sazby.get(i).datumDo.before(datum)) &&
            			((sazby.get(i).datumOd == null) || !sazby.get(i).datumOd.after(datum)))) && 
            			(typSazby == null || (sazby.get(i).typSazby == null || typSazby.equals(sazby.get(i).typSazby)))){
            		counter += 1;
            	}
            }
    	}

    	return counter;
    }

    /**
     * Returns the weight limits of the latest-starting group of rates that start by datum,
     * ignoring datumDo. Typed rates matching case-insensitively replace untyped ones, and a null
     * type takes only untyped rates. Returns null when none qualify.
     */
    public List<Double> getHmotnosti(Date datum, String typSazby) {
	    // Dates sort in ascending order, so lastKey() is the latest date.
	    Comparator<Date> dateComparator = new Comparator<Date>() {
	   		 
	           @Override
	           public int compare(Date o1, Date o2) {
	                   // A null date sorts before any real date, so undated rates count as the
	                   // oldest.
	                   if(o1 == null)
	                           return (o2 == null) ? 0 : -1;
	                   if(o2 == null)
	                           return 1;
	                   // Only the sign of the long difference is returned, so large gaps never
	                   // overflow an int result.
	                   long difference = o1.getTime() - o2.getTime();
	                   if(difference > 0)
	                           return 1;
	                   if (difference == 0)
	                           return 0;
	                   return -1;
	           }
		};
		TreeMap<Date, List<Double>> rateDate2weight = new TreeMap<Date, List<Double>>(dateComparator);
    	boolean typSazbyFound = false;
        for(int i=0; i < this.sazby.size(); i++){
        	Sazba sazba = this.sazby.get(i);
    		Date dateFrom = sazba.datumOd;
    		// datum must be non-null whenever a dated rate exists, because Date.after throws on
    		// null.
    		if(dateFrom != null && dateFrom.after(datum))
       			continue;
        	if (sazba.typSazby != null) {
        		boolean typSazbyMatch = sazba.typSazby.equalsIgnoreCase(typSazby);
        		if (!typSazbyMatch) {
        			continue;
        		}
        		// The first matching typed rate discards weights gathered from untyped rates, and
        		// untyped rates are skipped from then on.
        		if (!typSazbyFound) {
        			typSazbyFound = true;
        			rateDate2weight = new TreeMap<Date, List<Double>>(dateComparator);
        		}
        	} else if (typSazbyFound) {
        		continue;
        	}
        	Date newestRateDateFrom = null;
    		if (!rateDate2weight.isEmpty()) {
        		newestRateDateFrom = rateDate2weight.lastKey();
        	}
		    // Only the newest start date is tracked: the same date appends, a later date opens a
		    // new list, and an earlier date met after a later one is dropped.
		    if(rateDate2weight.isEmpty()){
		    	List<Double> weights = new ArrayList<Double>();
		    	weights.add(this.getHmotnost(i));
		    	rateDate2weight.put(dateFrom, weights);
		    }else if(dateComparator.compare(dateFrom, newestRateDateFrom) == 0){
		    	rateDate2weight.get(newestRateDateFrom).add(this.getHmotnost(i));
		    }else if(dateComparator.compare(dateFrom, newestRateDateFrom) > 0){
		    	List<Double> weights = new ArrayList<Double>();
		    	weights.add(this.getHmotnost(i));
		    	rateDate2weight.put(dateFrom, weights);
		    }
        }
    	// Gives null rather than an empty list when nothing qualifies.
    	if (rateDate2weight.isEmpty()) {
    		return null;
    	}
        return rateDate2weight.get(rateDate2weight.lastKey());
    }

    /**
     * Maps the index-th rate counted by getPocetSazeb(datum, typSazby) to its list position,
     * returning -1 past the end. The untyped fallback runs only when no typed rate matched, so
     * with one "X" rate, index 1 gives -1.
     */
    private int getSazbaIndex(int index, Date datum, String typSazby) {
    	int counter = 0;
    	for(int i=0; i < sazby.size(); i++){
        	if((datum == null || ((sazby.get(i).datumDo == null || !sazby.get(i).datumDo.before(datum)) &&
        			((sazby.get(i).datumOd == null) || !sazby.get(i).datumOd.after(datum)))) && 
        			(typSazby == null || (sazby.get(i).typSazby != null && typSazby.equals(sazby.get(i).typSazby)))){
        		if(counter == index){
        			return i;
        		}
        		counter += 1;
        	}
        }
    	// jesliz neexistuje _jinak_ sazba pro typSazby, pak se pocita s defoltnim typem sazby
    	if(counter == 0){
        	for(int i=0; i < sazby.size(); i++){
            	if((datum == null || ((sazby.get(i).datumDo == null || !sazby.get(i).datumDo.before(datum)) &&
            			((sazby.get(i).datumOd == null) || !sazby.get(i).datumOd.after(datum)))) && 
            			(typSazby == null || (sazby.get(i).typSazby == null || typSazby.equals(sazby.get(i).typSazby)))){
            		if(counter == index){
            			return i;
            		}
            		counter += 1;
            	}
            }
    	}
    	return -1;
    }

	/**
	 * With neither filter, the raw index is used; otherwise a missing filtered index gives 0.
	 */
	public int getRozmer(int index, Date datum, String typSazby) {
    	if(datum == null && typSazby == null)
    		return getRozmer(index);
    	int foundIndex = getSazbaIndex(index, datum, typSazby);
    	return (foundIndex >= 0)?getRozmer(foundIndex) : 0;
    }

	/**
	 * Same handling as the size variant, applied to the weight limit.
	 */
	public double getHmotnost(int index, Date datum, String typSazby) {
    	if(datum == null && typSazby == null)
    		return getHmotnost(index);
    	int foundIndex = getSazbaIndex(index, datum, typSazby);
    	return (foundIndex >= 0)?getHmotnost(foundIndex) : 0;
    }
	/**
	 * Kontroluje, zda zasilka vyhovuje parametrum uvedenym v sazbe.
	 */
	private boolean checkParameters(ZadaneUdaje udaje, Sazba sazba) {
		// A null list means no conditions. Every parameter must match case-insensitively, and an
		// unknown name, a null map or a null computed value rejects the rate.
		if (sazba.parametersValues == null)
			return true;

		for (ParameterValue parameterValue : sazba.parametersValues) {
			String name = parameterValue.getName();
			if (this.getParameters() == null)
				return false;
			Parameter parameter = this.getParameters().get(name);
			if (parameter == null)
				return false;
			String value = parameter.getHodnota(udaje);
			if (value != null && value.equalsIgnoreCase(parameterValue.getValue()))
				continue;
			else 
				return false;
		}
		return true;
	}
	
	
	
	// xml parsing
	public static Map<String, Parameter> parseParameters(Element rootElement) {
		// Returns null, not an empty map, when the parametry or parametr elements are missing.
		// Only the first parametry element is read, null parse results are skipped, and a repeated
		// name keeps the last definition.
		Map<String, Parameter> parameters = new HashMap<String, Parameter>();
		List parametryList = XMLResource.getDescendandsWithName(rootElement, "parametry");
		if (parametryList == null || parametryList.isEmpty()) {
			return null;
		}
		Element parametryElement = (Element) parametryList.get(0);
		List parametrList = XMLResource.getDescendandsWithName(parametryElement, "parametr");
		if (parametrList == null || parametrList.isEmpty()) {
			return null;
		}
		
        
		for (int i = 0; i < parametrList.size(); i++) {
			Element parametrElement = (Element) parametrList.get(i);
			Parameter parameter = Parameter.parseParameter(parametrElement);
			if (parameter != null) {
				parameters.put(parameter.getNazev(), parameter);
			}
		}
		return parameters;

	}

}

/*
 * Models a form with an amount, a rate date, a rate type, price tables, optional services and
 * rules. parseSelf starts from a clone of the template that DataSource holds for the same code,
 * then overrides fields from the XML element. The price is the charge from the most suitable
 * SazbyCena for the amount, plus the prices of the checked services. Rules are evaluated with the
 * form itself as their variable source, which forwards lookups to a separately set varSource.
 * Setters and rule actions report changes as PoukazkaEvents to registered listeners.
 */
package cz.solrero.calc;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.dom4j.Element;

public class Poukazka  implements ExprResolverVarSource
{
	static ResourceBundle res=ResourceBundle.getBundle("cz.solrero.calc.Labels");

	public static final String NAZEV = res.getString("nazev");
	public static final String DOBIRKA = "dobirka";
	public static final String PENEZNI = "penezni";
	public static final String VPLATNA = "vplatna";
	public static final String VYPLATNA = "vyplatna";
	public static final String KOD = res.getString("kod");
	public static final String SAZBY_CENA = res.getString("sazbyCena");
	public static String PODMINKA = res.getString("podminka");
	public static String SLUZBA = "sluzba";
	public static String SLUZBY = "sluzby";
	private  ArrayList<SazbyCena> sazbyCenaList = new ArrayList<SazbyCena>();

	/**
	 * Date used for selecting the rates in price calculation.
	 */
	Date datum = new Date();

	public Date getDatum()
	{
		return datum;
	}
	
	public String getKodZeme()
	{
		return kodZeme.toLowerCase();
	}
	
	public void setKodZeme(String kodZeme)
	{
		this.kodZeme=kodZeme.toLowerCase(); 
	}

	private String typSazby=null;
	
	public String getTypSazby() 
	{
  	  return typSazby;
	}
	
	Double castka = new Double(0);
	String kod = null;
	String nazev = null;
	String dobirka = null;
	String vplatna = null;
	String vyplatna = null;
	Sluzby sluzby = new Sluzby();
	/**
	 * Holds the code of the service whose change is being processed while rules run in
	 * setSluzbaChecked, and is empty otherwise.
	 */
	String zdroj = new String("");
	/**
	 * Holds Podminka rules, evaluated in list order by zkontrolujPodminky.
	 */
	ArrayList podminky=new ArrayList();
	
	/**
	 * Without a variable source, every variable a rule reads evaluates to 0.
	 */
	ExprResolverVarSource varSource=null;
	
	String kodZeme = null;

	boolean penezni = false;
	

	public String getNazev()
	{
		return nazev;
	}

	public String getKod()
	{
		return kod;
	}

	/**
	 * podminky are shared with the copy; sluzby are copied (unchecked), so service changes on a
	 * clone leave the template and other clones alone; the rate list is copied shallowly.
	 */
	public Poukazka cloneSelf()
	{
		Poukazka z = new Poukazka();
		z.kod = kod;
		z.nazev = nazev;
		z.dobirka = dobirka;
		z.penezni = penezni;
		z.vplatna = vplatna;
		z.vyplatna = vyplatna;
		z.podminky = podminky;
		z.sluzby = sluzby.cloneSelf();
		z.sazbyCenaList = (ArrayList)sazbyCenaList.clone();
		return z;
	}

	/**
	 * Returns the subelement's text when it is non-empty, and null when that text is the literal
	 * "null"; otherwise prom is kept. For example, text "abc" replaces prom, and missing or empty
	 * text leaves it unchanged.
	 */
	protected static String override(String prom, String elementName, Element el)
	{
		String tmpStr = DataSource.getValueOfNameSubelement(el, elementName);
		if (tmpStr != null && tmpStr.length() > 0)
		{
			if (tmpStr.equals("null")) return null;
			prom = tmpStr;
		}
		return prom;
	}

	/**
	 * Renders the element recursively as its tag, its children, then its own text, and prints each
	 * opening tag to standard output.
	 */
	public 	static String  getString(Element el)
	{
		System.out.println("<"+el.getName()+">");
		String navrat = "<"+el.getName()+">\n";

			for (Iterator i=el.elementIterator();i.hasNext();)
			{
				Element elIn=(Element)i.next();
				navrat+=getString(elIn);			
			}

			navrat+=el.getText();
			navrat+="</"+el.getName()+">\n";
			return navrat;	
	}

	public static Poukazka parseSelf(Element el)
	{
		
		Poukazka sl = new Poukazka();
        sl.kod = DataSource.getValueOfNameSubelement(el, KOD);

        // When a template exists, the object is replaced by its clone; fields that cloneSelf does
        // not copy (amount, date, rate type, country code, variable source) start at their
        // defaults.
        Poukazka vzor = DataSource.dejPoukazku(sl.kod);
        if (vzor!=null) sl=vzor.cloneSelf();

        
        sl.nazev = override(sl.nazev, NAZEV, el);
		
        // Any value other than "true" leaves the template's flag as it was, so this step can only
        // raise the flag, never clear it.
        String bool = override(Boolean.toString(sl.penezni), PENEZNI, el);
		if (bool != null && bool.equalsIgnoreCase("true")) sl.penezni = true;

		sl.dobirka = override(sl.dobirka, DOBIRKA, el);
		sl.vplatna = override(sl.vplatna, VPLATNA, el);
		sl.vyplatna = override(sl.vyplatna, VYPLATNA, el);
		
		// Price tables from the element are appended to the ones copied from the template.
		List nl = el.elements(SAZBY_CENA);
		if (nl != null)
		{
			if (nl.size() > 0)
			{
				for (int i = 0; i < nl.size(); i++)
				{
					Element sCena = (Element)nl.get(i) ;
					sl.sazbyCenaList.add(SazbyCena.parseElement(sCena));
				}
			}
		}
		

		nl=el.elements(PODMINKA);
			
			if (nl!=null)
			{
				if (nl.size()>0)
				{
					// The list is copied before rules are appended so the template's shared list
					// stays unchanged; without rule elements the clone keeps sharing the
					// template's list.
					sl.podminky = new ArrayList(sl.podminky);
					for (int i=0;i<nl.size();i++)
					{
						Element podm = (Element)nl.get(i) ;
						sl.podminky.add(Podminka.parseSelf(podm));
					}
				}
			}
		List sluzbyList = XMLResource.getDescendandsWithName(el,SLUZBY);
		if (sluzbyList!=null)
		{
			if (sluzbyList.size()>0)
			{ 
				// A services element replaces the template's services completely with the service
				// codes found under the first such element.
				sl.sluzby = new Sluzby();
				nl = XMLResource.getDescendandsWithName((Element)sluzbyList.get(0),SLUZBA);
			
				if (nl!=null) 
				{
					for (int i=0;i<nl.size();i++)
					{
						String sluzba = XMLResource.getElementText((Element)nl.get(i));
						sl.sluzby.addSluzba(sluzba);
					}
				}
			}
		}
		
		return sl;		
	}

	
	public void setVarSource(ExprResolverVarSource vs)
	{ varSource=vs; }

	public void setNazev(String nazev)
	{
		this.nazev = nazev;
	}

	public void setKod(String kod)
	{
		this.kod = kod;
	}

	public void setCastka(int castka)
	{
		setCastka(new Double(castka));
	}

	public void setDatum(Date datum)
	{
		this.datum=datum;
		PoukazkaEvent evt = new PoukazkaEvent(this);
		evt.setEvent(PoukazkaEvent.DATUM_CHANGED);
		firePoukazkaEvent(evt);
	}	


	public void setTypSazby(String typSazby)
	{
	  this.typSazby=typSazby; 
	  PoukazkaEvent evt = new PoukazkaEvent(this);
	  evt.setEvent(PoukazkaEvent.TYPSAZBY_CHANGED);
	  firePoukazkaEvent(evt);

	}
	
	public void setCastka(Double castka)
	{
		this.castka = castka;
		PoukazkaEvent evt = new PoukazkaEvent(this);
		evt.setEvent(PoukazkaEvent.CENA_CHANGED);
		firePoukazkaEvent(evt);
	}

	/**
	 * If no rate table fits the date, rate type, weight and mail type, the basic price is 0.
	 */
	public double getZaklCena(double castka,Date datum,String typSazby,Double hmotnost, String mailTypeCode)
	{
        SazbyCena sazbyCena = SazbyCena.findMostSuitable(sazbyCenaList,datum,typSazby,null,hmotnost,mailTypeCode);
        if (sazbyCena!=null)
          { return sazbyCena.getPriplatek(castka,null); }
          else
          { return 0; }
    }

	public double getZaklCena(double castka)
	{
		return getZaklCena(castka,datum,typSazby,null,null);
	}
	
	public double getZaklCena()
	{
		return getZaklCena(castka.doubleValue(),datum,typSazby,null,null);
	}

	/**
	 * Adds up the prices of checked services only, using the form's current date and rate type.
	 */
	public double getCenaDoplSluzeb()
	{
		double result = 0;
		for(int i=0; i<sluzby.size(); i++)
		{
			if (sluzby.checked(i))
			{
			  result += sluzby.getSluzba(i).getCena(datum,typSazby,null,null);
		          
			}
		}
		return result;
	}

	/**
	 * Setting the amount fires CENA_CHANGED before the price is computed.
	 */
	public double getCena(double c)
	{
		setCastka(Double.valueOf(c));
		return getCena();
	}

	/**
	 * Total equals the basic price for the stored amount plus the checked services; for example, a
	 * basic price of 30 and checked services at 10 and 5 give 45.
	 */
	public double getCena()
	{
	    return getZaklCena(castka.doubleValue())+getCenaDoplSluzeb();		
	}

	public double getCastka()
	{
		return castka.doubleValue();
	}

	public int getPocetDoplSluzeb()
	{
		return sluzby.size();
	}

	
	public int getPocetAktDoplSluzeb()
	{
		int r = 0;
		
		for (int i=0;i<sluzby.size();i++)
		{
			if (isSluzbaChecked(i)) r++;
		}
		
		return r;
	}
	
	public DoplSluzba getDoplSluzba(int index)
	{
		return sluzby.getSluzba(index);
	}

	public boolean isSluzbaChecked(int index)
	{
		return sluzby.checked(index);
	}

	public boolean isSluzbaChecked(String kod)
	{
		if (sluzby.getSluzba(kod)!=null)
			return sluzby.getSluzba(kod).isChecked();
		else
			return false;
	}
	
	/**
	 * Lets rules read variables through this form, which forwards each lookup to varSource.
	 */
	public double getVarValue(String varName)
	{
		if (varSource!=null) return varSource.getVarValue(varName);
		return 0;
	}

	/**
	 * Every rule that holds is applied in order, even after one has forbidden the form.
	 * AKCE_ZASKRTNI and AKCE_ODSKRTNI set the service named by the action text directly on sluzby,
	 * so rules are not re-run, and fire the matching event. Other action codes are ignored here.
	 * The result is false when at least one AKCE_NELZE rule holds.
	 */
	public boolean zkontrolujPodminky()
	{
		boolean navrat = true;
		for(int i=0;i<podminky.size();i++)
		{
			if (((Podminka)podminky.get(i)).plati(this))
			{
				int akce = ((Podminka)podminky.get(i)).getAkce();
				String akceText=((Podminka)podminky.get(i)).getAkceText();
				PoukazkaEvent evt ;
				switch (akce)
				{
					case Podminka.AKCE_NELZE :
						navrat = false;
					break;
					case Podminka.AKCE_ZASKRTNI :
						sluzby.setChecked(akceText, true);
						evt = new PoukazkaEvent(this);
						evt.setEventVal(akceText);
						evt.setEvent(PoukazkaEvent.OZNAC_SLUZBU);
						firePoukazkaEvent(evt);
					break;
					case Podminka.AKCE_ODSKRTNI :
						sluzby.setChecked(akceText, false);
						evt = new PoukazkaEvent(this);
						evt.setEventVal(akceText);
						evt.setEvent(PoukazkaEvent.ODZNAC_SLUZBU);
						firePoukazkaEvent(evt);
					break;
				}

			}
		}
		return navrat ;
	}

	public void setSluzbaChecked(int cisKod, boolean checked)
	{
		setSluzbaChecked(sluzby.getSluzba(cisKod).getKod(), checked);
	}

	/**
	 * Nothing happens when the state is already as requested, so repeated calls neither re-run
	 * rules nor fire events.
	 */
	public void setSluzbaChecked(String kodSluzby, boolean checked)
	{
		if (sluzby.checked(kodSluzby) == checked) return;
		sluzby.setChecked(kodSluzby, checked);
		// The triggering service code stays visible through getZdroj only while the rules are
		// evaluated.
		zdroj = kodSluzby;
		
		zkontrolujPodminky();

		zdroj="";
		PoukazkaEvent evt = new PoukazkaEvent(this);
				evt.setEventVal(kodSluzby);
		evt.setEvent(checked ? PoukazkaEvent.OZNAC_SLUZBU:PoukazkaEvent.ODZNAC_SLUZBU);
		firePoukazkaEvent(evt);
		// The same event object is fired twice, first as a check/uncheck event and then as
		// CENA_CHANGED, so a listener that keeps a reference sees its type change.
		evt.setEvent(PoukazkaEvent.CENA_CHANGED);
		firePoukazkaEvent(evt);
	}

	public String getDobirka()
	{
		return dobirka;
	}

	public void setDobirka(String dobirka)
	{
		this.dobirka = dobirka;
	}

	public String getZdroj()
	{
		return zdroj;
	}

	public void removeDoplSluzba(String kod)
	{
		sluzby.removeSluzba(kod);
	}

    /**
     * Copy-on-write list: add and remove replace the vector with a modified clone under the object
     * lock instead of mutating the shared one.
     */
    private transient java.util.Vector poukazkaListeners;
    
    /*
     * Odstraní zadaného posluchače.
     * @see addPoukazkaListener
     */
    public synchronized void removePoukazkaListener(PoukazkaListener l) {
        if (poukazkaListeners != null && poukazkaListeners.contains(l)) {
            java.util.Vector v = (java.util.Vector) poukazkaListeners.clone();
            v.removeElement(l);
            poukazkaListeners = v;
        }
    }

	
	/**
     * Přidá zadaného posluchače.
     * Posluchač, který už je zaregistrován, se nepřidá znovu.
     * @param l posluchač
     * @see removePoukazkaListener
     */
    public synchronized void addPoukazkaListener(PoukazkaListener l) {
        java.util.Vector v = poukazkaListeners == null ? new java.util.Vector(2) : (java.util.Vector) poukazkaListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            poukazkaListeners = v;
        }
    }
    
    /**
     * Předá {@code PoukazkaEvent} metodě
     * {@code poukazkaChanged} každého {@code PoukazkaListener}, který 
     * byl zaregistrován pomocí 
     * {@code addPoukazkaListener}.
     * @see PoukazkaEvent#PoukazkaEvent
     * @see PoukazkaListener#poukazkaChanged
     * @see #addPoukazkaListener
     */
    public void firePoukazkaEvent( PoukazkaEvent event) 
    {
        if (poukazkaListeners == null) {
            return;
        }
        // Listeners are called in registration order on the calling thread.
        for (int i=0;i<poukazkaListeners.size();i++)
         {
          ((PoukazkaListener)poukazkaListeners.get(i)).poukazkaChanged(event);
         }
        
    }

}

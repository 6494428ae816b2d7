/*
 * Computes the price of one kind of mail item from rate tables, condition rules and selected
 * additional services, and checks the entered data against that item's limits. createFromElement
 * builds an item from a dom4j element, starting from a clone of an already known item with the
 * same code when there is one, then overriding fields and replacing or extending rates, services,
 * price bands and conditions. getCena stores the entered data in udaje and runs the condition
 * checks. Those checks can fire warnings or errors, tick or untick services, and collect price
 * adjustments in upravy. It then adds base rate, coefficient, adjustments, surcharges, service
 * prices and the cash-on-delivery fee, and rounds the total to two decimals. The conditions read
 * their variables back from this object through getVarValue, so udaje and upravy are state shared
 * by every check and price method, and listeners get ZasilkaEvents along the way.
 */
package cz.solrero.calc;

import cz.solrero.calc.tools.VatTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import org.dom4j.Element;

/**
 * Each instance is both a priced item and the variable source its own conditions are evaluated
 * against: zkontrolujPodminky passes this object to Podminka.plati.
 */
public class Zasilka implements ExprResolverVarSource
{
  /**
   * Item type codes for which getCena replaces the base rate with a fixed amount once the entered
   * weight exceeds 31500.
   */
  private static final List<String> BALIKY_S_HMOTNOSTI =
    Arrays.asList("BODR", "BONP", "BONPNV", "BODRDV");

  /**
   * Several element and variable names below are read from this bundle when the class loads, so
   * XML data and condition terms must use the bundle's texts and not the key names.
   */
  static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");
  /**
   * Names of elements and attributes that createFromElement looks for; KOD, SAZBY, SAZBA, SLUZBY,
   * SLUZBA, ROZMER, SKUPINA and MIN_HMOTNOST are fixed literals, the others depend on the bundle.
   */
  public static String SAZBY = "sazby";
  public static String SAZBA = "sazba";
  public static String SLUZBY = "sluzby";
  public static String SLUZBA = "sluzba";
  public static String KOD = "nazev";
  public static String NAZEV = res.getString("dlouhyNazev");
  public static String DOPRAVCE = "Dopravce";
  public static String CENA = res.getString("cena");
  public static String HMOTNOST = res.getString("hmotnost");
  public static String ROZMER = "rozmer";
  public static String SAZBA_VSE = res.getString("ve");
  public static String SAZBY_CENA = res.getString("sazbyCena");
  
  public static String ODESILATEL = res.getString("odesilatel");
  public static String ADRESAT = res.getString("adresat");
  public static String PSC = res.getString("psc");
  
  public static String ZAKAZANE_POUKAZKY = "zakazanePoukazky";
  public static String POUKAZKA = "poukazka";
  public static String KOD_POUKAZKY = "kod";
  public static String MAX_HMOTNOST = res.getString("maxHm");
  public static String MIN_HMOTNOST = "minHm";
  public static String MAX_CENA = res.getString("maxCena");
  public static String TYP = res.getString("typ");
  public static String SKUPINA = "skupina";
  public static String PODMINKA = res.getString("podminka");

  public static String TYP_BALIK = "balík";
  public static String TYP_PSANI = "psaní";
  /**
   * The position in this array is the numeric typ value: getTyp returns the index of the matching
   * name, so reordering it changes the meaning of stored typ values.
   */
  public static String[] TYPY_ZASILEK = { TYP_BALIK, TYP_PSANI };

  // constants for different conditions
  public static String COND_HMOTNOST = "hmotnost";
  public static String COND_UDANA = "cena";
  public static String COND_DOBIRKA = "dobirka";
  /**
   * A regex fragment, not a plain word: getPodminkyByType wraps it in ".*" so any term mentioning
   * delsi, kratsi or stredni counts as a dimension condition.
   */
  public static String COND_ROZMERY = "delsi.*|.*kratsi.*|.*stredni";
  public static String COND_DPH = "jeveu";
  /**
   * getPodminkyByType treats this value as a sentinel selecting conditions that match none of the
   * other categories.
   */
  public static String COND_OSTATNI = "";

  /**
   * Copy-on-write list: add and remove build a modified clone and swap it in instead of changing
   * the current Vector; transient keeps listeners out of serialized state.
   */
  private transient Vector zasilkaListeners;
  String nazev = null;
  String kod = null;
  String kodZeme = null;
  String dopravce = null;
  /**
   * Index into TYPY_ZASILEK; createFromElement changes it only when the XML names a known type.
   */
  public int typ = 0;
  public int poradi = -1;
  /**
   * Group number passed to Sazby.getCenaFromXML to pick the rate table row set.
   */
  public int skupina = 0;
  public Sazby sazby = new Sazby();
  public Sluzby sluzby = new Sluzby();
  public ArrayList<SazbyCena> sazbyCenaList = new ArrayList<>();
  public ArrayList<Podminka> podminky = new ArrayList<>();
  /**
   * Entered data of the last getCena call; null until then, when getVarValue returns 0 and
   * getZdroj returns an empty string. checkHmotnost, checkUdanaCena and checkDobirka read it
   * directly, so they need getCena to have run first.
   */
  private ZadaneUdaje udaje = null;
  /**
   * Adjustments produced by the last condition check (price additions, services to add or leave
   * out, VAT entries); getCena clears it before each evaluation.
   */
  ArrayList<Uprava> upravy = new ArrayList<>();
  /**
   * Lowered by getCenaDobirkyKeKontrole while it runs its own condition check, so that check does
   * not start another one.
   */
  private boolean kontrolujPodminku = true;
  private List<String> zakazanePoukazky;
  /**
   * Double.MAX_VALUE means no limit; createFromElement lowers it only if the XML gives a value.
   */
  public double maxHm = Double.MAX_VALUE;
  public double maxCena = Double.MAX_VALUE;
  private double cena = 0;
  
  private String odesilatelMesto;
  private String adresatMesto;
  
  /**
   * Holds the VatTools built by the last getInstanceVatTools call; each call replaces it.
   */
  private VatTools instanceVatTools = null;
  
  private Boolean skAppVersion;

  private double minHm;
  
  @Override
  public String getZdroj() {
	  // Returns the source of the current change, or an empty string before any data was entered.
	  if (udaje == null)
		  return "";
	  else
		  return udaje.zdrojUdalosti;
  }	  

   public Boolean isSkAppVersion() {
		return skAppVersion;
   }
   
   public void setSkAppVersion(Boolean skAppVersion) {
        this.skAppVersion = skAppVersion;
   }
   
  public Sazby getSazby()
  {
    return sazby;
  }

  public void setSazby(Sazby sazby)
  {
    this.sazby = sazby;
  }

  public int getSkupina()
  {
    return skupina;
  }

  /**
   * Text variables for conditions, matched without regard to case; any other name yields null.
   */
  public String getVarValueString(String varName)
  {
	  // Textove promenne pro vyhodnoceni podminek.
	  if (varName.equalsIgnoreCase("odesilatelMesto")) {
		  return odesilatelMesto;
	  } else if (varName.equalsIgnoreCase("adresatMesto")) {
		  return adresatMesto;
	  } else {
		  return null;
	  }
  }

   /**
    * Maps a condition variable name to a number. Names from the bundle are compared
    * case-sensitively, flags become 1 or 0, and an unknown name gives 0 unless it is the code of a
    * checked service.
    */
   @Override
   public double getVarValue(String varName)
   {
    if (udaje == null)
      return 0;
    if (varName.equals(res.getString("hmotnost")))
      return udaje.hmotnost;
    if (varName.equals(res.getString("cena")))
      return udaje.cena;
    if (varName.equals("udanaCena"))
      return udaje.udanaCena;
    if (varName.equals(res.getString("vyska")))
      return udaje.vyska;
    if (varName.equals(res.getString("sirka")))
      return udaje.sirka;
    if (varName.equals(res.getString("delka")))
      return udaje.delka;
    // delsi, stredni and kratsi are the largest, middle and smallest of the three dimensions,
    // independent of which one was entered as which.
    if (varName.equals("delsi"))
      return Math.max(Math.max(udaje.delka, udaje.sirka), udaje.vyska);
    // The middle value is max(min(d,s), min(max(d,s), v)); for delka 30, sirka 20, vyska 10 this
    // is max(20, min(30,10)) = max(20,10) = 20.
    if (varName.equals("stredni"))
      return Math.max(Math.min(udaje.delka, udaje.sirka),
        Math.min(Math.max(udaje.delka, udaje.sirka), udaje.vyska));
    if (varName.equals("kratsi"))
      return Math.min(Math.min(udaje.delka, udaje.sirka), udaje.vyska);
    if (varName.equals(res.getString("nepravouhly")))
    {
      if (udaje.nepravouhlyTvar)
        return 1;
      return 0;
    }
    if (varName.equals(res.getString("svitek")))
    {
      if (udaje.svitek)
        return 1;
      return 0;
    }
    // 1 only when the entered voucher name is exactly this text, including case and accents.
    if (varName.equals("poukazkaE")){
      if (udaje.nazevPoukazky != null && udaje.nazevPoukazky.equals("E (bezdokladová)"))
        return 1;
      return 0;
    }
    // Not the raw entered amount: in POCITAT_DOBIRKU mode this is the whole computed price
    // including the cash-on-delivery fee, so conditions can limit the collected total.
    if (varName.equals("dobirka"))
      return getCenaDobirkyKeKontrole(udaje);
    
    // Fixed values in this class, so conditions can tell in which context they run.
    if (varName.equals("postoffice"))
      return 0;
    if (varName.equals("kalkulator"))
      return 1;
    if (varName.equals("jeVEU"))
      return udaje.clenEu ? 1 : 0;

    // Lets a condition test whether a service is selected simply by using its code as a variable.
    if (sluzby.checked(varName))
    {
      return 1;
    }

    return 0;
  }

  public void setNazev(String n)
  {
    nazev = n;
  }

  public void setKod(String k)
  {
    kod = k;
  }

  public void setCena(double cena)
  {
    this.cena = cena;
  }

  public void setKontrolujPodminku(boolean kontrolujPodminku)
  {
    this.kontrolujPodminku = kontrolujPodminku;
  }

  public String getNazev()
  {
    return nazev;
  }

  public String getKod()
  {
    return kod;
  }

  public String getOdesilatelMesto() {
	return odesilatelMesto;
  }

  public void setOdesilatelMesto(String odesilatelMesto) {
	  this.odesilatelMesto = odesilatelMesto;
  }

  public String getAdresatMesto() {
	return adresatMesto;
  }

  public void setAdresatMesto(String adresatMesto) {
	  this.adresatMesto = adresatMesto;
  }

  /**
   * Returns the default both when the subelement is missing and when its text is not a number.
   */
  public static double getDouble(Element el, String nazev, double defaultValue)
  {
    String tmp = DataSource.getValueOfNameSubelement(el, nazev);
    if (tmp == null)
      return defaultValue;
    try
    {
      return Double.parseDouble(tmp);
    } catch (NumberFormatException ex)
    {
      return defaultValue;
    }
  }

  /**
   * Matches the type name without regard to case and returns its index in TYPY_ZASILEK, or -1 when
   * the element is missing or the name is unknown.
   */
  public static int getTyp(Element el)
  {
    String typString = DataSource.getValueOfNameSubelement(el, TYP);
    if (typString == null)
      return -1;

    for (int i = 0; i < TYPY_ZASILEK.length; i++)
    {
      if (TYPY_ZASILEK[i].toLowerCase().equals(typString.toLowerCase()))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * An empty value counts as absent, so XML cannot blank out an inherited text.
   */
  protected static String override(String prom, String elementName,
                                   Element el)
  {
    String tmpStr = DataSource.getValueOfNameSubelement(el, elementName);
    if (tmpStr != null && tmpStr.length() > 0)
    {
      return tmpStr;
    }
    return prom;
  }

  /**
   * Forbids cash on delivery for an action-0 condition whose only term is "dobirka>0".
   */
  public boolean isAllowDobirka()
  {
    for (int i = 0; i < podminky.size(); i++)
    {
      Podminka p = podminky.get(i);
      for (int j = 0; j < p.podminky.size(); j++)
      {
        String podmStr = p.podminky.get(j);
        if (podmStr != null)
        {
          if (podmStr.equals("dobirka>0") && p.akce == Podminka.AKCE_NELZE &&
              p.podminky.size() == 1)
          {
            return false;
          }
        }
      }
    }
    return true;
  }
  
  /**
   * Unlike isAllowDobirka, any forbidding condition containing the exact term "udanaCena>0"
   * disables declared value, even next to other terms.
   */
  public boolean isAllowUdanaCena()
  {
    for (int i = 0; i < podminky.size(); i++)
    {
      Podminka p = podminky.get(i);
      for (int j = 0; j < p.podminky.size(); j++)
      {
        String podmStr = p.podminky.get(j);
        if (podmStr != null)
        {
          if (podmStr.equals("udanaCena>0") && p.akce == Podminka.AKCE_NELZE)
          {
            return false;
          }
        }
      }
    }
    return true;
  }	

  /**
   * Double.MAX_VALUE works as the "not given" marker of getDouble, so a missing or unparsable
   * value keeps the current one; the same helper is used for the int skupina through a cast.
   */
  protected static double override(double prom, String elementName,
                                   Element el)
  {
    double p = getDouble(el, elementName, Double.MAX_VALUE);
    if (p != Double.MAX_VALUE)
    {
      return p;
    }
    return prom;
  }
  
  /**
   * Builds an item from XML; when an item with the same code is already known, that item's clone
   * is the starting point and the element only overrides or adds to it.
   */
  public static Zasilka createFromElement(Element el)
  {
    Zasilka sl = new Zasilka();
    sl.setKod(DataSource.getValueOfNameSubelement(el, KOD));
    // The clone shares the template's Sazby object, which is why the rates and parameters below
    // are written to a new Sazby instead of changing the shared one.
    Zasilka z = DataSource.dejZasilku(sl.kod);
    if (z != null)
    {
      sl = z.cloneSelf();
    }
    sl.nazev = Zasilka.override(sl.nazev, Zasilka.NAZEV, el);
    sl.maxHm = Zasilka.override(sl.maxHm, Zasilka.MAX_HMOTNOST, el);
    sl.minHm = Zasilka.override(sl.minHm, Zasilka.MIN_HMOTNOST, el);
    sl.maxCena = Zasilka.override(sl.maxCena, Zasilka.MAX_CENA, el);
    sl.setDopravce(DataSource.getValueOfNameSubelement(el, Zasilka.DOPRAVCE));
    int tmpInt = Zasilka.getTyp(el);
    if (tmpInt >= 0)
    {
      sl.typ = tmpInt;
    }
    // The cast truncates, so a group of "2.7" becomes 2.
    sl.skupina = (int)Zasilka.override(sl.skupina, Zasilka.SKUPINA, el);

    List nl = null;
    List sazbyList = XMLResource.getDescendandsWithName(el, SAZBY);
    if (sazbyList != null)
    {
      // A new rate table is made only when at least one rates block exists; otherwise the
      // template's table stays, and all blocks of this element add to the same new table.
      if (sazbyList.size() > 0)
      {
        sl.sazby = new Sazby();
      }
      for (int j = 0; j < sazbyList.size(); j++)
      {
        Element sazbyRoot = (Element)sazbyList.get(j);
        // od, do and typ apply to every rate inside this block.
        String od = sazbyRoot.attributeValue("od");
        String doD = sazbyRoot.attributeValue("do");
        String typSazby = sazbyRoot.attributeValue("typ");
        Date odDate = null;
        // An unparsable date is printed and left null rather than stopping the load.
        if (od != null)
        {
          try
          {
            odDate = DataManager.datum(od);
          } catch (Exception ex)
          {
            ex.printStackTrace();
          }
        }
        Date doDate = null;
        if (doD != null)
        {
          try
          {
            doDate = DataManager.datum(doD);
          } catch (Exception ex)
          {
            ex.printStackTrace();
          }
        }

        nl = XMLResource.getDescendandsWithName(sazbyRoot, SAZBA);
        if (nl != null)
        {
          for (int i = 0; i < nl.size(); i++)
          {
            Element sazba = (Element)nl.get(i);
            String tmp = DataSource.getValueOfNameSubelement(sazba, SKUPINA);
            // A rate without a group gets group 0; a fractional group is truncated.
            int sk = tmp != null ? (int)Double.parseDouble(tmp) : 0;
            Adresa odesilatel = parseAdresa(sazba, ODESILATEL);
            Adresa adresat = parseAdresa(sazba, ADRESAT);
            List<ParameterValue> parametersValues = parseParametersValues(sazba);
            Double objem = parseObjem(sazba);
            // The price subelement is required: a missing or non-numeric value throws out of
            // createFromElement.
            double cena = Double.parseDouble(DataSource.
              getValueOfNameSubelement(sazba,
              CENA));
            String hmStr = DataSource.getValueOfNameSubelement(sazba, HMOTNOST);
            if (hmStr != null)
            {
              // The bundle's "all" text records the rate under weight Double.MAX_VALUE; any other
              // text must parse as a number.
              if (hmStr.equals(SAZBA_VSE))
              {
                sl.sazby.addSazba(Double.MAX_VALUE, cena, sk, odDate, doDate,
                  typSazby, odesilatel, adresat, parametersValues, objem);
              } else
              {
                sl.sazby.addSazba(Double.parseDouble(hmStr), cena, sk, odDate,
                  doDate, typSazby, odesilatel, adresat, parametersValues, objem);
              }
            }
            // A rate can also be a dimension rate: only the first rozmer child is used, with its
            // kategorie attribute and its text parsed as an int, so a non-integer text throws.
            List rozmerSubelements = sazba.elements(ROZMER);
            if (rozmerSubelements != null && rozmerSubelements.size() > 0)
            {
              sl.sazby.addRozmerovaSazba(((Element)rozmerSubelements.get(0)).
                attributeValue("kategorie"),
                Integer.parseInt(((Element)rozmerSubelements.get(0)).
                                 getStringValue()), cena, sk, odDate, doDate,
                typSazby, odesilatel, adresat, parametersValues, objem);
            }
          }
        }
      }
    }

    // Only the first forbidden-vouchers block is read, and each voucher contributes the text of
    // its first kod child; clones start without this list, so it is null unless given here.
    List zakazanePoukazkyList = XMLResource.getDescendandsWithName(el, ZAKAZANE_POUKAZKY);
    if (zakazanePoukazkyList != null && zakazanePoukazkyList.size() > 0) {
      Element poukazkyRoot = (Element)zakazanePoukazkyList.get(0);
      List poukazkyList = XMLResource.getDescendandsWithName(poukazkyRoot, POUKAZKA);
      sl.zakazanePoukazky = new ArrayList<>();
      for (int j = 0; j < poukazkyList.size(); j++) {
    	  Element poukazkaRoot = (Element)poukazkyList.get(j);
          List kodList = XMLResource.getDescendandsWithName(poukazkaRoot, KOD_POUKAZKY);
          String kodPoukazky = XMLResource.getElementText((Element)kodList.get(0));
          
          sl.zakazanePoukazky.add(kodPoukazky);
      }
    }

    // When the rate table is still the template's object, a new Sazby reusing the template's inner
    // rate collection is made first, so setting parameters does not change the template's own
    // table.
    Map<String,Parameter> parameters = Sazby.parseParameters(el);
    if (parameters != null) {
    	if (z != null && sl.sazby == z.sazby) {
    		sl.sazby = new Sazby();
    		sl.sazby.sazby = z.sazby.sazby;
    	}
    	sl.sazby.setParameters(parameters);
    }
    
    // A services block replaces the inherited services entirely, read from the first block only.
    List sluzbyList = XMLResource.getDescendandsWithName(el, SLUZBY);
    if (sluzbyList != null && sluzbyList.size() > 0)
    {
      sl.sluzby = new Sluzby();
      nl = XMLResource.getDescendandsWithName((Element)sluzbyList.get(0),
        SLUZBA);
      if (nl != null)
      {
        for (int i = 0; i < nl.size(); i++)
        {
          String sluzba = XMLResource.getElementText((Element)nl.get(i));
          sl.sluzby.addSluzba(sluzba);
        }
      }
    }

    // Price bands are appended to the cloned list; the clone copied the list itself, so the
    // template's list is not touched.
    nl = el.elements(SAZBY_CENA);
    if (nl != null && nl.size() > 0)
    {
      for (int i = 0; i < nl.size(); i++)
      {
        Element sCena = (Element)nl.get(i);
        sl.sazbyCenaList.add(SazbyCena.parseElement(sCena));
      }
    }

    // A condition whose non-blank elementId equals an existing one replaces every such entry;
    // other conditions are appended unless an equal one is already present.
    nl = el.elements(PODMINKA);
    if (nl != null && nl.size() > 0)
    {
      for (int i = 0; i < nl.size(); i++)
      {
        Element podm = (Element)nl.get(i);
        Podminka p = Podminka.parseSelf(podm);
        boolean pridej = true;
        
        if (p.elementId != null && p.elementId.trim().length() > 0) {
          for (int j = 0; j < sl.podminky.size(); j++) {
            if (p.elementId.equals(sl.podminky.get(j).elementId)) {  
              sl.podminky.set(j, p);
              pridej = false;
            }
          }       
        }
        
        if (pridej)
        {
          if (!sl.obsahujePodminku(p))
          {
            sl.podminky.add(p);
          }
        }
      }
    }
    // Conditions are kept grouped by category, the order in which zkontrolujPodminky evaluates
    // them.
    sl.sortPodminky();
    return sl;
  }
  
  /**
   * Returns null when objem is absent, blank or not a number; only the last case is printed.
   */
  private static Double parseObjem(Element rootElement) {
	  Double result = null;
	  String objem = XMLUtil.parseString(rootElement, "objem");
	  if (objem != null && ! objem.trim().isEmpty()) {
		  try {
			  result = Double.parseDouble(objem);
		  } catch (NumberFormatException e) {
			  e.printStackTrace();
		  }
	  }
	  return result;
  }

  /**
   * Returns null rather than an empty list when no valid parameter was found.
   */
  private static List<ParameterValue> parseParametersValues(Element rootElement) {
	  List<ParameterValue> parameters = new ArrayList<ParameterValue>();
	  if (rootElement != null) {
		  List parametrList = 
			  XMLResource.getDescendandsWithName(rootElement, "parametr");
		  if (parametrList != null && ! parametrList.isEmpty()) {
			  for (int i=0; i < parametrList.size(); i++) {
				  Element parametrElement = (Element)parametrList.get(i);
				  ParameterValue parameterValue = parseParameterValue(parametrElement);
				  if (parameterValue != null) {
					  parameters.add(parameterValue);
				  }
			  }
		  }
	  }
	  return (parameters.isEmpty() ? null : parameters);
  }

  /**
   * Both nazev and hodnota must be non-blank, and both are stored trimmed; otherwise the parameter
   * is dropped.
   */
  private static ParameterValue parseParameterValue(Element parameterElement) {
	  ParameterValue parameter = new ParameterValue();
	  String name = 
		  XMLUtil.parseString(parameterElement, "nazev");
	  if (name == null || name.trim().isEmpty()) {
		  return null;
	  } else {
		  parameter.setName(name.trim());
	  }
	  String value = 
		  XMLUtil.parseString(parameterElement, "hodnota");
	  if (value == null || value.trim().isEmpty()) {
		  return null;
	  } else {
		  parameter.setValue(value.trim());
		  return parameter;
	  }
  }

    public String getDopravce() {
		return dopravce;
	}
	
	public void setDopravce(String dopravce) {
		this.dopravce = dopravce;
	}

	/**
	 * Always returns an Adresa; only the first matching element is read, and the postal code list
	 * is set only when that element exists.
	 */
	static Adresa parseAdresa(Element rootElement, String nazev) {
	    Adresa result = new Adresa();
	    List adresaList = XMLResource.getDescendandsWithName(rootElement, nazev);
	    if (adresaList != null && adresaList.size() > 0) {
	      Element adresaElement = (Element)adresaList.get(0);
		  List<Psc> psc = parsePscFromAdresa(adresaElement);
		  result.setPsc(psc);
	    }
	    return result;
	}
	
	/**
	 * Each psc element must contain od and do children, since get(0) throws on an empty list.
	 */
	private static List<Psc> parsePscFromAdresa(Element rootElement) {
	    List<Psc> result = new ArrayList<Psc>();
	    // PSC
	    List pscList = XMLResource.getDescendandsWithName(rootElement, PSC);
	    if (pscList != null && pscList.size() > 0) {
	    	for(int i=0; i < pscList.size(); i++) {
      	      Element pscElement = (Element)pscList.get(i);
		      Element odElement = 
		    	  (Element)XMLResource.getDescendandsWithName(pscElement, "od").get(0);
		      String odString = 
		    	  XMLResource.getElementText(odElement);
		      Element doElement = 
		    	  (Element)XMLResource.getDescendandsWithName(pscElement, "do").get(0);
		      String doString = 
		    	  XMLResource.getElementText(doElement);
		      result.add(new Psc(odString, doString)); 
	    	}
	    }
	    return result;
	}

  public double getCena()
  {
    return cena;
  }

  public boolean isKontrolujPodminku()
  {
    return kontrolujPodminku;
  }

  public int getPocetDoplSluzeb()
  {
    return sluzby.size();
  }

  public DoplSluzba getDoplSluzba(int index)
  {
    return sluzby.getSluzba(index);
  }

  public Sluzby getDoplnSluzby()
  {
    return sluzby;
  }

  public boolean isSluzbaChecked(int index)
  {
    return sluzby.checked(index);
  }

  /**
   * An unknown service code counts as unchecked.
   */
  public boolean isSluzbaChecked(String kod)
  {
    if (sluzby.getSluzba(kod) != null)
    {
      return sluzby.getSluzba(kod).isChecked();
    } else
    {
      return false;
    }
  }

  /**
   * Changes the flag only: no price recalculation and no event, unlike setSluzbaChecked.
   */
  public void forceSluzbaChecked(String kodSluzby, boolean checked) {
	  sluzby.setChecked(kodSluzby, checked);
  }

  /**
   * Ticks or unticks a service, recalculates the price and notifies listeners.
   */
  public void setSluzbaChecked(String kodSluzby, boolean checked)
  {
	// An unchanged flag returns at once, which also stops conditions that tick the same service
	// over and over from recalculating again.
	if (sluzby.checked(kodSluzby) == checked) {
		return;
	}
	sluzby.setChecked(kodSluzby, checked);
	// The nested getCena recalculates everything with the new selection; storing the code in
	// zdrojUdalosti first means a nested request for the same code starts no second recalculation
	// while it is set, and getCena resets it to null when done.
	if (udaje != null) {
		if (udaje.zdrojUdalosti == null || ! udaje.zdrojUdalosti.equals(kodSluzby)) {
		    udaje.zdrojUdalosti = kodSluzby;
	    	getCena(udaje); // Recalculate the price of dispatch.
		}
	} 
    ZasilkaEvent evt = new ZasilkaEvent(this);
    evt.setEventVal(kodSluzby);
    evt.setEvent(checked ?
                 ZasilkaEvent.OZNAC_SLUZBU : ZasilkaEvent.ODZNAC_SLUZBU);
    fireZasilkaEvent(evt);
  }

  /**
   * Unticks every service without recalculating or firing events.
   */
  public void reset()
  {
    for (int i = 0; i < sluzby.size(); i++)
    {
      sluzby.setChecked(i, false);
    }
  }

  /**
   * Price of one service without VAT: 0 unless it is checked and not excluded, and 0 for every
   * service under pausal P1.
   */
  public double getCenaSluzby(ZadaneUdaje udaje, DoplSluzba doplnkovaSluzba) {
	  // parametry pro vypocet
	  boolean pocitatSluzbuDobirka = true;
	  boolean pocitatSluzbuGarantovaneDodaniVPrDny = true;
	  boolean pocitatSluzbuFirma = true;

	  // Pri pausalu P3 se sluzba za dobirku nepocita.
	  if (udaje != null && udaje.pausal != null && udaje.pausal.equals("P3")) {
		  pocitatSluzbuDobirka = false;
	  }

	  // Pri pausalech P2, P3 a P4 se sluzba za garantovane dodani
	  // v prepravnich dnech nepocita.
	  if (udaje != null && udaje.pausal != null && (udaje.pausal.equals("P4") || udaje.pausal.equals("P3") || udaje.pausal.equals("P2"))) {
		  pocitatSluzbuGarantovaneDodaniVPrDny = false;
	  }

	  // Pri pausalu P5 se nepocita sluzba za garantovane dodani
	  // v prepravnich dnech ani firemni sluzba.
	  if (udaje != null && udaje.pausal != null && udaje.pausal.equals("P5")) {
		  pocitatSluzbuGarantovaneDodaniVPrDny = false;
		  pocitatSluzbuFirma = false;
	  }

	  double cena = 0;

	  if (doplnkovaSluzba != null) {
			  if (udaje != null && udaje.getZasilkaId() != null) {
			    	System.out.println("DEBUG DETAILED: Zasilka.getCenaSluzeb: zpracovavana sluzba zasilky s id=" 
						+ udaje.getZasilkaId() + " je " + doplnkovaSluzba.getKod());
			  }

			  // If is the current service checked
			  if (isSluzbaChecked(doplnkovaSluzba.getKod())) {
				  boolean pocitej = true;
    			  // A NEPOUZIJ_SLUZBU adjustment naming this service's code keeps it out of the
    			  // sum.
    			  for (int j = 0; j < upravy.size(); j++) {
	    			Uprava u = upravy.get(j);
		    		// service excluded by a condition
			    	if (u.hodnotaUpravy.equals(doplnkovaSluzba.kod) && u.typUpravy == Uprava.NEPOUZIJ_SLUZBU) { 
	            		pocitej = false;
			    	}
			    	// Is there a service to guaranteed delivery and no to include it?
            		// Jedna se o sluzbu za garantovane dodani v prepravnich dnech.
				    if (doplnkovaSluzba.kod != null && doplnkovaSluzba.kod.equals("91GSO") && !pocitatSluzbuGarantovaneDodaniVPrDny) {
	            		pocitej = false;
			    	} 
			    	// Is there a service of cash on delivery and no to include it?
            		// Jedna se o sluzbu dobirka.
			    	if (doplnkovaSluzba.kod != null && doplnkovaSluzba.kod.equals("04C") && !pocitatSluzbuDobirka) {
	            		pocitej = false;
			    	} 
    			  } // End of for j

  			  // Is there a service of business dispatch and no to include it? 
  			  // Jedna se o firemni sluzbu.
			  if (doplnkovaSluzba.kod != null && doplnkovaSluzba.kod.equals("36CBODR") && !pocitatSluzbuFirma) {
				  pocitej = false;
			  }

				  if (pocitej) {
					  if (udaje != null) {
					    	double cenaSluzby = doplnkovaSluzba.getCena(udaje.datum, udaje.typSazby, udaje.getKodTypuZasilky(), udaje.hmotnost);
					    	cena += cenaSluzby;
						    	if (udaje.getZasilkaId() != null) {
							    	System.out.println("DEBUG DETAILED: Zasilka.getCenaSluzeb: pripoctena cena sluzby " 
										+ doplnkovaSluzba.getKod() + " zasilky s id=" + udaje.getZasilkaId() + " je " + cenaSluzby + ".");
							    }
					  } else {
						  // Without entered data the service price is looked up with all-null
						  // arguments.
						  cena += doplnkovaSluzba.getCena(null, null, null, null);
					  }
				  } else {
				    	if (udaje != null && udaje.getZasilkaId() != null) {
					    	System.out.println("DEBUG DETAILED: Zasilka.getCenaSluzeb: cena sluzby " + doplnkovaSluzba.getKod() 
											+ " zasilky s id=" + udaje.getZasilkaId() + " nebyla pripoctena.");
				    	}
				  }
			  } // End of if ( isSluzbaChecked(doplnkovaSluzba.getKod() )

	      } // End of doplnkovaSluzba != null

	  // P1 zeroes the result only after the loop, so the debug output above is still printed.
	  if (udaje != null && udaje.pausal != null && udaje.pausal.equals("P1")) {
		  return 0; // Pausal P1
	  }
      return cena;
  }

  /**
   * True when any of the three multi-piece or multi-parcel services is checked.
   */
  private boolean isVicekusovkaOrViceBalikuChecked() {
	  return isSluzbaChecked("70BO") 
		  || isSluzbaChecked("27CPB")
		  || isSluzbaChecked("28CBO");
  }

  /**
   * Adds the VAT-adjusted prices of services that conditions require through POUZIJ_SLUZBU
   * adjustments. These services are looked up globally, so they need not be among this item's
   * services or be checked. Unknown codes are skipped, and VAT is applied without rounding.
   */
  public double pridatPouzijSluzbu(ZadaneUdaje udaje) {
	  // parametry pro vypocet
	  boolean pocitatSluzbuDobirka = true;
	  boolean pocitatSluzbuGarantovaneDodaniVPrDny = true;
	  boolean pocitatSluzbuFirma = true;

	  double cena = 0;
	  // Pri pausalu P3 se sluzba za dobirku nepocita.
	  if (udaje != null && udaje.pausal != null && udaje.pausal.equals("P3")) {
		  pocitatSluzbuDobirka = false;
	  }
	  // Pri pausalech P2, P3 a P4 se sluzba za garantovane dodani
	  // v prepravnich dnech nepocita.
	  if (udaje != null && udaje.pausal != null && (udaje.pausal.equals("P4") || udaje.pausal.equals("P3") || udaje.pausal.equals("P2"))) {
		  pocitatSluzbuGarantovaneDodaniVPrDny = false;
	  }
	  // Pri pausalu P5 se nepocita sluzba za garantovane dodani
	  // v prepravnich dnech ani firemni sluzba.
	  if (udaje != null && udaje.pausal != null && udaje.pausal.equals("P5")) {
		  pocitatSluzbuGarantovaneDodaniVPrDny = false;
		  pocitatSluzbuFirma = false;
	  }

	  for (int j = 0; j < upravy.size(); j++) {
		  Uprava u = upravy.get(j);
		  // Pokud mam pouzit:
		  if (Uprava.POUZIJ_SLUZBU == u.typUpravy) {
			  DoplSluzba ds = DataSource.dejSluzbu(u.hodnotaUpravy);
			  boolean pocitej = true;

			  // Nepocitat sluzbu za garantovane dodani
			  // v prepravnich dnech.
			  if (ds != null && ds.kod != null && ds.kod.equals("91GSO") 
					  && ! pocitatSluzbuGarantovaneDodaniVPrDny) {
				  pocitej = false;
			  }
			  // Pri pausalu P3 nepocitat sluzbu za dobirku.
			  if (ds != null && ds.kod != null 
					  && (ds.kod.equals("04C") || ds.kod.equals("04EMSBO") || ds.kod.equals("41DE")) 
				      && ! pocitatSluzbuDobirka) {
				  pocitej = false;
			  }

			  if (ds != null && pocitej) {
				  double cenaSluzby = 0;
				  if (udaje != null) {
					  cenaSluzby = ds.getCena(udaje.datum, udaje.typSazby, 
							  udaje.getKodTypuZasilky(), udaje.hmotnost);
				  } else {
					  cenaSluzby = ds.getCena(null, null, null, null);
				  }
				  cena += getInstanceVatTools(udaje, ds).applyConditionsVat(cenaSluzby, false);
			  }
		  }
	  }
	  return cena;
  }

  
  /**
   * Without entered data: each service price is looked up with null arguments.
   */
  public double getCenaSluzeb() {
	  return getCenaSluzeb(null);
  }
  
  public VatTools getInstanceVatTools(ZadaneUdaje udaje) {
	  return getInstanceVatTools(udaje, null, null);
  }
  
  public VatTools getInstanceVatTools(ZadaneUdaje udaje, DoplSluzba additionalService) {
	  return getInstanceVatTools(udaje, additionalService, null);
  }
  
  public VatTools getInstanceVatTools(ZadaneUdaje udaje, Poukazka poukazka) {
	  return getInstanceVatTools(udaje, null, poukazka);
  }
  
  /**
   * Every call builds a fresh VatTools, so a round scale override set by one caller does not carry
   * over to the next.
   */
  private VatTools getInstanceVatTools(ZadaneUdaje udaje, 
		  DoplSluzba additionalService, Poukazka poukazka) {
	  instanceVatTools = new VatTools();
	  instanceVatTools.setZasilka(this);
	  instanceVatTools.setZadaneUdaje(udaje);
	  instanceVatTools.setAdditionalService(additionalService);
	  instanceVatTools.setPoukazka(poukazka);
	  return instanceVatTools;
  }
  
  public double getCenaSluzeb(ZadaneUdaje udaje) {
	  return getCenaSluzeb(udaje, true);
  }
  
  /**
   * Sums the VAT-adjusted price of every service, where unchecked ones give 0, plus the required
   * services from pridatPouzijSluzbu; zaokrouhlovat controls only the first part.
   */
  public double getCenaSluzeb(ZadaneUdaje udaje, boolean zaokrouhlovat) {
	  double cena = 0;
	  for (int i = 0; i < getPocetDoplSluzeb(); i++) {
		  DoplSluzba ds = getDoplSluzba(i);
		  cena += getInstanceVatTools(udaje, ds)
		     .applyConditionsVat(getCenaSluzby(udaje, ds), zaokrouhlovat);
	  }
	  cena += pridatPouzijSluzbu(udaje) * 1.0;
	  return cena;
  }

  /**
   * Product of the coefficients of checked services, 1 when none; coefficients 1.5 and 1.2 give
   * 1.8.
   */
  public double getKoeficient()
  {
    double koef = 1;
    for (int i = 0; i < getPocetDoplSluzeb(); i++)
    {
      DoplSluzba ds = getDoplSluzba(i);
      if ( ds != null && isSluzbaChecked(i))
      {
        koef *= ds.getKoeficient();
      }
    }
    return koef;
  }

  /**
   * Same product without the service with the given code; a null code skips nothing.
   */
  public double getKoeficientBezSluzby(String code)
  {
    double koef = 1;
    for (int i = 0; i < getPocetDoplSluzeb(); i++)
    {
      DoplSluzba ds = getDoplSluzba(i);
      if ( ds != null && ( code== null || ! code.equals(ds.getKod()))  && isSluzbaChecked(i))
      {
        koef *= ds.getKoeficient();
      }
    }
    return koef;
  }

  /**
   * Pausals P1 to P5 replace the rate table with the flat pausalHodnota; any other pausal text, or
   * none, uses the table for this item's group.
   */
  public double getZaklSazba(ZadaneUdaje udaje)
  {
    if (udaje.pausal != null && (udaje.pausal.equals("P2") 
    		|| udaje.pausal.equals("P3") 
    		|| udaje.pausal.equals("P4") 
    		|| udaje.pausal.equals("P1")
    		|| udaje.pausal.equals("P5")
    		))
    {
      return udaje.pausalHodnota;
    }

    return sazby.getCenaFromXML(udaje, skupina);
  }

  /**
   * Returns the surcharge according to the price rates.
   */
  public double getPriplatekDleCeny(ZadaneUdaje udaje)
  {
	if (udaje.pausal != null) {
		if (udaje.pausal.equals("P1")) {
		    return 0;
		}
	    if (udaje.pausal.equals("P4")) {
	    	return 0;
	    }
	}
    SazbyCena sazbyCena = SazbyCena.findMostSuitable(sazbyCenaList, udaje);
    if (sazbyCena != null) {
    	VatTools vatTools = getInstanceVatTools(udaje);
    	// These two type codes round the surcharge to whole units.
    	if ("CBE".equals(udaje.getKodTypuZasilky())
    			|| "CBP".equals(udaje.getKodTypuZasilky())) {
    		vatTools.setRoundScaleOverride(0);
    	}
    	return sazbyCena.getPriplatek(udaje.cena, vatTools);
	}
	return 0;
  }

  /**
   * Returns null when no voucher matches the name or its code is empty.
   */
  public Poukazka getPoukazka(ZadaneUdaje udaje)
  {
    Poukazka sl = DataManager.dejDobirkaPoukazkaPodleDobirka(udaje.nazevPoukazky);
    if (sl != null && sl.kod.length() > 0)
    {
      return sl;
    }
    return null;
  }

  /**
   * Value of the "dobirka" condition variable: in POCITAT_DOBIRKU mode the whole price the
   * addressee pays, otherwise the entered amount, and 0 without a usable voucher or with a zero
   * amount.
   */
  public double getCenaDobirkyKeKontrole(ZadaneUdaje udaje)
  {
    double cena = 0.0;
    Poukazka sl = DataManager.dejDobirkaPoukazkaPodleDobirka(udaje.nazevPoukazky);
    if (sl != null && sl.kod.length() > 0 && !sl.kod.equals("bd") &&
        udaje.dobirka > 0.0)
    {
      if (udaje.pocitat == ZadaneUdaje.POCITAT_DOBIRKU)
      {
        // cena zasilky
        ArrayList<Uprava> up2 = upravy;
        upravy = new ArrayList<Uprava>();

        // The nested check evaluates conditions that read "dobirka" and so call this method again;
        // lowering the flag first makes that inner call skip its own check.
        if (isKontrolujPodminku())
        {
          setKontrolujPodminku(false);
          zkontrolujPodminky();
          setKontrolujPodminku(true);
        }

        double cenaSluzby = getZaklSazba(udaje);
        cenaSluzby += getPriplatekDleCeny(udaje);
        for (int i = 0; i < upravy.size(); i++)
        {
          Uprava u = upravy.get(i);
          if (u.typUpravy == Uprava.UPRAV_CENU)
          {
            double d = Double.parseDouble(u.hodnotaUpravy);
            cenaSluzby += d;
          }
        }
        double koef = getKoeficient();
        cenaSluzby *= koef;
        // cena sluzby celkem
        cenaSluzby += getCenaSluzeb(udaje);
        upravy = up2;
        cenaSluzby += getCenaZaDobirku(udaje);
        // Rounds to two decimals: 123.456 becomes 12345.6, then 12346, then 123.46.
        cena = cenaSluzby * 100;
        cena = Math.round(cena);
        cena /= 100;
      } else
      {
        cena += udaje.dobirka;
      }
    }

    return cena;
  }

  /**
   * Loads the CZ voucher list on each call, then accepts a voucher with a non-empty code other
   * than "bd".
   */
  protected static boolean isValidDobirkovaPoukazka(String nazevPoukazky)
  {
    DataManager.nactiPoukazky("CZ");
    Poukazka sl = DataManager.dejDobirkaPoukazkaPodleDobirka(nazevPoukazky);
    if (sl != null && sl.kod.length() > 0 && !sl.kod.equals("bd"))
    {
      return true;
    }
    return false;
  }

  public double getCenaZaDobirku(ZadaneUdaje udaje) {
	  return getCenaZaDobirku(udaje, true);
  }
  
  /**
   * A negative round scale means the default scale of VatTools.
   */
  public double getCenaZaDobirku(ZadaneUdaje udaje, boolean zaokrouhlit) {
	  return getCenaZaDobirku(udaje, zaokrouhlit, -1);
  }
  
  
  /**
   * Returns the computed price with VAT.
   * @param udaje
   * @param zaokrouhlit
   * @param roundScale if this parameter is negative, the default round scale
   *   is used. 
   * @return the price with VAT
   */
  public double getCenaZaDobirku(ZadaneUdaje udaje, boolean zaokrouhlit, int roundScale)
  {
	// P1 and P3 never charge for cash on delivery.
	if (udaje.pausal != null) {
		// Pro pausal P1 se dobirka neuctuje. 
		if (udaje.pausal.equals("P1")) {
		    return 0;
		}
		// Pausal P3 nepocita dobirku. 
		if (udaje.pausal.equals("P3")) {
		    return 0;
		}
	}

    double cena = 0.0;
    if (isValidDobirkovaPoukazka(udaje.nazevPoukazky) && udaje.dobirka > 0.0)
    {
      Poukazka sl = DataManager.dejDobirkaPoukazkaPodleDobirka(udaje.
        nazevPoukazky);
      // The fee depends on the collected total, which includes the fee itself, so it is applied
      // twice. If c is 500 and the fee for 500 is 30, c becomes 530, and the fee for 530 is the
      // result.
      if (udaje.pocitat == ZadaneUdaje.POCITAT_DOBIRKU)
      {
        double c = 0.0;
        c += getZaklSazba(udaje);
        c += getPriplatekDleCeny(udaje);
        c += getCenaSluzeb(udaje);
        c += udaje.dobirka;
        c += sl.getZaklCena(c, udaje.datum, udaje.typSazby, udaje.hmotnost,
                            udaje.getKodTypuZasilky());

        cena += sl.getZaklCena(c, udaje.datum, udaje.typSazby, udaje.hmotnost,
                               udaje.getKodTypuZasilky());
      } else
      {
        // The fee is computed from the entered amount.
        cena += sl.getZaklCena(udaje.dobirka, udaje.datum, udaje.typSazby, udaje.hmotnost,
                               udaje.getKodTypuZasilky());

      }
      // VAT is applied to the fee only; the collected amount is added after it.
      VatTools vatTools = getInstanceVatTools(udaje, sl);
      if (roundScale >= 0) {
    	  vatTools.setRoundScaleOverride(roundScale);
      }
      cena = vatTools.applyConditionsVat(cena, zaokrouhlit);
      // dobirkova castka se pricita az po DPH, DPH je jen z ceny za poukazku
      if (udaje.pocitat == ZadaneUdaje.POCITAT_DOBIRKU)
      {
        cena += udaje.dobirka;
      }
    }
    return cena;
  }

  public void fireCenaChanged()
  {
    ZasilkaEvent ev = new ZasilkaEvent(this);
    ev.setEvent(ZasilkaEvent.CENA_CHANGED);
    fireZasilkaEvent(ev);
  }

  /**
   * Fails if any weight condition forbids or the weight exceeds maxHm.
   */
  public boolean checkHmotnost()
  {
    ArrayList podminky = getPodminkyByType(COND_HMOTNOST);
    boolean navrat = zkontrolujPodminky(podminky);
    if (udaje.hmotnost > maxHm)
    {
      navrat = false;
    }
    return navrat;
  }

  /**
   * Fails if any declared-value condition forbids or the declared value exceeds maxCena.
   */
  public boolean checkUdanaCena()
  {
    ArrayList podminky = getPodminkyByType(COND_UDANA);
    boolean navrat = zkontrolujPodminky(podminky);
    if (udaje.udanaCena > maxCena)
    {
      navrat = false;
    }
    return navrat;
  }

  /**
   * Fails on a forbidding condition; with a positive amount it also checks the voucher in three
   * steps, each later one only while still passing.
   */
  public boolean checkDobirka()
  {
    ArrayList podminky = getPodminkyByType(COND_DOBIRKA);
    boolean navrat = zkontrolujPodminky(podminky);
    if (udaje.dobirka > 0.0)
    {
      // The voucher itself is validated only when the fee comes out below 1 and the
      // CHECK_DOBIRKA_POUKAZKA bit is set.
      if (getCenaZaDobirku(udaje) < 1.0 && (udaje.kontroluj & ZadaneUdaje.CHECK_DOBIRKA_POUKAZKA) > 0) {
        if (!isValidDobirkovaPoukazka(udaje.nazevPoukazky)){
        	navrat = false;
        }        
      }
      if (navrat && !isAllowedDobirkovaPoukazkaForMailType(udaje.nazevPoukazky))
      {
        navrat = false;
      }
      if (navrat && !isAllowedDobirkovaPoukazkaForAdditionalServices(udaje.nazevPoukazky))
      {
        navrat = false;
      }
    }
    return navrat;
  }

  /**
   * Without a forbidden list every voucher is allowed; an unknown voucher is rejected.
   */
  private boolean isAllowedDobirkovaPoukazkaForMailType(String nazev) {
	  if (zakazanePoukazky == null) {
		  return true;
	  }
	  String kod = null;
	  Poukazka poukazka = DataManager.dejDobirkaPoukazkaPodleDobirka(udaje.nazevPoukazky);
	  if (poukazka != null) {
		  kod = poukazka.getKod();
		  return ! zakazanePoukazky.contains(kod);
	  } else {
		  return false;
	  }
  }

  /**
   * Each checked service with an allowed-voucher list must contain the voucher's code; a null list
   * means no restriction, and an unknown voucher is rejected.
   */
  private boolean isAllowedDobirkovaPoukazkaForAdditionalServices(String nazevPoukazky) {
	  String kodPoukazky = null;
	  Poukazka poukazka = DataManager.dejDobirkaPoukazkaPodleDobirka(udaje.nazevPoukazky);
	  if (poukazka != null) {
		  kodPoukazky = poukazka.getKod();
		  for (int i = 0; i < sluzby.size(); i++) {
			  if (sluzby.checked(i)) {
				  List<String> povolenePoukazky = 
					  sluzby.getSluzba(i).getPovolenePoukazky();
				  if (povolenePoukazky != null &&
						  ! povolenePoukazky.contains(kodPoukazky)) {
					  return false;
				  }
			  }
		  }
		  return true;
	  } else {
		  return false;
	  }
  }

  public boolean checkRozmery()
  {
    ArrayList podminky = getPodminkyByType(COND_ROZMERY);
    return zkontrolujPodminky(podminky);
  }

  public boolean checkDph()
  {
    ArrayList<Podminka> podminky = getPodminkyByType(COND_DPH);
    return zkontrolujPodminky(podminky);
  }

  public boolean checkDoplnkoveSluzby()
  {
    ArrayList podminky = getPodminkyByType(COND_OSTATNI);
    return zkontrolujPodminky(podminky);
  }

  /**
   * Main price calculation. Returns -1 when a required check fails, otherwise the rounded price,
   * which is also stored and announced.
   */
  public double getCena(ZadaneUdaje udaje)
  {
	// Must be set first: conditions read their variables and the checks read limits through this
	// field.
	this.udaje = udaje;
    upravy.clear();

    // hide warnings
    ZasilkaEvent e = new ZasilkaEvent(this);
    e.setEvent(ZasilkaEvent.HIDE_WARNING);
    fireZasilkaEvent(e);

    // These results do not stop the calculation, but their actions (ticking services, warnings)
    // still take effect.
    checkRozmery();
    checkDoplnkoveSluzby();

    // Weight and declared value are checked only when their bit is set in kontroluj; cash on
    // delivery is always checked.
    if ((udaje.kontroluj & ZadaneUdaje.CHECK_HMOTNOST) > 0 && !checkHmotnost())
    {
      setCena( -1);
      fireCenaChanged();
      this.udaje.zdrojUdalosti = null;
      return -1;
    }
    if (!checkDobirka())
    {
      setCena( -1);
      fireCenaChanged();
      this.udaje.zdrojUdalosti = null;
      return -1;
    }
    if ((udaje.kontroluj & ZadaneUdaje.CHECK_UDANA) > 0 && !checkUdanaCena())
    {
      setCena( -1);
      fireCenaChanged();
      this.udaje.zdrojUdalosti = null;
      return -1;
    }

    // cena zkladni sazby
    upravy.clear();
    // zkontroluj podminky a podle nich vyrob opravy
    zkontrolujPodminky();
    double zakladniSazba = getZaklSazba(udaje);
    // Over 31500 these parcel types use a fixed base rate instead of the rate table.
    if (BALIKY_S_HMOTNOSTI.contains(udaje.getKodTypuZasilky())
		&& udaje.hmotnost > 31500f) {
		zakladniSazba = (412.39);
	}
    // A non-positive base after VAT is returned at once, leaving the stored price, listeners and
    // zdrojUdalosti untouched.
    double cenaSluzby = getInstanceVatTools(udaje).applyConditionsVat(zakladniSazba);
    if (cenaSluzby <= 0) {
    	return cenaSluzby;
    }
    double firmaAdditionalServicePrice = 0; 
    // Pausal P1 nenavysuje cenu koeficientem
    if (!(udaje.pausal != null && udaje.pausal.equals("P1")))
    {
      double koef;
      // Under P5 the coefficient leaves out service 70BO.
      if ( "P5".equals( udaje.pausal)) {
    	  // P5: koeficient bez sluzby 70BO
    	  koef = getKoeficientBezSluzby("70BO");
      } else {
    	  koef = getKoeficient();
      }
      // The firma service price is multiplied by the coefficient here
      // and its plain price is subtracted again after the service prices are added.
	  if (isSluzbaChecked("36CBODR") && isVicekusovkaOrViceBalikuChecked()) {
		  DoplSluzba firmaAdditionalService = DataSource.dejSluzbu("36CBODR");
		  VatTools vatTools = getInstanceVatTools(udaje, firmaAdditionalService);
		  firmaAdditionalServicePrice = vatTools.applyConditionsVat(getCenaSluzby(udaje, firmaAdditionalService));
		  cenaSluzby += firmaAdditionalServicePrice;
	  }
	  cenaSluzby *= koef;
      for (int i = 0; i < upravy.size(); i++)
      {
        Uprava u = upravy.get(i);
        // Price adjustments are added after the coefficient, so they are not scaled; under P5 the
        // one from the condition with this elementId is skipped, and a non-numeric value throws.
        if (u.typUpravy == Uprava.UPRAV_CENU && u.typUpravy != Uprava.ODECTI_DPH)
        {
          if ( ! "P5".equals( udaje.pausal) || ! "BODR_odpocetDPHZaVicekusovouZasilku".equals( u.textUpravy)) {
            double d = Double.parseDouble(u.hodnotaUpravy);
            cenaSluzby += d;
          }
        }
      }
    }

	cenaSluzby += getPriplatekDleCeny(udaje);

	// ceny sluzeb bez zaokrouhleni
	cenaSluzby += getCenaSluzeb(udaje, false);
	cenaSluzby -= firmaAdditionalServicePrice;

	// Pro vyplnovaci stroj se cena za dobirku zaokrouhluje na cela cisla.
	boolean frankovac = "vyplStroj".equalsIgnoreCase(udaje.getTypSazby());
	if (frankovac) {
		cenaSluzby += getCenaZaDobirku(udaje, true, 0);
	} else {
		cenaSluzby += getCenaZaDobirku(udaje, false);
	}

   	DoplSluzba sluzba = null;
    // P1 discards everything computed above: the price is the flat value plus 90C, or else 90Z, if
    // one of them is checked, without VAT applied here.
    if (udaje.pausal != null && udaje.pausal.equals("P1")) {
    	if (isSluzbaChecked("90C")) {
    		sluzba = DataSource.dejSluzbu("90C");
    	} else if (isSluzbaChecked("90Z")) {
    		sluzba = DataSource.dejSluzbu("90Z");
    	}
    	if (sluzba != null) {
    		cenaSluzby = udaje.pausalHodnota + sluzba.getCena(udaje.datum, udaje.typSazby,
    	                                    udaje.getKodTypuZasilky(), udaje.hmotnost);
    	} else {
        	cenaSluzby = udaje.pausalHodnota;
    	}
    }

    // roundValue first, then rounding to two decimals as in getCenaDobirkyKeKontrole.
    double cena = getInstanceVatTools(udaje).roundValue(cenaSluzby) * 100;
    // Zaokrouhleni na dve desetinna mista
    cena = Math.round(cena);
    setCena(cena / 100);
    fireCenaChanged();
    this.udaje.zdrojUdalosti = null;
    return getCena();
  }

  public boolean isClenEu(ZadaneUdaje udaje)
  {
    return udaje.clenEu;
  }

  /**
   * Compares conditions in either order: same count and every condition of this item present in
   * the other.
   */
  public boolean podminkyStejne(Zasilka z)
  {
    if (z.podminky.size() != podminky.size())
    {
      return false;
    }
    for (int i = 0; i < podminky.size(); i++)
    {
      if (!z.podminky.contains(podminky.get(i)))
      {
        return false;
      }
    }
    return true;
  }

  public boolean obsahujePodminku(Podminka p)
  {
    return podminky.contains(p);
  }

  /**
   * Maps a condition to the check bits it belongs to by substrings of its terms, case-sensitive.
   * "dobirka>0" gives CHECK_DOBIRKA plus CHECK_DOBIRKA_POUKAZKA, and a condition with no known
   * substring belongs to CHECK_ALL.
   */
  protected int getTriduPodminek(Podminka podm) {
    int navrat = 0;
    for (int i = 0; i < podm.podminky.size(); i++) {
      String s = podm.podminky.get(i);
      if (s.indexOf("hmotnost") >= 0) {
        navrat |= ZadaneUdaje.CHECK_HMOTNOST;
      }
      if (s.indexOf("dobirka") >= 0) {
        navrat |= ZadaneUdaje.CHECK_DOBIRKA;
        navrat |= ZadaneUdaje.CHECK_DOBIRKA_POUKAZKA;
      }
      if (s.indexOf("udanaCena") >= 0) {
        navrat |= ZadaneUdaje.CHECK_UDANA;
      }
      if (s.indexOf("dph") >= 0) {
        navrat |= ZadaneUdaje.CHECK_DPH;
      }

    }
    if (navrat > 0) {
      return navrat;
    }
    return ZadaneUdaje.CHECK_ALL;
  }

  /**
   * Runs the action of each condition that holds for this item and whose check bits overlap
   * udaje.kontroluj; without entered data no action runs. Returns false if any forbidding
   * condition applied.
   */
  protected boolean zkontrolujPodminky(ArrayList conditions) {
    String warningString = "";
    String errorString = "";
    boolean navrat = true;
    for (int i = 0; i < conditions.size(); i++) {
      Podminka p = (Podminka) conditions.get(i);
      if (udaje != null && p.plati(this)) {
        if ((getTriduPodminek(p) & udaje.kontroluj) > 0) {
          for (int m = 0; m < p.podminky.size(); m++) {
          }
          int akce = p.getAkce();
          String akceText = p.getAkceText();
          switch (akce) {
            case Podminka.AKCE_NELZE: // zakaz
              navrat = false;
              // Forbidding texts go to both the warning and the error text, joined by newlines.
              if (warningString.length() > 0) {
            	warningString += "\n";
              }
              warningString += akceText;
              if (errorString.length() > 0) {
            	  errorString += "\n";
              }
              errorString += akceText;
              break;
            case Podminka.AKCE_ZASKRTNI: // oznacit sluzbu
              // Can start a nested getCena through setSluzbaChecked if the flag changes.
              setSluzbaChecked(akceText, true);
              break;
            case Podminka.AKCE_VAROVANI: // varovani
              if (warningString.length() > 0) {
                warningString += "\n";
              }
              warningString += akceText;
              break;
            case Podminka.AKCE_ODSKRTNI: // odznacit sluzbu
              setSluzbaChecked(akceText, false);
              break;
            case Podminka.AKCE_UPRAV_CENU: // pripocist
              Uprava u = new Uprava();
              u.hodnotaUpravy = akceText;
              u.typUpravy = Uprava.UPRAV_CENU;
              // The condition's elementId is kept so getCena can skip a particular adjustment
              // under P5.
              u.textUpravy = p.elementId;
              upravy.add(u);
              break;
            case Podminka.AKCE_POUZIJ_SLUZBU: // pouzit sluzbu
                u = new Uprava();
                u.hodnotaUpravy = akceText;
                u.typUpravy = Uprava.POUZIJ_SLUZBU;
                upravy.add(u);
                break;
            case Podminka.AKCE_NEPOUZIJ_SLUZBU: // nezapocitat sluzbu
                u = new Uprava();
                u.hodnotaUpravy = akceText;
                u.typUpravy = Uprava.NEPOUZIJ_SLUZBU;
                upravy.add(u);
                break;
            case Podminka.AKCE_ODECTI_DPH:
                u = new Uprava();
                u.hodnotaUpravy = akceText;
                u.typUpravy = Uprava.ODECTI_DPH;
                upravy.add(u);
                break;
            default:
                break;
          }
        }
      }
    }

    // A warning event fires only if there is text, but the error event always fires; a null text
    // clears an earlier error.
    if (warningString.length() > 0) {
      ZasilkaEvent e = new ZasilkaEvent(this);
      e.setEvent(ZasilkaEvent.SHOW_WARNING);
      e.setWarnString(warningString);
      fireZasilkaEvent(e);
    }
    if (errorString.length() > 0) {
      ZasilkaEvent e = new ZasilkaEvent(this);
      e.setEvent(ZasilkaEvent.CHANGE_ERROR);
      e.setErrString(errorString);
      fireZasilkaEvent(e);
    } else {
      ZasilkaEvent e = new ZasilkaEvent(this);
      e.setEvent(ZasilkaEvent.CHANGE_ERROR);
      e.setErrString(null);
      fireZasilkaEvent(e);
    }

    return navrat;
  }

  public boolean zkontrolujPodminky()
  {
    return zkontrolujPodminky(podminky);
  }

  /**
   * Copies definition data only. Rates are shared and the condition and price-band lists are new
   * lists of the same objects. Services are cloned. Dopravce, forbidden vouchers, minHm, entered
   * data, adjustments and listeners are not copied.
   */
  public Zasilka cloneSelf()
  {
    Zasilka z = new Zasilka();
    z.kod = kod;
    z.nazev = nazev;
    z.sazby = sazby;
    z.maxHm = maxHm;
    z.maxCena = maxCena;
    z.skupina = skupina;
    z.podminky = (ArrayList<Podminka>)podminky.clone();
    z.sazbyCenaList = (ArrayList<SazbyCena>)sazbyCenaList.clone();
    z.typ = typ;
    z.sluzby = sluzby.cloneSelf();
    z.odesilatelMesto = odesilatelMesto;
    z.adresatMesto = adresatMesto;
    return z;
  }

  /**
   * Uses the first VAT adjustment: a value of "100" gives 120 / 100 = 1.2; null when there is
   * none.
   */
  private Double getSazbaDPH(ZadaneUdaje udaje)
  {
    for (int i = 0; i < upravy.size(); i++)
    {
      Uprava u = upravy.get(i);
      if (u.typUpravy == Uprava.ODECTI_DPH)
      {
        return 120 / Double.parseDouble(u.hodnotaUpravy);
      }
    }
    return null;
  }

  /**
   * Returns conditions with at least one term that, lowercased, contains a match for the category;
   * a condition can thus belong to several categories. A null type gives an empty list.
   */
  public ArrayList<Podminka> getPodminkyByType(String type)
  {
    String typLocal = type; 
    // For the other category a pattern of all remaining categories is built, and a condition
    // qualifies only if none of its terms match it; once pridej is -1 no later term can set it
    // back.
    if (type != null && type.equals(COND_OSTATNI)) {
      typLocal = COND_DOBIRKA + ".*" + "|" +
                 ".*" + COND_HMOTNOST + ".*" + "|" +
                 ".*" + COND_ROZMERY + ".*"  + "|" +
                 ".*" + COND_UDANA;
    }  
      
	ArrayList<Podminka> navrat = new ArrayList<Podminka>();
    if (type == null) {
    	return navrat;
    }
    
    for (int i = 0; i < podminky.size(); i++) {
      Podminka p = podminky.get(i);
      int pridej = 0;
      for (int j = 0; j < p.podminky.size(); j++) {
        String pokud = p.podminky.get(j);
        if (pokud.toLowerCase().matches(".*" + typLocal + ".*")) { 
            if (! type.equals(COND_OSTATNI)) { 
                pridej = 1;
            } else {
                pridej = -1; 
            } 
        } else if (type.equals(COND_OSTATNI)) {
          if (pridej == 0) {
            pridej = 1;
          }  
        }  
      }
      if (pridej == 1) {
        navrat.add(p);
      }
    }

    return navrat;
  }

  /**
   * Rebuilds the list category by category; conditions with VAT terms fall under the other
   * category.
   */
  public void sortPodminky() {
    // sort after type of conditon
    // order: COND_HMOTNOST, COND_UDANA, COND_DOBIRKA, COND_ROZMERY, COND_OSTATNI
    //
    ArrayList<Podminka> novePodminky = new ArrayList<Podminka>();

    ArrayList<Podminka> podminkyHmotnost = getPodminkyByType(COND_HMOTNOST);
    ArrayList<Podminka> podminkyCena = getPodminkyByType(COND_UDANA);
    ArrayList<Podminka> podminkyDobirka = getPodminkyByType(COND_DOBIRKA);
    ArrayList<Podminka> podminkyRozmery = getPodminkyByType(COND_ROZMERY);
    ArrayList<Podminka> podminkyOstatni = getPodminkyByType(COND_OSTATNI);

    novePodminky.addAll(podminkyHmotnost);
    novePodminky.addAll(podminkyCena);
    novePodminky.addAll(podminkyDobirka);
    novePodminky.addAll(podminkyRozmery);
    novePodminky.addAll(podminkyOstatni);

    podminky = novePodminky;
  }

  public synchronized void removeZasilkaListener(ZasilkaListener l)
  {
    if (zasilkaListeners == null)
    {
      return;
    }
    // A listener that is not registered changes nothing.
    if (zasilkaListeners.contains(l))
    {
      Vector v = (Vector)zasilkaListeners.clone();
      v.removeElement(l);
      zasilkaListeners = v;
    }
  }

  public synchronized void addZasilkaListener(ZasilkaListener l)
  {
    // A listener already registered is not added twice.
    Vector v = zasilkaListeners == null ? new Vector(2) :
      (Vector)zasilkaListeners.clone();
    if (!v.contains(l))
    {
      v.addElement(l);
      zasilkaListeners = v;
    }
  }

  /**
   * Calls listeners one after another on the calling thread, in registration order.
   */
  public void fireZasilkaEvent(ZasilkaEvent event)
  {
    if (zasilkaListeners == null)
    {
      return;
    }
    for (int i = 0; i < zasilkaListeners.size(); i++)
    {
      ( (ZasilkaListener)zasilkaListeners.get(i)).zasilkaChanged(event);
    }
  }

  /**
   * True when the code belongs to one of this item's services, checked or not; null is never
   * valid.
   */
  public boolean isSluzbaValid(String kodSluzby){
    if (kodSluzby == null){
      return false;  
    }
    for(int i = 0; i < getPocetDoplSluzeb(); i++){
      DoplSluzba sluzba = getDoplSluzba(i);
      if (sluzba == null){
        continue;  
      }
      if (kodSluzby.equals(sluzba.getKod())){
        return true;
      } 
    }
    return false;
  }
}

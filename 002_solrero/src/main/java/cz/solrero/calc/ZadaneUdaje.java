package cz.solrero.calc;

import java.io.Serializable;
import java.util.Date;

/**
 * Třída obsahující zadané údaje o zásilce, které stačí k výpočtu ceny
 * nabídky služeb.
 */
public class ZadaneUdaje implements Serializable {

	private static final long serialVersionUID = -6401572309128146315L;

	/**
	 * Konstanta, která říká, že se počítá výplatné.
	 */
	public static final int POCITAT_VYPLATNE = 0;

	/**
	 * Konstanta, která říká, že se počítá dobírka.
	 */
	public static final int POCITAT_DOBIRKU = 1;

	/**
	 * Příznaky kontrol.
	 */
	public static final int CHECK_HMOTNOST = 1;

	/**
	 * Each check flag is a distinct power of two, so flags can be combined by addition or bitwise
	 * OR and tested with a bitwise AND.
	 */
	public static final int CHECK_UDANA = 2;

	public static final int CHECK_DOBIRKA = 4;

	public static final int CHECK_DOBIRKA_POUKAZKA = 8;

	public static final int CHECK_ROZMER = 16;

	/**
	 * CHECK_DPH combines the weight, declared-value and cash-on-delivery flags, 1 + 2 + 4 = 7, and
	 * leaves out the voucher and size flags.
	 */
	public static final int CHECK_DPH = CHECK_HMOTNOST + CHECK_UDANA + CHECK_DOBIRKA;

	/**
	 * Konstanty paušálu
	 */
	public static final String PAUSAL_ZAKLAD		= "ZAKL";
	public static final String PAUSAL_PROCENTA 		= "PROC";
	public static final String PAUSAL_P1			= "P1";
	public static final String PAUSAL_P2			= "P2";
	public static final String PAUSAL_P3			= "P3";
	public static final String PAUSAL_P4			= "P4";
	public static final String PAUSAL_P5			= "P5";

	/**
	 * Konstanty velikosti zasilky
	 */
	public static final String ROZMER_S 	= "S";
	public static final String ROZMER_M 	= "M";
	public static final String ROZMER_L 	= "L";
	public static final String ROZMER_XL 	= "XL"; 				

	/**
	 * Velikost zásilky
	 */
	public static final String [] ROZMERY_KATEGORIE_ARRAY = { "", ROZMER_S, ROZMER_M, ROZMER_L, ROZMER_XL };

	/**
	 * Hodnoty rozměrových kategorií
	 */
	public static final int [] ROZMERY_HODNOTY_ARRAY = { 0, 350, 500, 1000, 2400 };

	/**
	 * Konstanta, která říká, že se mají kontrolovat všechny údaje.
	 */
	public static final int CHECK_ALL =	CHECK_HMOTNOST + CHECK_UDANA + CHECK_DOBIRKA + CHECK_DOBIRKA_POUKAZKA;

	/**
	 * Příznaky, které služby je třeba zkontrolovat.
	 */
	public int kontroluj = CHECK_ALL;

	/**
	 * Příznak použití dobírky E.
	 */
	public static boolean useDobirkaE = false;
	
	/**
	 * Cena.
	 */
	public double cena = 0;

	/**
	 * Udaná cena.
	 */
	public double udanaCena = 0;

	/**
	 * Hmotnost.
	 */
	public double hmotnost = 0;
	
																						
	/**
	 * Vyska.
	 */
	public double vyska = 0;

	/**
	 * Šířka.
	 */
	public double sirka = 0;
	
	/**
	 * Delka.
	 */
	public double delka = 0;

	/**
	 * Atribut zásilky
	 */
	public boolean svitek = false;
	public boolean nepravouhlyTvar = false;

	/**
	 * Dobírka popř. výplatné.
	 */
	public double dobirka;

	/**
	 * Jméno poukázky.
	 */
	public String nazevPoukazky;

	/**
	 * Jméno zdroje, ze kterého událost vzešla.
	 */
	public String zdrojUdalosti = "";

	/**
	 * Typ sazby.
	 */
	public String typSazby = null;

	/**
	 * Co má počítat.
	 */
	public int pocitat = POCITAT_VYPLATNE;

	/**
	 * Paušál, se kterým se počítá
	 */
	public String pausal = null;

	/**
	 * Hodnota pro výpočet paušálu
	 */
	public double pausalHodnota = 0;

	/**
	 * Směrovací čísla odesílatele a adresáta.
	 */
	public String odesilatelPsc;
	public String adresatPsc;

	/**
	 * Je-li zem členem EU.
	 */
	public boolean clenEu;

	/**
	 * Datum kalkulace.
	 */
	public Date datum = new Date();

	/**
	 * ID zasilky o kterou se jedna
	 */
	private Integer zasilkaId = null;

	// Typ Sazby pro Cenu
	public String typ_SazbyCena = "";

	// kod typu zasilky
	private String kodTypuZasilky;

	/**
	 * When this is null, getTypSazby returns an empty string unless typSazby is "vyplStroj".
	 */
	private RateLevel rateLevel = null;

	public RateLevel getRateLevel() {
		return rateLevel;
	}

	public void setRateLevel(RateLevel level) {
		rateLevel = level;
	}
	
	// Rozmer zasilky
	public int rozmer;
	
	
	public ZadaneUdaje() {
		super();
	}

	public ZadaneUdaje(double hmotnost) {
		super();
		this.hmotnost = hmotnost;
	}

	public ZadaneUdaje(double hmotnost, double cena) {
		super();
		this.hmotnost = hmotnost;
		this.cena = cena;
	}

	public String getTypSazby() {
		// The "vyplStroj" rate type takes precedence over the rate level and is returned
		// unchanged.
		if (typSazby != null && typSazby.equals("vyplStroj"))
			return "vyplStroj";

		if (getRateLevel() == null)
			return "";

		return getRateLevel().getCodeInXml();
	}

	public void setTypSazby(String string) {
		typSazby = string;
	}

	public String getKodTypuZasilky() {
		return kodTypuZasilky;
	}

	public void setKodTypuZasilky(String string) {
		kodTypuZasilky = string;
	}

	public double getObjem() {
		// A zero in any dimension gives a volume of 0, for example 10 x 20 x 0 = 0.
		return delka * sirka * vyska;
	}

	public Integer getZasilkaId() {
		return zasilkaId;
	}

	public void setZasilkaId(Integer zasilkaId) {
		this.zasilkaId = zasilkaId;
	}
}

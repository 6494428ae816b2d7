/*
 * Holds a fixed table of product groups. Each group pairs a code with a shipment type code, lists
 * of required and forbidden service codes, optional udanaCena and dobirka bounds and a zone. The
 * static block fills convertTable once through the create factories. The public lookups then scan
 * that table in insertion order, either by code or by testing an OdchoziZasilkaElement against
 * each group with patriZasilkaDoProduktoveSkupiny, which requires type, services, amounts and zone
 * all to fit. Separately, getDoplnkoveSluzby and getTypZProduktoveSkupiny derive services and a
 * type id from the characters of a code alone, without using the table.
 * nastavDoplnkoveSluzbyKZasilce pushes those services onto a shipment and calls countVyplatne.
 */
package cz.solrero.postmistrsk;

import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.tisk.AuxPost;
import cz.solrero.tools.Pair;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Instances come only from the private factories and live in convertTable. getProduktovaSkupina
 * returns the stored object itself, so a setter called on it changes how that group matches for
 * every later lookup.
 */
public class ProduktovaSkupina {
    
    
    /**
     * Bounds used by the factories. In patriZasilkaDoProduktoveSkupiny an Od bound is exclusive
     * and a Do bound inclusive, so udanaCena 30 fits C1 (Do 30) and not C3 (Od 30, Do 250), while
     * 30.01 goes the other way.
     */
    public static final BigDecimal CENA_DO_30 = BigDecimal.valueOf(30);
    public static final BigDecimal CENA_OD_30 = BigDecimal.valueOf(30);
    public static final BigDecimal CENA_DO_150 = BigDecimal.valueOf(150);
    public static final BigDecimal CENA_OD_150 = BigDecimal.valueOf(150);
    public static final BigDecimal CENA_DO_250 = BigDecimal.valueOf(250);
    public static final BigDecimal CENA_OD_250 = BigDecimal.valueOf(250);
    public static final BigDecimal CENA_DO_300 = BigDecimal.valueOf(300);
    public static final BigDecimal CENA_OD_300 = BigDecimal.valueOf(300);
    public static final BigDecimal CENA_DO_500 = BigDecimal.valueOf(500);
    public static final BigDecimal CENA_OD_500 = BigDecimal.valueOf(500);
    /**
     * Compared with Integer.equals against the value stored under TYP_DOBIRKY_KEY, so only an
     * Integer 1 counts; a Long, a String or null there is treated as another dobirka type.
     */
    public static final Integer TYP_DOBIRKY_UCET = 1;
    
    
    /**
     * Key passed to zasilka.get(...) to read the dobirka type of a shipment.
     */
    private static final String TYP_DOBIRKY_KEY = "P910_ID_DOBIRKA";

    // Typy zasilek, ktere patri medzi baliky
    private static final List<Integer> baliky = new ArrayList<Integer>(){ 
        // Needed because the double-brace initializer creates an anonymous subclass of the
        // serializable ArrayList.
        private static final long serialVersionUID = 1L;
        {
        // Type ids are tested with List.contains, which uses equals, so jeBalik is true only when
        // getTypZasilky() returns an equal Integer.
        add(Integer.valueOf(3));
        add(Integer.valueOf(4));
    }};
    
    
    /**
     * Inclusive ceiling for the parcel rule: a parcel with a positive dobirka to account up to
     * this amount cannot use a group that has no dobirka bounds. It equals the V4I upper bound.
     */
    private static final BigDecimal MAX_CENA_DOBIRKY_U = CENA_DO_300;
    
    
    /**
     * Group code: the key for getProduktovaSkupina and the value returned by
     * getProduktovaSkupinaZeZasilky.
     */
    private String produktovaSkupina;
    private static ProduktovaSkupina instance = new ProduktovaSkupina();
    /**
     * Every group in insertion order, filled once by the static block below. Both lookups return
     * the first match, so reordering the adds can change which group a shipment gets when two
     * groups fit.
     */
    private static ArrayList<ProduktovaSkupina> convertTable = new ArrayList<ProduktovaSkupina>();

    
    private String nazevProduktoveSkupiny;
    /**
     * Resolved through PostmistrBasePostAPI.getIdZasilkyByCode on every match attempt. A code that
     * resolves to null makes the group never match.
     */
    private String typZasilkyVXML;
    /**
     * Every code here must be checked on the shipment. An empty list or null imposes nothing.
     */
    private ArrayList<String> povinneDoplnkoveSluzby;
    /**
     * No code here may be checked on the shipment. The list must be growable because
     * zakazDoplnkoveSluzbyProSvet appends to it.
     */
    private ArrayList<String> zakazaneDoplnkoveSluzby;
    
    /**
     * null or a value <= 0 means unbounded. A group with neither bound accepts only shipments
     * whose udanaCena is null or <= 0.
     */
    private BigDecimal udanaCenaOd;
    private BigDecimal udanaCenaDo;
    /**
     * Read like the udanaCena bounds. When either is set, the shipment must have a positive
     * dobirka whose type equals TYP_DOBIRKY_UCET.
     */
    private BigDecimal dobierkaUcetOd;
    private BigDecimal dobierkaUcetDo;
    

    
    /**
     * Private, so groups come only from the create factories. The zonaStatu field initializer
     * still runs, so each new group starts in ZonyStatu.SLOVENSKO.
     */
    private ProduktovaSkupina(){}

    
    //####################################################################################
    //#                    VNITROSTATNE ZASILKY
    //####################################################################################
    
	private static ProduktovaSkupina createL1() {
		// Matches an LPT shipment that has none of VR, XD or XR and none of the codes added by
		// zakazDoplnkoveSluzbyProSvet, no positive udanaCena and zone SLOVENSKO.
		return createProduktovaSkupinaZakazaneSluzby("L1",
			"list 1.triedy bez služieb","LPT",
			new String[]{"VR","XD","XR"}).zakazDoplnkoveSluzbyProSvet();
	}
    
	/**
	 * Appends DORS, XRS and VRS to the forbidden list in place and returns this for chaining. A
	 * second call adds the codes again, which changes no match result.
	 */
	private ProduktovaSkupina zakazDoplnkoveSluzbyProSvet() {
		addZakazanaDoplnkovaSluzba("DORS");
		addZakazanaDoplnkovaSluzba("XRS");
		addZakazanaDoplnkovaSluzba("VRS");
		return this;
	}

	private static ProduktovaSkupina createL2() {
        // Same lists as L1 on type LDT, so L1 and L2 differ only in the resolved shipment type.
        return createProduktovaSkupinaZakazaneSluzby("L2",
        	"list 2.triedy bez služieb","LDT",
        	new String[]{"VR","XD","XR"}).zakazDoplnkoveSluzbyProSvet();
    }
    
	private static ProduktovaSkupina createR1() {
		// R1 family on LPT: XR is always required and RS always forbidden, while each variant
		// moves VR and XD between the required and forbidden lists.
		return create("R1","LPT", 
			new ArrayList<String>(Arrays.asList(new String[]{"XR"})),
			new ArrayList<String>(Arrays.asList(new String[]{"RS","VR","XD"}))).
			setNazevSkupiny("doporučený list 1.triedy").zakazDoplnkoveSluzbyProSvet();
	}

	private static ProduktovaSkupina createR1E() {
		// Same type and lists as R1. R1 is added to convertTable first, so
		// getProduktovaSkupinaZeZasilky returns R1 for any shipment that fits both.
		return create("R1E","LPT", 
			new ArrayList<String>(Arrays.asList(new String[]{"XR"})),
			new ArrayList<String>(Arrays.asList(new String[]{"RS","VR","XD"}))).
			setNazevSkupiny("doporučený list 1.triedy - podaj cez ePH").zakazDoplnkoveSluzbyProSvet();
	}

	private static ProduktovaSkupina createR1R() {
		// Requires VR and forbids XD: a shipment with XR and VR checked but not XD lands here.
		return create("R1R","LPT", 
			new ArrayList<String>(Arrays.asList(new String[]{"XR","VR"})),
			new ArrayList<String>(Arrays.asList(new String[]{"RS","XD"}))).
			setNazevSkupiny("doporučený list 1.triedy so službou Do vlastných rúk").
			zakazDoplnkoveSluzbyProSvet();
	}
    

	private static ProduktovaSkupina createR1D() {
		// Requires XD and forbids VR, the mirror of R1R.
		return create("R1D","LPT", 
			new ArrayList<String>(Arrays.asList(new String[]{"XR","XD"})),
			new ArrayList<String>(Arrays.asList(new String[]{"RS","VR"}))).
			setNazevSkupiny("doporučený list 1.triedy so službou Doručenka").
			zakazDoplnkoveSluzbyProSvet();
	}
    
    
	private static ProduktovaSkupina createR1P() {
		// Requires both XD and VR, so a shipment with XR, XD and VR checked and RS unchecked fits
		// only this R1 variant.
		return create("R1P","LPT", 
			new ArrayList<String>(Arrays.asList(new String[]{"XR","XD","VR"})),
			new ArrayList<String>(Arrays.asList(new String[]{"RS"}))).
			setNazevSkupiny("doporučený list 1.triedy so službou Doručenka a Do vlastných rúk").
			zakazDoplnkoveSluzbyProSvet();
	}
    
    
	private static ProduktovaSkupina createR2() {
		// R2 groups mirror R1 on type LDT but do not forbid RS, so a shipment with RS checked can
		// still fit an R2 group.
		return create("R2", "LDT", new ArrayList<String>(Arrays.asList(new String[]{"XR"})),
					new ArrayList<String>(Arrays.asList(new String[]{"VR", "XD"}))).
					setNazevSkupiny("doporučený list 2.triedy").zakazDoplnkoveSluzbyProSvet();
	}
    
    
	private static ProduktovaSkupina createR2R() {
		// VR required and XD forbidden, on LDT.
		return create("R2R", "LDT",
				new ArrayList<String>(Arrays.asList(new String[]{"XR","VR"})),
				new ArrayList<String>(Arrays.asList(new String[]{"XD"}))).
				setNazevSkupiny("doporučený list 2.triedy so službou Do vlastných rúk").
				zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createR2D() {
		return create("R2D","LDT",new ArrayList<String>(Arrays.asList(new String[]{"XR","XD"})),new ArrayList<String>(Arrays.asList(new String[]{"VR"}))).
			setNazevSkupiny("doporučený list 2.triedy so službou Doručenka").
			zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createR2P() {
		// Forbidden list starts empty and ends holding only the codes from
		// zakazDoplnkoveSluzbyProSvet.
		return create("R2P","LDT",new ArrayList<String>(Arrays.asList(new String[]{"XR","XD","VR"})),
			new ArrayList<String>()).
			setNazevSkupiny("doporučený list 2.triedy so službou Doručenka a Do vlastných rúk").
			zakazDoplnkoveSluzbyProSvet();
	}

	private static ProduktovaSkupina createR2E() {
		// Same lists as R2, which is added to convertTable first and so wins every shipment that
		// fits both.
		return create("R2E","LDT",new ArrayList<String>(Arrays.asList(new String[]{"XR"})),
			new ArrayList<String>(Arrays.asList(new String[]{"VR","XD"}))).
			setNazevSkupiny("doporučený list 2.triedy - podaj cez ePH").
			zakazDoplnkoveSluzbyProSvet();
	}

	private static ProduktovaSkupina createRS() {
		  // Requires both XR and RS on LPT, so no shipment can fit an RS group and an R1 group at
		  // once, since every R1 group forbids RS.
		  return create("RS", "LPT", new ArrayList<String>(Arrays.asList(new String[] {"XR", "RS"})),
		     new ArrayList<String>(Arrays.asList(new String[]{"VR", "XD"}))		      ).
		     setNazevSkupiny("doporučený list 1.triedy so službou Info web").
		     zakazDoplnkoveSluzbyProSvet();
	}
	private static ProduktovaSkupina createRSR() {
		  // RS plus VR with XD forbidden; RSD and RSP below cover the XD cases.
		  return create("RSR", "LPT", new ArrayList<String>(Arrays.asList(new String[] {"XR", "RS", "VR"})),
				     new ArrayList<String>(Arrays.asList(new String[]{"XD"}))    ).
				     setNazevSkupiny("doporučený list 1.triedy so službou Info web a Do vlastných rúk").
				     zakazDoplnkoveSluzbyProSvet();
	}
	private static ProduktovaSkupina createRSD() {
		  return create("RSD", "LPT", new ArrayList<String>(Arrays.asList(new String[] {"XR", "RS", "XD"})),
				     new ArrayList<String>(Arrays.asList(new String[]{"VR"}))    ).
				     setNazevSkupiny("doporučený list 1.triedy so službou Info web s Doručenkou").
				     zakazDoplnkoveSluzbyProSvet();
	}
	private static ProduktovaSkupina createRSP() {
		  return create("RSP", "LPT", new ArrayList<String>(Arrays.asList(new String[] {"XR", "RS", "XD", "VR"})),
				     new ArrayList<String>()    ).
				     setNazevSkupiny("doporučený list 1.triedy so službou Info web s Doručenkou a Do vlastných rúk").
				     zakazDoplnkoveSluzbyProSvet();
	}
    
    // Poistene proudktove skupiny
	private static ProduktovaSkupina createC1() {
		// No udanaCenaOd, so any udanaCena above zero up to 30 inclusive fits. null or zero fails
		// the Do check, which rejects a non-positive amount.
		return create("C1", "LPT", new ArrayList<String>(), new ArrayList<String>(){{
					add("XD");
					add("VR");
					add("RS");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený list 1.triedy do 30 €").
				zakazDoplnkoveSluzbyProSvet();
	}
	
	private static ProduktovaSkupina createC1R() {
		// Requires VR with the C1 amount range; XR is in neither list, so it does not affect the
		// match.
		return create("C1R", "LPT", new ArrayList<String>(){{
					add("VR");
				}},
				new ArrayList<String>(){{
					add("XD");
					add("RS");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený list 1.triedy do 30 € so službou Do vlastných rúk ").zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createC1D() {
		// XD required, VR and RS forbidden.
		return create("C1D", "LPT", new ArrayList<String>(){{
					add("XD");
				}},
				new ArrayList<String>(){{
					add("VR");
					add("RS");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený list 1.triedy do 30 € so službou Doručenka ").zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createC1P() {
		// XD and VR both required; only RS is forbidden.
		return create("C1P", "LPT", new ArrayList<String>(){{
					add("XD");
					add("VR");
				}},
				new ArrayList<String>(){{
					add("RS");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený list 1.triedy do 30 € so službou Doručenka a Do vlastných rúk ").zakazDoplnkoveSluzbyProSvet();
	}
    
	/**
	 * Requires RS and forbids XD and VR, so an insured letter with RS checked leaves the other C1
	 * groups, which all forbid RS.
	 */
	private static ProduktovaSkupina createC1T() {
		return create("C1T", "LPT", new ArrayList<String>(){{
			add("RS");
		}},
		new ArrayList<String>(){{
			add("XD");
			add("VR");
		}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený list 1.triedy do 30 € so službou Info web").zakazDoplnkoveSluzbyProSvet();
	}

	private static ProduktovaSkupina createC3() {
		// Od 30 is exclusive and Do 250 inclusive, so udanaCena 30 falls to C1, 250 stays here and
		// 250.01 moves to C4.
		return create("C3", "LPT", new ArrayList<String>(), new ArrayList<String>(){{
					add("XD");
					add("VR");
					add("RS");
				}}).setUdanaCenaOd(CENA_OD_30).setUdanaCenaDo(CENA_DO_250).
				setNazevSkupiny("poistený list 1.triedy do 250 €").
				zakazDoplnkoveSluzbyProSvet();
	}
	
	private static ProduktovaSkupina createC3R() {
		// Same range as C3 with VR required.
		return create("C3R", "LPT", new ArrayList<String>(){{
					add("VR");
				}},
				new ArrayList<String>(){{
					add("XD");
					add("RS");
				}}).setUdanaCenaOd(CENA_OD_30).setUdanaCenaDo(CENA_DO_250).
				setNazevSkupiny("poistený list 1.triedy do 250 € so službou Do vlastných rúk ").zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createC3D() {
		return create("C3D", "LPT", new ArrayList<String>(){{
					add("XD");
				}},
				new ArrayList<String>(){{
					add("VR");
					add("RS");
				}}).setUdanaCenaOd(CENA_OD_30).setUdanaCenaDo(CENA_DO_250).
				setNazevSkupiny("poistený list 1.triedy do 250 € so službou Doručenka ").zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createC3P() {
		return create("C3P", "LPT", new ArrayList<String>(){{
					add("XD");
					add("VR");
				}},
				new ArrayList<String>(){{
					add("RS");
				}}).setUdanaCenaOd(CENA_OD_30).setUdanaCenaDo(CENA_DO_250).
				setNazevSkupiny("poistený list 1.triedy do 250 € so službou Doručenka a Do vlastných rúk ").zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createC3T() {
		return create("C3T", "LPT", new ArrayList<String>(){{
			add("RS");
		}},
		new ArrayList<String>(){{
			add("XD");
			add("VR");
		}}).setUdanaCenaOd(CENA_OD_30).setUdanaCenaDo(CENA_DO_250).
		setNazevSkupiny("poistený list 1.triedy do 250 € so službou Info web").zakazDoplnkoveSluzbyProSvet();
	}

	private static ProduktovaSkupina createC4() {
		// Covers udanaCena above 250 up to and including 500. A value above 500 fails every C
		// group that has a Do bound.
		return create("C4", "LPT", new ArrayList<String>(), new ArrayList<String>(){{
					add("XD");
					add("VR");
					add("RS");
				}}).setUdanaCenaOd(CENA_OD_250).setUdanaCenaDo(CENA_DO_500).setNazevSkupiny("poistený list 1.triedy do 500 €").
				zakazDoplnkoveSluzbyProSvet();
	}
	
	private static ProduktovaSkupina createC4R() {
		// Same range as C4 with VR required and XD and RS forbidden.
		return create("C4R", "LPT", new ArrayList<String>(){{
					add("VR");
				}},
				new ArrayList<String>(){{
					add("XD");
					add("RS");
				}}).setUdanaCenaOd(CENA_OD_250).setUdanaCenaDo(CENA_DO_500).setNazevSkupiny("poistený list 1.triedy do 500 € so službou Do vlastných rúk ").zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createC4D() {
		return create("C4D", "LPT", new ArrayList<String>(){{
					add("XD");
				}},
				new ArrayList<String>(){{
					add("VR");
					add("RS");
				}}).setUdanaCenaOd(CENA_OD_250).setUdanaCenaDo(CENA_DO_500).setNazevSkupiny("poistený list 1.triedy do 500 € so službou Doručenka ").zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createC4P() {
		return create("C4P", "LPT", new ArrayList<String>(){{
					add("XD");
					add("VR");
				}},
				new ArrayList<String>(){{
					add("RS");
				}}).setUdanaCenaOd(CENA_OD_250).setUdanaCenaDo(CENA_DO_500).setNazevSkupiny("poistený list 1.triedy do 500 € so službou Doručenka a Do vlastných rúk ").zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createC4T() {
		return create("C4T", "LPT", new ArrayList<String>(){{
			add("RS");
		}},
		new ArrayList<String>(){{
			add("XD");
			add("VR");
		}}).setUdanaCenaOd(CENA_OD_250).setUdanaCenaDo(CENA_DO_500).setNazevSkupiny("poistený list 1.triedy do 500 € so službou Info web").zakazDoplnkoveSluzbyProSvet();
	}

    private static ProduktovaSkupina createC2() {
		// Type LDT with the same Do 30 ceiling as C1.
		return create("C2", "LDT", new ArrayList<String>(), new ArrayList<String>(){{
					add("XD");
					add("VR");
					add("RS");
		}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený list 2.triedy do 30 €").zakazDoplnkoveSluzbyProSvet();
	}
	
	private static ProduktovaSkupina createC2R() {
		return create("C2R", "LDT", new ArrayList<String>(){{
						add("VR");
				}},
				new ArrayList<String>(){{
					add("XD");
					add("RS");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený list 2.triedy do 30 € so službou Do vlastných rúk").zakazDoplnkoveSluzbyProSvet();
	}
    
	private static ProduktovaSkupina createC2D() {
		return create("C2D", "LDT", new ArrayList<String>(){{
					add("XD");
				}},
				new ArrayList<String>(){{
					add("VR");
					add("RS");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený list 2.triedy do 30 € so službou Doručenka");
	}
    
	private static ProduktovaSkupina createC2P() {
		return create("C2P", "LDT",new ArrayList<String>(){{
					add("XD");
					add("VR");
				}},
				new ArrayList<String>(){{
					add("RS");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený list 2.triedy do 30 € so službou Doručenka a Do vlastných rúk").zakazDoplnkoveSluzbyProSvet();
	}
    
    //Urdani zasilky
	private static ProduktovaSkupina createU1() {
		// Type UZ, forbidding OPAKOVANEDORUCENIODESILATEL. U2 requires that code, so the two split
		// on that single service.
		return createProduktovaSkupinaZakazaneSluzby("U1","úradná zásielka Štandard (Doporučene, Doručenka, Do vlastných rúk )","UZ",
																							new String[]{"OPAKOVANEDORUCENIODESILATEL"}).
				setNazevSkupiny("úradná zásielka Štandard (Doporučene, Doručenka, Do vlastných rúk )");
	}
    
	private static ProduktovaSkupina createU2() {
		// Built with the four-argument create, so the name comes only from the setNazevSkupiny
		// call.
		return create("U2", "UZ", new ArrayList<String>(Arrays.asList(new String[]{"OPAKOVANEDORUCENIODESILATEL"})),new ArrayList<String>()).
				setNazevSkupiny("úradná zásielka Plus (Doporučene, Doručenka, Do vlastných rúk a Opakované doručenie na žiadosť odosielateľa)");
	}
    
    //Baliky
	private static ProduktovaSkupina createB1() {
		// With no dobirka bounds, B1 rejects a parcel for which jeBalik is true and that carries
		// dobirka to account above zero and up to 300. Dobirka 20 goes to B1I, while dobirka 100
		// fits neither B1 nor B1I.
		return create("B1", "BPT", new ArrayList<String>(),
				new ArrayList<String>(){{
					add("NSK");
					add("XF");
				}}).setNazevSkupiny("balík na adresu bez služieb");
	}
    
	private static ProduktovaSkupina createB1K() {
		// Requires XF and forbids NSK; B1N below is the mirror.
		return create("B1K", "BPT", new ArrayList<String>(){{add("XF");}},
				new ArrayList<String>(){{
					add("NSK");
				}}).setNazevSkupiny("balík na adresu so službou Krehké");
	}
    
	private static ProduktovaSkupina createB1N() {
		// Requires NSK and forbids XF, so a shipment with both checked fits no B1 variant.
		return create("B1N", "BPT", new ArrayList<String>(){{
					add("NSK");
				}},
				new ArrayList<String>(){{
					add("XF");
				}}).setNazevSkupiny("balík na adresu so službou Neskladné");
	}
    
	private static ProduktovaSkupina createB1I() {
		// Needs dobirka to account above zero and up to 30 inclusive, with XF and NSK forbidden.
		return create("B1I", "BPT", new ArrayList<String>(), new ArrayList<String>(){{
					add("XF");
					add("NSK");
						}}).setDobierkaUcetDo(CENA_DO_30).
				setNazevSkupiny("balík na adresu so službou Dobierka do 30 € (na účet)");
	}

    
	private static ProduktovaSkupina createB2() {
		// B2 groups repeat the B1 lists on type BDT.
		return create("B2", "BDT", new ArrayList<String>(),
				new ArrayList<String>(){{
					add("NSK");
					add("XF");
				}}).setNazevSkupiny("balík na poštu bez služieb");
	}
    
	private static ProduktovaSkupina createB2K() {
		return create("B2K", "BDT", new ArrayList<String>(){{add("XF");}},
				new ArrayList<String>(){{
					add("NSK");
				}}).setNazevSkupiny("balík na poštu so službou Krehké");
	}
    
	private static ProduktovaSkupina createB2N() {
		return create("B2N", "BDT", new ArrayList<String>(){{
					add("NSK");
				}},
				new ArrayList<String>(){{
					add("XF");
				}}).setNazevSkupiny("balík na poštu so službou Neskladné");
	}
    
	private static ProduktovaSkupina createB2I() {
		// Same dobirka ceiling as B1I, on BDT.
		return create("B2I", "BDT", new ArrayList<String>(), new ArrayList<String>(){{
					add("XF");
					add("NSK");
				}}).setDobierkaUcetDo(CENA_DO_30).
				setNazevSkupiny("balík na poštu so službou Dobierka do 30 € (na účet)");
	}
    
    //Poistene baliky
    
	private static ProduktovaSkupina createV1() {
		// Adds the Do 30 udanaCena bound to the B1 lists, so an uninsured parcel cannot fit here.
		return create("V1", "BPT", new ArrayList<String>(), new ArrayList<String>(){{
					add("XF");
					add("NSK");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený balík 1.triedy do 30 € bez služieb ");
	}
    
	private static ProduktovaSkupina createV1K() {
		// XF required on the V1 amount range.
		return create("V1K", "BPT", new ArrayList<String>(){{add("XF");}}, new ArrayList<String>() {{
					add("NSK");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený balík 1.triedy do 30 € so službou Krehké");
	}
    
	private static ProduktovaSkupina createV1N() {
		return create("V1N", "BPT", new ArrayList<String>(){{
					add("NSK");
				}}, new ArrayList<String>() {{
					add("XF");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený balík 1.triedy do 30 € so službou Neskladné");
	}
    
	private static ProduktovaSkupina createV1I() {
		// Bounds both udanaCena and dobirka at 30. udanaCena 20 with dobirka 25 to account fits
		// here but fails V1 because of the parcel dobirka rule.
		return create("V1I", "BPT", new ArrayList<String>(), new ArrayList<String>() {{
					add("XF");
					add("NSK");
				}})
				.setUdanaCenaDo(CENA_DO_30).setDobierkaUcetDo(CENA_DO_30).
				setNazevSkupiny("poistený balík 1.triedy do 30 € so službou Dobierka do 30 € (na účet)");
	}
	
	private static ProduktovaSkupina createV1P() {
		// Like V1I but requires XF, so V1I and V1P split on that service.
		return create("V1P", "BPT", new ArrayList<String>(){{add("XF");}}, new ArrayList<String>() {{
					add("NSK");
				}})
				.setUdanaCenaDo(CENA_DO_30).setDobierkaUcetDo(CENA_DO_30).
				setNazevSkupiny("poistený balík 1.triedy do 30 € so službou Krehké a Dobierka do 30 € (na účet)");
	}

	private static ProduktovaSkupina createV3() {
		// udanaCena above 30 up to 250, with no dobirka bounds.
		return create("V3", "BPT", new ArrayList<String>(), new ArrayList<String>(){{
					add("XF");
					add("NSK");
				}}).setUdanaCenaOd(CENA_OD_30).setUdanaCenaDo(CENA_DO_250).setNazevSkupiny("poistený balík 1.triedy do 250 € bez služieb ");
	}
    
	private static ProduktovaSkupina createV3K() {
		return create("V3K", "BPT", new ArrayList<String>(){{add("XF");}}, new ArrayList<String>() {{
					add("NSK");
				}}).setUdanaCenaOd(CENA_OD_30).setUdanaCenaDo(CENA_DO_250).setNazevSkupiny("poistený balík 1.triedy do 250 € so službou Krehké");
	}
    
	private static ProduktovaSkupina createV3N() {
		return create("V3N", "BPT", new ArrayList<String>(){{
					add("NSK");
				}}, new ArrayList<String>() {{
					add("XF");
				}}).setUdanaCenaOd(CENA_OD_30).setUdanaCenaDo(CENA_DO_250).setNazevSkupiny("poistený balík 1.triedy do 250 € so službou Neskladné");
	}

	private static ProduktovaSkupina createV3I() {
		// Dobirka to account up to 150. With dobirka 200, this group fails, and V3 also fails
		// because 200 is within the parcel rule, so no V3 group fits.
		return create("V3I", "BPT", new ArrayList<String>(), new ArrayList<String>() {{
					add("XF");
					add("NSK");
				}})
				.setUdanaCenaOd(CENA_OD_30).setUdanaCenaDo(CENA_DO_250).setDobierkaUcetDo(CENA_DO_150).
				setNazevSkupiny("poistený balík 1.triedy do 250 € so službou Dobierka do 150 € (na účet)");
	}
    
	private static ProduktovaSkupina createV3P() {
		// Same bounds as V3I with XF required.
		return create("V3P", "BPT", new ArrayList<String>(){{add("XF");}}, new ArrayList<String>() {{
					add("NSK");
				}})
				.setUdanaCenaOd(CENA_OD_30).setUdanaCenaDo(CENA_DO_250).setDobierkaUcetDo(CENA_DO_150)
				.setNazevSkupiny("poistený balík 1.triedy do 250 € so službou Krehké a Dobierka do 150 € (na účet)");
	}  

	private static ProduktovaSkupina createV4() {
		// udanaCena above 250 up to 500, with no dobirka bounds.
		return create("V4", "BPT", new ArrayList<String>(), new ArrayList<String>(){{
					add("XF");
					add("NSK");
				}}).setUdanaCenaOd(CENA_OD_250).setUdanaCenaDo(CENA_DO_500).setNazevSkupiny("poistený balík 1.triedy do 500 € bez služieb ");
	}
    
	private static ProduktovaSkupina createV4K() {
		return create("V4K", "BPT", new ArrayList<String>(){{add("XF");}}, new ArrayList<String>() {{
					add("NSK");
				}}).setUdanaCenaOd(CENA_OD_250).setUdanaCenaDo(CENA_DO_500).setNazevSkupiny("poistený balík 1.triedy do 500 € so službou Krehké");
	}
    

	private static ProduktovaSkupina createV4N() {
		return create("V4N", "BPT", new ArrayList<String>(){{
					add("NSK");
				}}, new ArrayList<String>() {{
					add("XF");
				}}).setUdanaCenaOd(CENA_OD_250).setUdanaCenaDo(CENA_DO_500).setNazevSkupiny("poistený balík 1.triedy do 500 € so službou Neskladné");
	}
    

	private static ProduktovaSkupina createV4I() {
		// The dobirka ceiling equals MAX_CENA_DOBIRKY_U, so dobirka 300 to account fits here,
		// while 300.01 falls outside the parcel rule and can fit V4.
		return create("V4I", "BPT", new ArrayList<String>(), new ArrayList<String>() {{
					add("XF");
					add("NSK");
				}})
				.setUdanaCenaOd(CENA_OD_250).setUdanaCenaDo(CENA_DO_500).setDobierkaUcetDo(CENA_DO_300).
				setNazevSkupiny("poistený balík 1.triedy do 500 € so službou Dobierka do 300 € (na účet)");
	}
    
	private static ProduktovaSkupina createV4P() {
		return create("V4P", "BPT", new ArrayList<String>(){{add("XF");}}, new ArrayList<String>() {{
					add("NSK");
				}})
				.setUdanaCenaOd(CENA_OD_250).setUdanaCenaDo(CENA_DO_500).setDobierkaUcetDo(CENA_DO_300)
				.setNazevSkupiny("poistený balík 1.triedy do 500 € so službou Krehké a Dobierka do 300 € (na účet)");
	}

	private static ProduktovaSkupina createV2() {
		// V2 groups repeat the V1 lists and bounds on type BDT.
		return create("V2", "BDT", new ArrayList<String>(), new ArrayList<String>(){{
					add("XF");
					add("NSK");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený balík 2.triedy do 30 € bez služieb ");
	}
    
	private static ProduktovaSkupina createV2K() {
		return create("V2K", "BDT", new ArrayList<String>(){{add("XF");}}, new ArrayList<String>() {{
					add("NSK");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený balík 2.triedy do 30 € so službou Krehké");
	}

	private static ProduktovaSkupina createV2N() {
		return create("V2N", "BDT", new ArrayList<String>(){{
					add("NSK");
				}}, new ArrayList<String>() {{
					add("XF");
				}}).setUdanaCenaDo(CENA_DO_30).setNazevSkupiny("poistený balík 2.triedy do 30 € so službou Neskladné");
	}
    
	private static ProduktovaSkupina createV2I() {
		// Dobirka and udanaCena both capped at 30, on BDT.
		return create("V2I", "BDT", new ArrayList<String>(), new ArrayList<String>() {{
					add("XF");
					add("NSK");
				}})
				.setUdanaCenaDo(CENA_DO_30).setDobierkaUcetDo(CENA_DO_30).
				setNazevSkupiny("poistený balík 2.triedy do 30 € so službou Dobierka do 30 € (na účet)");
	}
    
	private static ProduktovaSkupina createV2P() {
		return create("V2P", "BDT", new ArrayList<String>(){{add("XF");}}, new ArrayList<String>() {{
					add("NSK");
				}})
				.setUdanaCenaDo(CENA_DO_30).setDobierkaUcetDo(CENA_DO_30).
				setNazevSkupiny("poistený balík 2.triedy do 30 € so službou Krehké a Dobierka do 30 € (na účet)");
	}
    
    // #################################################################################### //
    // #                                MEDZINARODNE ZASILKY                                //
    // #################################################################################### //

    
    //###################################
    // Medzinarodne zasilky v rámci ČR, Európe a svete
    //###################################

 
	private static ProduktovaSkupina createH1() {
		// International letter on LPTS with zone CESKA_REPUBLIKA. E1 and W1 share type and lists,
		// so only the zone check at the end of patriZasilkaDoProduktoveSkupiny tells them apart.
		return createProduktovaSkupinaZakazaneSluzby("H1","list medzinárodného styku Česká republika","LPTS",
				new String[]{"VRS", "DORS", "XRS"}).
				setZonaStatu(ZonyStatu.CESKA_REPUBLIKA);
	}
    
    
	private static ProduktovaSkupina createE1() {
		// Same as H1 except for zone EUROPA.
		return createProduktovaSkupinaZakazaneSluzby("E1","list medzinárodného styku Európa","LPTS",
				new String[]{"VRS", "DORS", "XRS"}).
				setZonaStatu(ZonyStatu.EUROPA);
	}
    
	private static ProduktovaSkupina createW1() {
		return createProduktovaSkupinaZakazaneSluzby("W1","list medzinárodného styku Svet","LPTS",
				new String[]{"VRS", "DORS", "XRS"}).
				setZonaStatu(ZonyStatu.SVET);
	}

	private static ProduktovaSkupina createE2() {
		// On LDTS with the same forbidden list as E1.
		return createProduktovaSkupinaZakazaneSluzby("E2","balíček medzinárodného styku Európa mimo EU","LDTS",
				new String[]{"VRS", "DORS", "XRS"}).
				setZonaStatu(ZonyStatu.EUROPA);
	}

	private static ProduktovaSkupina createW2() {
		return createProduktovaSkupinaZakazaneSluzby("W2","balíček medzinárodného styku Svet ","LDTS",
				new String[]{"VRS", "DORS", "XRS"}).
				setZonaStatu(ZonyStatu.SVET);
	}
    

    private static ProduktovaSkupina createHR() {
		// Uses the five-argument create with a name, on type DLMSCR. XRS is required and VRS and
		// DORS are forbidden.
		return create("HR","doporučené listy medzinárodného styku - Česká republika","DLMSCR", new ArrayList<String>() {{
					add("XRS");
		}}, new ArrayList<String>() {{
						add("VRS");
						add("DORS");
		}}).setZonaStatu(ZonyStatu.CESKA_REPUBLIKA);
	}
    
    //################################### 
    // Medzinarodne listy 1.triedy
    //###################################
    
    private static ProduktovaSkupina createH1R() {
		// H1R, H1V and H1D share type LPTS and zone and split on VRS and DORS. A shipment with
		// XRS, VRS and DORS all checked fits none of them.
		return create("H1R","doporučené listy 1.triedy medzinárodného styku - Česká republika","LPTS", new ArrayList<String>() {{
				add("XRS");
		}}, new ArrayList<String>() {{
						add("VRS");
						add("DORS");
		}}).setZonaStatu(ZonyStatu.CESKA_REPUBLIKA);
    }
    
    private static ProduktovaSkupina createE1R() {
		// Same lists as H1R, with zone EUROPA.
		return create("E1R","doporučené listy 1.triedy medzinárodného styku - Európa","LPTS", new ArrayList<String>() {{
				add("XRS");
		}}, new ArrayList<String>() {{
						add("VRS");
						add("DORS");
		}}).setZonaStatu(ZonyStatu.EUROPA);
    }
    
    private static ProduktovaSkupina createW1R() {
	     return create("W1R","doporučené listy 1.triedy medzinárodného styku - Svet","LPTS", new ArrayList<String>() {{
				add("XRS");
		}}, new ArrayList<String>() {{
						add("VRS");
						add("DORS");
		}}).setZonaStatu(ZonyStatu.SVET);

    }
    
    //################################### 
    // Medzinarodne listy 2.triedy
    //###################################
    
    private static ProduktovaSkupina createH2R() {
	     // LDTS counterpart of H1R.
	     return create("H2R","doporučené listy 2.triedy medzinárodného styku - Česká republika","LDTS", new ArrayList<String>() {{
				add("XRS");
		}}, new ArrayList<String>() {{
						add("VRS");
						add("DORS");
		}}).setZonaStatu(ZonyStatu.CESKA_REPUBLIKA);
    }	
    
    private static ProduktovaSkupina createE2R() {
	     return create("E2R","doporučené listy 2.triedy medzinárodného styku - Európa","LDTS", new ArrayList<String>() {{
				add("XRS");
		}}, new ArrayList<String>() {{
						add("VRS");
						add("DORS");
		}}).setZonaStatu(ZonyStatu.EUROPA);
    }
    
    private static ProduktovaSkupina createW2R() {
	     return create("W2R","doporučené listy 2. triedy medzinárodného styku - Svet","LDTS", new ArrayList<String>() {{
				add("XRS");
		}}, new ArrayList<String>() {{
						add("VRS");
						add("DORS");
		}}).setZonaStatu(ZonyStatu.SVET);
    }
    
    //####################################### 
    // Medzinarodne listy 1.triedy do vlastnych ruk
    //#######################################
    
    private static ProduktovaSkupina createH1V() {
	     // VRS required and DORS forbidden.
	     return create("H1V","doporučené listy 1.triedy medzinárodného styku Do vlastných rúk - Česká republika","LPTS", new ArrayList<String>() {{
				add("XRS");
				add("VRS");
		}}, new ArrayList<String>() {{
						add("DORS");
		}}).setZonaStatu(ZonyStatu.CESKA_REPUBLIKA);
    }	
    
    private static ProduktovaSkupina createE1V() {
	     return create("E1V","doporučené listy 1.triedy medzinárodného styku Do vlastných rúk - Európa","LPTS", new ArrayList<String>() {{
				add("XRS");
				add("VRS");
		}}, new ArrayList<String>() {{
						add("DORS");
		}}).setZonaStatu(ZonyStatu.EUROPA);
    }
    
    private static ProduktovaSkupina createW1V() {
   	     // Added to convertTable before H1V and E1V, which does not change any match because the
   	     // three differ only by zone.
   	     return create("W1V","doporučené listy 1.triedy medzinárodného styku Do vlastných rúk - Svet","LPTS", new ArrayList<String>() {{
   				add("XRS");
   				add("VRS");
   		}}, new ArrayList<String>() {{
   						add("DORS");
   		}}).setZonaStatu(ZonyStatu.SVET);
       }	
    
    //####################################### 
    // Medzinarodne listy 2.triedy do vlastnych ruk
    //#######################################
    
    private static ProduktovaSkupina createH2V() {
	     return create("H2V","doporučené listy 2.triedy medzinárodného styku Do vlastných rúk - Česká republika","LDTS", new ArrayList<String>() {{
				add("XRS");
				add("VRS");
		}}, new ArrayList<String>() {{
						add("DORS");
		}}).setZonaStatu(ZonyStatu.CESKA_REPUBLIKA);
    }   	
    
    private static ProduktovaSkupina createE2V() {
	     return create("E2V","doporučené listy 2.triedy medzinárodného styku Do vlastných rúk - Európa","LDTS", new ArrayList<String>() {{
				add("XRS");
				add("VRS");
		}}, new ArrayList<String>() {{
						add("DORS");
		}}).setZonaStatu(ZonyStatu.EUROPA);
    }  
    
    private static ProduktovaSkupina createW2V() {
   	     return create("W2V","doporučené listy 2.triedy medzinárodného styku Do vlastných rúk - Svet","LDTS", new ArrayList<String>() {{
   				add("XRS");
   				add("VRS");
   		}}, new ArrayList<String>() {{
   						add("DORS");
   		}}).setZonaStatu(ZonyStatu.SVET);
       }	
    
    //####################################### 
    // Medzinarodne listy 1.triedy o doruceni
    //#######################################
    
    private static ProduktovaSkupina createH1D() {
	     // DORS required and VRS forbidden, the mirror of H1V.
	     return create("H1D","doporučené listy 1.triedy medzinárodného styku s Doručenkou - Česká republika","LPTS", new ArrayList<String>() {{
				add("XRS");
				add("DORS");
		}}, new ArrayList<String>() {{
						add("VRS");
		}}).setZonaStatu(ZonyStatu.CESKA_REPUBLIKA);
    }
    
    private static ProduktovaSkupina createE1D() {
	     return create("E1D","doporučené listy 1.triedy medzinárodného styku s Doručenkou - Európa","LPTS", new ArrayList<String>() {{
				add("XRS");
				add("DORS");
		}}, new ArrayList<String>() {{
						add("VRS");
		}}).setZonaStatu(ZonyStatu.EUROPA);
    }
    
    private static ProduktovaSkupina createW1D() {
  	     return create("W1D","doporučené listy 1.triedy medzinárodného styku s Doručenkou - Svet","LPTS", new ArrayList<String>() {{
			add("XRS");
			add("DORS");
		}}, new ArrayList<String>() {{
						add("VRS");
		}}).setZonaStatu(ZonyStatu.SVET);
     }	
    
    //####################################### 
    // Medzinarodne listy 2.triedy o doruceni
    //#######################################
    
    private static ProduktovaSkupina createH2D() {
  	   // LDTS counterpart of H1D.
  	   return create("H2D","doporučené listy 2.triedy medzinárodného styku s Doručenkou - Česká republika","LDTS", new ArrayList<String>() {{
  			add("XRS");
  			add("DORS");
  	}}, new ArrayList<String>() {{
  					add("VRS");
  	}}).setZonaStatu(ZonyStatu.CESKA_REPUBLIKA);
    }
    
    private static ProduktovaSkupina createE2D() {
	     return create("E2D","doporučené listy 2.triedy medzinárodného styku s Doručenkou - Európa","LDTS", new ArrayList<String>() {{
				add("XRS");
				add("DORS");
		}}, new ArrayList<String>() {{
						add("VRS");
		}}).setZonaStatu(ZonyStatu.EUROPA);
    }
    
    private static ProduktovaSkupina createW2D() {
	     return create("W2D","doporučené listy 2.triedy medzinárodného styku s Doručenkou - Svet","LDTS", new ArrayList<String>() {{
				add("XRS");
				add("DORS");
		}}, new ArrayList<String>() {{
						add("VRS");
		}}).setZonaStatu(ZonyStatu.SVET);
    }
    
    // ######################################################################
    
    /**
     * Vrati produktovu skupinu podle jeji kody
     * nebo null, pokud neexistuje
     * @param skupina
     * @return ProduktovaSkupina
     */
    public static ProduktovaSkupina getProduktovaSkupina(String skupina) {
        // A null code returns null at once. Otherwise the method does a linear, case-sensitive
        // scan and returns the first group whose code equals skupina.
        if (skupina == null) return null;
        ProduktovaSkupina prsk;
        // The raw Iterator needs the cast; convertTable holds only ProduktovaSkupina.
        for (Iterator iter = convertTable.iterator(); iter.hasNext(); ) {
            prsk = (ProduktovaSkupina)iter.next();
            if (skupina.equals(prsk.getProduktovaSkupina()))
                return prsk;
        }
        return null;
    }
    /**
     * Returns the code of the first group in convertTable order that
     * patriZasilkaDoProduktoveSkupiny accepts, or null when none does. Rejection messages from the
     * groups tested on the way may be printed to standard error.
     */
    public static String getProduktovaSkupinaZeZasilky(OdchoziZasilkaElement zasilka) {
    	  for (ProduktovaSkupina iterableElement : convertTable) {
				if(patriZasilkaDoProduktoveSkupiny(zasilka, iterableElement)) {
					return iterableElement.getProduktovaSkupina();
				}
		  }
		return null;
	}
    
    /**
     * Vrati nazev produktove skupiny
     * @param kodSkupiny
     * @return  nazev rady
     */
	public static String getNazevProduktoveSkupiny(String kodSkupiny) {
		// Only a null code gives null. Unknown codes and groups without a name both get the
		// generated label built from the code.
		if (kodSkupiny == null)
			return null;
		ProduktovaSkupina prsk = getProduktovaSkupina(kodSkupiny);
		if (prsk != null) {
			final String name = prsk.getNazevSkupiny();
			if (name != null)
				return name;
		}
		return "Název produktove rady " + kodSkupiny;
	}
	
	/**
	 * Checks run in a fixed order and the first failure returns false: shipment type, required
	 * then forbidden services, udanaCena bounds, dobirka rules, then zone. Any exception in the
	 * two amount blocks is printed and also gives false.
	 */
	public static boolean patriZasilkaDoProduktoveSkupiny(final OdchoziZasilkaElement zasilka, final ProduktovaSkupina produktovaSkupina) {
		// The type code is resolved on every call and compared by equals with
		// zasilka.getTypZasilky(), so both sides must be equal objects of the same class.
		final Object typZasilky = PostmistrBasePostAPI.getIdZasilkyByCode(produktovaSkupina.getTypZasilkyVXML());
		// A group whose type code does not resolve is reported on standard error and never
		// matches.
		if(typZasilky==null ) {
			System.err.println("ProduktovaSkupina.patriZasilkaDoProduktoveSkupiny(): POZOR, Prod. skupina: "+produktovaSkupina.produktovaSkupina+" ma typ zasilky null.");
			return false;
		}
		if(!typZasilky.equals(zasilka.getTypZasilky())) return false;
		
		//Musi byt zasrktovany povinne ddr
		if(produktovaSkupina.getPovinneDoplnkoveSluzby()!=null) {
			for(String iterableElement : produktovaSkupina.getPovinneDoplnkoveSluzby() ) {
				if(!zasilka.isSluzbaChecked(iterableElement)) return false;
			}
		}
		//Nesmi byt zasrktovana nepovinna ddr
		if(produktovaSkupina.getZakazaneDoplnkoveSluzby()!=null) {
			for(String iterableElement : produktovaSkupina.getZakazaneDoplnkoveSluzby() ) {
				if(zasilka.isSluzbaChecked(iterableElement)) return false;
			}
		}
		try {
			// convertToBigDec returns null for anything that is not a BigDecimal or another
			// Number, and jeNulova treats that null like zero.
			final BigDecimal zasilkaUdanaCena = convertToBigDec(zasilka.getUdanaCena());
			if(jeNulova(produktovaSkupina.getUdanaCenaOd()) && jeNulova(produktovaSkupina.getUdanaCenaDo()) 
					&& !jeNulova(zasilkaUdanaCena)) {//Skupina bez udane ceny nepripousti zasilku s udanou cenou
				return false;
			}
			//Porovna udanou cenu zasilky s hranicemi prod. skupiny
			if(!jeNulova(produktovaSkupina.getUdanaCenaOd())) {
				// A positive lower bound rejects a shipment without a positive udanaCena before
				// comparing; C3, for example, rejects null, 0 and -5.
				if(jeNulova(zasilkaUdanaCena)) return false;
				//Pokud je udana cena od prod.skupiny vetsi nebo rovna udane cene zasilky, tak neni dana prod. skupina platna
				if(produktovaSkupina.getUdanaCenaOd().compareTo(zasilkaUdanaCena)>=0) return false;
			}
			// The Do bound is inclusive: C1 keeps 30 and rejects 30.01. A missing or non-positive
			// udanaCena is rejected here as well.
			if(!jeNulova(produktovaSkupina.getUdanaCenaDo())) {
				if(jeNulova(zasilkaUdanaCena)) return false;
				//Pokud je udana cena do prod.skupiny mensi nez udana cena zasilky, tak neni dana prod. skupina platna
				if(produktovaSkupina.getUdanaCenaDo().compareTo(zasilkaUdanaCena)<0) return false;
			}

		} catch(NumberFormatException nfe) {
			System.err.println("Neni mozne skontrolovat produktovou skupinu a zasilku podle udane ceny.");
			nfe.printStackTrace();
			return false;
		} catch(Exception ex) {ex.printStackTrace();return false;}
		try {
			// Dobirka goes through the same conversion, so a non-numeric value counts as no
			// dobirka.
			final BigDecimal zasilkaDobierkaCena = convertToBigDec(zasilka.getVyseDobirky());
			
			//Baliky s dobierkou na ucet do maximalni vyse musia mat specialnu prod. skupinu
			if(jeBalik(zasilka) && jeNulova(produktovaSkupina.getDobierkaUcetOd()) && 
					jeNulova(produktovaSkupina.getDobierkaUcetDo()) && TYP_DOBIRKY_UCET.equals(zasilka.get(TYP_DOBIRKY_KEY))
					&& !jeNulova(zasilkaDobierkaCena) && MAX_CENA_DOBIRKY_U.compareTo(zasilkaDobierkaCena)>=0) {
				// Reached for a parcel with a positive dobirka of type TYP_DOBIRKY_UCET, not above
				// MAX_CENA_DOBIRKY_U, when the group has no dobirka bounds. B1 rejects dobirka 20
				// so that B1I can take it, while dobirka 350 passes this rule.
				return false;
			}
			// A group with any dobirka bound accepts only a positive dobirka whose type equals
			// TYP_DOBIRKY_UCET; unlike the rule above, this holds for non-parcel shipments too.
			if((!jeNulova(produktovaSkupina.getDobierkaUcetOd()) || 
				!jeNulova(produktovaSkupina.getDobierkaUcetDo()))) {
				if(jeNulova(zasilkaDobierkaCena)) return false;
				if(!TYP_DOBIRKY_UCET.equals(zasilka.get(TYP_DOBIRKY_KEY))) return false;
			}
			
			// zasilkaDobierkaCena is non-null here for any bounded group, because the block above
			// returned false for a missing amount. Od is exclusive and Do inclusive: B1I accepts
			// 30 and rejects 30.5.
			if(!jeNulova(produktovaSkupina.getDobierkaUcetOd())) {
				if(produktovaSkupina.getDobierkaUcetOd().compareTo(zasilkaDobierkaCena)>=0) return false;
			}
			if(!jeNulova(produktovaSkupina.getDobierkaUcetDo())) {
				if(produktovaSkupina.getDobierkaUcetDo().compareTo(zasilkaDobierkaCena)<0) return false;
			}

		} catch(NumberFormatException nfe) {
			System.err.println("Neni mozne skontrolovat produktovou skupinu a zasilku podle dobirky.");
			nfe.printStackTrace();
			return false;
		} catch(Exception ex) {ex.printStackTrace();return false;}
		
		// A shipment without stat never matches, even for a domestic group.
		if(zasilka.getStat() == null) {
			System.err.println("Zasilka nema nastaveny stat.");
			return false;
		}
		// Zones are compared by reference. Domestic groups keep the default SLOVENSKO, so
		// ZonyStatu.getZonaStatu must map the shipment's stat to that same value. The cast
		// requires getStat() to return a String.
		if(produktovaSkupina.getZonaStatu() != ZonyStatu.getZonaStatu((String)zasilka.getStat())) return false;
		
		return true;
	}
	
	/**
	 * null and any value <= 0 both count as zero, so a negative bound or amount behaves like none.
	 * jeNulova(-1) and jeNulova(null) are true; jeNulova(0.01) is false.
	 */
	private static boolean jeNulova(final BigDecimal zasilkaUdanaCena) {
		if(zasilkaUdanaCena==null) return true;
		return zasilkaUdanaCena.compareTo(BigDecimal.ZERO)<=0;
	}
	/**
	 * True only when the shipment type id is one listed in baliky.
	 */
	private static boolean jeBalik(final ZasilkaElement zasilka) {
		if(baliky.contains(zasilka.getTypZasilky())) return true;
		return false;
	}
	/**
	 * Konvertuje cislo na typ BigDecimal.
	 * @param cena
	 * @return konvertovane cislo BigDecimal nebo null
	 */
	private static BigDecimal convertToBigDec(Object cena) {
		// Starts as null, so null, a String or any other non-Number input comes back as null.
		BigDecimal cenaBigDec = null;
		try {
			if(cena instanceof BigDecimal)
				cenaBigDec = (BigDecimal)cena;
			else if (cena instanceof Number) {
				// Other Number types such as Integer or Double go through AuxPost.Number2Big. If
				// that throws, the message is printed and null is returned.
				cenaBigDec = AuxPost.Number2Big(cena);
			}
		} catch(Exception e) {
			System.err.println(("Produktova skupina.convertToBigDec(").concat(cena.toString())
			.concat(").").concat(" Konverze na typ BigDecimal neni mozna."));
		}
		return cenaBigDec;
	}
    
    //get, set metody
    public String getProduktovaSkupina() {
        return produktovaSkupina;
    }
    
    /**
     * Changes the lookup key, so getProduktovaSkupina will then find this group only under the new
     * code.
     */
    public void setProduktovaSkupina(String produktovaSkupina) {
        this.produktovaSkupina = produktovaSkupina;
    }
    
    /**
     * Returns this so factories can chain the name after create.
     */
    public ProduktovaSkupina setNazevSkupiny(String nazevProduktoveSkupiny) {
        this.nazevProduktoveSkupiny = nazevProduktoveSkupiny;
        return this;
    }
    
    public String getNazevSkupiny() {
        return nazevProduktoveSkupiny;
    }
    
    /**
     * Holds the code, not the resolved id; patriZasilkaDoProduktoveSkupiny resolves it on each
     * call.
     */
    public String getTypZasilkyVXML () {
        return typZasilkyVXML;
    }
    
    public void setTypZasilkyVXML(String typZasilkyVXML) {
        this.typZasilkyVXML = typZasilkyVXML;
    }
    
    /**
     * Returns the stored list itself, so changes by the caller alter how this group matches.
     */
    public ArrayList<String> getPovinneDoplnkoveSluzby() {
        return povinneDoplnkoveSluzby;
    }
   
    public void addPovinnaDoplnkovaSluzba(final String doplnkovaSluzba) {
     // The list must be set first; every create factory sets it from its argument.
     povinneDoplnkoveSluzby.add(doplnkovaSluzba);
   }
   
    public void removePovinnaDoplnkovaSluzba(final String doplnkovaSluzba) {
     povinneDoplnkoveSluzby.remove(doplnkovaSluzba);
   }
   
    /**
     * Stores the caller's list without copying, so later add and remove calls mutate that same
     * object.
     */
    public void setPovinneDoplnkoveSluzby(ArrayList<String> povinneDoplnkoveSluzby) {
        this.povinneDoplnkoveSluzby = povinneDoplnkoveSluzby;
    }
    
    public ArrayList<String> getZakazaneDoplnkoveSluzby() {
        return zakazaneDoplnkoveSluzby;
    }
    
    public void addZakazanaDoplnkovaSluzba(final String doplnkovaSluzba) {
     // Needs a growable list. The factories copy Arrays.asList results into a new ArrayList,
     // because the fixed-size wrapper alone would throw here.
     zakazaneDoplnkoveSluzby.add(doplnkovaSluzba);
   }
   
    public void removeZakazanaDoplnkovaSluzba(final String doplnkovaSluzba) {
     zakazaneDoplnkoveSluzby.remove(doplnkovaSluzba);
   }
   
    public void setZakazaneDoplnkoveSluzby(ArrayList<String> zakazaneDoplnkoveSluzby) {
        this.zakazaneDoplnkoveSluzby = zakazaneDoplnkoveSluzby;
    }

	public BigDecimal getUdanaCenaDo() {
		return udanaCenaDo;
	}

	/**
	 * Chainable setters return this so factories can set bounds and name in one expression.
	 */
	public ProduktovaSkupina setUdanaCenaDo(BigDecimal udanaCenaDo) {
		this.udanaCenaDo = udanaCenaDo;
		return this;
	}

	public BigDecimal getUdanaCenaOd() {
		return udanaCenaOd;
	}

	public ProduktovaSkupina setUdanaCenaOd(BigDecimal udanaCenaOd) {
		this.udanaCenaOd = udanaCenaOd;
		return this;
	}
	

	public BigDecimal getDobierkaUcetOd() {
		return dobierkaUcetOd;
	}

	public ProduktovaSkupina setDobierkaUcetOd(BigDecimal dobierkaOd) {
		this.dobierkaUcetOd = dobierkaOd;
		return this;
	}

	public BigDecimal getDobierkaUcetDo() {
		return dobierkaUcetDo;
	}

	public ProduktovaSkupina setDobierkaUcetDo(BigDecimal dobierkaDo) {
		this.dobierkaUcetDo = dobierkaDo;
		return this;
	}

	/**
	 * Compared by reference in patriZasilkaDoProduktoveSkupiny and
	 * getDefaultCountryForProduktovaSkupina.
	 */
	public ZonyStatu getZonaStatu() {
		return zonaStatu;
	}

	/**
	 * The only way to leave the default zone; the international factories use it.
	 */
	public ProduktovaSkupina setZonaStatu(ZonyStatu zonaStatu) {
		this.zonaStatu = zonaStatu;
		return this;
	}
	/**
	 * Runs for every new instance, so each group built without setZonaStatu, including every
	 * domestic one, is in SLOVENSKO.
	 */
	private ZonyStatu zonaStatu = ZonyStatu.SLOVENSKO;
	
    /** static initialization */
	static {
        //####################################################################################
        //#                    VNITROSTATNE ZASILKY
        //####################################################################################
        
		convertTable.add(createL1());
        // This block runs after convertTable, baliky and the CENA constants are initialised,
        // because static initialisers execute in textual order. Moving those fields below the
        // block would leave them null here.
        convertTable.add(createL2());
        convertTable.add(createR1());
    	convertTable.add(createR1E());
    	convertTable.add(createR1R());
    	convertTable.add(createR1D());
    	convertTable.add(createR1P());
   		convertTable.add(createR2());
    	convertTable.add(createR2E());
    	convertTable.add(createR2R());
    	convertTable.add(createR2D());
    	convertTable.add(createR2P());

          // Sluzby infoweb
       	convertTable.add(createRS());
       	convertTable.add(createRSR());
       	convertTable.add(createRSD());
       	convertTable.add(createRSP());

       	// Poistené listy
        convertTable.add(createC1());
        convertTable.add(createC1R());
        convertTable.add(createC1D());
        convertTable.add(createC1P());
        convertTable.add(createC1T());
        convertTable.add(createC3());
        convertTable.add(createC3R());
        convertTable.add(createC3D());
        convertTable.add(createC3P());
        convertTable.add(createC3T());
        convertTable.add(createC4());
        convertTable.add(createC4R());
        convertTable.add(createC4D());
        convertTable.add(createC4P());
        convertTable.add(createC4T());
		convertTable.add(createC2());
		convertTable.add(createC2R());
		convertTable.add(createC2D());
		convertTable.add(createC2P());

		// Urdani zasilky
		convertTable.add(createU1());
		convertTable.add(createU2());

		// Baliky
	    convertTable.add(createB1());
	    convertTable.add(createB1K());
	    convertTable.add(createB1N());
	    convertTable.add(createB1I());
	    convertTable.add(createB2());
	    convertTable.add(createB2K());
	    convertTable.add(createB2N());
	    convertTable.add(createB2I());


	    // Poistene baliky
		convertTable.add(createV1());
		convertTable.add(createV1K());
		convertTable.add(createV1N());
		convertTable.add(createV1I());
		convertTable.add(createV1P());
	    convertTable.add(createV3());
	    convertTable.add(createV3K());
	    convertTable.add(createV3N());
	    convertTable.add(createV3I());
	    convertTable.add(createV3P());
	    convertTable.add(createV4());
	    convertTable.add(createV4K());
	    convertTable.add(createV4N());
	    convertTable.add(createV4I());
	    convertTable.add(createV4P());
		convertTable.add(createV2());
		convertTable.add(createV2K());
		convertTable.add(createV2N());
		convertTable.add(createV2I());
		convertTable.add(createV2P());
     
        
        
        // #################################################################################### //
        // #                                MEDZINARODNE ZASILKY                                //
        // #################################################################################### //

        
        //####################### 
        // Medzinarodne zasilky
        //#######################
        
        convertTable.add(createH1());
        convertTable.add(createE1());
        convertTable.add(createW1());
        convertTable.add(createHR());
        convertTable.add(createE2());
        convertTable.add(createW2());
        
     	// Medzinarodne listy 1.triedy
        convertTable.add(createH1R());
        convertTable.add(createE1R());
        convertTable.add(createW1R());
        
        
        // Medzinarodne listy 2.triedy
        convertTable.add(createH2R());
        convertTable.add(createE2R());
        convertTable.add(createW2R());
        
        // Medzinarodne listy 1.triedy o doruceni        
        convertTable.add(createH1D());
        convertTable.add(createE1D());
        convertTable.add(createW1D());
        
        // Medzinarodne listy 2.triedy o doruceni
        convertTable.add(createH2D());
        convertTable.add(createE2D());
        convertTable.add(createW2D());
        
        // Medzinarodne listy 1.triedy do vlastnych ruk
        convertTable.add(createW1V());
        convertTable.add(createH1V());
        convertTable.add(createE1V());
        
        // Medzinarodne listy 2.triedy do vlastnych ruk
        convertTable.add(createW2V());
        convertTable.add(createH2V());
        convertTable.add(createE2V());

        
    }//static
    
    /** vytvori produktovou skupinu */
    private static ProduktovaSkupina create(
        final String produktovaSkupina, 
        final String typZasilkyVXML, 
        final ArrayList<String> povinneDoplnkoveSluzby,
        final ArrayList<String> zakazaneDoplnkoveSluzby)
    {
        // Builds a bare group whose name stays null, so getNazevProduktoveSkupiny falls back to
        // the generated label unless setNazevSkupiny follows. The lists are stored as given.
        final ProduktovaSkupina newProduktovaSkupinaInstance = new ProduktovaSkupina();

        newProduktovaSkupinaInstance.setProduktovaSkupina(produktovaSkupina);
        newProduktovaSkupinaInstance.setTypZasilkyVXML(typZasilkyVXML);
        newProduktovaSkupinaInstance.setPovinneDoplnkoveSluzby(povinneDoplnkoveSluzby);
        newProduktovaSkupinaInstance.setZakazaneDoplnkoveSluzby(zakazaneDoplnkoveSluzby);
        
        return newProduktovaSkupinaInstance;
    }//create
    
    
    private static ProduktovaSkupina create(
            final String produktovaSkupina,
            final String nazev,
            final String typZasilkyVXML, 
            final ArrayList<String> povinneDoplnkoveSluzby,
            final ArrayList<String> zakazaneDoplnkoveSluzby)
        {
            final ProduktovaSkupina newProduktovaSkupinaInstance = new ProduktovaSkupina();

            // Same as the four-argument form but sets the name first.
            newProduktovaSkupinaInstance.setNazevSkupiny(nazev);
            newProduktovaSkupinaInstance.setProduktovaSkupina(produktovaSkupina);
            newProduktovaSkupinaInstance.setTypZasilkyVXML(typZasilkyVXML);
            newProduktovaSkupinaInstance.setPovinneDoplnkoveSluzby(povinneDoplnkoveSluzby);
            newProduktovaSkupinaInstance.setZakazaneDoplnkoveSluzby(zakazaneDoplnkoveSluzby);
            
            return newProduktovaSkupinaInstance;
        }//create
    
    
    private static ProduktovaSkupina create(
        final String produktovaSkupina, 
        final String typZasilkyVXML, 
        final String... povinneDoplnkoveSluzby)
    {
        // Copies the codes into a fresh ArrayList as required services and leaves the forbidden
        // list empty.
        return create(produktovaSkupina, typZasilkyVXML, new ArrayList<String>(Arrays.asList(povinneDoplnkoveSluzby)),new ArrayList<String>());
    }//create
    
    
    
    private static ProduktovaSkupina createProduktovaSkupinaZakazaneSluzby(
        final String produktovaSkupina,
        final String nazev,
        final String typZasilkyVXML, 
        final String... zakazaneDoplnkoveSluzby)
    {
        // Copies the codes into a new ArrayList as forbidden services, which keeps that list
        // growable for zakazDoplnkoveSluzbyProSvet.
        return create(produktovaSkupina,nazev, typZasilkyVXML,new ArrayList<String>(), new ArrayList<String>(Arrays.asList(zakazaneDoplnkoveSluzby)));
    }//create
    
    private static Pair<String, Pair<String, Object>> createMailTypesItem(String productLine, String idMailCode) {
		// The id is resolved once, at class initialisation, unlike
		// patriZasilkaDoProduktoveSkupiny, which resolves type codes on every call.
		return new Pair<String, Pair<String,Object>>(productLine, new Pair<String, Object>(idMailCode, PostmistrBasePostAPI.getIdZasilkyByCode(idMailCode))); 
	}
    
	private static ArrayList<String> createDoplnkoveSluzbyKTypu(String productLine, String... doplnkoveSluzby) {
		// Copies the codes into a new growable list.
		return new ArrayList<String>(Arrays.asList(doplnkoveSluzby));
	}

	/**
	 * Both stay null until the static block below. These null initialisers run before that block
	 * in textual order, so the earlier static block must not use them.
	 */
	static private ArrayList<Pair<String, Pair<String, Object>>> mailTypes = null;
	static private HashMap<String,ArrayList<String>> doplnkoveSluzbyKTypu = null;
	static {
	    mailTypes = new ArrayList<Pair<String,Pair<String,Object>>>();
	    doplnkoveSluzbyKTypu = new HashMap<String, ArrayList<String>>();
	    mailTypes.add(createMailTypesItem("L1", "LPT"));
	    mailTypes.add(createMailTypesItem("L2", "LDT"));
	    mailTypes.add(createMailTypesItem("R1", "LPT"));
	    mailTypes.add(createMailTypesItem("R2", "LDT"));
	    mailTypes.add(createMailTypesItem("C1", "LPT"));
	    mailTypes.add(createMailTypesItem("C2", "LDT"));
	    mailTypes.add(createMailTypesItem("B1", "BPT"));
	    mailTypes.add(createMailTypesItem("B2", "BDT"));
	    mailTypes.add(createMailTypesItem("V1", "BPT"));
	    mailTypes.add(createMailTypesItem("V2", "BDT"));
	    mailTypes.add(createMailTypesItem("U", "UZ"));
	    
	    // Only R1 and R2 get entries, each requiring XR; testTypuSDoplnkovouSluzbou treats every
	    // other prefix as unconstrained.
	    doplnkoveSluzbyKTypu.put("R1",createDoplnkoveSluzbyKTypu("R1","XR"));
	    doplnkoveSluzbyKTypu.put("R2",createDoplnkoveSluzbyKTypu("R2","XR"));
	}
	/**
	 * Works from the characters of ps alone, not from convertTable: the first character picks the
	 * family and the second and third refine it. ps needs at least two characters, or substring
	 * throws StringIndexOutOfBoundsException. For example, "C1P" gives XD and VR, "V3P" gives XF
	 * and "B1" gives an empty list.
	 */
	public static List<String> getDoplnkoveSluzby(String ps) {
		List<String> serivces = new ArrayList<String>();
		String prvniZnak = ps.substring(0, 1);
		String druhyZnak = ps.substring(1, 2);
		String tretiZnak = "";
		// With a two-character code the third character stays empty, so every third-character test
		// below is false and only the defaults apply.
		if (ps.length() > 2) {
			tretiZnak = ps.substring(2, 3);
		}
		if (prvniZnak.startsWith("B")) {// BALIKY

			// Dobirka variants add no service, so B1I yields an empty list like B1.
			if (tretiZnak.startsWith("I")) { // Dobierka
			} else if (tretiZnak.startsWith("K")) { // Krehke
				serivces.add("XF");
			} else if (tretiZnak.startsWith("N")) { // Neskladne
				serivces.add("NSK");
			} else {// Jednoduche zasielky

			}
		} else if (prvniZnak.startsWith("C")) { // Poistene listy
			// C1D and the other D variants give XD, T variants give RS, and a plain code such as
			// C1 gives nothing.
			if (tretiZnak.startsWith("D")) {
				serivces.add("XD");
			} else if (tretiZnak.startsWith("P")) {
				serivces.add("XD");
				serivces.add("VR");
			} else if (tretiZnak.startsWith("R")) {
				serivces.add("VR");
			} else if (tretiZnak.startsWith("T")) {
				serivces.add("RS");
			} 

		} else if (prvniZnak.startsWith("E")) {
			// "E1D" gives EPH and DORS. "ED" reaches the last branch because its third character
			// is empty and gives DORS. "E1" and "E2" give nothing.
			if (tretiZnak.startsWith("D")) {
				serivces.add("EPH");
				serivces.add("DORS");
			} else if (tretiZnak.startsWith("R")) {
				serivces.add("EPH");
			} else if (tretiZnak.startsWith("V")) {

				serivces.add("VRS");
			} else if (druhyZnak.startsWith("D") && tretiZnak.equals("")) {
				serivces.add("DORS");
			}
		} else if (prvniZnak.startsWith("H")) {//H1.H2
			// "H1V" gives EPH and VRS. "HR" has no third character, so it gives nothing.
			if (tretiZnak.startsWith("D")) {
				serivces.add("DORS");
			} else if (tretiZnak.startsWith("R")) {
				serivces.add("EPH");
			} else if (tretiZnak.startsWith("V")) {

				serivces.add("EPH");
				serivces.add("VRS");
			}
		} else if (prvniZnak.startsWith("O")) { // Ostatne

		} else if (prvniZnak.startsWith("R")) { // Doporucene
			// Every code starting with R gets XR. "RS..." also gets RS, so "RSD" gives XR, RS and
			// XD.
			serivces.add("XR");
				if (druhyZnak.startsWith("S")) { // INFO web
				serivces.add("RS");
			}

			// "R1E" gives XR and EPH, while "RAZ" gives only XR because Z has no branch.
			if (tretiZnak.startsWith("D")) {
				serivces.add("XD");
			} else if (tretiZnak.startsWith("P")) {
				serivces.add("XD");
				serivces.add("VR");
			} else if (tretiZnak.startsWith("R")) {
				serivces.add("VR");
			} else if (tretiZnak.startsWith("E")) {
				serivces.add("EPH");
			} else if (tretiZnak.startsWith("H")) {

				serivces.add("EPH");
				serivces.add("VR");
			} else if (tretiZnak.startsWith("A")) {

				serivces.add("EPH");
				serivces.add("XD");
			} else if (tretiZnak.startsWith("K")) {

				serivces.add("EPH");
				serivces.add("XD");
				serivces.add("VR");
			} 

		} else if (prvniZnak.startsWith("U")) { // Uradne
			// Only a second character of 2 adds the code: "U2" gets OPAKOVANEDORUCENIODESILATEL
			// and "U1" gets nothing, in line with U2 requiring it in the table and U1 forbidding
			// it.
			if (!druhyZnak.startsWith("1") && druhyZnak.startsWith("2")) {//Plus
				serivces.add("OPAKOVANEDORUCENIODESILATEL");
			} 
		} else if (prvniZnak.startsWith("V")) { // Poistene baliky

			if (tretiZnak.startsWith("I")) { // TODO Dobierka

			} else if (tretiZnak.startsWith("K")) { // Krehke
				serivces.add("XF");
			} else if (tretiZnak.startsWith("N")) { // Neskladne
				serivces.add("NSK");
			} else if (tretiZnak.startsWith("P")) { // Krehke a dobiekra
				// "V1P" gives XF only; dobirka is not added as a service.
				serivces.add("XF");
			}
		} else if (prvniZnak.startsWith("W")) {//W1.W2
			// "W1D" gives DORS then EPH, and "W2" gives nothing.
			if (tretiZnak.startsWith("D")) {
				serivces.add("DORS");
				serivces.add("EPH");
			} else if (tretiZnak.startsWith("R")) {
				serivces.add("EPH");
			} else if (tretiZnak.startsWith("V")) {

				serivces.add("VRS");
			}
		} else if (prvniZnak.startsWith("Z")) {
			//TODO zmluvné listy a baliky
		}
		// Codes follow branch order and are not deduplicated.
		return serivces;
	}

	public static void nastavDoplnkoveSluzbyKZasilce(final OdchoziZasilkaElement zasilka, final String ps) {
		// Only turns services on; anything already checked on the shipment stays checked.
		final List<String> services = getDoplnkoveSluzby(ps);
		boolean recountPrice = false;
		for (String service : services) {
			zasilka.setSluzbaChecked(service, true);
			recountPrice = true;
		}
		// Recalculation is skipped when the code gives no services, for example "L1" or "B1".
		if (recountPrice) {//Vyplatne se prepocita jen pokud byly nastaveny sluzby
			zasilka.countVyplatne(false);
		}
	}

	private Object getTypZasilkyZProduktoveRady(final String ps) {
		for (final Pair<String, Pair<String, Object>> iterableElement : mailTypes) {
			if (iterableElement.getLeft().startsWith(ps)) {
				return iterableElement.getLeft();
			}
		}
		return null;
	}

	private String getPrefixProduktoveRady(final Object zasilkaType) {
		for (final Pair<String, Pair<String, Object>> iterableElement : mailTypes) {
			if (iterableElement.getRight().getRight().equals(zasilkaType)) {
				return iterableElement.getLeft();
			}
		}
		return null;
	}

	/**
	 * Returns true when prefix has no entry in doplnkoveSluzbyKTypu. Otherwise every listed code
	 * must be in doplnkoveSluzby: prefix R1 with [XD] gives false, and with [XR, XD] gives true.
	 */
	public boolean testTypuSDoplnkovouSluzbou(final String prefix, final ArrayList<String> doplnkoveSluzby) {
		final ArrayList<String> doplnkoveSluzbyPom = doplnkoveSluzbyKTypu.get(prefix);
		if (doplnkoveSluzbyPom == null) return true;
		for (final String string : doplnkoveSluzbyPom) {
			if (!doplnkoveSluzby.contains(string)) {
				return false;
			}
		}
		return true;
	}

	public String getProduktovaSkupinyZeRDPTZasilky(final String prefix, final ArrayList<String> doplnkoveSluzby) {

		// TODO dopracovat!!!!
		if (doplnkoveSluzby.contains("XD") && doplnkoveSluzby.contains("XD")) {

		}
		return null;
	}
	/**
	 * Looks the code up in convertTable, so a code missing there gives null even if
	 * getTypZProduktoveSkupiny knows it. Each zone maps to one fixed two-letter country code.
	 */
	public static String getDefaultCountryForProduktovaSkupina(final String ps) {
		final ProduktovaSkupina produktovaSkupina = getProduktovaSkupina(ps);
		if (produktovaSkupina != null && produktovaSkupina.getZonaStatu() == ZonyStatu.SLOVENSKO) {
			return "SK";
		} else if (produktovaSkupina != null && produktovaSkupina.getZonaStatu() == ZonyStatu.CESKA_REPUBLIKA) {
			return "CZ";
		} else if (produktovaSkupina != null && produktovaSkupina.getZonaStatu() == ZonyStatu.EUROPA) {
			return "DE";
		} else if (produktovaSkupina != null && produktovaSkupina.getZonaStatu() == ZonyStatu.SVET) {
			return "RU";
		}
		return null;
	}
	/**
	 * Branches are tested top to bottom with case-sensitive startsWith. "RAZ" must stay before the
	 * R1 test, and any code beginning "RS" (RSR, RSD, RSP) goes to LPT. The international codes
	 * further down use case-insensitive equals, so only exact codes match there. ps must not be
	 * null.
	 */
	public static Object getTypZProduktoveSkupiny(final String ps) {
		// LIsty
		if (ps.startsWith("L1")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("LPT");
		} else if (ps.startsWith("L2")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("LDT");
		} else if (ps.startsWith("RAZ")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("REKLAMNA-ZASILKA");
		} else if (ps.startsWith("R1") || ps.startsWith("R1R") || ps.startsWith("R1D") || ps.startsWith("R1P") || ps.startsWith("RS")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("LPT");
		} else if (ps.startsWith("R2") || ps.startsWith("R2R") || ps.startsWith("R2D") || ps.startsWith("R2P")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("LDT");
		} else if (ps.startsWith("C1")) {// LIST
			// C1, C3, C4, C5, C2, C6, C7 and C8 are distinct prefixes, so their order among
			// themselves does not matter.
			return PostmistrBasePostAPI.getIdZasilkyByCode("PLPT30");
		} else if (ps.startsWith("C3")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("PLPT150");
		} else if (ps.startsWith("C4")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("PLPT300");
		} else if (ps.startsWith("C5")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("PLPT500");
		} else if (ps.startsWith("C2")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("PLDT30");
		} else if (ps.startsWith("C6")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("PLDT150");
		} else if (ps.startsWith("C7")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("PLDT300");
		} else if (ps.startsWith("C8")) {// LIST
			return PostmistrBasePostAPI.getIdZasilkyByCode("PLDT500");
		} else if (ps.startsWith("U1") || ps.startsWith("U2")) {// LIST
			// U1 and U2 share one type code.
			return PostmistrBasePostAPI.getIdZasilkyByCode("URADNA-ZASIELKA");

			// Baliky
		} else if (ps.startsWith("B1")) {// BALIK
			return PostmistrBasePostAPI.getIdZasilkyByCode("BPT");
		} else if (ps.startsWith("B2")) {// BALIK
			return PostmistrBasePostAPI.getIdZasilkyByCode("BDT");

			// Poistene baliky
		} else if (ps.startsWith("V1")) {// Poistene baliky
			return PostmistrBasePostAPI.getIdZasilkyByCode("PBPT30");
		} else if (ps.startsWith("V3")) {// Poistene baliky
			return PostmistrBasePostAPI.getIdZasilkyByCode("PBPT250");
		} else if (ps.startsWith("V4")) {// Poistene baliky
			return PostmistrBasePostAPI.getIdZasilkyByCode("PBPT500");
		} else if (ps.startsWith("V2")) {// Poistene baliky
			return PostmistrBasePostAPI.getIdZasilkyByCode("PBDT30");

			// Ost. sluzby
		} else if (ps.startsWith("O1")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("OSTATNE-SLUZBY-BEZ-DPH");
		} else if (ps.startsWith("O2")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("OSTATNE-SLUZBY-S-DPH");
		} else if (ps.startsWith("Z1")) {
			// Z1 comes before the ZL and ZB tests, which cannot clash because none of those codes
			// starts with Z1.
			return PostmistrBasePostAPI.getIdZasilkyByCode("LPT50-BONUS");
		} else if (ps.startsWith("ZL2")) {//Zmluvny list D2
			return PostmistrBasePostAPI.getIdZasilkyByCode("ZMLUVNY-LIST-D2");
		} else if (ps.startsWith("ZL4")) {//Zmluvny list D4
			return PostmistrBasePostAPI.getIdZasilkyByCode("ZMLUVNY-LIST-D4");
		} else if (ps.startsWith("ZB")) {//TODO Zmluvny balik
			return PostmistrBasePostAPI.getIdZasilkyByCode("ZMLUVNY-BALIK");

			//Medzinarodne servisy

			//Jednoduche zasielky
		} else if (ps.equalsIgnoreCase("H1")) {
			// From here, codes must match whole, ignoring case: "h1r" matches but "H1RX" does not.
			// H2 maps to LDTCR, while E2 and W2 share LDTS.
			return PostmistrBasePostAPI.getIdZasilkyByCode("LPTS");
		} else if (ps.equalsIgnoreCase("E1")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("LPTS");
		} else if (ps.equalsIgnoreCase("W1")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("LPTS");
		} else if (ps.equalsIgnoreCase("H2")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("LDTCR");
		} else if (ps.equalsIgnoreCase("E2")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("LDTS");
		} else if (ps.equalsIgnoreCase("W2")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("LDTS");

			//Doporucene zasielky

		} else if (ps.equalsIgnoreCase("H1R") || ps.equalsIgnoreCase("H1V") || ps.equalsIgnoreCase("H1D")) {
			// The R, V and D variants of each class and region share one type.
			return PostmistrBasePostAPI.getIdZasilkyByCode("DLPTCR");
		} else if (ps.equalsIgnoreCase("E1R") || ps.equalsIgnoreCase("E1V") || ps.equalsIgnoreCase("E1D")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("DLPTE");
		} else if (ps.equalsIgnoreCase("W1R") || ps.equalsIgnoreCase("W1V") || ps.equalsIgnoreCase("W1D")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("DLPTS");
		} else if (ps.equalsIgnoreCase("H2R") || ps.equalsIgnoreCase("H2V") || ps.equalsIgnoreCase("H2D")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("DLDTCR");
		} else if (ps.equalsIgnoreCase("E2R") || ps.equalsIgnoreCase("E2V") || ps.equalsIgnoreCase("E2D")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("DLDTE");
		} else if (ps.equalsIgnoreCase("W2R") || ps.equalsIgnoreCase("W2V") || ps.equalsIgnoreCase("W2D")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("DLDTS");

			// Ostatne sluzby medzinarodne
		} else if (ps.equalsIgnoreCase("MS1")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("OSTATNE-SLUZBY-BEZ-DPH-MEDZINARODNE");
		} else if (ps.equalsIgnoreCase("MS2")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("OSTATNE-SLUZBY-S-DPH-MEDZINARODNE");

		} else if (ps.equalsIgnoreCase("HR")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("DLMSCR");
		} else if (ps.equalsIgnoreCase("ER")) {
			// ER and ED share DLMSE.
			return PostmistrBasePostAPI.getIdZasilkyByCode("DLMSE");
		} else if (ps.equalsIgnoreCase("ED")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("DLMSE");
		} else if (ps.equalsIgnoreCase("WR")) {
			return PostmistrBasePostAPI.getIdZasilkyByCode("DLMSS");

		}
		// Reached for any code that no branch recognises.
		return null;
	}
    
}//class ProduktovaSkupina

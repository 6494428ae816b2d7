/*
 * Models an additional service with a default price and a list of rates, and picks the rate that
 * applies to a given rate type, mail code type, start date and weight. createFromElement builds an
 * instance from an XML element. It adds one SazbaDS per sazba entry and fills in the coefficient,
 * priority, visibility, data type and allowed voucher codes, using defaults where values are
 * absent. getCena filters the rates by the query, ranks the survivors with fitsBetter and
 * fitsBetterWeight, and falls back to the default price when none match.
 */
package cz.solrero.calc;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import org.dom4j.Element;

public class DoplSluzba {

    /**
     * Data type of the service's value, chosen by typFromString; slUnknown covers any unrecognised
     * name.
     */
    public enum eTypDat {

        slBoolean, slInteger, slDouble, slDate, slString, slUnknown
    };
    static ResourceBundle res = java.util.ResourceBundle.getBundle("cz.solrero.calc.Labels");

    /**
     * Element names that createFromElement reads for the allowed voucher codes.
     */
    public static final String POVOLENE_POUKAZKY = "povolenePoukazky";
    public static final String KOD_POUKAZKY = "kod";
    protected String nazev;
    protected String kod;
    protected Boolean viditelna;
    /**
     * Default price, returned by getCena only when no rate matches; it stays 0.0 when the
     * two-argument constructor is used and setCena is never called.
     */
    private double cena;
    protected double koeficient = 1.0;
    protected int priorita = 1;
    protected eTypDat typDat;
    /**
     * Null when the XML has no povolenePoukazky element, and a list, possibly empty, when it has
     * one.
     */
    private List<String> povolenePoukazky;
    /**
     * Rates in insertion order; when two rates rank fully equal in getCena, the later one in this
     * list wins.
     */
    protected ArrayList<SazbaDS> sazby = new ArrayList<SazbaDS>();

    public DoplSluzba(String nazev, String kod, double cena) {
        setNazev(nazev);
        setKod(kod);
        setCena(cena);
    }

    public DoplSluzba(String nazev, String kod) {
        setNazev(nazev);
        setKod(kod);
    }

    public void addSazba(double cena, Date datumOd, String typSazby, String mailCodeType, Double weight) {
        sazby.add(new SazbaDS(cena, datumOd, typSazby, mailCodeType, weight));
    }

    public void setNazev(String n) {
        nazev = n;
    }

    public void setKod(String k) {
        kod = k;
    }

    public void setCena(double c) {
        cena = c;
    }

    public void setViditelna(Boolean v) {
        viditelna = v;
    }

    public void setKoeficient(double koef) {
        koeficient = koef;
    }

    public void setPriorita(int priorita) {
        this.priorita = priorita;
    }

    public void setTypDat(eTypDat t) {
        typDat = t;
    }

    public String getNazev() {
        return nazev;
    }

    public String getKod() {
        return kod;
    }

    private double getCena() {
        return cena;
    }

    public String toString() {
        return getNazev();
    }

    /**
     * Ranks a candidate rate against the current best; true means the candidate replaces it.
     * Criteria are tried in order and the first that differs decides: a rate with a rate type
     * beats one without, then one with a mail code type, then one with a start date, then the
     * later start date. Full ties go to fitsBetterWeight. Because getCena has already filtered out
     * mismatches, a non-null type seen here always equals the requested one.
     */
    private static boolean fitsBetter(SazbaDS puvodni, SazbaDS nova, Double hmotnost) {
        if (puvodni.typSazby == null && nova.typSazby != null) {
            return true;
        }
        if (puvodni.getTypSazby() != null && nova.getTypSazby() == null) {
            return false;
        }


        if (puvodni.getMailCodeType() == null && nova.getMailCodeType() != null) {
            return true;
        }
        if (puvodni.getMailCodeType() != null && nova.getMailCodeType() == null) {
            return false;
        }


        if (puvodni.datumOd == null && nova.datumOd != null) {
            return true;
        }
        if (puvodni.datumOd != null && nova.datumOd == null) {
            return false;
        }

        if (nova.datumOd != null) {
            if (nova.datumOd.after(puvodni.datumOd)) {
                return true;
            }
            if (nova.datumOd.before(puvodni.datumOd)) {
                return false;
            }
            return fitsBetterWeight(puvodni, nova, hmotnost);
        } else {
            return fitsBetterWeight(puvodni, nova, hmotnost);
        }
    }

    /**
     * Breaks ties on the weight limit. With a weight given, a rate with a limit beats one without
     * and the smaller limit wins, so the tightest bracket is kept: for 1.5, limits 2 and 5 both
     * pass the filter and 2 is chosen. Without a weight, a rate without a limit is preferred.
     * Equal limits, or both missing, return true, so the later rate wins.
     */
    private static boolean fitsBetterWeight(SazbaDS puvodni, SazbaDS nova, Double hmotnost) {
        if (hmotnost != null) {
            if (puvodni.getWeight() == null && nova.getWeight() == null) {
                return true;
            }
            if (puvodni.getWeight() == null && nova.getWeight() != null) {
                return true;
            }
            if (puvodni.getWeight() != null && nova.getWeight() == null) {
                return false;
            }
            return nova.getWeight() <= puvodni.getWeight();
        } else {
            if (puvodni.getWeight() == null && nova.getWeight() != null) {
                return false;
            }
            if (puvodni.getWeight() != null && nova.getWeight() == null) {
                return true;
            }
            if (puvodni.getWeight() == null && nova.getWeight() == null) {
                return true;
            }
            return nova.getWeight() <= puvodni.getWeight();
        }

    }

    /**
     * Scans every rate, keeps those that fit the query and lets fitsBetter choose among them. A
     * requested rate type or mail code type accepts rates with the same value or with none, while
     * a null request accepts only rates without one; the mail code comparison ignores case. A rate
     * passes the date test if its start is not after the requested date, and the weight test if
     * the weight is not above its limit; a null on either side passes.
     */
    public double getCena(Date datumOd, String typSazby, String mailTypeCode, Double hmotnost) {
        SazbaDS navrat = null;
        for (int i = 0; i < sazby.size(); i++) {
            SazbaDS sazba = sazby.get(i);
            if (typSazby != null ? (sazba.getTypSazby() == null || sazba.getTypSazby().equals(typSazby)) : typSazby == null ? sazba.getTypSazby() == null : false) {
                if (mailTypeCode != null ? (sazba.getMailCodeType() == null || sazba.getMailCodeType().equalsIgnoreCase(mailTypeCode)) : mailTypeCode == null ? sazba.getMailCodeType() == null : false) {
                    if (datumOd == null || sazba.datumOd == null || !sazba.datumOd.after(datumOd)) {
                        if (hmotnost == null || sazba.getWeight() == null || !(hmotnost > sazba.getWeight())) {
                            if (navrat == null) {
                                navrat = sazba;
                            } else {
                                if (fitsBetter(navrat, sazba, hmotnost)) {
                                    navrat = sazba;
                                }
                            }
                        }
                    }
                }
            }
        }

        // No rate matched, so the default price is the result.
        if (navrat != null) {
            return navrat.getCena();
        } else {
            return getCena();
        }
    }

    public double getKoeficient() {
        return koeficient;
    }

    public int getPriorita() {
        return priorita;
    }

    public eTypDat getTyp() {
        return typDat;
    }

    public Boolean getViditelna() {
        return viditelna;
    }

    public List<String> getPovolenePoukazky() {
        return povolenePoukazky;
    }

    /**
     * Matches a type name ignoring case; any other name maps to slUnknown.
     */
    public static eTypDat typFromString(String s) {
        if (s.equalsIgnoreCase("Boolean")) {
            return eTypDat.slBoolean;
        } else if (s.equalsIgnoreCase("Integer")) {
            return eTypDat.slInteger;
        } else if (s.equalsIgnoreCase("Double")) {
            return eTypDat.slDouble;
        } else if (s.equalsIgnoreCase("String")) {
            return eTypDat.slString;
        } else if (s.equalsIgnoreCase("Date")) {
            return eTypDat.slDate;
        } else {
            return eTypDat.slUnknown;
        }
    }

    /**
     * Builds a service from an XML element. Each sazby element found by XMLResource supplies the
     * attributes od, typ and typZasilky shared by all its sazba entries, and each sazba supplies
     * cena and an optional hmotnost.
     */
    public static DoplSluzba createFromElement(Element el) {
        String name = DataSource.getValueOfNameSubelement(el, "nazev");
        String code = DataSource.getValueOfNameSubelement(el, "kod");

        DoplSluzba ds = new DoplSluzba(name, code);
        List sazbyList = XMLResource.getDescendandsWithName(el, "sazby");
        if (sazbyList != null) {
            for (int i = 0; i < sazbyList.size(); i++) {
                Element cenaElement = (Element) sazbyList.get(i);
                String odString = cenaElement.attributeValue("od");
                String typSazby = cenaElement.attributeValue("typ");
                String mailCodeType = cenaElement.attributeValue("typZasilky");
                Date odDate = null;
                if (odString != null) {
                    try {
                        // The date is parsed in the Czech date format of the data files. If
                        // parsing fails, the error is printed and odDate stays null, so those rates
                        // act as valid from any date.
                        odDate = DataManager.datum(odString);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                List sazbaList = XMLResource.getDescendandsWithName(cenaElement, "sazba");
                if (sazbaList != null) {
                    for (int j = 0; j < sazbaList.size(); j++) {
                        Element sazbaElement = (Element) sazbaList.get(j);
                        // A sazba with a missing or unparsable price or weight is printed and
                        // skipped, while the remaining rates are still added.
                        try {
                            String weightString = DataSource.getValueOfNameSubelement(sazbaElement, "hmotnost");
                            Double weightDouble = null;
                            if (weightString != null) {
                                weightDouble = Double.parseDouble(weightString);
                            }
                            String priceString = DataSource.getValueOfNameSubelement(sazbaElement, "cena");
                            double priceDouble = Double.parseDouble(priceString);

                            ds.addSazba(priceDouble, odDate, typSazby, mailCodeType, weightDouble);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Missing optional elements get defaults: coefficient 1.0, priority 1, visible true and
        // data type slBoolean. An unparsable coefficient or priority is not caught here and ends
        // the whole call with a NumberFormatException.
        String s = DataSource.getValueOfNameSubelement(el, "koeficient");
        if (s != null) {
            ds.koeficient = Double.parseDouble(s);
        } else {
            ds.koeficient = 1.0;
        }
        s = DataSource.getValueOfNameSubelement(el, "priorita");
        if (s != null) {
            ds.priorita = Integer.parseInt(s);
        } else {
            ds.priorita = 1;
        }
        s = DataSource.getValueOfNameSubelement(el, "viditelna");
        if (s != null) {
            ds.viditelna = Boolean.parseBoolean(s);
        } else {
            ds.viditelna = true;
        }

        s = DataSource.getValueOfNameSubelement(el, "typdat");
        if (s != null) {
            ds.typDat = DoplSluzba.typFromString(s);
        } else {
            ds.typDat = eTypDat.slBoolean;
        }

        // Only the first povolenePoukazky element is read; the text of each kod under it is added
        // as an allowed voucher code.
        List povolenePoukazkyList = XMLResource.getDescendandsWithName(el, POVOLENE_POUKAZKY);
        if (povolenePoukazkyList != null && povolenePoukazkyList.size() > 0) {
            Element poukazkyRoot = (Element) povolenePoukazkyList.get(0);
            List kodyPoukazekList = XMLResource.getDescendandsWithName(poukazkyRoot, KOD_POUKAZKY);
            ds.povolenePoukazky = new ArrayList<String>();
            for (int j = 0; j < kodyPoukazekList.size(); j++) {
                String kodPoukazky = XMLResource.getElementText((Element) kodyPoukazekList.get(j));
                ds.povolenePoukazky.add(kodPoukazky);
            }
        }

        return ds;
    }
}

/*
 * Describes one price band read from XML: lower and upper bounds, a unit price and optional
 * stepping values, and computes the charge for an amount inside the band. parseElement builds an
 * instance from an element whose attribute and child names come from the Labels bundle; getCena
 * then tests the amount against the bounds and applies the stepping formula, optionally passing
 * prices through VatTools. compareTo orders bands by their bounds and equals delegates to it.
 */
package cz.solrero.calc;

import cz.solrero.calc.tools.VatTools;

import java.util.List;
import java.util.ResourceBundle;

import org.dom4j.Element;

public class PasmoCena implements Comparable {

    static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");

    /**
     * Attribute and element names are bundle values, so changing Labels changes which names
     * parseElement looks for.
     */
    public static String OD_ATTRIB = res.getString("od");
    public static String DO_ATTRIB = res.getString("do");
    public static String ZAKLAD_CENA_ELEMENT = res.getString("zakladCena");
    public static String ZAKLAD_ELEMENT = res.getString("zaklad");
    public static String CENA_ELEMENT = res.getString("cena");
    public static String KAZDYCH_ELEMENT = res.getString("kazdych");

    /**
     * Defaults leave the band open, negative infinity below and Double.MAX_VALUE above, replaced
     * only when the matching attribute parses to a number.
     */
    public double cenaOd = Double.NEGATIVE_INFINITY;
    public double cenaDo = Double.MAX_VALUE;
    public double zaklad = 0;
    public double zakladCena = 0;
    public double cena = 0;
    public double kazdych = 0;

    /**
     * Zda zadaná cena je v rozsahu
     * @param c double
     * @return boolean
     */
    public boolean jeVRozsahu(double c) {
        // Lower bound exclusive, upper inclusive: with od 0 and do 500, the amount 500 is inside
        // and 0 is not.
        return c > cenaOd && c <= cenaDo;
    }

    /**
     * Vrací cenu poštovného
     * @param cena
     */
    public double getCena(double cena, VatTools vatTools) {
        double result = 0;
        if (jeVRozsahu(cena)) {
            // je-li zadán vatTools, použije se sazba DPH dle podmínky
            if (vatTools != null)
                result = vatTools.applyConditionsVat(this.cena);
            else
                result = this.cena;
            // Stepped mode multiplies the unit price by the number of started kazdych-sized steps
            // above zaklad, then adds zakladCena. Example without vatTools: cena 10, zaklad 100,
            // kazdych 50, zakladCena 20, amount 230 gives floor(130/50)+1 = 3 and 3*10+20 = 50.
            if (kazdych > 0) {
                double tmp = cena - this.zaklad;
                tmp = Math.floor(tmp / kazdych) + 1;
                if (vatTools != null)
                    result = tmp * result + vatTools.applyConditionsVat(zakladCena);
                else
                    result = tmp * result + zakladCena;
            }
            // Negative totals are clamped to 0; amounts outside the band also yield 0.
            return result > 0 ? result : 0;
        }
        return 0;
    }

    /**
     * Naparsuje jeden element pásma
     * @param el Element
     * @return PasmoCena
     */
    public static PasmoCena parseElement(Element el) {
        PasmoCena pc = new PasmoCena();
        double d = XMLResource.getDoubleAttribValue(el, OD_ATTRIB);
        if (!Double.isNaN(d))
            pc.cenaOd = d;
        d = XMLResource.getDoubleAttribValue(el, DO_ATTRIB);
        if (!Double.isNaN(d))
            pc.cenaDo = d;
        List nl = null;
        // Only the first child of each name is read; a missing child or a NaN value leaves that
        // field at its default.
        nl = el.elements(CENA_ELEMENT);
        if (nl != null && nl.size() > 0) {
            d = XMLResource.getDoubleValue((Element)nl.get(0));
            if (!Double.isNaN(d))
                pc.cena = d;
        }
        nl = el.elements(ZAKLAD_CENA_ELEMENT);
        if (nl != null && nl.size() > 0) {
            d = XMLResource.getDoubleValue((Element)nl.get(0));
            if (!Double.isNaN(d))
                pc.zakladCena = d;
        }
        nl = el.elements(ZAKLAD_ELEMENT);
        if (nl != null && nl.size() > 0) {
            d = XMLResource.getDoubleValue((Element)nl.get(0));
            if (!Double.isNaN(d))
                pc.zaklad = d;
        }
        nl = el.elements(KAZDYCH_ELEMENT);
        if (nl != null && nl.size() > 0) {
            d = XMLResource.getDoubleValue((Element)nl.get(0));
            if (!Double.isNaN(d))
                pc.kazdych = d;
        }
        return pc;
    }

    /**
     * Shoda podle compareTo
     * @param o Object
     * @return boolean
     */
    public boolean equals(Object o){
        // Equality holds only when all six fields match exactly, since compareTo returns 0 only
        // then.
        return compareTo(o) == 0;
    }

    public int compareTo(Object o) {
        if (!(o instanceof PasmoCena))
            return -1;
        PasmoCena pc = (PasmoCena) o;
        if (this.cenaOd == pc.cenaOd && this.cenaDo == pc.cenaDo && this.cena == pc.cena && this.zaklad == pc.zaklad &&
            this.zakladCena == pc.zakladCena && this.kazdych == pc.kazdych)
            return 0;
        // Otherwise bands are ordered by cenaOd, then cenaDo; bands with equal bounds but other
        // differences, like non-PasmoCena arguments, give -1.
        if (this.cenaOd < pc.cenaOd)
            return -1;
        else if (this.cenaOd > pc.cenaOd)
            return 1;
        else if (this.cenaDo < pc.cenaDo)
            return -1;
        else if (this.cenaDo > pc.cenaDo)
            return 1;
        else
            return -1;
    }

}

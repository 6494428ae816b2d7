/*
 * Holds a parameter value guarded by conditions parsed from XML. parseHodnota returns null unless
 * the element has a hodnotaParametru value and a podminky element with at least one parsable
 * disjunkce; unparsable ones are skipped. isValid then requires every kept disjunkce to hold for
 * the entered data.
 */
package cz.solrero.calc;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

class Hodnota {

    String value;
    private List<Disjunkce> podminky;

    public static Hodnota parseHodnota(Element rootElement) {
        Hodnota hodnota = new Hodnota();

        String value = XMLUtil.parseString(rootElement, "hodnotaParametru");
        if (value == null) {
            return null;
        }
        hodnota.value = value;

        List<Disjunkce> podminky = new ArrayList<Disjunkce>();
        Element podminkyElement = XMLUtil.parseElement(rootElement, "podminky");
        if (podminkyElement == null) {
            return null;
        }
        List disjunkceList = XMLResource.getDescendandsWithName(podminkyElement, "disjunkce");
        if ((disjunkceList != null) && (!disjunkceList.isEmpty())) {
            for (int i = 0; i < disjunkceList.size(); i++) {
                Element disjunkceElement = (Element) disjunkceList.get(i);
                Disjunkce disjunkce = Disjunkce.parseDisjunkce(disjunkceElement);
                if (disjunkce != null) {
                    podminky.add(disjunkce);
                }
            }
            if (podminky.isEmpty()) {
                return null;
            }
        } else {
            return null;
        }
        hodnota.podminky = podminky;

        return hodnota;
    }

    /**
     * Works as an AND across the disjunctions, and the first failing one ends the check with
     * false.
     */
    public boolean isValid(ZadaneUdaje zadaneUdaje) {
        for (Disjunkce disjunkce : podminky) {
            if (!disjunkce.isValid(zadaneUdaje)) {
                return false;
            }
        }
        return true;
    }

}

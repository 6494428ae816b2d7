/*
 * Parses a named parameter and its list of candidate values from a dom4j element, then picks the
 * first value whose own isValid check accepts a given ZadaneUdaje. getHodnota relies on
 * parseParameter having built the instance, since hodnoty is set only there.
 */
package cz.solrero.calc;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

class Parameter {

    private String nazev;
    private List<Hodnota> hodnoty;

    /**
     * Returns null when nazev is missing, the hodnoty element is absent, it has no hodnota
     * descendants, or none of them parse; single unparseable hodnota entries are skipped.
     */
    public static Parameter parseParameter(Element rootElement) {
        Parameter parameter = new Parameter();
        String nazev = XMLUtil.parseString(rootElement, "nazev");
        if (nazev == null) {
            return null;
        }
        parameter.nazev = nazev;

        List<Hodnota> hodnoty = new ArrayList<>();
        Element hodnotyElement = XMLUtil.parseElement(rootElement, "hodnoty");
        if (hodnotyElement == null) {
            return null;
        }
        List hodnotaList = XMLResource.getDescendandsWithName(hodnotyElement, "hodnota");
        if (hodnotaList == null || hodnotaList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < hodnotaList.size(); i++) {
            Element hodnotaElement = (Element) hodnotaList.get(i);
            Hodnota hodnota = Hodnota.parseHodnota(hodnotaElement);
            if (hodnota != null) {
                hodnoty.add(hodnota);
            }
        }

        if (hodnoty.isEmpty()) {
            return null;
        }

        parameter.hodnoty = hodnoty;
        return parameter;
    }

    public String getNazev() {
        return nazev;
    }

    /**
     * Checks values in document order and returns the first valid one, or null when none match.
     */
    public String getHodnota(ZadaneUdaje zadaneUdaje) {
        for (Hodnota hodnota : hodnoty) {
            if (hodnota.isValid(zadaneUdaje)) {
                return hodnota.value;
            }
        }
        return null;
    }
}

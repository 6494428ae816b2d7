/*
 * Orders FileElements so that those allowing children come before those that don't, then by
 * lower-cased name; e.g. "Readme" and "apple" compare as "readme" and "apple", so apple first.
 * callCount is static and counts comparisons across all instances.
 */
package cz.solrero.webadmin;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.sort.AbstractElementComparator;

class NameComparator extends AbstractElementComparator {

    public static int callCount = 0;

    public NameComparator() {
        setName("Podle nazvu");
    }

    public int compareElements(Element o1, Element o2) {
        callCount++;
        FileElement e1 = (FileElement) o1;
        FileElement e2 = (FileElement) o2;
        if (e1.getAllowsChildren() && !e2.getAllowsChildren()) {
            return -1;
        } else if (!e1.getAllowsChildren() && e2.getAllowsChildren()) {
            return 1;
        } else {
            return e1.getName().toLowerCase().compareTo(e2.getName().toLowerCase());
        }
    }
}

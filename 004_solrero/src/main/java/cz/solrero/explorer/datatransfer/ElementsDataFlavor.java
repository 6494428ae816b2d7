/*
 * Shared flavor for passing an Element array by reference within the same JVM. getInstance lazily
 * creates a single instance, and equals treats every ElementsDataFlavor as equal, so separately
 * constructed instances compare equal.
 */
package cz.solrero.explorer.datatransfer;

import java.awt.datatransfer.DataFlavor;

/**
 * DataFlavor pro pole Elementu. Sdilena instance se ziska pres getInstance()
 */
public class ElementsDataFlavor extends DataFlavor {

    static ElementsDataFlavor instance;

    public ElementsDataFlavor() {
        super("application/x-java-jvm-local-objectref", "Element[]");
    }

    public static ElementsDataFlavor getInstance() {
        if (instance == null) {
            instance = new ElementsDataFlavor();
        }
        return instance;
    }

    public boolean equals(Object o) {
        return o != null && o instanceof ElementsDataFlavor;
    }

}

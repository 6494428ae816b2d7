/*
 * Shared flavor for passing one Element by reference within the same JVM. getInstance lazily
 * creates a single instance, and equals treats every ElementDataFlavor as equal, so separately
 * constructed instances compare equal.
 */
package cz.solrero.explorer.datatransfer;

import java.awt.datatransfer.DataFlavor;

/**
 * DataFlavor pro jeden Element. Sdilena instance se ziska pres getInstance()
 */
public class ElementDataFlavor extends DataFlavor {

    static ElementDataFlavor instance;

    public ElementDataFlavor() {
        super("application/x-java-jvm-local-objectref", "Element");
    }

    public static ElementDataFlavor getInstance() {
        if (instance == null) {
            instance = new ElementDataFlavor();
        }
        return instance;
    }

    public boolean equals(Object o) {
        return o != null && o instanceof ElementDataFlavor;
    }

}

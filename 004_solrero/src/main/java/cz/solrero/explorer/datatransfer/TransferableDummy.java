/*
 * Snapshot of another Transferable: setup reads the data for every offered flavor up front and
 * stores either the value or the exception thrown. getTransferData later returns the stored value
 * or rethrows the stored exception. The supported flavors are exactly those captured in the
 * snapshot.
 */
package cz.solrero.explorer.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.HashMap;

public class TransferableDummy implements Transferable {
    private Transferable transferable;

    private HashMap data = new HashMap();
    DataFlavor[] flavors = null;

    /**
     * Until setTransferable gets a non-null value, the flavor list is null and no flavor is
     * supported.
     */
    public TransferableDummy() {
    }

    public TransferableDummy(Transferable t) {
        setTransferable(t);
    }


    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        Object obj = data.get(flavor);

        // A flavor that was never captured yields null rather than an exception.
        if (obj instanceof UnsupportedFlavorException)
            throw (UnsupportedFlavorException) obj;
        if (obj instanceof IOException)
            throw (IOException) obj;

        return obj;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return data.containsKey(flavor);
    }

    public void setTransferable(Transferable transferable) {
        this.transferable = transferable;

        // Passing null keeps the previous snapshot.
        if (transferable != null)
            setup(transferable);
    }

    public Transferable getTransferable() {
        return transferable;
    }

    // Nacte data vsech flavoru predem; vyjimky se ulozi a vyhodi az pri cteni
    void setup(Transferable t) {
        flavors = t.getTransferDataFlavors();

        // Clearing drops the entries for flavors the new source no longer offers.
        data.clear();
        if (flavors != null) {

            for (int i = 0; i < flavors.length; i++) {
                try {
                    data.put(flavors[i], t.getTransferData(flavors[i]));
                } catch (IOException ex) {
                    data.put(flavors[i], ex);
                } catch (UnsupportedFlavorException ex) {
                    data.put(flavors[i], ex);
                }
            }

        }

    }
}

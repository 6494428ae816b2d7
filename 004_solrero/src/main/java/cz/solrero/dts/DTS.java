package cz.solrero.dts;

import cz.solrero.dts.rowtransformer.PairingRowTransformer;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.tabletransformer.DefaultTableTransformer;
import cz.solrero.dts.tabletransformer.IDTSTableTransformerListener;
import cz.solrero.dts.target.IDTSTarget;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a transfer described by DTSSettings: the chosen source through the pairing into the
 * target, in a thread of its own; the listeners follow it.
 */
public class DTS {

    private DTSSettings dtsSettings;
    private List<IDTSTableTransformerListener> listeners = new ArrayList<IDTSTableTransformerListener>();
    private DefaultTableTransformer transformer;



    public DTSSettings getDtsSettings() {
        return dtsSettings;
    }



    public void setDtsSettings(DTSSettings dtsSettings) {
        this.dtsSettings = dtsSettings;
    }



    public void addTableTransformerListener(IDTSTableTransformerListener listener) {
        listeners.add(listener);
    }



    /**
     * Lets the source ask for what it still needs (parent owns its dialogs), then starts the
     * transfer. False when the source's questions were cancelled, so nothing started.
     */
    public boolean start(Component parent) throws Exception {
        IDTSSource source = dtsSettings.getSource();
        IDTSTarget target = dtsSettings.getTarget();
        // All checks run before prepare, so the source asks no questions for a transfer that
        // cannot run. A failed check throws with the message to show.
        if (source == null) {
            throw new Exception("Není vybrán zdroj dat");
        }
        if (target == null) {
            throw new Exception("Není zadán cíl přenosu");
        }
        String problem = dtsSettings.checkPairing();
        if (problem != null) {
            throw new Exception(problem);
        }
        if (!source.prepare(parent)) {
            return false;
        }

        // Each start creates a new transformer. Listeners added after this point do not reach a
        // transfer already running.
        transformer = new DefaultTableTransformer();
        transformer.setSource(source);
        transformer.setTarget(target);
        transformer.setRowTransformer(new PairingRowTransformer(target.getTargetModel(), dtsSettings.getPairing()));
        for (IDTSTableTransformerListener listener : listeners) {
            transformer.addTableTransformerListener(listener);
        }

        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    transformer.transform();
                } catch (Exception ex) {
                    // The listeners have been told through transformationUnexpectedStoped.
                    ex.printStackTrace();
                }
            }
        }, "DTS " + dtsSettings.getName());
        // Returns as soon as the thread starts. True means the transfer began, not that it
        // finished.
        thread.start();
        return true;
    }

}

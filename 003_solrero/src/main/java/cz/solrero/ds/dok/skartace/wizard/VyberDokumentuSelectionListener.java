package cz.solrero.ds.dok.skartace.wizard;

import java.util.EventListener;

/**
 * VyberDokumentuSelectionListener.
 * 
 * 
 */
public interface VyberDokumentuSelectionListener extends EventListener {

    /**
     * Vyvoláno při vyběru dokumentů.
     * 
     * @param e
     */
    void selectionChanged(VyberDokumentuSelectionEvent e);
}

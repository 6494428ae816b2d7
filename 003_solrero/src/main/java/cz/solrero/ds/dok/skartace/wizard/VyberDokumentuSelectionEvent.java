/*
 * Carries no data. It only signals that the document selection changed.
 */
package cz.solrero.ds.dok.skartace.wizard;

/**
 * VyberDokumentuSelectionEvent.
 * 
 * 
 */
public class VyberDokumentuSelectionEvent {

    public VyberDokumentuSelectionEvent() {

    }
}

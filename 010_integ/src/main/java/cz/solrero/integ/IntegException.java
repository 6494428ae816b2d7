package cz.solrero.integ;

/**
 * Volaný produkt nebo jeho metoda není k dispozici.
 */
public class IntegException extends Exception {
    /**
     * Checked, so callers must handle a product or method that is not available.
     */
    public IntegException(String message) {
        super(message);
    }
}

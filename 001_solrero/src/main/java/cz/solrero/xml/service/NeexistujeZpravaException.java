/*
 * Unchecked exception carrying only a text message, so methods need not declare it.
 */
package cz.solrero.xml.service;

public class NeexistujeZpravaException extends RuntimeException {

    private static final long serialVersionUID = -6943550315415863396L;

    public NeexistujeZpravaException(String pMessage) {
        super(pMessage);
    }
}

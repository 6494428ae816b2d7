/*
 * Listener interface with hooks for before and after a put. Either hook may throw an Exception.
 */
package cz.solrero.explorer;

public interface PuttableListener {

    void beforePut(PuttableEvent event) throws Exception;

    void afterPut(PuttableEvent event) throws Exception;
}

/*
 * Listener type that ElementEnumeration accepts through addEnumerationFetchingFinishedListener.
 */
package cz.solrero.explorer;

public interface ElementEnumerationFetchingListener
{
    public void enumerationFetchingFinished();
}

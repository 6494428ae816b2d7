package cz.solrero.explorer;

/**
 * Notified when an enumeration starts or finishes fetching.
 */
public interface ElementEnumerationListener
{
    /**
     * Funkce pro notifikaci, ze element fetchuje nebo dofetchoval.
     * @param source
     * @param startOrFinish
     */
    public void elementEnumerationFetching(ElementEnumeration source, boolean startOrFinish);

}

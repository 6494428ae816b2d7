package cz.solrero.explorer;

/**
 * Receives changes, child changes and executions of elements.
 */
public interface ElementListener
{
    /**
     * Funkce pro notifikaci konkretniho Elementu o zmene.
     * @param source
     */
    public void elementChanged(ElementEvent source);

    /**
     * The event's type and ChangeRange say which children changed.
     */
    public void elementChildrenChanged(ElementEvent source);

    public void elementExecuted(ElementEvent source);

}

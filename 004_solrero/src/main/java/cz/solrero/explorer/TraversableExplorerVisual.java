package cz.solrero.explorer;

/**
 *  vizualizace elementu tabulku nebi data struktura procházená dopředu nebo
 * dozadu
 */
public interface TraversableExplorerVisual extends ExplorerVisual
{
    public Element currentElement();

    public Element nextElement();

    /**
     * The condition variants move to the next or previous element for which cond.canMoveTo returns
     * true.
     */
    public Element nextElement(TraversableCondition cond);

    public Element previousElement();

    public Element previousElement(TraversableCondition cond);
}

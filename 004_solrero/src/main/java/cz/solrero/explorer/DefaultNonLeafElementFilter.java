/*
 * Element filter that accepts only non-null elements allowing children, never reports that it
 * accepts nothing, and identifies itself by a fixed filter-class string.
 */
package cz.solrero.explorer;

/**
 * Filtr, aceptujici pouze prvky, ktere umoznuji obsahovat dive prvky.
 */
public class DefaultNonLeafElementFilter implements NonLeafElementFilter
{

    public DefaultNonLeafElementFilter()
    {
    }

    @Override
    public boolean accept(Element element)
    {
        return (element != null && element.getAllowsChildren());
    }

    @Override
    public boolean acceptsNothing()
    {
        return false;
    }

    @Override
    public String getFilterClass()
    {
        return "nonLeafFilterClass";
    }

}

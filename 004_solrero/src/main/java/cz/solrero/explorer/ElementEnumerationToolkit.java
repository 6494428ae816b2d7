package cz.solrero.explorer;

import cz.solrero.explorer.search.ElementFilter;

public class ElementEnumerationToolkit
{
    /**
     * Vytvori a nastavi objekt typu ElementEnumeration
     * @param enumerationClass trida typu ElementEnumeration, kterou chceme pouzit
     * @param parent parent pro enumeration
     * @param filters filtry, ktere se aplikují na enumeration
     * @return objekt nastaveneho typu nebo null pokud se nepovede enumeration vytvořit
     */
    public static ElementEnumeration instantiateEnumeration(Class<? extends ElementEnumeration> enumerationClass, Element parent, ElementFilter... filters)
    {
        try
        {
            // vytvor enumeraci z tridy, kterou predal ten kdo vola tuhle metodu
            return enumerationClass.getConstructor(new Class[] {Element.class, ElementFilter[].class}).newInstance(new Object[] {parent, filters});
        }
        catch(Exception ex)
        {
            System.err.println("ElementEnumeration.inistatiateEnumeration(): Nepodarilo se inicializovat " + enumerationClass);
            ex.printStackTrace();
            return null;
        }
    }
}

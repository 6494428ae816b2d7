package cz.solrero.explorer;

import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.CompoundElementComparator;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.SPIcon;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Dodefinovana Element struktura
 * 
<ul>
    <li> <b>setChildren</b> - zmena implicitni <b>enumerace</b> pro tvorbu deti <b>tohoto Elementu</b>.
    <li> <b>setChildrenFilter</b> - filtr pridavany k vlastni enumeraci deti; pokud neni zadan, filtr se nepridava
</ul>
 */
public class DefaultElement extends AbstractElement implements PropertyElementParent
{

    /* Interni data elementu */
    private ArrayList                                  elements       = new ArrayList();

    /* Iniciacni retezec */
    KeyValString                                       initString;

    /* Vlastni trida enumerace deti */
    Class<? extends ElementEnumeration> customChildren;

    /**
     * Filtr privesny deti
     */
    private ElementFilter                              childrenFilter;


    private ElementPropertyModel                       childrenPropertyModel;

    /* Podporovane prohlizeci modely */
    ViewMode[]                                         supportedViewModes;
    
    private boolean          notifyEnabled          = true;

    /*
     * Konstruktory
     */
    public DefaultElement()
    {
    }


    public DefaultElement(final String name)
    {
        setName(name);
    }


    public DefaultElement(final String name, final SPIcon icon)
    {
        this(name);
        setIcon(icon);
    }


    @Override
    public ElementComparator[] createDefaultComparators()
	{
		return null;
	}

    /**
     * Na default poskytuj moznost deti
     * 
     * @see Element#getAllowsChildren()
     */
    @Override
    public boolean getAllowsChildren()
    {
        return true;
    }


    @Override
    public ElementEnumeration getChildren(final ElementFilter... filter)
    {
    	// A custom class must have a public constructor taking (Element, ElementFilter[]);
    	// otherwise this method returns null instead of throwing.
    	if (customChildren != null) {
    		ElementEnumeration enu = null;
            try {
            	enu = customChildren.getConstructor(Element.class, ElementFilter[].class).newInstance(this, filter);
            	// The children filter is added only to custom enumerations; the default one is
            	// given just the passed filters.
            	if (getChildrenFilter() != null) {
                	enu.addFilter(getChildrenFilter());
                }
				return enu;
            } catch(Exception ex) {
        		System.err.println("Nepodarilo se inicializovat customChildren");
        		ex.printStackTrace();
            	return null;
            }
        }	    	
        return new MyElementEnumeration(this, filter);
    }


    @Override
    public ElementEnumeration getChildren(final ElementFilter filter)
    {
        return getChildren(new ElementFilter[] { filter });
    }


    /**
     * refreshChildren() metoda ktera zajisti Re-inicializaci potomku. Implicitne zajisti refreshChildren
     * a resort
     * 
     */
    public final void refreshChildren()
    {
        // The hook runs first, then children are sorted by the supported comparators.
        refreshChildren(elements);
        sortChildren();
    }


    /**
     * containsChild() zjisti, zda existuje potomek Elementu
     * 
     * @param child
     *            potomek
     * @return true existuje
     */
    public boolean containsChild(final Element child)
    {
    	return getElements().contains(child);
    }


    /**
     * refreshChildren() metoda ktera zajisti Re-inicializaci potomku. Pouze refresh, zadny sort ci jiny
    * effekt
     * 
     */
    public void refreshChildren(final ArrayList elements)
    {
    }


    @SuppressWarnings("unchecked")
	private void sortChildren()
    {
        ElementComparator[] comparators = getSupportedComparators();
        // With no comparators the existing order is kept.
        if (elements == null || comparators == null || comparators.length <= 0)
        {
            return;
            // nema elementy == null, nebo nema seradici techniky
        }
        CompoundElementComparator compoundComparator = new CompoundElementComparator();
        compoundComparator.addComparator(comparators);
        Collections.sort(elements, compoundComparator);
    }


    /*
     * setElements() hromadne naplni seznam elementu. Hodnota null se ignoruje.
     */
    public void setElements(final ArrayList newElements)
    {
        if (newElements != null)
        {
            // The list is kept by reference, so later changes by the caller show up here.
            elements = newElements;
        }
    }


    // nastavi vlastni tridu enumerace deti
    public void setChildren(final Class<? extends ElementEnumeration> enu)
    {
    	customChildren = enu;
    }


    /**
     * addChild() pridava dite (Tento element bude primo rodicem)
     * 
     * @param e
     *            element
     */
    public void addChild(final Element e)
    {
        addChild(elements.size(), e);
    }


    /**
     * addChild() pridava dite (Tento element bude primo rodicem)
     * 
     * @param index
     *            index prvku
     * @param e
     *            element
     */
    public void addChild(final int index, final Element e)
    {
    	if (customChildren != null) {
    		// Children added while a custom enumeration is set are stored but never listed by
    		// getChildren().
    		System.err.println("DefaultElement["+getName()+"].addChild(): Pozor, pouziva se nestandardni enumerace ("+customChildren+"), volani addChild() se neprojevi");
    	}
        // The index must lie between 0 and the child count, or ArrayList throws.
        elements.add(index, e);
        e.setParentElement(this);
        if (notifyEnabled) {
        	fireElementChildrenChanged(new ElementEvent(this));
        }
    }


    /**
     * swapChildren() vymeni pozici dvou deti
     * 
     * @param index1
     *            prvni
     * @param index2
     *            druhy
     * @return true pokud se prohodily, false pokud jsou indexy shodne
     */
    public boolean swapChildren(int index1, int index2)
	{
		// Indexes past the end are clamped to the last child. Negative indexes are not checked.
		if (index1 >= getElements().size())
		{
			index1 = getElements().size() - 1;
		}
		if (index2 >= getElements().size())
		{
			index2 = getElements().size() - 1;
		}
		if (index1 == index2)
		{
			return false;
		}
		Object tmp;
		tmp = getElements().get(index1);
		getElements().set(index1, getElements().get(index2));
		getElements().set(index2, tmp);
	
		// This event is fired even when notifications are turned off.
		fireElementChildrenChanged(new ElementEvent(this));
		return true;
	}


    public void removeChild(final Element e)
    {
        if (elements != null)
        {
            elements.remove(e);
            if (notifyEnabled) {
            	fireElementChildrenChanged(new ElementEvent(this));
            }
        }
    }


    public void clearChildren()
    {
    	clearChildrenNoEvent();
        if (notifyEnabled) {
        	fireElementChildrenChanged(new ElementEvent(this));
        }
    }
    public void clearChildrenNoEvent()
    {
        // A new list is made, so a list handed out earlier by getElements() keeps its old
        // children.
        elements = new ArrayList();
        
    }


	class MyElementEnumeration extends DefaultElementEnumeration
	{

		public MyElementEnumeration(final Element p, final ElementFilter... filter)
		{
			super(p, filter);
			// Children flagged as deleted are skipped, so getSize() can be less than the stored
			// child count.
			setImmediateFilterSupport(true);
		}


		/*
		 * Naplni enumeraci nesmazanymi detmi elementu
		 */
		@Override
		public void init()
		{

			this.clear();
			if (DefaultElement.this.getElements() == null) {
				return;
			}					
			for (int i = 0; i < DefaultElement.this.getElements().size(); i++)
			{
				if (!((Element) DefaultElement.this.getElements().get(i)).isDeleted()) {
					add((Element) DefaultElement.this.getElements().get(i));
				}
			}
		}

	}


	/**
	 * @param initString the initString to set
	 */
	public void setInitString(KeyValString initString)
	{
		this.initString = initString;
	}


	/*
	 * Additional setters and getters
	 */
	public void setChildrenFilter(final ElementFilter childrenFilter)
	{
		this.childrenFilter = childrenFilter;
	}


	public void setChildrenPropertyModel(final ElementPropertyModel childrenPropertyModel)
	{
		this.childrenPropertyModel = childrenPropertyModel;
	}


	/**
	 * @return the elements
	 */
	public ArrayList getElements()
	{
		return elements;
	}


	/**
	 * @return the initString
	 */
	@Override
	public KeyValString getInitString()
	{
		return initString;
	}


   

	/**
	 * @return the childrenFilter
	 */
	public ElementFilter getChildrenFilter()
	{
		return childrenFilter;
	}


	/**
	 * @return the childrenPropertyModel
	 */
	@Override
	public ElementPropertyModel getChildrenPropertyModel()
	{
		return childrenPropertyModel;
	}



}

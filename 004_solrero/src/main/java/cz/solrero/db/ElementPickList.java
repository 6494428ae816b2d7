package cz.solrero.db;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.search.ElementFilter;

import java.util.ArrayList;

/**
 * Pick list over the children of a PropertyElement: keyProperty gives the stored value and
 * showValueProperty the displayed text.
 */
public class ElementPickList extends PickList {
	private PropertyElement element = null;
	private ElementProperty keyProperty;
	private ElementProperty showValueProperty;
	private ElementFilter filter = null;
  ElementEnumeration eEnum = null;
  ElementEnumeration eUnenum = null;
  /**
   * Listenery, od ktorych sa pred vytvorenim zoznamu ziskava filter
   */
  private ArrayList<ElementPickListListener> listeners = new ArrayList<ElementPickListListener>();
  /**
   * Constructor for ElementPickList.
   */
  public ElementPickList() {
    super();
  }
  /**
   * Pridava novy listener
   * @param listener ElementPickListListener
   */
  public void addListener(ElementPickListListener listener) {
  	listeners.add(listener);
  }
  /**
   * Zmaze dany listener
   * @param listener ElementPickListListener
   */
  public void removeListener(ElementPickListListener listener) {
  	listeners.remove(listener);
  }

  /**
   * @return PropertyElement
   */
  public PropertyElement getElement() {
    return element;
  }

  /**
   * @param element
   */
  public void setElement(PropertyElement element) {
    this.element = element;
  }

  /**
   * Vrati zobrazovany text pre danu hodnotu. Ak ho nevrati predok, prehlada nefiltrovany enum,
   * pritom plni cache hodnot a vrati text najdeneho elementu, inak prazdny retazec.
   * @param value Object
   * @return String
   */
  @Override
  public String getShowValueFor(Object value) {
  	String pom = super.getShowValueFor(value);
  	if (pom == null || pom.equals("")) {
      // Each pass fills valueCache for every row up to the match, so later lookups can be answered
      // by the superclass.
      for (int i=0;i<getUnfiltredEnum().getSize();i++) {
        PropertyElement pElement = (PropertyElement) getUnfiltredEnum().getElementAt(i);
        valueCache.put(pElement.get(getKeyProperty().getName()), pElement.get(getShowValueProperty().getName()));
        // Throws NullPointerException if a row has a null key. With no match, the whole unfiltered
        // list is scanned and "" is returned.
        if (pElement.get(getKeyProperty().getName()).equals(value)) {
          return (String) pElement.get(getShowValueProperty().getName());
        }
      }
    } else return pom;
    return "";
  }
  /**
   *
   * @return ElementProperty
   */
  public ElementProperty getKeyProperty() {
    return keyProperty;
  }

  /**
   *
   * @param keyProperty ElementProperty
   */
  public void setKeyProperty(ElementProperty keyProperty) {
    this.keyProperty = keyProperty;
  }

  /**
   *
   * @return ElementProperty
   */
  public ElementProperty getShowValueProperty() {
    return showValueProperty;
  }

  /**
   *
   * @param showValueProperty ElementProperty
   */
  public void setShowValueProperty(ElementProperty showValueProperty) {
    this.showValueProperty = showValueProperty;
  }

  /**
   *
   * @param element Element
   * @return boolean
   */
  private boolean acceptElement(Element element) {
  	if (getFilter() != null && !getFilter().accept(element)) return false;
    else return true;
  }


  @Override
  public String[] getItems() {
  	// prejde listenery a skusi si nastavit prislusny filter
  	for (ElementPickListListener listener : listeners) {
  		ElementFilter filter = listener.getFilter();
  		if (filter != null) {
  			setFilter(filter);
  		}
  	}
    ArrayList<String> result = new ArrayList<String>();
    // Element children are used only when no fixed items exist; fixed items take priority.
    if (items == null || items.size() == 0) {
      for (int i=0;i<getEEnum().getSize();i++) {
        PropertyElement pElement = (PropertyElement) getEEnum().getElementAt(i);
        if (acceptElement(pElement)) {
          // Filtering happens twice, in getChildren(filter) and in acceptElement.
          result.add((String)pElement.get(getShowValueProperty().getName()));
        }
      }
      return result.toArray(new String[0]);
    }
    return super.getItems();
  }

  @Override
  public boolean rollToRow(Object value) {
    return super.rollToRow(value);
  }

  /**
   * The index refers to the filtered enum, matching the order returned by getItems().
   */
  public Object getValue(int index) {
    PropertyElement pElement = (PropertyElement) getEEnum().getElementAt(index);
    return pElement.get(getKeyProperty());
  }

	/**
	 * @return ElementFilter
	 */
	public ElementFilter getFilter() {
		return filter;
	}
	
	/**
	 * Vynuti obnovenie hodnot zneplatnenim enumu.
	 */
	public void refresh() {
	  setEEnum(null);
	  eUnenum = null;
	  valueCache.clear();
	}

	/**
	 * @param filter
	 */
	public void setFilter(ElementFilter filter) {
		this.filter = filter;
    setEEnum(null);
	}

	/**
	 * @return ElementEnumeration
	 */
	public ElementEnumeration getEEnum() {
  	// Built lazily and initialized straight away; requires setElement to have been called first.
  	if (eEnum == null) {
      eEnum = element.getChildren(getFilter());
      eEnum.ensureInitialized();
    }
		return eEnum;
	}

  public ElementEnumeration getUnfiltredEnum() {
    if (eUnenum == null) {
      eUnenum = element.getChildren((ElementFilter)null);
      eUnenum.ensureInitialized();
    }
    return eUnenum;
  }

	/**
	 * @param enumeration
	 */
	public void setEEnum(ElementEnumeration enumeration) {
		eEnum = enumeration;
	}

}

/*
 * Tests elements against one property value and builds an SQL WHERE fragment for the same
 * condition. The property name is stored trimmed and in lowercase. accept compares a
 * PropertyElement's property by equality, or the name or description of other elements, and
 * accepts any element it cannot test. getQuery turns the value into a pattern according to the
 * search type and then picks a LIKE pair or an equality pair from SQLBuilder.
 */
package cz.solrero.explorer.search;

import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;

public class ElementPropertyFilter implements ElementFilter
{
	/**
	 * Defaults to exact matching, so getQuery builds an equality pair unless another type is set.
	 */
	private ElementPropertyFilterSearchType searchType = ElementPropertyFilterSearchType.EXACT_WORD;
	ElementProperty property;
	String propertyName;
	Object what;
	String prefixForQuery;
	
	public ElementPropertyFilter()
	{
	}

	public ElementPropertyFilter(String propertyName, Object what)
	{
		this.setPropertyName(propertyName);
		this.setWhat(what);			
	}
	
	public ElementPropertyFilter(ElementProperty searchIn, Object what)
	{	
	      this(searchIn.getName(), what);
	}


	public boolean accept(Element element)
	{
		// A property element is tested on the property itself; other elements only on their name or
		// description. Anything else cannot be tested and is accepted.
		if (propertyName != null && what != null && element != null && (element instanceof PropertyElement
				|| "name".equals(propertyName) || "description".equals(propertyName)))
		{
			if (element instanceof PropertyElement)
			{
				Object realProperty = ((PropertyElement) element).get(getPropertyName());
				return what == realProperty || what.equals(realProperty);
			}
			// The value is compared through toString, so an Integer 5 matches the name "5".
			if ("name".equals(propertyName)) return (what.toString().equals(element.getName()));
			if ("description".equals(propertyName)) return (what.toString().equals(element.getDescription()));
			return false;
		}
		return true;
	}

	public boolean acceptsNothing() {
		return false;
	}
	

	public Object getWhat()
	{
		return what;
	}

	public void setPropertyName(String propertyName)
	{
		// Normalising here lets " Name " match the "name" checks in accept; getQuery uppercases
		// the name again.
		this.propertyName = propertyName != null ? propertyName.trim().toLowerCase() : null;
	}

	public void setWhat(Object what)
	{
		this.what = what;
	}

	public String getPropertyName()
	{
		return propertyName;
	}

	public String getFilterClass()
	{
		return this.getClass().getName();
	}

	public void setPrefixForQuery(String prefixForQuery) {
		this.prefixForQuery = prefixForQuery;
	}

	public String getPrefixForQuery() {
		return prefixForQuery;
	}

	public ElementPropertyFilterSearchType getSearchType() {
		return searchType;
	}

	public void setSearchType(ElementPropertyFilterSearchType searchType) {
		this.searchType = searchType;
	}


	
	public String getQuery() {
		return this.getQuery(true);
	}
	
	/**
	 * Sestavi podminku WHERE pro hledanou hodnotu podle typu hledani.
	 */
	public String getQuery(boolean upperCase) {

		Object whatPart = null;
		// With what "abc", the patterns are: START_WORD "abc%", MIDDLE_WORD "%abc%", FINSH_WORD
		// "%abc". String concatenation makes the pattern a String even when what is not. A null
		// what leaves whatPart null.
		if(this.getWhat()!= null && this.getSearchType().equals(ElementPropertyFilterSearchType.EXACT_WORD))
		{
			whatPart = this.getWhat();

		}

		else

		if(this.getWhat()!= null && this.getSearchType().equals(ElementPropertyFilterSearchType.START_WORD))	
		{
				whatPart = this.getWhat()+"%";
		}

		else
		if(this.getWhat()!= null && this.getSearchType().equals(ElementPropertyFilterSearchType.MIDDLE_WORD))
		{
			whatPart = "%"+this.getWhat()+"%";
		}
		else
		if(this.getWhat()!= null && this.getSearchType().equals(ElementPropertyFilterSearchType.FINSH_WORD))
		{
			 whatPart = "%"+this.getWhat();
		}

		String propertyName = this.getPropertyName();

		if(this.getPrefixForQuery()!=null  && !this.getPrefixForQuery().isEmpty()) {
			// With prefix "t" and name "name", the column becomes "t.name", and "T.NAME" when
			// uppercased.
			propertyName = this.getPrefixForQuery() + "."+propertyName;
		}
		if(upperCase) propertyName = propertyName.toUpperCase();
		
		// EXACT_WORD and a null whatPart always use the equality pair; only a String pattern of
		// the other three types uses LIKE.
		if(whatPart instanceof String && !this.getSearchType().equals(ElementPropertyFilterSearchType.EXACT_WORD))
		return SQLBuilder.getWhereLikePair(
				propertyName, (String)whatPart);
		else
		return SQLBuilder.getWherePair(
				propertyName, whatPart);
	}

}

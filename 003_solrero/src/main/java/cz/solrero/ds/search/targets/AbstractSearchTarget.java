/*
 * Holds the state shared by search targets: the form that builds the search filter, the element
 * that contains the target, and a filter field. Subclasses such as AdresarSearchTarget install
 * their form in the constructor and read it back through getForm when they build children.
 */
package cz.solrero.ds.search.targets;

import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.SearchForm;
import cz.solrero.explorer.search.SearchTarget;
import cz.solrero.explorer.sort.ElementComparator;

public abstract class AbstractSearchTarget extends AbstractElement implements SearchTarget {
	
	private ElementFilter filter;
	private Element containerElement;
	private SearchForm form;

	/**
	 * Returns null rather than an array of comparators.
	 */
	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	/**
	 * The caller supplies the containing element; this class only stores it and hands it back from
	 * getContainerElement.
	 */
	public void setContainerElement(Element element) {
		containerElement = element;
	}

	public void setForm(SearchForm form) {
		this.form = form;
	}

	public ElementFilter getFilter() {
		return filter;
	}

	public Element getContainerElement() {
		return containerElement;
	}

	public SearchForm getForm() {
		return form;
	}

}

/*
 * Combines several child search forms into one. Each added child gets this container as its
 * listener, so a child's engaged search reaches searchEngage, which passes it to the container's
 * own listeners. createFilter asks every child for a filter, drops nulls, and puts the rest into
 * one CompoundElementFilter. The container therefore returns a non-null filter even when no child
 * has input.
 */
package cz.solrero.explorer.search;

import cz.solrero.explorer.CompoundElementFilter;
import cz.solrero.explorer.Element;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchFormContainer extends AbstractSearchForm implements SearchForm,SearchFormListener {
  
  private List<SearchForm> searchForms = new ArrayList<SearchForm>();

  private List<SearchFormListener> searchFormListeners = new ArrayList<SearchFormListener>();
  
  /**
   * Registering as the child's listener is what lets searchEngage relay its events;
   * removeSearchForm undoes both steps.
   */
  public void addSearchForm(SearchForm newSearchForm) {
    searchForms.add(newSearchForm);
    newSearchForm.addSearchFormListener(this);
  }
  
  public void removeSearchForm(SearchForm searchForm) {
    searchForms.remove(searchForm);
    searchForm.removeSearchFormListener(this);
  }
  
  public void setSerchForm(SearchForm ...searchForms) {
    
  }
  
  public ElementFilter[] getFilters() {
    ArrayList<ElementFilter> filtres = new ArrayList<ElementFilter>();
    
    for(SearchForm form: searchForms) {
      ElementFilter pomFilter = form.createFilter();
      if(pomFilter!=null) {
        filtres.add(pomFilter);
      }
    }
    
    // Example: children that return a filter, then null, then a filter give an array of length
    // two.
    return filtres.toArray(new ElementFilter[filtres.size()]);
  }

  public void addSearchFormListener(SearchFormListener listener) {
    searchFormListeners.add(listener);
  }

  public void removeSearchFormListener(SearchFormListener listener) {
    searchFormListeners.remove(listener);
  }

  public void searchEngage(SearchEvent e) {
    for(SearchFormListener listener: searchFormListeners) {
      listener.searchEngage(e);
    }
  }
  	
	public void setup(Element element) {

	}

	public void clearSearch() {
  }

	public ElementFilter createFilter() {
    ElementFilter[] filters = getFilters();
    
    CompoundElementFilter filter = new CompoundElementFilter();
    for (int i = 0; i < filters.length; i++) {
      filter.add(filters[i]);
    }
    return filter;
  }

  public void searchPerformed(SearchEvent event) {
	}
}

/*
 * Event sent from search forms to their listeners, carrying the filter built from the form, a
 * result count and an in-progress flag. The longer constructors chain through the (source, filter)
 * constructor, so the filter is always set first. The count defaults to zero and the flag to
 * false.
 */
package cz.solrero.explorer.search;

import java.util.EventObject;

public class SearchEvent extends EventObject {

  private ElementFilter filter;

  private int resultCount;

  private boolean inProgress;

  public SearchEvent(Object source) {
    super(source);
  }

  public SearchEvent(Object source, ElementFilter filter, int resultCount) {
    this(source, filter);
    setResultCount(resultCount);
  }
  
  public SearchEvent(Object source, ElementFilter filter, int resultCount, boolean inProgress) {
    this(source, filter);
    setResultCount(resultCount);
    setInProgress(inProgress);
  }

  public SearchEvent(Object source, ElementFilter filter) {
    this(source);
    setFilter(filter);
  }

  /**
   * Returns null instead of failing the cast when the source is not a SearchForm.
   */
  public SearchForm getSourceForm() {
    return (getSource() != null && getSource() instanceof SearchForm ? (SearchForm) getSource()
        : null);
  }

  public void setFilter(ElementFilter filter) {
    this.filter = filter;
  }

  public void setResultCount(int resultCount) {
    this.resultCount = resultCount;
  }

  public void setInProgress(boolean inProgress) {
    this.inProgress = inProgress;
  }

  public ElementFilter getFilter() {
    return filter;
  }

  public int getResultCount() {
    return resultCount;
  }

  public boolean isInProgress() {
    return inProgress;
  }  
}

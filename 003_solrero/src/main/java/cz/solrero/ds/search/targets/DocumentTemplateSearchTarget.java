/*
 * Search target labelled Šablony that only sets its name; it installs no form, and setFilter
 * ignores its argument.
 */
package cz.solrero.ds.search.targets;

import cz.solrero.explorer.search.ElementFilter;

/**
 * Implementace SearchTarget pro prohledávání šablon dokumentů
 * 
 *
 */
public class DocumentTemplateSearchTarget extends AbstractSearchTarget {

  public DocumentTemplateSearchTarget() {
    super();
    this.setName("Šablony");
  }

  public void setFilter(ElementFilter[] filter) {
  }
  
}

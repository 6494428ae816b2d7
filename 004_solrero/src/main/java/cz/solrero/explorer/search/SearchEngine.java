/*
 * Keeps one shared search engine with every registered search target, the subset currently chosen
 * for searching, and a lazily created advanced search element. Callers add targets with
 * addSearchTarget and pick the active ones with either setSearchTargets overload. Each such call
 * notifies every listener, even when the selection is unchanged.
 */
package cz.solrero.explorer.search;

import java.util.ArrayList;
import java.util.EventObject;

public class SearchEngine {
  /**
   * Shared instance, created by the first getDefaultInstance call unless setDefaultInstance has
   * already set one.
   */
  static SearchEngine instance;

  /**
   * All added targets in insertion order; nulls are skipped and duplicates are kept.
   */
  ArrayList<SearchTarget> searchTargetsAll = new ArrayList<SearchTarget>();

  AdvancedSearchElement searchElement;

  /**
   * The current selection; it is null until a setter runs and again after setSearchTargets(null).
   */
  ArrayList<SearchTarget> searchTargets;

  ArrayList<SearchEngineListener> seListeners = new ArrayList<SearchEngineListener>();

  public static SearchEngine getDefaultInstance() {
    if (instance == null)
      instance = new SearchEngine();
    return instance;
  }

  public static void setDefaultInstance(SearchEngine defaultSearchEngine) {
    instance = defaultSearchEngine;
  }

  public void addSearchEngineListener(SearchEngineListener l) {
    seListeners.add(l);
  }
  
  public void removeSearchEngineListener(SearchEngineListener l) {
    seListeners.remove(l);
  }
  
  void fireSearchTargetsChanged(EventObject e) {
    for (int i = 0; i < seListeners.size(); i++) {
      seListeners.get(i).searchTargetsChanged(e);
    }
  }

  public SearchEngine() {
    super();
  }

  public void addSearchTarget(SearchTarget target) {
    if(target != null)
      searchTargetsAll.add(target);
  }

  public SearchTarget[] getSearchTargetsAll() {
    return searchTargetsAll
        .toArray(new SearchTarget[searchTargetsAll.size()]);
  }

  /** Inicializační metoda */
  public void init() {

  }

  public void setSearchElement(AdvancedSearchElement searchElement) {
    this.searchElement = searchElement;
  }

  public void setSearchTargets(ArrayList searchTargets) {
    this.searchTargets = searchTargets;
    fireSearchTargetsChanged(new EventObject(this));
  }
  
  public void setSearchTargets(SearchTarget searchTargets[]) {
    if(searchTargets!=null) {
      // The array is copied into a new list, so later changes to the array do not alter the
      // selection.
      this.searchTargets = new ArrayList<SearchTarget>();
      for(int i=0;i<searchTargets.length;i++) {
        this.searchTargets.add(searchTargets[i]);
      }
    } else {
      this.searchTargets = null;
    }
    fireSearchTargetsChanged(new EventObject(this));
  }

  /**
   * This never returns null; after setSearchElement(null) the next call creates a new element.
   */
  public AdvancedSearchElement getSearchElement() {
    if(searchElement==null) {
      searchElement = new AdvancedSearchElement();
    }
    return searchElement;
  }

  public ArrayList<SearchTarget> getSearchTargets() {
    return searchTargets;
  }
}

/*
 * Base for search forms that also act as togglable explorer visuals. It keeps an ordered list of
 * SearchFormListeners, which fireSearchEngaged notifies, and a lazily created list of
 * TogglableListeners. It also holds plain values for group, text, ID and the default focus
 * component. Toggling maps onto visibility: isToggled reports isVisible, and both toggle methods
 * show or hide the form. isToggleEnabled and isActiveSearch always return false, and the remaining
 * notification callbacks do nothing.
 */
package cz.solrero.explorer.search;

import cz.solrero.explorer.ChainEvent;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.TogglableChangeEvent;
import cz.solrero.explorer.TogglableGroup;
import cz.solrero.explorer.TogglableListener;
import cz.solrero.explorer.ToggleEvent;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;

import java.awt.Component;
import java.util.ArrayList;

public abstract class AbstractSearchForm
    extends FormExplorerVisual
    implements SearchForm {
  ArrayList sfListeners = new ArrayList();

  public AbstractSearchForm() {
  }

  /**
   * Pridá SearchListener, ktery se pri vyvolani hledani postara o vyhledani vysledku
   * @param listener SearchListener
   */
  public void addSearchFormListener(SearchFormListener listener) {
    // Adding a listener that is already present, compared by equals, is ignored.
    if (!sfListeners.contains(listener))
      sfListeners.add(listener);
  }

  ArrayList togListeners;

  public void addTogglableListener(TogglableListener l) {
    // The list is created on the first add, so until then getTogglableListeners returns null.
    if (togListeners == null) {
      togListeners = new ArrayList();
      togListeners.add(l);
    }
    else if (!togListeners.contains(l)) {
      togListeners.add(l);
    }
  }

  /**
   * Vyvola vyhledavani
   */
  public void fireSearchEngaged(SearchEvent event) {
    // Listeners are called in registration order on the calling thread. A listener that throws
    // stops the ones after it.
    for (int i = 0; i < sfListeners.size(); i++) {
      ((SearchFormListener) sfListeners.get(i)).searchEngage(event);
    }
  }

  /**
   * Zamerime se na to co chceme
   */
  public void focus() {
    // Without a default focus component this does nothing.
    if (getFocusDefault() != null)
      getFocusDefault().requestFocusInWindow();
  }

  public TogglableListener[] getTogglableListeners() {
    // Returns a new array copy, or null rather than an empty array when no listener was ever
    // added.
    return togListeners != null ?
        (TogglableListener[]) togListeners.toArray(new TogglableListener[togListeners.size()]) :
        null;
  }

  public boolean isActiveSearch() {
    return false;
  }

  /**
   * Pokud je prvek ve skupine, tak ziskame text, ktery by mel mit v portech
   */
  private String text;
  private TogglableGroup group;

  public boolean isToggleEnabled() {
    return false;
  }

  public boolean isToggled() {
    return this.isVisible();
  }

  public void otherVisualElementChanged(VisualChangedEvent e) {
  }

  public void otherVisualSelectionChanged(VisualSelectionEvent e) {
  }

  /**
   * Odebere SearchListener
   * @param listener SearchListener
   */
  public void removeSearchFormListener(SearchFormListener listener) {
    sfListeners.remove(listener);
  }

  public void removeSearchFormListeners() {
    sfListeners.clear();
  }

  public void removeTogglableListener(TogglableListener l) {
    // Does nothing before the first listener has been added.
    if (togListeners != null)
      togListeners.remove(l);
  }

  public void setGroup(TogglableGroup group) {
    this.group = group;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setToggleEnabled(boolean enabled, TogglableChangeEvent inReplyTo) {
  }

  public void somethingTogglableChanged(TogglableChangeEvent e) {
  }

  public void somethingToggled(ToggleEvent e) {
  }

  public void toggle(boolean toggled, ChainEvent inReplyToEvent) {
    setVisible(toggled);
  }

  public void toggle(ChainEvent inReplyToEvent) {
    // Flips the current visibility, so two calls restore the original state.
    setVisible(!this.isVisible());
  }

  public void visualContentInfo(VisualContentInfo info) {
  }

  private Component focusDefault;
  private Object ID;

  public void setFocusDefault(Component focusDefault) {
    this.focusDefault = focusDefault;
  }

  public void setID(Object ID) {
    this.ID = ID;
  }

  public Component getFocusDefault() {
    return focusDefault;
  }

  public Object getID() {
    return ID;
  }

  public String getText() {
    return text;
  }

  public TogglableGroup getGroup() {
    return group;
  }

}

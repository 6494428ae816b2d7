package cz.solrero.explorer.search.ui;

import cz.solrero.explorer.ChainEvent;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.TogglableChangeEvent;
import cz.solrero.explorer.TogglableGroup;
import cz.solrero.explorer.TogglableListener;
import cz.solrero.explorer.ToggleEvent;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.search.SearchForm;
import cz.solrero.explorer.search.SearchFormListener;
import cz.solrero.explorer.search.SearchTarget;

import java.util.ArrayList;

/**
 * Base for forms that write their filter into a SearchTarget element; toggle methods are no-ops,
 * so these forms never count as toggled or toggle-enabled.
 */
public abstract class SearchTargetForm extends FormExplorerVisual
		implements SearchForm {
	/**
	 * Nastavi filtr z formulare do cile hledani.
	 * 
	 * @throws Exception
	 * @return boolean
	 */
	public boolean apply() throws Exception {
		// Returns false without touching the target when verify() fails or the element is not a
		// SearchTarget.
		if (!verify()) {
			return false;
		}
		if (getElement() instanceof SearchTarget) {
			SearchTarget st = (SearchTarget) getElement();
			// createFilter may return null, which sets an empty filter on the target.
			st.setFilter(createFilter());
			return true;
		}
		return false;
	}

	/**
	 * @param element Element
	 */
	public void setup(Element element) {
	}

	/**
	 * @param e ToggleEvent
	 */
	public void somethingToggled(ToggleEvent e) {
	}

	/**
	 * @param e TogglableChangeEvent
	 */
	public void somethingTogglableChanged(TogglableChangeEvent e) {
	}

	/**
	 * @param enabled boolean
	 * @param inReplyTo TogglableChangeEvent
	 */
	public void setToggleEnabled(boolean enabled,
										 TogglableChangeEvent inReplyTo) {
	}

	/**
	 * @return boolean
	 */
	public boolean isToggleEnabled() {
		return false;
	}

	/**
	 * @param toggled boolean
	 * @param inReplyToEvent ChainEvent
	 */
	public void toggle(boolean toggled, ChainEvent inReplyToEvent) {
	}

	/**
	 * @param inReplyToEvent ChainEvent
	 */
	public void toggle(ChainEvent inReplyToEvent) {
	}

	/**
	 * @return boolean
	 */
	public boolean isToggled() {
		return false;
	}

	/**
	 * @param l TogglableListener
	 */
	public void addTogglableListener(TogglableListener l) {
	}

	/**
	 * @param l TogglableListener
	 */
	public void removeTogglableListener(TogglableListener l) {
	}

	/**
	 * @return TogglableListener[]
	 */
	public TogglableListener[] getTogglableListeners() {
		return null;
	}

	/**
	 * @return TogglableGroup
	 */
	public TogglableGroup getGroup() {
		return null;
	}

	/**
	 * @param group TogglableGroup
	 */
	public void setGroup(TogglableGroup group) {
	}

	ArrayList<SearchFormListener> searchFormListeners;

	/**
	 * @param listener SearchFormListener
	 */
	public void addSearchFormListener(SearchFormListener listener) {
		if (searchFormListeners == null) {
			// Created on the first add; the other listener methods do nothing while the list is
			// null.
			searchFormListeners = new ArrayList();
		}
		searchFormListeners.add(listener);
	}

	/**
	 * @param listener SearchFormListener
	 */
	public void removeSearchFormListener(SearchFormListener listener) {
		if (searchFormListeners != null) {
			searchFormListeners.remove(listener);
		}
	}

	public void removeSearchFormListeners() {
		if (searchFormListeners != null) {
			searchFormListeners.clear();
		}
	}

	/**
	 * @param event SearchEvent
	 */
	public void fireSearchEngaged(SearchEvent event) {
		if (searchFormListeners != null) {
			for (int i = 0; i < searchFormListeners.size(); i++) {
				searchFormListeners.get(i).searchEngage(event);
			}
		}
	}

	/**
	 * zde mam prostou metodu, ktera posle null paket.
	 */
	public void clearSearch() {
		// A null filter in the event tells listeners to drop the search.
		fireSearchEngaged(new SearchEvent(this, null));
	}

	/**
	 * @return boolean
	 */
	public boolean isActiveSearch() {
		return false;
	}

	public abstract ElementFilter createFilter();

	public abstract void focus();

	/**
	 * @param event SearchEvent
	 */
	public void searchPerformed(SearchEvent event) {
	}

	public void setText(String text) {
	}

	public String getText() {
		return null;
	}
}

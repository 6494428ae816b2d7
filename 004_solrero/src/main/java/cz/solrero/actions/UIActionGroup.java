/*
 * Groups actions in insertion order, without duplicates, for radio-style selection. Adding an
 * action gives it a back-reference to the group, and switching exclusive mode on deselects all but
 * the first selected member.
 */
package cz.solrero.actions;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class UIActionGroup {
	boolean exclusive = true;
	LinkedHashSet data = new LinkedHashSet();

	public void add(UIAction a) {
		if (a != null) {
			data.add(a);
			a.setActionGroup(this, false);
		}
	}

	/**
	 * Does not clear the action's reference to this group.
	 */
	public void remove(UIAction a) {
		data.remove(a);
	}

	public boolean contains(UIAction a) {
		return data.contains(a);
	}

	public Iterator iterator() {
		return data.iterator();
	}

	public void clear() {
		data.clear();
	}

	/**
	 * Returns the first selected member in insertion order, or null.
	 */
	public UIAction getSelectedItem() {
		UIAction item = null;
		Iterator iter = iterator();
		while (iter.hasNext()) {
			item = (UIAction) iter.next();
			if (item.isSelected()) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Passing null clears every member, since no member is null.
	 */
	void deselect(UIAction exceptThisOne) {
		UIAction item = null;
		Iterator iter = iterator();
		while (iter.hasNext()) {
			item = (UIAction) iter.next();
			if (item != exceptThisOne) {
				item.setSelected(false);
			}
		}
	}

	public void deselect() {
		deselect(getSelectedItem());
	}

	public void deselectAll() {
		deselect(null);
	}

	public void setExclusive(boolean exclusive) {
		this.exclusive = exclusive;
		if (exclusive) {
			deselect();
		}
	}

	public boolean isExclusive() {
		return exclusive;
	}
}

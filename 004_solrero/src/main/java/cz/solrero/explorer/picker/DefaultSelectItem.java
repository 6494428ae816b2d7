package cz.solrero.explorer.picker;

import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPIcon;

import java.net.URL;
import java.util.Map;

/**
 * Polozka ciselniku DefaultSelectElement: jeden radek zdrojove tabulky. Klic a text se ctou
 * ze sloupcu urcenych ciselnikem; ostatni sloupce jsou dostupne pres get().
 * Polozka se rovna jine polozce se stejnym klicem i samotnemu klici.
 */
public class DefaultSelectItem extends AbstractPropertyElement implements SelectElementItem {

	DefaultSelectElement owner;

	public DefaultSelectItem(DefaultSelectElement owner, Map<String, Object> row) {
		// A null row gives an item with no key and no text.
		this.owner = owner;
		if (row != null) {
			set(row);
		}
		setParentElement(owner);
	}

	public Object getKey() {
		// The key is read through the owner's current column name, so a changed keyCol changes the
		// key.
		return get(owner.getKeyCol());
	}

	public String getValueAsText() {
		return gets(owner.getValueCol());
	}

	public String getName() {
		return getValueAsText();
	}

	/**
	 * Ikona podle cesty k obrazku ve sloupci ikony, nebo null.
	 */
	public SPIcon getSPIcon() {
		String path = owner.getIconCol() != null ? gets(owner.getIconCol()) : null;
		if (path == null || path.trim().length() == 0) {
			return null;
		}
		// A path without a leading "/" is resolved relative to this class's package.
		URL url = DefaultSelectItem.class.getResource(path.trim());
		return url != null ? new SPIcon(url) : null;
	}

	public String toString() {
		// Never returns null, so the combo box always has something to display.
		return getValueAsText() != null ? getValueAsText() : "";
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof DefaultSelectItem) {
			return SPUtils.equals(getKey(), ((DefaultSelectItem) o).getKey());
		}
		// Any other object is compared with the key itself, so an item equals its own raw key.
		return SPUtils.equals(getKey(), o);
	}

	public int hashCode() {
		// Based on the key only, which keeps it consistent with equality between items.
		return getKey() != null ? getKey().hashCode() : 0;
	}
}

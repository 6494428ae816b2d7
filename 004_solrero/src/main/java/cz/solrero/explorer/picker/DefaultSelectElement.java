package cz.solrero.explorer.picker;

import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.tools.KeyValString;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Vychozi ciselnik: polozky jsou radky zdrojove tabulky (vychozi D901DEFSELECT) vybrane podle
 * SID ciselniku, radi se podle sloupce poradi. Polozky nacte PickerAPI pri prvnim pristupu.
 * Ciselnik je zaroven modelem combo boxu; s firstNull ma na zacatku prazdnou polozku.
 * <p>
 * Jinou tabulku lze zadat v init stringu elementu: <code>table, idcol, autoidcol, ordrcol,
 * keycol, valuecol, iconcol</code> a priznak <code>onstartup</code>.
 */
public class DefaultSelectElement extends DefaultElement implements SelectElement {

	private String sid;
	private String sourceTable = "D901DEFSELECT";
	private String sourceTableIdCol = "D901_D900_SID";
	private String sourceTableAutoIdCol = null;
	private String sourceTableOrdrCol = "D901_ORDR";
	private String keyCol = "D901_KEY";
	private String valueCol = "D901_VALUE";
	private String iconCol = "D901_ICON";
	private boolean instantiateOnStartup = false;
	private boolean firstNull = false;
	private boolean filled = false;
	/**
	 * Matches the first entry of getSupportedTypeTargets.
	 */
	private TypeTarget defaultTypeTarget = new TypeTarget(Object.class, "id");
	private String elementString;
	private Object selectedItem;
	/**
	 * Listeners of the combo box model; this is separate from element listeners.
	 */
	private ArrayList<ListDataListener> listDataListeners = new ArrayList<ListDataListener>();

	public DefaultSelectElement() {
		setIcon(ExpIcon.PICKER);
		setActions(SelectManager.getSelectElementActions());
	}

	// -- polozky

	/**
	 * Polozky se nactou jen jednou; refreshItems nacteni vynuti znovu.
	 */
	void ensureFilled() {
		if (!filled) {
			// The flag is set before the fill. A getElements call made while filling then returns
			// the partial list instead of filling again. If the fill throws, nothing is retried
			// until refreshItems.
			filled = true;
			ExpAPI.getPickerAPI().fill(this);
		}
	}

	/**
	 * Zahodi polozky, pri dalsim pristupu se nactou znovu.
	 */
	public void refreshItems() {
		// The flag is cleared before the events fire, so listeners that read items get a fresh
		// fill.
		filled = false;
		clearChildrenNoEvent();
		fireContentsChanged();
		fireElementChildrenChanged(new cz.solrero.explorer.ElementEvent(this));
	}

	@Override
	public ArrayList getElements() {
		ensureFilled();
		return super.getElements();
	}

	/**
	 * Vytvori polozku z radku zdrojove tabulky.
	 */
	public Element createItem(Map<String, Object> row) {
		return new DefaultSelectItem(this, row);
	}

	/**
	 * Polozka s danym klicem, nebo null.
	 */
	public SelectElementItem get(Object key) {
		ArrayList items = getElements();
		for (int i = 0; i < items.size(); i++) {
			// The key can be either a raw key or another item, because DefaultSelectItem.equals
			// accepts both.
			if (items.get(i) instanceof SelectElementItem && items.get(i).equals(key)) {
				return (SelectElementItem) items.get(i);
			}
		}
		return null;
	}

	// -- ComboBoxModel

	public int getSize() {
		// With firstNull the size counts the extra empty entry: three items give 4.
		return getElements().size() + (firstNull ? 1 : 0);
	}

	public Object getElementAt(int index) {
		if (firstNull) {
			// Index 0 becomes -1 and yields the empty entry. With firstNull, index 1 is the first
			// item.
			index--;
		}
		return index >= 0 && index < getElements().size() ? getElements().get(index) : null;
	}

	public void setSelectedItem(Object anItem) {
		// No check is made that the item is in the list, and null is allowed.
		selectedItem = anItem;
		fireContentsChanged();
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	public void addListDataListener(ListDataListener l) {
		listDataListeners.add(l);
	}

	public void removeListDataListener(ListDataListener l) {
		listDataListeners.remove(l);
	}

	void fireContentsChanged() {
		// Indices -1, -1 say that the whole content may have changed.
		ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
		for (int i = 0; i < listDataListeners.size(); i++) {
			listDataListeners.get(i).contentsChanged(e);
		}
	}

	public void setFirstNull(boolean firstNull) {
		this.firstNull = firstNull;
		fireContentsChanged();
	}

	// -- ulozeni

	/**
	 * Ulozi definici ciselniku; novy ciselnik se zaradi do spravce ciselniku.
	 */
	public void put() throws Exception {
		ExpAPI.getPickerAPI().put(this);
		// Only a select element placed under a SelectManager is registered there.
		if (getParentElement() instanceof SelectManager) {
			((SelectManager) getParentElement()).addSelect(this);
		}
		fireElementChanged(new cz.solrero.explorer.ElementEvent(this));
	}

	/**
	 * Smaze definici ciselniku i jeho polozky a vyradi jej ze spravce ciselniku.
	 */
	public void delete(boolean forGood) throws Exception {
		// The cast fixes which PickerAPI.delete overload this first call binds to.
		ExpAPI.getPickerAPI().delete((SelectElement) this);
		ExpAPI.getPickerAPI().delete(this);
		if (getParentElement() instanceof SelectManager) {
			((SelectManager) getParentElement()).removeChild(this);
		}
		// Runs only after both PickerAPI deletes have succeeded; an exception from either leaves
		// the element in place.
		delete();
	}

	public Object getId() {
		return getSid();
	}

	public void setId(Object id) {
		// The id is stored as its string form, so getId returns a String even when given a number.
		setSid(id != null ? id.toString() : null);
	}

	// -- vlastnosti

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public boolean isInstantiateOnStartup() {
		return instantiateOnStartup;
	}

	public TypeTarget[] getSupportedTypeTargets() {
		// A new array is returned on every call.
		return new TypeTarget[] { new TypeTarget(Object.class, "id"), new TypeTarget(String.class),
				new TypeTarget(Element.class) };
	}

	public void setDefaultTypeTarget(TypeTarget tt) {
		this.defaultTypeTarget = tt;
	}

	public TypeTarget getDefaultTypeTarget() {
		return defaultTypeTarget;
	}

	/**
	 * Vlastni retezec elementu, jinak retezec tohoto elementu.
	 */
	public String getElementString() {
		return elementString != null ? elementString : ElementToolkit.getElementString(this);
	}

	public void setElementString(String s) {
		this.elementString = s;
	}

	public String getSourceTable() {
		return sourceTable;
	}

	public String getSourceTableIdCol() {
		return sourceTableIdCol;
	}

	public String getSourceTableAutoIdCol() {
		return sourceTableAutoIdCol;
	}

	public String getSourceTableOrdrCol() {
		return sourceTableOrdrCol;
	}

	public String getKeyCol() {
		return keyCol;
	}

	public String getValueCol() {
		return valueCol;
	}

	public String getIconCol() {
		return iconCol;
	}

	// -- retezec elementu

	/**
	 * V init stringu jsou jen hodnoty odlisne od vychozich.
	 */
	@Override
	public KeyValString getInitString() {
		KeyValString kvs = new KeyValString();
		// Column names are written only for a non-default table. instantiate reads them only when
		// "table" is present, so the two stay symmetric.
		if (!"D901DEFSELECT".equals(sourceTable)) {
			kvs.put("table", sourceTable);
			kvs.put("idcol", sourceTableIdCol);
			kvs.put("autoidcol", sourceTableAutoIdCol);
			kvs.put("ordrcol", sourceTableOrdrCol);
			kvs.put("keycol", keyCol);
			kvs.put("valuecol", valueCol);
			kvs.put("iconcol", iconCol);
		}
		if (instantiateOnStartup) {
			kvs.put("onstartup", "true");
		}
		return kvs;
	}

	@Override
	public Element instantiate(String initString) throws BadElementInitException {
		KeyValString kvs = new KeyValString(initString);
		if (kvs.get("table") != null) {
			sourceTable = kvs.get("table");
			// When "table" is present, idcol, autoidcol, ordrcol and iconcol become null if
			// absent. keycol and valuecol keep their current values.
			sourceTableIdCol = kvs.get("idcol");
			sourceTableAutoIdCol = kvs.get("autoidcol");
			sourceTableOrdrCol = kvs.get("ordrcol");
			keyCol = kvs.get("keycol") != null ? kvs.get("keycol") : keyCol;
			valueCol = kvs.get("valuecol") != null ? kvs.get("valuecol") : valueCol;
			iconCol = kvs.get("iconcol");
		}
		// A missing flag resets the value to false, even if it was true before.
		instantiateOnStartup = "true".equals(kvs.get("onstartup"));
		return this;
	}
}

/*
 * Wraps another select and shows, as its own combo-box list, the history records first, then a
 * separator when that history is nonempty, then every record of the wrapped select. The list is
 * built once by init during construction. Selection is delegated to the wrapped select, and each
 * record selected is also handed to the history. The history is an LRUAlgorithmHistory created on
 * first use, keyed by this object's id and bound to the wrapped select.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.ui.EComboBoxSeparator;

import java.util.ArrayList;

import javax.swing.Icon;

public class FavoritesSimpleSelect extends SimpleSelect {

	private String id = null;
	private SimpleSelect simpleSelect = new SimpleSelect();
	
	private ArrayList<SimpleSelect.SimpleSelectRecord> favoritesObjects = new ArrayList();
	private FavoriteAlgorithmHistory favoriteAlgorithmHistory = null;
	
	/**
	 * setId and setSimpleSelect must run before init, because init creates the history from
	 * getId() and reads records from getSimpleSelect(); the SimpleSelect from the field
	 * initializer is replaced here.
	 */
	public FavoritesSimpleSelect(String id, SimpleSelect ss) {
		
		super(ss.getSid(), ss.isFirstNull());
		setId (id);
		setSimpleSelect(ss);
		
		init();
	
	}
	
	
	@Override
	public Icon getDefaultIcon() {
		return getSimpleSelect() != null ? getSimpleSelect().getDefaultIcon() : null;
	}
		
	/**
	 * Clearing first makes a repeated call rebuild the list rather than append to it. Example: two
	 * history records and five wrapped records give eight entries, with the separator at index 2.
	 */
	private void init() {
		getFavoritesObjects().clear();
		
		
		for (int i=0; i < getFavoriteAlgorithmHistory().historySize(); i++ ) {
			getFavoritesObjects().add(getFavoriteAlgorithmHistory().historyRecordAt(i));
		}
		
		if (getFavoriteAlgorithmHistory().historySize() > 0)
			getFavoritesObjects().add(new EComboBoxSeparator());
		
		for (int i=0; i < getSimpleSelect().getSize(); i++ ) {
			getFavoritesObjects().add(getSimpleSelect().getRecordAt(i));
		}
		
	}
	private void setId(String id) {
		this.id = id;
	}

	private  void setSimpleSelect(SimpleSelect s) {
		this.simpleSelect = s;
	}

	public String getId() {
		return id;
	}

	public SimpleSelect getSimpleSelect() {
		return simpleSelect;
	}
	
	@Override
	public int getSize() {
		return this.getFavoritesObjects().size();
	}
	@Override
	public Object getElementAt(int index) {
		return this.getFavoritesObjects().get(index);
	}
	
	@Override
	public void setSelectedItem(Object anItem) {
		getSimpleSelect().setSelectedItem(anItem);
		if (anItem instanceof SimpleSelect.SimpleSelectRecord) {
			selectedItem((SimpleSelectRecord)anItem);
		}

		fireContentsChanged(this, -1, -1);
	}
	private void selectedItem(SimpleSelect.SimpleSelectRecord anItem) {
		getFavoriteAlgorithmHistory().addRecord(anItem);
	}

	@Override
	public Object getSelectedItem() {
		return getSimpleSelect().getSelectedItem();
	}
	
	public ArrayList<SimpleSelect.SimpleSelectRecord> getFavoritesObjects() {
		return favoritesObjects;
	}
	public void setFavoritesObjects(
			ArrayList<SimpleSelect.SimpleSelectRecord> favoritesObjects) {
		this.favoritesObjects = favoritesObjects;
	}
	
	/**
	 * Created lazily. A history set later through setFavoriteAlgorithmHistory does not change the
	 * list that init already built.
	 */
	public FavoriteAlgorithmHistory getFavoriteAlgorithmHistory() {
		if (favoriteAlgorithmHistory == null) {
			FavoriteAlgorithmHistory alg =  new LRUAlgorithmHistory(getId());
			favoriteAlgorithmHistory = alg;
			favoriteAlgorithmHistory.init(getSimpleSelect());
		}
		return favoriteAlgorithmHistory;
	}
	
	public void setFavoriteAlgorithmHistory(
			FavoriteAlgorithmHistory algorithmHistory) {
		this.favoriteAlgorithmHistory = algorithmHistory;
	}
	
	public static void main(String[] args) {
	}

}

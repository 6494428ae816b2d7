/*
 * Holds the credit packages offered as a Vector of ItemOfPriceList. The getter returns that same
 * Vector, so callers change the list in place.
 */
package cz.solrero.postmistr.stahovaniAktualit;

import java.util.Vector;

/**
 * Cenik balicku kreditu.
 */
public class PriceList {

	private Vector<ItemOfPriceList> itemsOfPriceList = new Vector<ItemOfPriceList>();

	public Vector<ItemOfPriceList> getItemsOfPriceList() {
		return itemsOfPriceList;
	}

	/**
	 * Stores the given Vector reference itself, so later changes to that Vector show up here.
	 */
	public void setItemsOfPriceList(Vector<ItemOfPriceList> itemsOfPriceList) {
		this.itemsOfPriceList = itemsOfPriceList;
	}
}

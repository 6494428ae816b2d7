/*
 * Contract for a favorites history bound to a select through init, read by index, and sharing one
 * SPConfigure.
 */
package cz.solrero.explorer.picker;

import cz.solrero.tools.SPConfigure;

public interface FavoriteAlgorithmHistory {
	static SPConfigure config = SPConfigure.getConfig();

	int historySize();
	SimpleSelect.SimpleSelectRecord historyRecordAt(int index);
	void addRecord(SimpleSelect.SimpleSelectRecord record);
	void init(SimpleSelect simpleSelect);
	String getKey();
	
}

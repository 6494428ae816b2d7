/*
 * Keeps a list of a select's records with the most recently added first. The list is stored in the
 * shared config under the id, as the tag "LRU" and the record hashes joined by ':'. init binds the
 * select, and getHistory then lazily rebuilds the record list by matching the stored hashes
 * against that select, keeping the stored order. addRecord puts a new record at the front, writes
 * at most maxHistory hashes back, and drops the cached list so the next read reloads it.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.picker.SimpleSelect.SimpleSelectRecord;
import cz.solrero.tools.ArrayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class LRUAlgorithmHistory implements FavoriteAlgorithmHistory {

	private String id;
	private int maxHistory = 3;
	private LinkedList<SimpleSelectRecord> history = null;
	private SimpleSelect simpleSelect = null;
	public static String KEY = "LRU";
	
	public LRUAlgorithmHistory(String id) {
		this.setId(id);
	}
	
	public String getKey() {
		return KEY;
	}

	/**
	 * A missing key is first stored as an empty string. Example: "LRU:a1:b2:" splits into LRU, a1
	 * and b2, since split drops the trailing empty token, and yields a1, b2. A value tagged by
	 * another algorithm yields an empty list.
	 */
	public ArrayList<String> readHistory()  {
			ArrayList<String> history = new ArrayList();
			if (config.get(getId()) == null)
				config.set(getId(),"");
			String stringConfig = config.get(getId());
			if (stringConfig == null || stringConfig.equals("")) {
				return history;
			}
			String historyValue[] = stringConfig.split(":"); 
			history = ArrayUtil.arrayToListRemoveNull(historyValue);
			if (history.size() == 0)
				return new ArrayList<String>();
			if (!history.get(0).equals(getKey())) // pro jiny algoritmus
				return new ArrayList<String>();
			history.remove(0);
			return history;
	}
	/**
	 * Writes in list order, so the newest comes first. Records with a null hash are skipped and do
	 * not count toward the limit. Example: with maxHistory 3 and four hashed records h1 to h4, the
	 * stored value is "LRU:h1:h2:h3:".
	 */
	public void saveHistory()  {
		Iterator i = getHistory().iterator();
		int k=0; 
		StringBuffer bf = new StringBuffer();
		bf.append(getKey() + ":");
		while (i.hasNext() && k < maxHistory) {
			Object item = i.next();
			if (item != null && item instanceof SimpleSelectRecord) {
				String pom = ((SimpleSelectRecord)item).getHash();
				if (pom == null)
					continue;
				bf.append(pom);
				bf.append(':');
				k++;
			}
		}
		config.set(getId(), bf.toString());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Requires init to have been called. The LinkedHashMap keeps the saved order while the scan
	 * fills in matching records. The scan stops after maxHistory matches, records that throw are
	 * ignored, and hashes no longer found in the select drop out.
	 */
	public LinkedList<SimpleSelectRecord> getHistory() {
		if (history == null) {
			history = new LinkedList();
			ArrayList<String> historyPom = readHistory();
			LinkedHashMap<String, SimpleSelect.SimpleSelectRecord> historySort = new LinkedHashMap();
			for (int i=0; i < historyPom.size(); i++) {
				historySort.put(historyPom.get(i), null);
			}
			int pom = 0;
			for (int i=0; i < getSimpleSelect().getSize(); i++) {
				try {
					if(historySort.containsKey(getSimpleSelect().getRecordAt(i).getHash())) {
						historySort.put(getSimpleSelect().getRecordAt(i).getHash(), getSimpleSelect().getRecordAt(i));
						pom++;
						if (pom == getMaxHistory())
							break;
					}
				} catch (Exception ex) {
				}
			}
			Iterator iter = historySort.keySet().iterator();
			while (iter.hasNext()) {
				Object element = historySort.get(iter.next());
				if (element != null &&  element instanceof SimpleSelect.SimpleSelectRecord) {
					history.add((SimpleSelect.SimpleSelectRecord)element);
				}
			}
		}
		return history;
	}

	public int getMaxHistory() {
		return maxHistory;
	}

	public void setMaxHistory(int maxHistory) {
		this.maxHistory = maxHistory;
	}
	public SimpleSelect getSimpleSelect() {
		return simpleSelect;
	}
	public void setSimpleSelect(SimpleSelect simpleSelect) {
		this.simpleSelect = simpleSelect;
	}
	/* (non-Javadoc)
	 * @see cz.solrero.explorer.picker.FavoriteAlgorithmHistory#init(cz.solrero.explorer.picker.SimpleSelect)
	 */
	public void init(SimpleSelect simpleSelect) {
		setSimpleSelect(simpleSelect);
	}
	public SimpleSelectRecord historyRecordAt(int index) {
		return this.getHistory().get(index);
	}
	public int historySize() {
		return this.getHistory().size();
	}
	/**
	 * A record already in the list, by equals, keeps its position. Either way the history is saved
	 * and then cleared, so the next access reflects config and the select's current records.
	 */
	public void addRecord(SimpleSelectRecord record) {
		if (!getHistory().contains(record)) {
			getHistory().addFirst(record);
		}
		this.saveHistory();
		history = null;
	}
}

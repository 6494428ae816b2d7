package cz.solrero.tools;

import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;

/**
 * Model comboboxu z polozek {@link Record} (klic a zobrazovany text).
 */
public class RecordComboBoxModel extends DefaultComboBoxModel {

	public RecordComboBoxModel() {
		super();
	}

	public RecordComboBoxModel(Record[] records) {
		super(records);
	}

	/** Polozky z mapy klic -> text, serazene podle klice. */
	public RecordComboBoxModel(Map<?, ?> map) {
		super();
		// TreeMap sorts by key, so all keys must be comparable with each other, and a null key
		// throws.
		for (Map.Entry<?, ?> e : new TreeMap<Object, Object>(map).entrySet()) add(e.getKey(), e.getValue());
	}

	public void add(Object key, Object value) {
		addElement(new Record(key, value));
	}

	/** Index polozky s danym klicem, -1 neni-li v modelu. */
	public int getIndex(Object key) {
		for (int i = 0; i < getSize(); i++) {
			// Compares keys through SPUtils.equals, matching Record.equals.
			if (SPUtils.equals(((Record) getElementAt(i)).key, key)) return i;
		}
		return -1;
	}
}

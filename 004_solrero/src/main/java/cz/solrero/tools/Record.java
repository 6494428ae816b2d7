package cz.solrero.tools;

/**
 * Dvojice klic - zobrazovany text, napr. polozka comboboxu. Dva zaznamy jsou si rovny,
 * maji-li stejny klic; zobrazuje se text.
 */
public class Record {
	public Object key;
	public Object value;

	public Record(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	public boolean equals(Object o) {
		// Equality uses only the key, so two items with the same key and different text are equal.
		return o instanceof Record && SPUtils.equals(key, ((Record) o).key);
	}

	public int hashCode() {
		// Depends only on the key, in line with equals.
		return key == null ? 0 : key.hashCode();
	}

	public String toString() {
		// A null text shows as an empty item.
		return value == null ? "" : value.toString();
	}
}

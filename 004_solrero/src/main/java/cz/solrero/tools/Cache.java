package cz.solrero.tools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Mapa s omezenou kapacitou: pri prekroceni se zahodi polozka, ktera byla nejdele
 * nepouzita (LRU; pouzitim je get i put).
 */
public class Cache<K, V> extends LinkedHashMap<K, V> {
	/**
	 * Largest number of entries kept; once a put goes past it, the least recently used entry is
	 * dropped.
	 */
	private final int capacity;
	private final String name;

	public Cache(int capacity) {
		this(capacity, "Cache");
	}

	/**
	 * The third super argument turns on access order, so get moves an entry to the newest end just
	 * like put. Without it, eviction would follow insertion order.
	 */
	public Cache(int capacity, String name) {
		super(16, 0.75f, true);
		this.capacity = capacity;
		this.name = name;
	}

	/**
	 * Runs after every put. With capacity 2, putting a third key removes the one touched longest
	 * ago. With capacity 0 the map always ends up empty.
	 */
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > capacity;
	}

	public String toString() {
		return name + "[" + size() + "/" + capacity + "]";
	}
}

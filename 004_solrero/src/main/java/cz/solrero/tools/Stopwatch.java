package cz.solrero.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Mereni doby behu pojmenovanych useku: start(jmeno) ... stop(jmeno) vypise uplynuly cas.
 */
public class Stopwatch {
	/**
	 * Shared by all threads; every access goes through the synchronized methods.
	 */
	private static final Map<String, Long> STARTED = new HashMap<String, Long>();
	/** Jmeno useku pro start() a stop() bez jmena. */
	private static final String DEFAULT = "";

	public static void start() {
		start(DEFAULT);
	}

	public static long stop() {
		return stop(DEFAULT);
	}

	public static synchronized void start(String name) {
		// Starting a name that is already running overwrites the earlier start.
		STARTED.put(name, System.nanoTime());
	}

	/** Vypise a vrati cas od start(name) v milisekundach; bez startu -1. */
	public static synchronized long stop(String name) {
		// The start is removed, so a second stop for the same name returns -1.
		Long s = STARTED.remove(name);
		if (s == null) return -1;
		// Truncated to whole milliseconds: 1,999,999 ns gives 1.
		long ms = (System.nanoTime() - s) / 1000000L;
		System.out.println("Stopwatch [" + name + "]: " + ms + " ms");
		return ms;
	}
}

package cz.solrero.debug;

import java.util.Collection;

/**
 * Ladici vypisy s globalni urovni podrobnosti (0 = vypnuto). Vypis s urovni n
 * se provede, je-li nastavena uroven alespon n.
 */
public class Debugger {
	private static int debugLevel = 0;

	public static void setDebugLevel(int level) {
		debugLevel = level;
	}

	public static int getDebugLevel() {
		return debugLevel;
	}

	/** Vypise objekt (kolekci po prvcich), je-li ladeni zapnuto. */
	public static void print(Object o) {
		// A level of 0 or below turns printing off. Collections print their size and then one
		// element per line.
		if (debugLevel <= 0) return;
		if (o instanceof Collection) {
			Collection<?> c = (Collection<?>) o;
			System.out.println("[debug] " + c.getClass().getSimpleName() + " (" + c.size() + ")");
			for (Object i : c) System.out.println("[debug]   " + i);
		} else {
			System.out.println("[debug] " + o);
		}
	}

	/** Vypise, odkud byla volana metoda, ktera printCaller zavolala. */
	public static void printCaller() {
		// Prints only when the debug level is at least 1.
		printCaller("", 1);
	}

	/** Vypise zpravu s mistem volani, je-li uroven ladeni alespon level. */
	public static void printCaller(String msg, int level) {
		if (debugLevel < level) return;
		StackTraceElement[] st = new Throwable().getStackTrace();
		// [0] tato metoda, [1] volajici printCaller (pripadne printCaller()), dale jeho volajici
		int i = 1;
		while (i < st.length && st[i].getClassName().equals(Debugger.class.getName())) i++;
		// When the stack is too short, "?" is printed instead of a frame.
		String where = i < st.length ? st[i].toString() : "?";
		String caller = i + 1 < st.length ? st[i + 1].toString() : "?";
		System.out.println("[debug] " + where + " <- " + caller + (msg.length() > 0 ? ": " + msg : ""));
	}
}

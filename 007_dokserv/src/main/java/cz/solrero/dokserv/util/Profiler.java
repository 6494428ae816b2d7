/*
 * Two separate console timers. Named marks live in a static map shared by all callers: addItem
 * stores the current time under a name, and writeItemTime later prints the whole seconds since
 * then. startTimer and stopTimer share one static start time, so only one such run can be measured
 * at a time.
 */
package cz.solrero.dokserv.util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class Profiler {
	
	/**
	 * Seznam zaznamu
	 */
	private static Map item = new HashMap();
	
	/**
	 * Start time in milliseconds, set by startTimer and read by stopTimer.
	 */
	static long simpleTimerMilis;
	
	private final static String NO_EXISTS_LABEL = "neexistuje";
	private final static String PROFILER_LABEL = "Profiler: ";
	private final static String SECOND_LABEL = "s";
	private final static String GAB_LABEL = " "; 
	private final static int SECOND = 1000;
	/**
	 * Konstruktor kterymu je zakazano tvoreni instanci
	 *
	 */
	private Profiler(){
		
	}
	
	/**
	 * stopne vlastni casovou znacku 
	 * @param name
	 */
	public final static void addItem(String name) {
		System.err.println(new StringBuffer().append(PROFILER_LABEL).append(name).append(GAB_LABEL).toString());
		// Adding an existing name replaces its earlier mark.
		item.put(name, Calendar.getInstance());
	}
	
	/**
	 * Zapise doplneny cas od nalezeni dane stopky v sekundach
	 * @param name
	 */
	public final static void writeItemTime(String name) {
		System.err.println(new StringBuffer().append(PROFILER_LABEL) .append(name) 
						   .append(GAB_LABEL) 
						   .append(getFormatedTime(name)) .toString());
	}
	
	/**
	 * Vraci formatovany cas s doplnimm
	 * @param name
	 * @return
	 */
	private final static String getFormatedTime(String name) {
		// A name never passed to addItem prints "neexistuje" instead of a time.
		if (item.get(name) == null) {
			return NO_EXISTS_LABEL;
		}
		
		// Integer division by 1000 drops the fraction, so 2500 ms prints "2s".
		return new StringBuffer().append((getLongTime(Calendar.getInstance())-getLongTime((Calendar)item.get(name)))/SECOND).append(SECOND_LABEL).toString();
		
	}
	
	private final static long getLongTime(Calendar calendar) {
		return calendar.getTime().getTime();
	}
	
	public static void startTimer(){
		simpleTimerMilis = System.currentTimeMillis();
		System.out.println("--casovac start");
	}
	
	public static void stopTimer(){
		// Float division keeps the fraction, so 1234 ms prints 1.234.
		System.out.println(new StringBuffer()
				.append("--casovac stop ")
				.append((float)(System.currentTimeMillis() - simpleTimerMilis)/1000) .toString());
	}
	
	
	/**
	 * Testy
	 */
	public static void main(String args[]) {
		// Manual test that times a loop of 10000 prints.
		Profiler.addItem("test");
		
		for (int i=0; i<10000; i++) {
			System.out.println(new StringBuffer().append("i").append(i).toString());
		}
		
		Profiler.writeItemTime("test");
	}
}

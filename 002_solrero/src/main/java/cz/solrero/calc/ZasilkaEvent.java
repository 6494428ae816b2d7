package cz.solrero.calc;

import java.util.EventObject;

/**
 * Událost informující o změně zásilky
 */
public class ZasilkaEvent extends EventObject {

	/**
	 * Konstanty pro informaci o zmene
	 */
    public static int CENA_CHANGED=0;
    /**
     * These values are compared by equality in ZasilkaPanel.zasilkaChanged, so each one must stay
     * distinct.
     */
    public static int HIDE_WARNING=1;
    public static int SHOW_WARNING=2;
    public static int CHANGE_ERROR=3;
    public static int ODZNAC_SLUZBU=4;
    public static int OZNAC_SLUZBU=5;
	
	/**
	 * Jaka to je zmena
	 */
	private int event=-1;

	/**
	 * Text varovani
	 */
	private String warnString="";

	/**
	 * Text chyby
	 */
	private String errString="";

	/**
	 * Hodnota udalosti
	 */
	private Object eventVal=null;

	
	/**
	 * Until this is set, the event stays at -1, which ZasilkaPanel handles like any value without
	 * its own branch.
	 */
	public void setEvent(int i) {
		event=i;
	}

	public void setEventVal(Object o) {
		this.eventVal=o;
	}

	public void setWarnString(String s) {
		warnString=s;
	}

	public void setErrString(String s) {
		errString=s;
	}

	public int getEvent() {
		return event;
	}

	public Object getEventVal() {
		return this.eventVal;
	}

	public String getWarnString() {
		return warnString;
	}

	public String getErrString() {
		return errString;
	}

	/**
	 * Konstruktor události
	 */
	public ZasilkaEvent(Object source) {
		super(source);
	}
	
}

/*
 * Holds process-wide static references to five service interfaces and fills them from
 * configuration. initAPIs first runs the base ExpAPI initialisation, then loads each API in turn
 * under "api." plus its name. ensureInit runs initAPIs only while the apisInited flag is unset.
 * The getters return null until initialisation or a setter has supplied a value.
 */
package cz.solrero.ds.api;

import cz.solrero.explorer.api.ExpAPI;

public class DSAPI extends ExpAPI {
	static DocAPI docAPI;
	static AplikaceAPI aplikaceAPI;
	static CRMAPI crmAPI;
	static CalendarAPI calendarAPI;
	static DSSystemAPI dsSystemAPI;
	
	public static DocAPI getDocAPI() { return docAPI; }
	public static AplikaceAPI getAplikaceAPI() { return aplikaceAPI; }
	public static CRMAPI getCRMAPI() { return crmAPI; }
	public static CalendarAPI getCalendarAPI() { return calendarAPI; }
	public static DSSystemAPI getDSSystemAPI() { return dsSystemAPI; }
	
	/**
	 * Setters replace a reference directly without touching apisInited, so a later initAPIs run
	 * overwrites them.
	 */
	public static void setDocAPI(DocAPI docAPI) { DSAPI.docAPI = docAPI; }
	public static void setAplikaceAPI(AplikaceAPI aplikaceAPI) { DSAPI.aplikaceAPI = aplikaceAPI; }
	public static void setCrmAPI(CRMAPI crmAPI) { DSAPI.crmAPI = crmAPI; }
	public static void setCalendarAPI(CalendarAPI calendarAPI) { DSAPI.calendarAPI = calendarAPI; }
	public static void setDSSystemAPI(DSSystemAPI dsSystemAPI) { DSAPI.dsSystemAPI = dsSystemAPI; }
	
	/**
	 * Set only at the very end of initAPIs. A failed run leaves it false, so the next ensureInit
	 * repeats the whole sequence, including ExpAPI.initAPIs. APIs loaded before the failure stay
	 * set.
	 */
	static boolean apisInited = false;

	public static void ensureInit() {
		if (!apisInited)
			initAPIs();
	}
	
	public static void initAPIs() {
		ExpAPI.initAPIs();
		
		// apiKey is advanced only after each successful load, so every catch block names the key
		// that failed. Example: if the crmAPI entry holds an object of the wrong type, the cast
		// throws inside the third try and the RuntimeException names crmAPI.
		String apiKey = null;
		apiKey = "docAPI";
		try {
			setDocAPI( (DocAPI)getAPIfromConfig("api."+apiKey));
			apiKey = "aplikaceAPI";
		} catch (Exception ex) { throw new RuntimeException("Pri inicializaci "+apiKey+" doslo k chybe. Neplatne API.",ex); }
			
		try {
			setAplikaceAPI( (AplikaceAPI)getAPIfromConfig("api."+apiKey));
			apiKey = "crmAPI";
		} catch (Exception ex) { throw new RuntimeException("Pri inicializaci "+apiKey+" doslo k chybe. Neplatne API.",ex); }

		try {
			setCrmAPI( (CRMAPI)getAPIfromConfig("api."+apiKey));
			apiKey = "calendarAPI";
		} catch (Exception ex) { throw new RuntimeException("Pri inicializaci "+apiKey+" doslo k chybe. Neplatne API.",ex); }
		
		try {
			setCalendarAPI( (CalendarAPI)getAPIfromConfig("api."+apiKey));
			apiKey = "dsSystemAPI";
		} catch (Exception ex) { throw new RuntimeException("Pri inicializaci "+apiKey+" doslo k chybe. Neplatne API (klic=api."+apiKey+")",ex); }

		try {
			setDSSystemAPI( (DSSystemAPI)getAPIfromConfig("api."+apiKey));
		} catch (Exception ex) { throw new RuntimeException("Pri inicializaci "+apiKey+" doslo k chybe. Neplatne API (klic=api."+apiKey+")",ex); }
		
		apisInited = true;
	}
}

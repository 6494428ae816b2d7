/*
 * Describes a change on a form, with the form as the event source. The event carries a type code
 * from the constants below, an optional value such as a service code, and warning and error texts
 * that default to empty strings. Poukazka creates a new instance, sets its type and value, and
 * passes it to its listeners.
 */
package cz.solrero.calc;

import java.util.EventObject;

public class PoukazkaEvent extends EventObject
{
	public static int CENA_CHANGED = 0;
	public static int HIDE_WARNING = 1;
	public static int SHOW_WARNING = 2;
	public static int CHANGE_ERROR = 3;
	public static int ODZNAC_SLUZBU = 4;
	public static int OZNAC_SLUZBU = 5;
	public static int DATUM_CHANGED = 6;
	public static int TYPSAZBY_CHANGED = 7;
	
	/**
	 * -1 means no event type has been set yet.
	 */
	private int event = -1;
	private String warnString = "";
	private String errString = "";
	private Object eventVal = null;
	
	public void setEvent(int event)
	{
		this.event = event;
	}
		
	public void setEventVal(Object o)
	{
		eventVal = o;
	}	
	
	public void setWarnString(String warnString)
	{
		this.warnString = warnString;
	}
	
	public void setErrString(String errString)
	{
		this.errString = errString;
	}

	public int getEvent()
	{
		return event;
	}

	public Object getEventVal()
	{
		return eventVal;
	}	
	
	public String getWarnString()
	{
		return warnString;
	}

	public String getErrString()
	{
		return errString;
	}

	public PoukazkaEvent(Object source)
	{
		super(source);
	}
}

package cz.solrero.dbupdate.util;

import java.util.logging.Logger;

/**
 * Protokol aktualizace databaze
 *
 */
public class DBUpdateLog
{
	/**
	 * Logger aktualizace
	 */
	private static final Logger LOG = Logger.getLogger("cz.solrero.dbupdate");

	/**
	 * Private, so the class is used only through its static method.
	 */
	private DBUpdateLog()
	{
		super();
	}

	/**
	 * Zapise zpravu do protokolu
	 *
	 * @param sMessage Zprava
	 */
	public static void log(String sMessage)
	{
		// INFO level: a logger set above INFO hides these messages, including the executed SQL.
		LOG.info(sMessage);
	}
}

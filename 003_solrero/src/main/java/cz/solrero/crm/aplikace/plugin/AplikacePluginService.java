/*
 * Resolves a plugin from a fully qualified class name and forwards code requests to it. Each call
 * loads the class and builds a new instance through its no-argument constructor.
 */
package cz.solrero.crm.aplikace.plugin;

public class AplikacePluginService
{
	public static Object newActivateCode(String plugin)
	{
		return getAPIfromConfig(plugin).newActivateCode();
	}

	public static Object newRegistrationcode(String plugin)
	{
		return getAPIfromConfig(plugin).newRegistrationcode();
	}

	public static AplikacePlugin getAPIfromConfig(String plugin)
	{
		// A null, empty or whitespace-only name fails at once with a `RuntimeException`.
		if (plugin == null || plugin.trim().equals(""))
		{
			throw new RuntimeException("Pozadovany plugin nazev AplikacePlugin je prazdny");
		}
		else
		{
			try
			{
				Object newapi = Class.forName(plugin).newInstance();
				if (newapi instanceof AplikacePlugin)
				{
					return (AplikacePlugin) newapi;
				}
				else
				{
					// Nactena trida neimplementuje AplikacePlugin
					throw new Exception("Pozadovane AplikacePlugin je neplatny objekt (neni to AplikacePlugin)");
				}
			}
			catch (Exception ex)
			{
				// Any failure, including the type check above, is rethrown as a `RuntimeException`
				// carrying the original exception as its cause.
				throw new RuntimeException("Pri inicializaci pozadovaneho api (" + plugin + ") doslo k chybe '" + ex + "'. (viz nize)", ex);
			}
		}
	}
}

package cz.solrero.crm.aplikace.plugin;

/**
 *
 * BEGIN_COMMENT
 * Plugin pro DokServ, kódy negeneruje.
 * END_COMMENT
 *
 */
public class AplikacePluginDokServ implements AplikacePlugin
{
	@Override
	public Object newActivateCode()
	{
		// This plugin returns null, so no activation code is produced.
		return null;
	}
	@Override
	public Object newRegistrationcode()
	{
		return null;
	}
}

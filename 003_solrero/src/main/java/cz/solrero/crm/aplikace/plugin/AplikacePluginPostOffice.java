/*
 * Plugin that produces neither an activation nor a registration code; both methods return null.
 */
package cz.solrero.crm.aplikace.plugin;

/**
 *
 * BEGIN_COMMENT
 * API pro postofice
 * END_COMMENT
 *
 */
public class AplikacePluginPostOffice  implements AplikacePlugin
{
	@Override
	public Object newActivateCode()
	{
		return null;
	}
	@Override
	public Object newRegistrationcode()
	{
		return null;
	}
}

package cz.solrero.crm.aplikace.plugin;

/**
 *
 * BEGIN_COMMENT
 * API pro pluginy, které generují aktivační a registrační kódy aplikace.
 * END_COMMENT
 *
 */
public interface AplikacePlugin
{
	/**
	 * Implementations may return null when they produce no code.
	 */
	public Object newActivateCode();
	public Object newRegistrationcode();
}

/*
 * Stores icons under a name and looks them up by numeric id or by a string expression; it also
 * lists the extensions that have caching disabled.
 */
package cz.solrero.ds.api;

import cz.solrero.explorer.api.API;

import javax.swing.Icon;

public interface IconAPI extends API
{
	public Integer putIcon(String name, Icon icon, boolean ifNotExistsOnly);
	public Icon getIcon(Integer iconId);
	public Icon getIcon(String expression);
	public Integer getIconId(String expression);
	public String[] getExtsWithCachingDisabled();
}

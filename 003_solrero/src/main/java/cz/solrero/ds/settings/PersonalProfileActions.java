/*
 * Action set for the personal settings node: browse here (the default), browse in a new browser, a
 * separator, and then two actions that open windows on the logged-in user. Those last two actions
 * also appear in the root menu under Osobní nastavení.
 */
package cz.solrero.ds.settings;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.ds.adresar.ui.UserInfoWindow;
import cz.solrero.explorer.AppContext;

public class PersonalProfileActions extends UIActionEnumeration
{
	public void init()
	{
		a = adda( new BrowseAction() );
		a.addEnv( null, null, "popupmenu" );
		a.addEnv( null, null, "treepopup" );
		setDefault( a );

		a = adda( new BrowseInNewBrowser() );
		a.addEnv( null, null, "popupmenu" );
		a.addEnv( null, null, "treepopup" );

		a = addSeparator();
		a.addEnv( null, null, "popupmenu" );
		a.addEnv( null, null, "treepopup" );

		a = adda( new PersonalSettings() );
		a.addEnv( null, null, "popupmenu" );
		a.addEnv( null, null, "treepopup" );
		a.addEnv( null, null, "rootmenu", "Osobní nastavení" );

		a = adda( new UserProperties() );
		a.addEnv( null, null, "popupmenu" );
		a.addEnv( null, null, "treepopup" );
		a.addEnv( null, null, "rootmenu", "Osobní nastavení" );
	}

	public static class PersonalSettings extends UIAction
	{
		public PersonalSettings()
		{ setName( "Osobní údaje" ); }

		/**
		 * The window edits the current user taken from AppContext, not the action's target, so the
		 * action works the same from any menu.
		 */
		public void exec( ExecEnv env )
		{
			super.exec( env );
			AdresarKontaktWindow w = new AdresarKontaktWindow();
			w.setElement( AppContext.getDefaultInstance().getCurrentUser() );
			w.setVisible( true );
		}
	}

	public static class UserProperties extends UIAction
	{
		public UserProperties()
		{ setName( "Změna hesla" ); }
		
		public void exec( ExecEnv env )
		{
			super.exec( env );
			// Follows the same pattern as PersonalSettings but opens the window for login details
			// and password change.
			UserInfoWindow w = new UserInfoWindow();
			w.setElement( AppContext.getDefaultInstance().getCurrentUser() );
			w.setVisible( true );
		}
	}
}

/*
 * Tree node for the current user's personal settings; it is shown with PersonalProfileForm and
 * offers PersonalProfileActions.
 */
package cz.solrero.ds.settings;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.sort.ElementComparator;

public class PersonalProfile extends AppElement
{
	public PersonalProfile()
	{
		setName( "Osobní nastavení" );
		setIcon( ExpIcon.USER );
		setDescription( "Základní osobní nastavení uživatele" );
		setActions( UIActionProvider.getInstance( PersonalProfileActions.class ) );
		setSupportedViewModes( new Class [] { PersonalProfileForm.class } );
	}

	public ElementComparator [] createDefaultComparators()
	{return null;}

	public boolean getAllowsChildren()
	{ return true; }

	public Element instantiate( String initString ) throws BadElementInitException
	{return this;}

	/**
	 * Any PersonalProfile equals any other, so separate instances count as the same node;
	 * instantiate likewise returns the node itself.
	 */
	public boolean equals( Object o )
	{return o != null && o instanceof PersonalProfile;}
}

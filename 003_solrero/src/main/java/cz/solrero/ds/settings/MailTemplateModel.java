/*
 * Defines the one shared property model for mail templates, covering the ID, code, name, text,
 * variables and subject columns of the D913 record. The code serves as the description, the name
 * serves as the name column, and tables list the code and the name.
 */
package cz.solrero.ds.settings;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class MailTemplateModel extends ElementPropertyModel
{
	public static MailTemplateModel instance = new MailTemplateModel();

	@Override
	public void init()
	{
		p = add( new ElementProperty( "D913_ID", "ID", Integer.class ) );

		p = add( new ElementProperty( "D913_CODE", "Kód", String.class ) );
		setDescriptionProperty( p );

		p = add( new ElementProperty( "D913_NAME", "Název", String.class ) );
		p.setNameColumn( true );
		setNameProperty( p );

		p = add( new ElementProperty( "D913_TEXT", "Text", String.class ) );
		p = add( new ElementProperty( "D913_VARS", "Proměnné", String.class ) );
		p = add( new ElementProperty( "D913_SUBJECT", "Předmět", String.class ) );

		setTableColumns( new String[] { "D913_CODE", "D913_NAME" } );
	}
}

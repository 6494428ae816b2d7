/*
 * Personal settings page with a header that shows the current user's icon and name. Below it are
 * two buttons bound to the PersonalSettings and UserProperties actions, each next to a label
 * explaining what it does.
 */
package cz.solrero.ds.settings;

import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.button.FormElementButton;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class PersonalProfileForm extends FormExplorerVisual
{
	public PersonalProfileForm()
	{
		setName( "Osobní nastavení" );
		try
		{
			jbInit();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The element argument is not used; the header always shows the user from AppContext, as a
	 * 32-pixel icon and the security name.
	 */
	public void setup( Element element )
	{
		jLabel3.setIcon( AppContext.getDefaultInstance().getCurrentUser().getIcon( 32 ) );
		jLabel3.setText( AppContext.getDefaultInstance().getCurrentUser().getSecurityName() );
	}

	FormElementButton shortcutButtonSmall1 = new FormElementButton();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	FormElementButton formElementButton1 = new FormElementButton();
	JLabel jLabel3 = new JLabel();

	/**
	 * Uses absolute layout, so each component is placed by setBounds and a new one needs bounds
	 * before it shows; formElementButton1 gets its bounds further down.
	 */
	private void jbInit() throws Exception
	{
		shortcutButtonSmall1.setText("shortcutButtonSmall1");
		shortcutButtonSmall1.setBounds(new Rectangle(332, 108, 133, 24));
		formElementButton1.setText("formElementButton1");
		setLayout( null );
		shortcutButtonSmall1.setElement( new PersonalProfileActions.PersonalSettings() );
		formElementButton1.setElement( new PersonalProfileActions.UserProperties() );
		jLabel1.setToolTipText("");
		jLabel1.setText("Chcete-li změnit osobní kontaktní a adresní údaje");
		jLabel1.setBounds(new Rectangle(44, 113, 263, 14));
		jLabel2.setText("Chcete-li změnit heslo, případně další přihlašovací údaje");
		jLabel2.setBounds(new Rectangle(45, 149, 277, 14));
		formElementButton1.setBounds(new Rectangle(332, 144, 133, 24));
		jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 15));
		jLabel3.setText("jLabel3");
		jLabel3.setBounds(new Rectangle(6, 36, 419, 42));
		add( jLabel3 );
		add( shortcutButtonSmall1 );
		add( formElementButton1 );
		add( jLabel2 );
		add( jLabel1 );
	}
}

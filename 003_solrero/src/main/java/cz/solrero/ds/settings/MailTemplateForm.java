/*
 * Edit form for one mail template: it shows the read-only code and lets the user edit the name,
 * subject and body, with a button whose popup inserts [[variable]] placeholders. setup binds the
 * fields to the template and builds the popup from its D913_VARS list. apply checks that the name,
 * subject and body are non-empty and writes those three back. A focus listener remembers whether
 * the subject field or the body had focus last, and a popup choice is inserted at that component's
 * caret.
 */
package cz.solrero.ds.settings;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

public class MailTemplateForm extends FormExplorerVisual
{
	/**
	 * An exception from jbInit is printed, not rethrown, so the constructor still returns the
	 * form.
	 */
	public MailTemplateForm()
	{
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
	 * Elements other than MailTemplate are ignored, which leaves the fields and the popup as they
	 * were.
	 */
	public void setup( Element element )
	{
		if ( element instanceof MailTemplate )
		{
			MailTemplate mt = (MailTemplate)element;
			initVarsPopup( mt.gets("D913_VARS") );
			eTextField1.setup( mt );
			eTextField2.setup( mt );
			eTextField3.setup( mt );
			eTextArea1.setup( mt );
		}
	}

	/**
	 * Checks the name, then the subject, then the body, and throws on the first empty one, so the
	 * message names only that field; it never returns false.
	 */
	public boolean verify() throws Exception
	{
		if ( eTextField2.isEmpty() )
			throw new Exception( "Název šablony je neplatný" );
		if ( eTextField3.isEmpty() )
			throw new Exception( "Předmět zprávy je prázdný" );
		if ( eTextArea1.isEmpty() )
			throw new Exception( "Text šablony je prázdný" );

		return true;
	}

	/**
	 * The code field is not written back; it keeps the value it was loaded with.
	 */
	public boolean apply() throws Exception
	{
		if( !verify() )
			return false;

		eTextArea1.put( getElement() );
		eTextField2.put( getElement() );
		eTextField3.put( getElement() );
		return true;
	}

	/**
	 * Parses entries separated by commas or semicolons, each in the form code or code=label. For
	 * example, od=Sender;komu gives an item Sender that inserts [[od]] and an item komu that
	 * inserts [[komu]]. Entries with an empty code are skipped, and a blank label falls back to
	 * the code.
	 */
	void initVarsPopup( String varsString )
	{
		// The popup is cleared first because setup may run again for another template.
		varsPopup.removeAll();
		if ( varsString == null || varsString.trim().length() == 0 )
		{
			// With no variables there is nothing to insert, so the button is disabled.
			jButton1.setEnabled( false );
			return;
		}

		String [] vars = varsString.split( "[,;]+" );
		if ( vars == null || vars.length == 0 )
		{
			jButton1.setEnabled( false );
			return;
		}

		JMenuItem mi = null;

		for( int i = 0; i < vars.length; i++ )
		{
			// A limit of 2 splits only at the first '=', so a label may itself contain '='.
			String [] parts = vars[i].split( "=", 2 );
			if ( parts[0].trim().length() == 0 )
				continue;

			mi = new JMenuItem();
			mi.setActionCommand( parts[0] );
			mi.setText( parts.length > 1 && parts[1].trim().length() > 0 ? parts[1] : parts[0] );
			mi.addActionListener( varsPopupListener );

			varsPopup.add( mi );
		}

		jButton1.setEnabled( true );
	}

	/**
	 * Wraps the chosen item's code in [[ ]], the form that MailTemplate._fill replaces.
	 */
	ActionListener varsPopupListener = new ActionListener()
	{
		public void actionPerformed( ActionEvent e )
		{
			String ac = ((JMenuItem)e.getSource()).getActionCommand();
			if ( ac != null )
				insertAtLastCaret( "[[" + ac + "]]" );
		}
	};

	/**
	 * Holds whichever of the body or the subject field gained focus last; it is null until either
	 * has had focus.
	 */
	JTextComponent caretFocusComponent;

	void insertAtLastCaret( String s )
	{
		// Before any field has had focus, insertions go to the body.
		if ( caretFocusComponent == null )
			caretFocusComponent = eTextArea1;

		// Replaces the current selection, or inserts at the caret when nothing is selected.
		caretFocusComponent.replaceSelection( s );
	}


	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	ETextField eTextField1 = new ETextField();
	ETextField eTextField2 = new ETextField();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border1 = BorderFactory.createEmptyBorder(5,5,5,5);
	JScrollPane jScrollPane1 = new JScrollPane();
	ETextArea eTextArea1 = new ETextArea();
	JButton jButton1 = new JButton();
	JPopupMenu varsPopup = new JPopupMenu();
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabel3 = new JLabel();
	ETextField eTextField3 = new ETextField();
	Border border2 = BorderFactory.createEmptyBorder( 0, 0, 0, 5 );
	Border border3 = BorderFactory.createEmptyBorder( 0, 0, 5, 0 );

	/**
	 * The top panel, holding the code, the name and the button, uses absolute bounds; the subject
	 * row and the scrolling body fill the centre.
	 */
	private void jbInit() throws Exception
	{
		setName( "Obecné" );
		setLayout( borderLayout1 );
		jPanel1.setOpaque( false );
		jPanel1.setPreferredSize(new Dimension(10, 87));
		jPanel1.setLayout(null);
		jLabel1.setText("Kód");
		jLabel1.setBounds(new Rectangle(5, 7, 42, 14));
		jLabel2.setText("Název");
		jLabel2.setBounds(new Rectangle(5, 30, 42, 14));
		eTextField1.setEditable(false);
		eTextField1.setPropertyName("d913_CODE");
		eTextField1.setText("");
		eTextField1.setBounds(new Rectangle(48, 5, 213, 19));
		eTextField2.setPropertyName("d913_NAME");
		eTextField2.setText("");
		eTextField2.setBounds(new Rectangle(48, 28, 213, 19));
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jPanel2.setOpaque(false);
		eTextArea1.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
		eTextArea1.setText("");
		eTextArea1.setPropertyName("D913_text");
		jButton1.setBounds(new Rectangle(5, 59, 96, 23));
		jButton1.setHorizontalTextPosition(SwingConstants.LEFT);
		jButton1.setMargin(new Insets(2, 7, 2, 7));
		jButton1.setText("Vložit pole");
		jButton1.addActionListener(new cz.solrero.ds.settings.MailTemplateForm_jButton1_actionAdapter(this));
		jPanel3.setLayout(borderLayout3);
		jLabel3.setBorder(border2);
		jLabel3.setText("Předmět:");
		eTextField3.setPropertyName("D913_SUBJECT");
		eTextField3.setText("");
		jPanel3.setBorder(border3);
		jPanel3.setOpaque(false);
		jPanel1.add(eTextField2, null);
		jPanel1.add(eTextField1, null);
		jPanel1.add(jButton1, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jLabel2, null);
		add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jLabel3, BorderLayout.WEST);
		add(jPanel1, BorderLayout.NORTH);
		jScrollPane1.getViewport().add(eTextArea1, null);
		jPanel3.add(eTextField3, BorderLayout.CENTER);
		jButton1.setIcon( ExpIcon.ARROW_EXPAND );
		eTextArea1.setAutoSelectOnFocus(false);
		eTextArea1.setBorder(
				BorderFactory.createEmptyBorder( 4, 6, 4, 4 ) );
		eTextField3.setPreferredSize(new Dimension(100, 23));
		// caretFocusListener is a field initializer, and field initializers run before the
		// constructor body calls jbInit, so the listener is already set here.
		eTextArea1.addFocusListener( caretFocusListener );
		eTextField3.addFocusListener( caretFocusListener );
	}

	/**
	 * focusLost does nothing, so the remembered target survives when focus moves to the button or
	 * the popup while the user picks a variable.
	 */
	FocusListener caretFocusListener = new FocusListener()
	{
		public void focusGained( FocusEvent e )
		{
			caretFocusComponent = (JTextComponent)e.getSource();
		}

		public void focusLost( FocusEvent e )
		{}
	};

	/**
	 * Opens the variables popup aligned under the button's left edge.
	 */
	public void jButton1_actionPerformed( ActionEvent e )
	{
		varsPopup.show( jButton1, 0, jButton1.getHeight() );
	}
}

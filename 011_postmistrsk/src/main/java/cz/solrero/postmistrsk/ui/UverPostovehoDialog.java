/*
 * Wraps UverPostovehoForm in a dialog with a heading, the form and a row of
 * Pridať/Upraviť/Odstrániť/Zavrieť buttons. Button clicks are forwarded to the form's add, edit
 * and delete methods, and the form reloads its own list. The element set at the end carries two
 * print actions that call the form's print methods. Zavrieť closes the dialog only when the form
 * accepts apply().
 */
package cz.solrero.postmistrsk.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementFormDialog;
import cz.solrero.explorer.ui.ElementWindowHead;
import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.ui.CenterDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class UverPostovehoDialog extends ElementFormDialog 
implements ActionListener
{
	UverPostovehoForm form = new UverPostovehoForm();
	
	/** heading panel */
	ElementWindowHead	dialogHeading;
	JButton addButton;
	JButton removeButton;
	JButton editButton;
	
	JButton closeButton;

	JButton sumarnyVykazButton;
	JButton vyplatnyListekButton;
		
	
	/** button panel */
	JPanel southPanel=null;

	public UverPostovehoDialog() {
		super(PostmistrFrame.getInstance(), "Úver poštovného", "uver.postovneho");
		setSize(546,700);
		getContentPane().setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);

		setForm(form);
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getHeading(), BorderLayout.NORTH);
		getMainPanel().add(form, BorderLayout.CENTER);

		addButton = new JButton("Pridať");
		editButton = new JButton("Upraviť");
		removeButton = new JButton("Odstrániť");
		closeButton = new JButton("Zavrieť");
		southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		southPanel.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		// All four buttons share this dialog as listener; actionPerformed tells them apart by
		// event source.
		for(JButton b : new JButton[] {addButton, editButton, removeButton, closeButton}) {
			b.addActionListener(this);
			southPanel.add(b);
		}
		getMainPanel().add(southPanel, BorderLayout.SOUTH);

		CenterDialog.center(this);	
		
		setElement(createElement());
	}

	/**
	 * Created lazily, with its preferred size copied from the main frame's heading so both
	 * headings get the same size.
	 */
	protected ElementWindowHead getHeading() {
		if(dialogHeading == null) {
			dialogHeading = new ElementWindowHead();
			dialogHeading.setGradient(ColorScheme.BROWN_GRADIENT);
			dialogHeading.setPreferredSize(
					PostmistrFrame.getInstance().
					getHeading().getPreferredSize());
		}
		return dialogHeading;
	}
	
	/**
	 * Passes the element to the heading before the superclass handles it, so the heading shows its
	 * name, description and icon.
	 */
	public void setupElement(Element e) {
		getHeading().setElement(e);
		super.setupElement(e);
	}

	
	private DefaultElement createElement() {
		DefaultElement el = new DefaultElement();
		el.setName("Úver poštovného");
		el.setDescription("Tlačové výstupy pre úver poštovného");
		el.setIcon(PostmistrIcon.REFUND_48);

		UIActionEnumeration actions = new UIActionEnumeration();
				
		// Anonymous action that runs the base exec first and then prints the slip currently
		// selected in the form.
		UIAction action = new UIAction("Výplatný lístok", PostmistrIcon.TISK) {
			public void exec(ExecEnv env) {
				super.exec(env);
				form.tiskVyplatnyZuctovaciListok();
			}
		};
		// The env uses "uver.postovneho", the same id passed to the super constructor, with
		// "toolbar" as its location.
		action.addEnv(new ExecEnv(null, "uver.postovneho", "toolbar"));
		actions.add(action);		
		
		action = new UIAction("Sumárný lístok", PostmistrIcon.TISK) {
			public void exec(ExecEnv env) {
				super.exec(env);
				form.tiskSumarnyZuctovaciListok();
			}
		};
		action.addEnv(new ExecEnv(null, "uver.postovneho", "toolbar"));
		actions.add(action);
		
		el.setActions(actions);
		
		return el;
	}	
	
	public void actionPerformed(ActionEvent e) {
		// If apply returns false or throws, the dialog stays open; exceptions are only printed.
		if(e.getSource() == closeButton) {
			try {
				if(this.form.apply())
					dispose();
			}
			
			catch(Exception e2) {
				e2.printStackTrace();
			}
		}
		
		// These checks are independent ifs, but each compares with a different source, so at most
		// one runs per event.
		if(e.getSource() == this.addButton) form.addListok();
		if(e.getSource() == this.editButton) form.editListok();
		if(e.getSource() == this.removeButton) form.deleteListok();
			
		
		
	}
}

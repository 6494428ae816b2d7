/*
 * Provides the modal input dialog for SPost code generation: customer number, validity date and
 * user level, plus a Generovat button. The fields use a null layout with absolute bounds. Each
 * component is created lazily by its getter, so the pane and outside callers share the same
 * instances. Pressing the button only hides the dialog. That hiding ends the blocking
 * setVisible(true) call, after which the caller reads the public getters.
 */
package cz.solrero.crm.acode.editor;

import cz.solrero.aktkod.ACGenerator;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.ui.CenterDialog;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SPostACodeEditorBrowser extends CenterDialog {
	private JPanel pane = null;
	private JLabel cisloZakaznikaLabel = null;
	private JLabel pocetUzivateluLabel = null;
	private JLabel platnostKoduLabel = null;
	private EDateField platnostDateField = null;
	private JComboBox pocetComboBox = null;
	private JFormattedTextField cisloZakaznikaField = null;
	private JButton generujButton = null;

	public SPostACodeEditorBrowser() {
		super("Generátor kódu",0);
		this.initialize();
	}
	private void initialize() {
		// Modality is required: the caller relies on setVisible(true) blocking until the user has
		// pressed Generovat.
		this.setModal(true);
		this.setSize(new Dimension(220, 152));
		this.setContentPane(getPane());
	}
	/**
	 * The pane is built only once. Labels sit in a column at x=8 and inputs at x=103, in rows at
	 * y=8, 32, 56 and 80, with customer number first, then validity, user count and the button.
	 */
	private JPanel getPane() {
		if (pane == null) {
			platnostKoduLabel = new JLabel();
			platnostKoduLabel.setBounds(new Rectangle(8, 32, 92, 21));
			platnostKoduLabel.setText("Platnost kódu");
			pocetUzivateluLabel = new JLabel();
			pocetUzivateluLabel.setBounds(new Rectangle(8, 56, 93, 21));
			pocetUzivateluLabel.setText("Počet uživatelu");
			cisloZakaznikaLabel = new JLabel();
			cisloZakaznikaLabel.setBounds(new Rectangle(8, 8, 93, 21));
			cisloZakaznikaLabel.setText("Číslo zákazníka");
			pane = new JPanel();
			pane.setLayout(null);
			pane.setSize(new Dimension(210, 113));
			pane.setLayout(null);
			pane.add(cisloZakaznikaLabel, null);
			pane.add(pocetUzivateluLabel, null);
			pane.add(platnostKoduLabel, null);
			pane.add(getPlatnostDateField(), null);
			pane.add(getPocetComboBox(), null);
			pane.add(getCisloZakaznikaField(), null);
			pane.add(getGenerujButton(), null);
		}
		return pane;
	}

	/**
	 * The getter is public so that SPostACodeEditor can read the chosen validity date once the
	 * dialog has closed.
	 */
	public EDateField getPlatnostDateField() {
		if (platnostDateField == null) {
			platnostDateField = new EDateField();
			platnostDateField.setBounds(new Rectangle(103, 32, 100, 21));
		}
		return platnostDateField;
	}

	public JComboBox getPocetComboBox() {
		if (pocetComboBox == null) {
			// The choices are the seven ACGenerator user-level constants, boxed as Integer, which
			// is why the caller casts the selected item back to Integer.
			DefaultComboBoxModel model = new DefaultComboBoxModel( new Object[] {
												Integer.valueOf(ACGenerator.USER_LEVEL_1),
												Integer.valueOf(ACGenerator.USER_LEVEL_2),
												Integer.valueOf(ACGenerator.USER_LEVEL_3),
												Integer.valueOf(ACGenerator.USER_LEVEL_4),
												Integer.valueOf(ACGenerator.USER_LEVEL_5),
												Integer.valueOf(ACGenerator.USER_LEVEL_6),
												Integer.valueOf(ACGenerator.USER_LEVEL_7),
												});
			pocetComboBox = new JComboBox(model);
			pocetComboBox.setBounds(new Rectangle(103, 56, 100, 21));

		}
		return pocetComboBox;
	}
	public JFormattedTextField getCisloZakaznikaField() {
		if (cisloZakaznikaField == null) {
			// The field parses with the default-locale number format, so its committed value is a
			// Number object, not text.
			cisloZakaznikaField = new JFormattedTextField(NumberFormat.getNumberInstance());
			cisloZakaznikaField.setBounds(new Rectangle(103, 8, 100, 21));
		}
		return cisloZakaznikaField;
	}

	/**
	 * The dialog is only hidden, not disposed, so the caller can still read the field values
	 * afterwards.
	 */
	private void generovatAction(){
		this.setVisible(false);
	}
	private JButton getGenerujButton() {
		if (generujButton == null) {
			generujButton = new JButton();
			generujButton.setBounds(new Rectangle(103, 80, 100, 21));
			generujButton.setText("Generovat");
			generujButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					generovatAction();
				}
			});
		}
		return generujButton;
	}
}

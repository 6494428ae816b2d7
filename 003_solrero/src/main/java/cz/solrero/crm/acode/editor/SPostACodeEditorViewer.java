/*
 * Shows the contents of a parsed activation code as a read-only panel. It displays four
 * label/value pairs (customer number, application, validity and user count), placed with absolute
 * bounds. All values are read from the ACodeSpec once, while the panel is being built.
 */
package cz.solrero.crm.acode.editor;

import cz.solrero.aktkod.ACodeSpec;
import cz.solrero.crm.acode.ACodeService;
import cz.solrero.tools.DateUtil;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SPostACodeEditorViewer extends JPanel{


	private JLabel userNumerLabel = null;
	private JLabel userLabelValue = null;
	private JLabel platnostLabel = null;
	private JLabel platnostValue = null;
	private JLabel aplikaceLabel = null;
	private JLabel aplikaceValue = null;
	private JLabel pocetLabel = null;
	private JLabel pocetValue = null;

	private ACodeSpec acode;

	/**
	 * The spec must be stored before initialize runs, because initialize reads this.acode; a null
	 * spec would fail there.
	 */
	public SPostACodeEditorViewer(ACodeSpec aCodeSpec) {
		super();
		setAcode(aCodeSpec);
		initialize();
	}
	/**
	 * Captions sit at x=8 and values at x=108, in rows at y=8, 32, 56 and 81: customer number,
	 * application, validity, user count.
	 */
	private void initialize() {
		pocetValue = new JLabel();
		pocetValue.setBounds(new Rectangle(108, 81, 104, 21));
		// Concatenating with an empty string turns the numeric value into label text.
		pocetValue.setText(this.acode.getUserLevel()+"");
		pocetLabel = new JLabel();
		pocetLabel.setBounds(new Rectangle(8, 81, 97, 21));
		pocetLabel.setText("Počet uživatelů");
		aplikaceValue = new JLabel();
		aplikaceValue.setBounds(new Rectangle(108, 32, 104, 21));
		// The application ID goes through ACodeService, so an unrecognised ID shows the fallback
		// name.
		aplikaceValue.setText(ACodeService.getNameByIDAcode(this.acode.getApplication()));
		aplikaceLabel = new JLabel("Aplikace");
		aplikaceLabel.setBounds(new Rectangle(8, 32, 97, 21));
		platnostValue = new JLabel();
		platnostValue.setBounds(new Rectangle(108, 56, 104, 21));
		// The expiry date is formatted by DateUtil instead of with Date's default toString.
		platnostValue.setText(DateUtil.humanReadableDate(this.acode.getValidUntil()));
		platnostLabel = new JLabel();
		platnostLabel.setBounds(new Rectangle(8, 56, 97, 21));
		platnostLabel.setText("Platnost");
		userLabelValue = new JLabel();
		userLabelValue.setBounds(new Rectangle(108, 8, 104, 21));
		userLabelValue.setText(this.acode.getUserNumber()+"");
		userNumerLabel = new JLabel("Číslo zákazníka");
		userNumerLabel.setBounds(new Rectangle(8, 8, 97, 21));
		this.setLayout(null);
		this.setSize(new Dimension(240, 119));
		this.add(userNumerLabel, null);
		this.add(userLabelValue, null);
		this.add(platnostLabel, null);
		this.add(platnostValue, null);
		this.add(aplikaceLabel, null);
		this.add(aplikaceValue, null);
		this.add(pocetLabel, null);
		this.add(pocetValue, null);
	}
	public ACodeSpec getAcode() {
		return acode;
	}
	/**
	 * The labels were filled in during construction, so replacing the spec here does not change
	 * what the panel shows.
	 */
	public void setAcode(ACodeSpec acode) {
		this.acode = acode;
	}


}

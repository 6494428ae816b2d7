/*
 * Small dialog with a label and a 150-pixel-wide text field, from which `getActivateCode` reads
 * one activation code.
 */
package cz.solrero.crm.aplikace.ui;

import cz.solrero.ui.CenterDialog;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class AktivacniKodyPridatDialog extends CenterDialog
{
	private JTextField codeField = null;
	private JLabel label = new JLabel("Aktivační kód");

	public AktivacniKodyPridatDialog()
	{
		super((JFrame) null, "Přidat aktivační kód", true, 3);
		initialize();
	}


	private void initialize()
	{
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		this.setSize(new Dimension(300, 120));
		this.add(label);
		this.add(getCodeField());
	}


	/**
	 * This method initializes codeField
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getCodeField()
	{
		if (codeField == null)
		{
			codeField = new JTextField();
			codeField.setPreferredSize(new Dimension(150, 21));
		}
		return codeField;
	}


	public String getActivateCode()
	{
		// Empty text gives null, which the panel takes as no code. Other text is trimmed, so "  X1
		// " becomes "X1", while "   " becomes an empty string rather than null.
		if (this.getCodeField().getText() == null || this.getCodeField().getText().equals(""))
		{
			return null;
		}
		return this.getCodeField().getText().trim();
	}
}

/*
 * STAND-IN for the activation-code scheme of the products (package cz.solrero.aktkod). The
 * scheme itself is not in this code and is not invented here: this stand-in REFUSES EVERY CODE.
 * Decoding a code throws (callers handle it as a bad code); generating one throws with the
 * message REFUSED. No code is ever made or accepted.
 * Here: the window for generating a code. It shows the customer number, application and
 * validity it was given; generateCode() refuses, and the window shows the message.
 */
package cz.solrero.aktkod.ui;

import cz.solrero.aktkod.ACGenerator;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GenActCodeFrame extends JFrame {

	private final JTextField userNumberField = new JTextField();
	private final JTextField appField = new JTextField();
	private final JTextField platnostField = new JTextField();
	private final JLabel messageLabel = new JLabel(" ");
	private final JButton generateCodeButton = new JButton("Generovat kód");
	private Date platnost;

	public GenActCodeFrame() {
		super("Generování aktivačního kódu");
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		fields.add(new JLabel("Číslo zákazníka:"));
		fields.add(userNumberField);
		fields.add(new JLabel("Aplikace:"));
		fields.add(appField);
		fields.add(new JLabel("Platnost:"));
		fields.add(platnostField);
		platnostField.setEditable(false);
		JPanel south = new JPanel(new BorderLayout());
		south.add(messageLabel, BorderLayout.CENTER);
		south.add(generateCodeButton, BorderLayout.EAST);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
	}

	public void setUserNumber(Integer userNumber) {
		userNumberField.setText(userNumber == null ? "" : userNumber.toString());
	}

	public void setApp(Integer app) {
		appField.setText(app == null ? "" : app.toString());
	}

	public void setPlatnost(Date platnost) {
		this.platnost = platnost;
		platnostField.setText(platnost == null ? "" : String.format("%1$td.%1$tm.%1$tY", platnost));
	}

	public JButton getGenerateCodeButton() {
		return generateCodeButton;
	}

	public String getMessage() {
		return messageLabel.getText();
	}

	/** Refuses (see the header): the message is shown in the window and thrown. */
	public String generateCode() throws Exception {
		try {
			return new ACGenerator().generate(0, Integer.parseInt("0" + userNumberField.getText().trim()),
					Integer.parseInt("0" + appField.getText().trim()), 0, platnost);
		} catch (Exception ex) {
			messageLabel.setText("<html>" + ex.getMessage() + "</html>");
			pack();
			throw ex;
		}
	}
}

/*
 * A panel showing an icon label on the left and a text label filling the rest, both exposed
 * through getters. The fields are declared last but their initializers run before the constructor
 * body, so jbInit already finds the labels created. The icon sits on white with a one-pixel empty
 * gap to its right.
 */
package cz.solrero.explorer.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TreeJLabel extends JPanel {
	public TreeJLabel() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);

		icon.setText(null);
		text.setText(null);

		this.setOpaque(true);
		icon.setOpaque(true);

		icon.setBackground(Color.white);
		icon.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 1));

        text.setOpaque(true);

		this.add(icon, BorderLayout.WEST);
		this.add(text, BorderLayout.CENTER);
	}

	public JLabel getIcon() {
		return icon;
	}

	public JLabel getText() {
		return text;
	}

	BorderLayout borderLayout1 = new BorderLayout();
	JLabel icon=new JLabel();
	JLabel text = new JLabel();
}

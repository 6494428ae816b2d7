package cz.solrero.postmistr;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Prehled programu s vycerpanym kreditem: nad prehledem je upozorneni, ze nove zasilky nelze
 * ukladat, dokud se kredit nedobije.
 */
public class DemoPostmistrMainForm extends PostmistrMainForm {

	@Override
	public void init() {
		// The parent layout is built first. The label then takes the south area, with an 8 px
		// empty border below it.
		super.init();
		JLabel upozorneni = new JLabel(msg("demo"));
		upozorneni.setForeground(Color.RED.darker());
		upozorneni.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
		add(upozorneni, BorderLayout.SOUTH);
	}
}

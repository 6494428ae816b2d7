package cz.solrero.calc;

import javax.swing.JLabel;

/**
 * Pairs a Poukazka with a Swing label; both fields start as null.
 */
class PoukazkaData
{
	public Poukazka poukazka = null;
	public JLabel cena = null;
}

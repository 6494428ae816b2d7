/*
 * Passes action events from the first, allow, checkbox of the given TokenForm to its
 * jCheckBox1_actionPerformed handler.
 */
package cz.solrero.explorer.rights;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TokenForm_jCheckBox1_actionAdapter implements ActionListener
{
	private TokenForm adaptee;

	TokenForm_jCheckBox1_actionAdapter(TokenForm adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jCheckBox1_actionPerformed(e);
	}
}

/*
 * Passes action events from the second, deny, checkbox of the given TokenForm to its
 * jCheckBox2_actionPerformed handler.
 */
package cz.solrero.explorer.rights;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TokenForm_jCheckBox2_actionAdapter implements ActionListener
{
	private TokenForm adaptee;

	TokenForm_jCheckBox2_actionAdapter(TokenForm adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jCheckBox2_actionPerformed(e);
	}
}

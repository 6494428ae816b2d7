/*
 * Forwards actionPerformed to the given form's jButton2_actionPerformed, which clears its dates
 * and unticks the active check box.
 */
package cz.solrero.explorer.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleDateSearchForm_jButton2_actionAdapter implements
		ActionListener
{
	private SimpleDateSearchForm adaptee;

	SimpleDateSearchForm_jButton2_actionAdapter(SimpleDateSearchForm adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton2_actionPerformed(e);
	}
}

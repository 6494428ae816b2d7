/*
 * Mouse listener for the help button that forwards enter, exit and click events to the matching
 * helpButton handlers of the held KalkPanel; other mouse events keep MouseAdapter's empty methods.
 */
package cz.solrero.calc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class KalkFrame_helpButton_mouseAdapter extends MouseAdapter
{
	KalkPanel  adaptee;

	KalkFrame_helpButton_mouseAdapter(KalkPanel  adaptee)
	{
		this.adaptee=adaptee;
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
	  	adaptee.helpButton_mouseEntered(e);
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
		adaptee.helpButton_mouseExited(e);
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		adaptee.helpButton_mouseClicked(e);
	}
}

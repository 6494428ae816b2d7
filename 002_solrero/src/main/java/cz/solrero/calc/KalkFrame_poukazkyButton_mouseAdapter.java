/*
 * Mouse listener for the poukazky button that passes click, exit and enter events to the matching
 * poukazkyButton handlers of its KalkPanel; other mouse events do nothing.
 */
package cz.solrero.calc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class KalkFrame_poukazkyButton_mouseAdapter extends MouseAdapter
{
	KalkPanel  adaptee;

	KalkFrame_poukazkyButton_mouseAdapter(KalkPanel  adaptee)
	{
		this.adaptee=adaptee;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		adaptee.poukazkyButton_mouseClicked(e);
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	  	adaptee.poukazkyButton_mouseExited(e);
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		adaptee.poukazkyButton_mouseEntered(e);
	}
}

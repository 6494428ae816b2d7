/*
 * Makes its members mutually exclusive: it listens to each member added and, when one reports it
 * is toggled on, toggles every other member off.
 */
package cz.solrero.explorer;

import java.util.ArrayList;

import javax.swing.ButtonGroup;

public class TogglableGroup implements TogglableListener
{
	ArrayList members = new ArrayList();
	ButtonGroup memberButtons = new ButtonGroup();
	
	public void add(Togglable item)
	{
		if (item != null)
		{
			members.add(item);
			item.addTogglableListener(this);
		}
	}
	
	public void remove(Togglable item)
	{
		item.removeTogglableListener(this);
		members.remove(item);
	}
	
	public ArrayList getMembers() { return members; }
    public ButtonGroup getButtonGroup() { return memberButtons; }
	
	public void somethingTogglableChanged(TogglableChangeEvent e)
	{
	}

	public void somethingToggled(ToggleEvent e)
	{
		if (e.isToggled())
		{
			for (int i=0; i < members.size(); i++)
			{
				if (members.get(i)!=e.getSource())
					((Togglable)members.get(i)).toggle(false, e);
			}
		}
	}

}

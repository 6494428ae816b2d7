/*
 * Delivers toggle and enabled-change events to the listeners of the event's Togglable source. Any
 * listener that is the source of an event in the inReplyTo chain is skipped, so replies do not
 * echo back. Events that are null, or whose source is not a Togglable, are ignored.
 */
package cz.solrero.explorer;

import java.util.ArrayList;

public class TogglableManager
{
	public static void notifyToggled( ToggleEvent e )
	{
		if (e == null || e.getSource() == null || !(e.getSource() instanceof Togglable))
		{
			return;
		}
		
		ArrayList toNotify = createListeners(e);
		
		for (int i=0; i < toNotify.size(); i++)
			((TogglableListener)toNotify.get(i)).somethingToggled(e);
	}

	public static void notifyTogglableChanged( TogglableChangeEvent e )
	{
		if (e == null || e.getSource() == null || !(e.getSource() instanceof Togglable))
		{
			return;	
		}
		
		ArrayList toNotify = createListeners(e);
		for (int i=0; i < toNotify.size(); i++)
			((TogglableListener)toNotify.get(i)).somethingTogglableChanged(e);
	}
	
	static ArrayList createListeners(ChainEvent e)
	{
		// najdu k sobe vsechny listenery, je to nutne?
		ArrayList exclude = new ArrayList(); // nebudem notifikovat?
		ChainEvent tmp = e;
		// Walks the chain to its start. If B answers A's event, the exclusion list holds B and A,
		// so A is not notified again.
		while (tmp!=null)
		{
			exclude.add(tmp.getSource());
			tmp = tmp.getInReplyTo();
		}
		
		// vsem kam notifikace chodi
		ArrayList toNotify = new ArrayList();
		
		TogglableListener[] listeners = ((Togglable)e.getSource()).getTogglableListeners();

		if (listeners != null)
		{
			for (int i=0; i < listeners.length; i++)
			{
				// pokud kam nemam notifikovat?
				if (!exclude.contains(listeners[i]))
					toNotify.add(listeners[i]);
			}
		}
		
		return toNotify;
	}
}

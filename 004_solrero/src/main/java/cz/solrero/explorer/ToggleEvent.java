/*
 * Event announcing that a Togglable was switched, linked by inReplyTo to the event that caused it.
 * isToggled reads the source's state when called, not when the event was made, and is false for
 * non-Togglable sources.
 */
package cz.solrero.explorer;

import java.util.EventObject;

public class ToggleEvent extends EventObject implements ChainEvent
{
	Togglable togglable;
	ChainEvent inReplyTo;

	public ToggleEvent( Object source )
	{
		super( source );

		if (source instanceof Togglable)
			togglable = (Togglable)source;
	}
	
	public ToggleEvent( Object source, ChainEvent inReplyTo )
	{
		this(source);
		this.inReplyTo = inReplyTo;
	}

	public Togglable getTogglable()
	{
		return togglable;
	}
	
	public boolean isToggled()
	{
		return togglable != null ? togglable.isToggled() : false;
	}



	public ChainEvent getInReplyTo() {
		return inReplyTo;
	}
}

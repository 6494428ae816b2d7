/*
 * Event for a change of a Togglable's enabled state, linked by inReplyTo to the event that caused
 * it. The source is kept as a Togglable only when it is one; isTogglable then reads its current
 * enabled flag, and otherwise returns false.
 */
package cz.solrero.explorer;

import java.util.EventObject;

public class TogglableChangeEvent extends EventObject implements ChainEvent
{
	Togglable togglable;
	ChainEvent inReplyTo;

	public TogglableChangeEvent( Object source )
	{
		super( source );

		if (source instanceof Togglable)
			togglable = (Togglable)source;
	}
	
	public TogglableChangeEvent( Object source, ChainEvent inReplyTo )
	{
		this(source);
		this.inReplyTo = inReplyTo;
	}

	public Togglable getTogglable()
	{
		return togglable;
	}

	public boolean isTogglable()
	{
		return togglable != null ? togglable.isToggleEnabled() : false;
	}

	public ChainEvent getInReplyTo() {
		return inReplyTo;
	}
}

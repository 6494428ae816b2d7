/*
 * An on/off item with an enabled flag, a listener list and an optional TogglableGroup. Toggle
 * calls carry the ChainEvent they answer, so chains of replies can be traced.
 */
package cz.solrero.explorer;

public interface Togglable
{
	public void setToggleEnabled( boolean enabled, TogglableChangeEvent inReplyTo );
	public boolean isToggleEnabled();
	public void toggle( boolean set, ChainEvent inReplyTo );
	public void toggle( ChainEvent inReplyTo );
	public boolean isToggled();
	
	public void addTogglableListener( TogglableListener listener );
	public void removeTogglableListener( TogglableListener listener );
	public TogglableListener[] getTogglableListeners();

	public TogglableGroup getGroup();
	public void setGroup( TogglableGroup group );
}

/*
 * Receives enabled-state changes and toggles of a Togglable it listens to.
 */
package cz.solrero.explorer;

public interface TogglableListener
{
	public void somethingTogglableChanged(TogglableChangeEvent e);
	public void somethingToggled(ToggleEvent e);
}

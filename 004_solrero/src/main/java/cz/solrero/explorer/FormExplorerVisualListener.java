package cz.solrero.explorer;

/**
 * Listener told of changes to a form's properties.
 */
public interface FormExplorerVisualListener {
	/** Zasilana udalost generovana <code>FormExplorerVisual</code> znaci ze k jeji property doslo ke zmene. 
	*/
	public void formChanged(FormExplorerVisualEvent e);
}

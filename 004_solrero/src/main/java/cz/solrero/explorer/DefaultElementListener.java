/*
 * Listener for element events whose three callbacks do nothing, so a subclass overrides only the
 * events it needs.
 */
package cz.solrero.explorer;

public class DefaultElementListener implements ElementListener
{

	public DefaultElementListener()
	{
		super();
	}

	@Override
	public void elementChanged(ElementEvent e)
	{

	}

	@Override
	public void elementChildrenChanged(ElementEvent e)
	{

	}

	@Override
	public void elementExecuted(ElementEvent e)
	{

	}

}

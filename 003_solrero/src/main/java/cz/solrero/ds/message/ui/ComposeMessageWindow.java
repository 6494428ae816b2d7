/*
 * Frame hosting a ComposeMessageForm whose apply also sends the message through MessageToolkit
 * once the form's own checks and writes succeed. A send failure is shown in a dialog and makes
 * apply return false.
 */
package cz.solrero.ds.message.ui;

public class ComposeMessageWindow
	extends cz.solrero.explorer.ElementFormFrame
{
	ComposeMessageForm form = new ComposeMessageForm()
	{
		public boolean apply() throws Exception
		{
			if (!super.apply()) return false;
			cz.solrero.ds.message.MessageElement me = (cz.solrero.ds.message.MessageElement)getElement();
			try
			{
				cz.solrero.ds.message.MessageToolkit.send(me);
			}
			catch (Exception ex)
			{
				cz.solrero.ui.CustomDialog.exception(ex);
				return false;
			}
			return true;
		}
	};

	public ComposeMessageWindow()
	{
		super("composemessage", "properties");
		setForm(form);
		setActions(null);
	}
}

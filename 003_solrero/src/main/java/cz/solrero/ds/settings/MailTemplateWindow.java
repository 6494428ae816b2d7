/*
 * Properties window for a mail template, with one tab holding MailTemplateForm and with save and
 * cancel actions.
 */
package cz.solrero.ds.settings;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class MailTemplateWindow extends ElementFormFrame
{
	TabbedFormExplorerVisual tabs = new TabbedFormExplorerVisual( new FormExplorerVisual [] {
			new MailTemplateForm()
		}
	)
		{
			@Override
			public boolean apply() throws Exception
			{
				// The template is stored only after the tabbed form's own apply succeeds; its
				// parent is then told its children changed, so listings show the edit.
				if ( !super.apply() )
					return false;

				if ( getElement() instanceof MailTemplate )
				{
					MailTemplate mt = (MailTemplate)getElement();
					mt.put();
					if ( mt.getParentElement() != null )
						mt.getParentElement().fireElementChildrenChanged( new ElementEvent(mt.getParentElement()) );
				}

				return true;
			}
		};

	public MailTemplateWindow()
	{
		super( "mailTemplateWindow", "properties" );
		setForm( tabs );
		setActions( getSaveCancelActions() );
	}
}

/*
 * Forwards each action event to actionSelectButton_actionPerformed of the LocalDocumentPanel given
 * at construction.
 */
package cz.solrero.ds.dok;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileWatchPanel_actionSelectButton_actionAdapter implements ActionListener
{

	private LocalDocumentPanel adaptee;

	FileWatchPanel_actionSelectButton_actionAdapter(LocalDocumentPanel adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.actionSelectButton_actionPerformed(e);
	}

}

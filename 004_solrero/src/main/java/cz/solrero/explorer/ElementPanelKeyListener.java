/*
 * Runs element actions from the keyboard in an ElementPanel. On each key press it builds a
 * KeyStroke from the key code and modifiers, lists the actions of the panel's selected element for
 * the panel's environment, and executes every UIAction whose matching environment parameters
 * include an equal KeyStroke. Key releases and typed characters are ignored.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.ui.CustomDialog;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.KeyStroke;

public class ElementPanelKeyListener implements KeyListener
{
	private ElementPanel parent;

	public ElementPanelKeyListener( ElementPanel parent )
	{
		setParent(parent);
	}


	public void keyPressed(KeyEvent e)
	{
		KeyStroke pomKeyStroke = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers());

		if (getParent().getSelectedElement() != null)
		{
			UIActionEnumeration actions = getParent().getSelectedElement().getActions(new UIActionFilter(getParent().getEnv()));

			actions.ensureInitialized(); //aspon je to jistota
			for (int i = 0; i < actions.getSize(); i++)
			{
				if (actions.getElementAt(i) instanceof UIAction)
				{
					UIAction action = (UIAction)actions.getElementAt(i);
					Object [] params = action.getMatchingEnvParams(getParent().getEnv());
					if (params != null)
					{
						for (Object param : params)
						{
							if (param != null)
							{
								// The loops do not stop after a match, so one key press can run
								// several actions, or one action more than once.
								if (param.equals(pomKeyStroke))
								{
									// The action gets a copy of the panel environment holding the
									// panel node and element, a new child node for the selected
									// element under the panel node, the selected element, this
									// listener and the key event; without a panel environment a
									// fresh ExecEnv is used.
									ExecEnv actionEnv = getParent().getEnv();
									if (actionEnv != null)
									{
										try
										{
											actionEnv = actionEnv.clone(getParent().getElementNode(), getParent().getElementNode().getElement(), new ElementNode(getParent().getSelectedElement(), getParent().getElementNode()), getParent().getSelectedElement(), this, null, e);
										}
										catch (Exception ex)
										{
											// If cloning throws, the error is shown and the action
											// still runs with the panel's own environment.
											CustomDialog.exception(ex);
											ex.printStackTrace();
										}
									}
									else
									{
										actionEnv = new ExecEnv();
									}
									action.exec(actionEnv);
								}
							}
						}
					}
				}
			}
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}



	public void setParent(ElementPanel parent) {
		this.parent = parent;
	}

	public ElementPanel getParent() {
		return parent;
	}
}

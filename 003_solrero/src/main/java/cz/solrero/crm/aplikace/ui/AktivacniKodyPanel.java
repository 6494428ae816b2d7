/*
 * Panel that edits a comma-separated string of activation codes through a list with add and remove
 * buttons. The string in `activateCodeString` is the source of truth: `setup` clears the list
 * model and refills it by splitting that string on commas. Both button handlers first change the
 * string, notify registered `ChangeListener`s and then call `setup` to redraw. Callers set the
 * string with `setActivateCodeString` and must call `setup` afterwards for the list to show it;
 * listeners are how they learn of user edits.
 */
package cz.solrero.crm.aplikace.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.tools.ArrayUtil;
import cz.solrero.ui.SPDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * BEGIN_COMMENT
 * Panel pro správu aktivačních kódů
 * END_COMMENT
 */
public class AktivacniKodyPanel extends JPanel
{
	/**
	 * Kody ze kterych je seznam zobrazuje
	 */
	private String activateCodeString = null;

	private JScrollPane listScrollPanel = null;
	private JPanel eastPanel = null;
	private JList activateCodeList = null;
	/**
	 * Created with the field, before the constructor runs `initialize`, so the `JList` built there
	 * gets this model. Replacing it later through `setActivateCodeListModel` does not change the
	 * model the existing list shows.
	 */
	private DefaultListModel activateCodeListModel = new DefaultListModel();
	private JButton addButon = null;
	private JButton removeButon = null;

	/** This is the default constructor */
	public AktivacniKodyPanel()
	{
		super();
		initialize();
	}


	private void initialize()
	{
		this.setOpaque(true);
		this.setLayout(new BorderLayout());
		this.add(getListScrollPanel(), BorderLayout.CENTER);
		this.add(getEastPanel(), BorderLayout.EAST);
	}


	/**
	 * Enabling or disabling the panel also switches both buttons and the list, since
	 * `JComponent.setEnabled` does not pass down to children.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		getAddButon().setEnabled(enabled);
		getRemoveButon().setEnabled(enabled);
		getActivateCodeList().setEnabled(enabled);
	}
	public void setup()
	{
		this.initActivatecodeList();
	}

	private void initActivatecodeList()
	{
		// Always clears first, so a null or empty string leaves an empty list. For example,
		// "A1,B2" gives the two rows A1 and B2.
		getActivateCodeListModel().removeAllElements();
		String[] codes = splitActivateCode(this.getActivateCodeString());
		if (codes == null)
		{
			return;
		}
		for (String code : codes)
		{
			getActivateCodeListModel().addElement(code);
		}

	}

	private String[] splitActivateCode(String codeString)
	{
		// Null and "" both yield null, which callers treat as no codes. The split does not trim,
		// and it drops trailing empty parts: "A, B" gives "A" and " B", while "A,," gives just
		// "A".
		if (codeString == null || codeString.equals(""))
		{
			return null;
		}
		return codeString.split(",");
	}

	private void removeActivateCode(String activateCode)
	{
		// Keeps every entry not equal to `activateCode`, so duplicates all go: removing "A" from
		// "A,B,A" keeps only B. Expects a non-empty string, since `splitActivateCode` returns null
		// otherwise.
		String[] codes = splitActivateCode(this.getActivateCodeString());
		ArrayList<String> newCodes = new ArrayList<String>();
		for (String code : codes)
		{
			if (!code.equals(activateCode))
			{
				newCodes.add(code);
			}
		}

		// The kept codes and the comma separator are passed to `ArrayUtil.implode`, and its result
		// replaces the stored string.
		this.setActivateCodeString(ArrayUtil.implode(newCodes.toArray(), ","));
	}




	/**
	 * This method initializes eastPanel
	 *
	 * @return JPanel
	 */
	private JPanel getEastPanel()
	{
		if (eastPanel == null)
		{
			eastPanel = new JPanel(new VerticalFlowLayout());
			eastPanel.add(getAddButon());
			eastPanel.add(getRemoveButon());
		}
		return eastPanel;
	}


	/**
	 * This method initializes activateCodeList
	 *
	 * @return JList
	 */
	private JList getActivateCodeList()
	{
		if (activateCodeList == null)
		{
			activateCodeList = new JList(getActivateCodeListModel());
		}
		return activateCodeList;
	}


	/**
	 * Stand-alone demo: no code string is set, so `setup` shows an empty list.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		AktivacniKodyPanel aktivacniKodPanel = new AktivacniKodyPanel();
		aktivacniKodPanel.setup();
		frame.add(aktivacniKodPanel);
		frame.setSize(400, 150);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}


	public String getActivateCodeString()
	{
		return activateCodeString;
	}


	public void setActivateCodeString(String activateCodeString)
	{
		this.activateCodeString = activateCodeString;
	}

	/**
	 * This method initializes addButon
	 *
	 * @return javax.swing.JButton
	 */
	public JButton getAddButon()
	{
		if (addButon == null)
		{
			addButon = new JButton("Přidat");
			addButon.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The code is read right after `setVisible` returns, which relies on the
					// dialog blocking until it is closed. An empty field yields null and leaves
					// everything unchanged.
					AktivacniKodyPridatDialog dialog = new AktivacniKodyPridatDialog();
					dialog.setVisible(true);
					if (dialog.getActivateCode() != null)
					{
						// With no codes yet, the new code becomes the whole string. Otherwise the
						// old string and the new code are passed to `ArrayUtil.implode` with a
						// comma.
						if (getActivateCodeString() == null)
						{
							setActivateCodeString(dialog.getActivateCode());
							fireStateChanged(new ChangeEvent(this));
						}
						else
						{
							setActivateCodeString(ArrayUtil.implode(new String[] { getActivateCodeString(), dialog.getActivateCode() }, ","));
							fireStateChanged(new ChangeEvent(this));
						}
						// Listeners were notified before this line, so they see the new string
						// while the list still shows the old rows.
						setup();
					}
				}
			});
		}
		return addButon;
	}


	public void setAddButon(JButton addButon)
	{
		this.addButon = addButon;
	}


	/**
	 * This method initializes removeButton
	 *
	 * @return javax.swing.JButton
	 */
	public JButton getRemoveButon()
	{
		if (removeButon == null)
		{
			removeButon = new JButton("Odebrat");
			removeButon.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{

					// `getSelectedValues` returns every selected row, so several codes can be
					// removed at once; with nothing selected, no confirmation is asked.
					Object[] selectedObject = getActivateCodeList().getSelectedValues();
					if (selectedObject == null || selectedObject.length == 0)
					{
						return;
					}

					// Codes are removed only when `SPDialog.confirmStr` returns 4.
					if (SPDialog.confirmStr(null, "Opravdu si přejete odebrat vybrané kódy?", "Odebrat aktivační kódy", "YES NO", 3) == 4)
					{
						String code = null;
						for (Object object : selectedObject)
						{
							if (object == null || object.equals(""))
							{
								continue;
							}
							// Each code is trimmed and removed from the string separately, and
							// listeners are notified after each removal. Removing three codes
							// therefore fires three events.
							code = ((String) object).trim();
							removeActivateCode(code);
			    			fireStateChanged(new ChangeEvent(this));
						}
						// The list is rebuilt once, after all removals.
						setup();
					}
				}
			});
		}
		return removeButon;
	}
	public void setRemoveButon(JButton removeButon)
	{
		this.removeButon = removeButon;
	}


	public DefaultListModel getActivateCodeListModel()
	{
		return activateCodeListModel;
	}


	public void setActivateCodeListModel(DefaultListModel activateCodeListModel)
	{
		this.activateCodeListModel = activateCodeListModel;
	}


	/**
	 * This method initializes listScrollPanel
	 *
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getListScrollPanel()
	{
		if (listScrollPanel == null)
		{
			listScrollPanel = new JScrollPane(getActivateCodeList());
		}
		return listScrollPanel;
	}


	public void setListScrollPanel(JScrollPane listScrollPanel)
	{
		this.listScrollPanel = listScrollPanel;
	}



	/** Contains all ChangeListeners of this panel */
	transient Vector /* ChangeListener */ changeListeners = new Vector();

	/**
	 * Adds a ChangeListener to the panel. Listeners are notified about changes of the activation codes.
	 *
	 * @param l the ChangeListener to be notified
	 */
	public synchronized void addChangeListener(ChangeListener l)
	{
		changeListeners.add(l);
	}

	/**
	 * Removes a ChangeListener from the panel.
	 *
	 * @param l the ChangeListener to be removed
	 */
	public synchronized void removeChangeListener(ChangeListener l)
	{
		changeListeners.remove(l);
	}

	/**
	 * Calls StateChanged on all registered ChangeListeners.
	 */
	protected void fireStateChanged(ChangeEvent e)
	{
		// Iterates by index up to the size read before the loop; listeners run in the order they
		// were added.
		if (changeListeners != null)
		{
			Vector listeners = changeListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
			{
				((ChangeListener) listeners.elementAt(i)).stateChanged(e);
			}
		}
	}
	private FormExplorerVisual form;
}

package cz.solrero.explorer;

import cz.solrero.explorer.ui.ExplorerStatusBarPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class DatabaseActivityStatusBarPanel extends ExplorerStatusBarPanel  implements ExplorerVisualActivityListener
{
	public static final int ACTIVITY_NONE = 1; 
	public static final int ACTIVITY_DOWN = 2;
	public static final int ACTIVITY_UP = 3;
	public static final int ACTIVITY_ANY = 4;
	
	private int activity = -1;
	private int someActivityCounter = 0;
	
	
	
	static Icon ICON_IN = new ImageIcon(DatabaseActivityStatusBarPanel.class.getResource("/resource/img/dbactivity_in.png") );
	static Icon ICON_OUT = new ImageIcon(DatabaseActivityStatusBarPanel.class.getResource("/resource/img/dbactivity_out.png"));
  
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	public DatabaseActivityStatusBarPanel()
	{
		try
		{
				jbInit();
		}
		catch (Exception ex)
		{
				ex.printStackTrace();
		}
	}
	
	/**
	 * Calls that repeat the current state are dropped before they reach the counter.
	 */
	public void setActivity(int activity) {
		// zamezuje opakovani stejnych aktivit za sebou
		if (this.activity == activity){ return; }
		if (activity == ACTIVITY_NONE) {
			// zamezuje vypnuti, pokud jeste nebyl dokoncen nejaky
			// system by mel byt nastaven tak, aby se pocet vypnuti a zapnuti rovnal
			// (pocet zapnuti se sice muze mirne lisit, ale tim ze se jedna o boolean, nemelo by se projevit)
			if (--someActivityCounter > 0) {
				return;
			} else {
				// The count is reset so that a none without a matching start cannot push it below
				// zero.
				someActivityCounter = 0; //ochrana proti mimorizadnim stavum (nelogicke vypnuti ktere nastane, pokud se nestihne nastavit zapnuti)
			}
		} else {
			someActivityCounter++;
		}
		this.activity = activity;
		visualizeActivity(activity);
	}
	
	public int getActivity() {
		return activity;
	}
	
	void visualizeActivity(int activity) {
		switch(activity) {
			case ACTIVITY_NONE:
				jLabel1.setIcon(null); jLabel1.setToolTipText(null); break;
			case ACTIVITY_DOWN:
				jLabel1.setToolTipText("Získávání dat z úložiště");
				jLabel1.setIcon(ICON_OUT); break;
			case ACTIVITY_UP:
				jLabel1.setToolTipText("Odesílání dat do úložiště");
				jLabel1.setIcon(ICON_IN); break;
			case ACTIVITY_ANY:
				// This case sets text only and leaves the icon and tooltip unchanged.
				jLabel1.setText("DB any"); break;				
		}
	}
		
	private void jbInit() throws Exception
	{ 
		setLayout(borderLayout1);
		setPreferredSize(new Dimension(40, 20));
		jLabel1.setText(null);
	
		this.add(jLabel1, java.awt.BorderLayout.CENTER);
		visualizeActivity(ACTIVITY_NONE);
	}

	@Override
	public void explorerVisualActivity(ExplorerVisualActivityEvent e)
	{
		// Activity 1 maps to down and 0 to none; other values are ignored.
		if (e.getActivity() == ExplorerVisualActivityEvent.FETCHING)	{ setActivity(ACTIVITY_DOWN); } 
		else if (e.getActivity() == ExplorerVisualActivityEvent.NONE) { setActivity(ACTIVITY_NONE); }
		
	}

  }

package cz.solrero.crm.aplikace.model;

import javax.swing.DefaultComboBoxModel;

/**
 * 
 * BEGIN_COMMENT
 * Model typu vazby klienta k aplikaci
 * END_COMMENT
 *
 */
public class AplikaceKlientTypVazbyModel extends DefaultComboBoxModel
{

	/**
	 * The leading null gives an empty first entry, meaning no binding type has been chosen.
	 */
	private static final String[] values = new String[] { null, "nabídnuto", "prodáno" };

	public AplikaceKlientTypVazbyModel()
	{
		super(values);
		initizalize();
	}

	private void initizalize()
	{
	}
}

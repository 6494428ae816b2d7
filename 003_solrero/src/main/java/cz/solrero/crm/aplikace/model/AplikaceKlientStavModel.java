/*
 * Combo box model backed by a fixed array of three client states; the first entry is null, leaving
 * an empty choice ahead of "aktivní" and "zrušeno".
 */
package cz.solrero.crm.aplikace.model;

import javax.swing.DefaultComboBoxModel;

/**
 * 
 * BEGIN_COMMENT
 * Model stavu klienta k aplikaci
 * END_COMMENT
 *
 */
public class AplikaceKlientStavModel extends DefaultComboBoxModel
{

	private static final String[] values = new String[] { null, "aktivní", "zrušeno" };

	public AplikaceKlientStavModel()
	{
		super(values);
		initizalize();
	}

	private void initizalize()
	{
	}
}

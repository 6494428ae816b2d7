/*
 * Plugin whose registration code comes from a dialog; it produces no activation code.
 */
package cz.solrero.crm.aplikace.plugin;

import cz.solrero.crm.aplikace.ui.RegistracniCisloVlastnostiDialog;

public class AplikacePluginPost2002 implements AplikacePlugin
{
	@Override
	public Object newActivateCode()
	{
		return null;
	}
	@Override
	public Object newRegistrationcode()
	{
		RegistracniCisloVlastnostiDialog dialog = new RegistracniCisloVlastnostiDialog();
		dialog.setVisible(true);
		// A code is returned only when the dialog was confirmed and a code chosen; otherwise the
		// result is null.
		if (dialog.isSelected() && dialog.getSelectedCode() != null)
		{
			return dialog.getSelectedCode().toString();
		}

		return null;
	}
}

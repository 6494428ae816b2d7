/*
 * Describes a client's event for an application. `init` registers nine properties under `D049_`
 * keys with captions and Java types (`String`, `Integer`, `Double`, date), and marks `D049_POPIS`
 * through `setNameColumn(true)`. `getInstance` returns one shared instance, built on first call.
 */
package cz.solrero.crm.aplikace.model;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.sql.Date;

/**
 *
 * BEGIN_COMMENT
 * Model události klienta k aplikaci.
 * END_COMMENT
 *
 */
public class AplikaceKlientUdalostModel extends ElementPropertyModel
{
	// singleton
	static AplikaceKlientUdalostModel instance;

	@Override
	public void init()
	{
		setModelName("aplikaceKlientUdalostModel");
		add(new ElementProperty("D049_ID", "ID", Integer.class));
		p = add(new ElementProperty("D049_POPIS", "Popis", String.class));
		p.setNameColumn(true);
		// This is `java.sql.Date` from the import, not `java.util.Date`.
		add(new ElementProperty("D049_DATUM", "Datum", Date.class));
		add(new ElementProperty("D049_TYP", "Typ", String.class));
		add(new ElementProperty("D049_TRVANI", "Trvání", Double.class));
		add(new ElementProperty("D049_KILOMETRY", "Počet kilometrů", Integer.class));
		add(new ElementProperty("D049_UCASTNICI", "Účastníci", String.class));
		add(new ElementProperty("D049_PLACENY_VYJEZD", "Placený výjezd", String.class));
		add(new ElementProperty("D049_D800_ID", "Vazba", Integer.class));

		// Date is listed before description here, although description is the property marked as
		// the name column.
		setTableColumns(new String[]
		{
				"D049_DATUM", "D049_POPIS"
		});
	}

	public static AplikaceKlientUdalostModel getInstance()
	{
		if (instance == null)
		{
			instance = new AplikaceKlientUdalostModel();
		}
		return instance;
	}
}

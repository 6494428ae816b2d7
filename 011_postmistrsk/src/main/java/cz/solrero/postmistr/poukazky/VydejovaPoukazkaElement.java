package cz.solrero.postmistr.poukazky;

import cz.solrero.explorer.DefaultPropertyElement;

/**
 * Postovni poukazka; produktove rady bez poukazek ji nevytvareji (tovarna vraci null).
 */
public class VydejovaPoukazkaElement extends DefaultPropertyElement {

	public VydejovaPoukazkaElement() {
		super();
		// All payment vouchers share the single model instance.
		setPropertyModel(VydejovaPoukazkaModel.getInstance());
	}
}

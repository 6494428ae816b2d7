package cz.solrero.postmistr.poukazky;

import cz.solrero.explorer.DefaultPropertyElement;

/**
 * Postovni poukazka; produktove rady bez poukazek ji nevytvareji (tovarna vraci null).
 */
public class PrijmovaPoukazkaElement extends DefaultPropertyElement {

	public PrijmovaPoukazkaElement() {
		super();
		// All receipt vouchers share the single model instance.
		setPropertyModel(PrijmovaPoukazkaModel.getInstance());
	}
}

package cz.solrero.postmistr.poukazky;

import cz.solrero.explorer.DefaultElement;

/**
 * Seznam vydajovych poukazek; produktove rady bez poukazek ho nevytvareji.
 */
public class VydejovePoukazkyElement extends DefaultElement {

	public VydejovePoukazkyElement() {
		super("Výdajové poukázky");
		// Child rows use the same shared model as single vouchers.
		setChildrenPropertyModel(VydejovaPoukazkaModel.getInstance());
	}
}

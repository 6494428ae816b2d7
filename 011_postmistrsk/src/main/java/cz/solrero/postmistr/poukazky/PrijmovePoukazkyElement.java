package cz.solrero.postmistr.poukazky;

import cz.solrero.explorer.DefaultElement;

/**
 * Seznam prijmovych poukazek; produktove rady bez poukazek ho nevytvareji.
 */
public class PrijmovePoukazkyElement extends DefaultElement {

	public PrijmovePoukazkyElement() {
		super("Příjmové poukázky");
		// Child rows use the same shared model as single vouchers.
		setChildrenPropertyModel(PrijmovaPoukazkaModel.getInstance());
	}
}

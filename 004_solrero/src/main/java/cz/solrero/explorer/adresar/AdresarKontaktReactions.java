/*
 * Registers a single reaction, ZaraditPodadresu, for address-book contacts.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.datatransfer.Reactions;

public class AdresarKontaktReactions extends Reactions {

	@Override
	public void init() {
		addReaction(new ZaraditPodadresu());
	}

}

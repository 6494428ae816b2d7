/*
 * Registers one reaction, PresunoutKontaktSem, as this Reactions subclass's only entry.
 */
package cz.solrero.ds.adresar;

import cz.solrero.explorer.datatransfer.Reactions;

public class AdresarElementReactions extends Reactions {
	public void init() {
		addReaction(new PresunoutKontaktSem());
	}
}

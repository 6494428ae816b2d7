/*
 * Reaction set for client-application links; `init` registers `PresunoutKontaktSem` as its only
 * reaction.
 */
package cz.solrero.crm.aplikace.reaction;

import cz.solrero.explorer.datatransfer.Reactions;

public class AplikaceKlientReactions extends Reactions
{
	public void init()
	{
		addReaction(new PresunoutKontaktSem());
	}
}

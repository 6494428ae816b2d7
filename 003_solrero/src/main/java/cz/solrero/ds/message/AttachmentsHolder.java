/*
 * Explorer element that holds a message's attachments; drops onto it are handled by
 * AttachmentsHolderReactions.
 */
package cz.solrero.ds.message;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.datatransfer.Reactions;

public class AttachmentsHolder extends DefaultElement {
    public AttachmentsHolder() {
        setName("Přílohy");
        setReactions(Reactions.getInstance(AttachmentsHolderReactions.class));
    }
}

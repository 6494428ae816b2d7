/*
 * Registers the drop reactions offered for file elements: CopyReaction, MoveReaction,
 * VCardReaction and CopyDSReaction, in that order. FileElement shares one lazily created instance.
 */
package cz.solrero.webadmin;

import cz.solrero.explorer.datatransfer.Reactions;

public class FileElementReactions extends Reactions
{

    /** Creates a new instance of FileElementReactions */
    public FileElementReactions()
    {
        addReaction(new CopyReaction());
        addReaction(new MoveReaction());
        addReaction(new VCardReaction());
        addReaction(new CopyDSReaction());
    }   
}

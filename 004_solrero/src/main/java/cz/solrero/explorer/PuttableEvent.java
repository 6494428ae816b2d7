/*
 * Event for put operations. It can link to an earlier ChainEvent it answers, forming a chain of
 * replies. The link is null until setInReplyTo is called.
 */
package cz.solrero.explorer;

import java.util.EventObject;

public class PuttableEvent extends EventObject implements ChainEvent {

    private ChainEvent inReplyTo;

    public PuttableEvent(Object source) {
        super(source);
    }

    public void setInReplyTo(ChainEvent inReplyTo) {
        this.inReplyTo = inReplyTo;
    }

    public ChainEvent getInReplyTo() {
        return inReplyTo;
    }
}

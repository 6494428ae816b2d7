/*
 * Event that carries the node before and after a change, plus the event it answers, if any.
 * getNewElement and getOldElement unwrap the nodes and return null when a node is missing. Each
 * event built with the full constructor takes the next number from a static counter shared by all
 * instances, and toString prints that number as its ID.
 */
package cz.solrero.explorer;

import java.util.EventObject;

/**
 * Konverzní událost, která se generuje po změně konkrétního uzlu <code>newElementNode</code>.
 *
 */
public class VisualChangedEvent extends EventObject implements VisualEvent {
	ElementNode newElementNode;
	ElementNode oldElementNode;
	VisualChangedEvent inReplyTo;
	static long uniqueSeq = 0;
	long uniqueID;

	public void setInReplyTo(VisualChangedEvent inReplyTo) {
		this.inReplyTo = inReplyTo;
	}

	public ElementNode getNewElementNode() {
		return newElementNode;
	}
	
	public Element getNewElement() {
		return getNewElementNode() != null ? getNewElementNode().getElement() : null;
	}

	public ElementNode getOldElementNode() {
		return oldElementNode;
	}

	public VisualEvent getInReplyTo() {
		return inReplyTo;
	}

	public Element getOldElement() {
		return getOldElementNode() != null ? getOldElementNode().getElement() : null;
	}
	
	/**
	 * Takes no number from uniqueSeq, so uniqueID stays 0 and both nodes stay null.
	 */
	public VisualChangedEvent(Object source) {
		super(source);
	}

	public VisualChangedEvent(Object source, ElementNode newElementNode, ElementNode oldElementNode,
			VisualChangedEvent inReplyTo) {
		super(source);
		uniqueID = uniqueSeq++;
		this.newElementNode = newElementNode;
		this.oldElementNode = oldElementNode;
		this.inReplyTo = inReplyTo;
	}
	
	public String toString() {
		return "VisualChangedEvent[ID:"+uniqueID+"] "+super.toString();
	}
}

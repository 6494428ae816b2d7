/*
 * Visual event that carries enumeration layout info for an ExplorerVisual and can answer an
 * earlier VisualContentInfo.
 */
package cz.solrero.explorer;

import java.util.EventObject;

/**
 * Obal informací (Enumeration layout) o obsahu <code>ExplorerVisual</code>.
 *
 */
public class VisualContentInfo extends EventObject implements VisualEvent {
	ElementEnumerationInfo enumerationInfo; 
	private VisualEvent inReplyTo;
	

	public VisualContentInfo(ExplorerVisual source) {
		super(source);
	}

	/**
	 * A reply copies the enumeration info of the event it answers. With a null inReplyTo, both
	 * fields stay null.
	 */
	public VisualContentInfo(ExplorerVisual source, VisualContentInfo inReplyTo) {
		this(source);

		if (inReplyTo != null) {
			setInReplyTo(inReplyTo);
			setEnumerationInfo(inReplyTo.getEnumerationInfo());
		}
	}
	
	public VisualEvent getInReplyTo() {
		return inReplyTo;
	}

	public ElementEnumerationInfo getEnumerationInfo() {
		return enumerationInfo;
	}

	public void setInReplyTo(VisualEvent inReplyTo) {
		this.inReplyTo = inReplyTo;
	}

	public void setEnumerationInfo(ElementEnumerationInfo enumerationInfo) {
		this.enumerationInfo = enumerationInfo;
	}
}

/*
 * List selection event that also records the visual event it answers.
 */
package cz.solrero.explorer;

import javax.swing.event.ListSelectionEvent;

/**
 * Událost <code>ListSelectionEvent</code> rozšířená o možnost vnoření v jiné vizuální události.
 *
 */
public class VisualSelectionEvent extends ListSelectionEvent implements VisualEvent {
	VisualEvent inReplyTo;
	
	public VisualSelectionEvent(Object source, int firstIndex,
			int lastIndex, boolean isAdjusting, VisualEvent inReplyTo) {
		super(source, firstIndex, lastIndex, isAdjusting);
		this.inReplyTo = inReplyTo;
	}

	/**
	 * Copies the range and the adjusting flag from src and records src itself as the event
	 * answered.
	 */
	public VisualSelectionEvent(Object source, VisualSelectionEvent src) {
		this(source, src.getFirstIndex(), src.getLastIndex(), src.getValueIsAdjusting(), src);
	}

	/**
	 * Null when the source is not an ExplorerVisual.
	 */
	public ExplorerVisual getSourceVisual() {
		return getSource() instanceof ExplorerVisual ? (ExplorerVisual) getSource() : null;
	}

	public VisualEvent getInReplyTo() {
		return inReplyTo;
	}
}

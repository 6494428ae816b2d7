/*
 * Waits for an element enumeration to report that fetching has finished, then selects the element
 * in the explorer visual and scrolls to it. The static factory builds an ElementEvent whose exec
 * environment carries a scroll-enable parameter.
 */
package cz.solrero.explorer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationListener;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ScrollableExplorerVisual;

public class SelectAndScrollToElementListener implements ElementEnumerationListener {

	/**
	 * With a cap of 1, only the first inProgress=false call scrolls and later calls do nothing;
	 * calls with inProgress=true are not counted.
	 */
	private static final int MAX_NUMBER_OF_SELECT_ATTEMPTS = 1;
	private Element element;
	private ScrollableExplorerVisual scrollableExplorerVisual;
	private volatile int numberOfRetries = 0;

	
	public static ElementEvent createSelectAndScrollElementEvent( Element element ) {
		ExecEnv eventEnv = new ExecEnv(element);
		eventEnv.setExecParam("scrollEnabledKey","scrollEnabled");
		return new ElementEvent( element, eventEnv );
	}

	public SelectAndScrollToElementListener(Element element,
			ScrollableExplorerVisual scrollableExplorerVisual) {
		this.element = element;
		this.scrollableExplorerVisual = scrollableExplorerVisual;
	}

	public void elementEnumerationFetching(ElementEnumeration source,
			boolean inProgress) {
		if(numberOfRetries < MAX_NUMBER_OF_SELECT_ATTEMPTS  ) {
			if(!inProgress) {
				doScrolling();
				numberOfRetries++;
			}
		}
	}

	private void doScrolling() {
		// A null element skips the scroll, but the attempt is still counted by the caller.
		if(element != null) {
			System.err.println("Vybiram element ["+element+"] a scrolluji.");
			scrollableExplorerVisual.selectAndScrollToElement( element );
		}
	}

}

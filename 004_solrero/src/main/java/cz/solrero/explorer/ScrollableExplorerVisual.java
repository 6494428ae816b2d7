/*
 * Explorer visual that can select an element and scroll it into view. It also defines string
 * constants for a scroll-enabled key and its enabled and disabled values.
 */
package cz.solrero.explorer;

public interface ScrollableExplorerVisual extends ExplorerVisual {

    String SCROLL_ENABLED_KEY = "scrollEnabledKey";
    String SCROLL_ENABLED  = "scrollEnabled";
    String SCROLL_DISABLED = "scrollDisabled";

    boolean eventHasScrollToSeletedElementEnabled(ElementEvent event);

    void selectAndScrollToElement(Element element);

}

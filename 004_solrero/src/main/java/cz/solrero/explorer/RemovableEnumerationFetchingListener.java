/*
 * Base class for fetch-finished listeners on a TableExplorerVisual's enumeration that can
 * unregister themselves.
 */
package cz.solrero.explorer;

public abstract class RemovableEnumerationFetchingListener implements ElementEnumerationFetchingListener {

    private TableExplorerVisual source;

    public void setSource(TableExplorerVisual source) {
        this.source = source;
    }

    protected TableExplorerVisual getSource() {
        return source;
    }

    /**
     * setSource must have been called first. Otherwise source is null and this throws
     * NullPointerException.
     */
    protected void removeListener() {
        source.getElementDataServer().getEnumeration().removeEnumerationFetchingFinishedListener(this);
    }
}

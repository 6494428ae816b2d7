/*
 * A view mode is itself an element; it checks whether it supports a visual, installs on it and
 * post-installs, or creates one.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExplorerVisual;

public interface ViewMode extends Element {
    void install(ExplorerVisual visual) throws ViewModeNotSupported;

    void postInstall(ExplorerVisual visual);

    boolean isSupported(ExplorerVisual visual);

    ExplorerVisual createVisual();

    boolean equals(Object o);

    String getName();
}

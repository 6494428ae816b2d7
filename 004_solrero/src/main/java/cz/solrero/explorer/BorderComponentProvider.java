/*
 * Interface for objects that supply one AWT Component through getRightComponent.
 */
package cz.solrero.explorer;

import java.awt.Component;

public interface BorderComponentProvider {
    Component getRightComponent();
}

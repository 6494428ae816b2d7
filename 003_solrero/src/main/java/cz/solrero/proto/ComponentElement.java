/*
 * Explorer Element that also supplies an AWT Component.
 */
package cz.solrero.proto;

import cz.solrero.explorer.Element;

import java.awt.Component;

public interface ComponentElement extends Element {
    public Component getComponent();
}

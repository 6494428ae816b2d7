/*
 * A reusable renderer is given an element, selection and focus, then supplies its component or
 * hit-tests a point.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.Element;

import java.awt.Component;
import java.awt.Point;

public interface ViewModeRenderer {
    void setElement(Element e);

    void setSelected(boolean sel);

    void setFocus(boolean focused);

    Component getComponent();

    boolean isHotSpot(Point p);
}

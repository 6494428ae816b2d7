/*
 * Exposes an element's supported view modes as sub-actions of one menu action and keeps the
 * action's name and icon matched to a mode. setup rebuilds the sub-actions and registers this
 * action as a listener on each mode. Executing a mode copies its name and icon onto the action. An
 * element change reported by the panel rebuilds everything for the new element.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.actions.UIAction;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.ui.SPIcon;

public class ViewModeUIAction extends UIAction implements ElementListener, ExplorerVisualListener {

    private Element element;
    private ElementPanel control;

    public ViewModeUIAction(Element element, ElementPanel control) {
        setName("Zobrazení");
        setIcon(new SPIcon(
                getClass().getResource("/resource/img/proto/i32x32/actions/list.png")));
        setNullAction(true);

        // The element is set before the control, so this first setup finds no panel, and the
        // action keeps its initial name and icon until a mode runs or the element changes.
        setElement(element);
        setControl(control);
    }

    public ViewModeUIAction(Element element) {
        this(element, null);
    }

    public ViewModeUIAction(ElementPanel elementPanel) {
        this(null, elementPanel);
    }

    /**
     * The argument is unused, and element and control stay null.
     */
    public ViewModeUIAction(Object elementPanelId) {
        setName("Zobrazení");
        setIcon(new SPIcon(
                getClass().getResource("/resource/img/proto/i32x32/actions/list.png")));
        setNullAction(true);
    }

    public void setElement(Element element) {
        this.element = element;
        setup();
    }

    public void setControl(ElementPanel control) {
        this.control = control;

        if (control != null) {
            control.addVisualListener(this);
        }
    }

    public Element getElement() {
        return element;
    }

    public ElementPanel getControl() {
        return control;
    }

    void setup() {
        // Clearing comes first, so a null element leaves no sub-actions while the name and icon
        // stay unchanged.
        getSubActionsEnumeration().clear();
        if (getElement() != null) {
            ViewMode[] vm = getElement().getSupportedViewModes();
            for (int i = 0; i < vm.length; i++) {
                getSubActionsEnumeration().add(vm[i]);
                vm[i].addElementListener(this);
            }

            setup(getControl());
        }
    }

    public void elementChanged(ElementEvent e) {
    }

    public void elementChildrenChanged(ElementEvent e) {
    }

    /**
     * Only registered view modes fire this, and the mode that fired it supplies the new label and
     * icon.
     */
    public void elementExecuted(ElementEvent e) {
        if (e.getSource() != null) {
            setup((Element) e.getSource());
        }
    }

    void setup(Element e) {
        setName(e.getName());
        setIcon(e.getSPIcon());
    }

    void setup(ElementPanel elementPanel) {
        if (elementPanel != null) {
            ViewMode vm = elementPanel.getViewMode();
            // A ViewMode is an Element, so the action takes the panel's current mode name and
            // icon.
            setup(vm);
        }
    }

    public void otherVisualElementChanged(VisualChangedEvent e) {
        setElement(e.getNewElement());
    }

    public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    }

    public void visualContentInfo(VisualContentInfo info) {
    }
}

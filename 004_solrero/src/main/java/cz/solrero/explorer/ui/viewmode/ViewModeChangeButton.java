/*
 * Shows the panel's current view mode as a flat, link-styled button; a click pops up a radio menu
 * of the view modes available for the panel's element. The button listens to its panel for element
 * changes. Each change reloads the mode list, enables the button only when more than one mode
 * exists, and marks the menu stale. Choosing an item records the mode for the element through
 * ViewModeToolkit, applies it to the panel, and refreshes the button's text and icon.
 */
package cz.solrero.explorer.ui.viewmode;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementMenuToolkit;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ViewModeToolkit;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class ViewModeChangeButton extends JButton implements ExplorerVisualListener, ActionListener,
        MouseListener {

    private ElementPanel elementPanel;
    private Element element;
    /**
     * False until updateMenu builds the popup for the current element; setElement clears it so the
     * next click rebuilds the items.
     */
    private boolean popupUpdated = false;
    private JPopupMenu popup = new JPopupMenu();
    Border border = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    /**
     * These are the modes offered for the current element and the panel's mode captured when that
     * element was set, which decides the pre-selected radio item.
     */
    ViewMode[] viewModes;
    ViewMode selected;
    private boolean active = true;

    public ViewModeChangeButton() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ViewModeChangeButton(ElementPanel elementPanel) {
        this();
        setElementPanel(elementPanel);
    }

    public void otherVisualElementChanged(VisualChangedEvent e) {
        setElement(e.getNewElement());
    }

    public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    }

    /**
     * Moves this listener from the old panel to the new one, then loads the new panel's element so
     * the label and mode list match it at once.
     */
    public void setElementPanel(ElementPanel elementPanel) {

        if (this.elementPanel != null) {
            this.elementPanel.removeVisualListener(this);
        }

        this.elementPanel = elementPanel;

        if (elementPanel != null) {
            elementPanel.addVisualListener(this);
        }

        // nastavit element
        if (elementPanel != null && elementPanel.getElementNode() != null) {
            setElement(elementPanel.getElementNode().getElement());
        }
    }

    public ElementPanel getElementPanel() {
        return elementPanel;
    }

    private void jbInit() throws Exception {
        setBackground(SystemColor.control);
        setBorder(border);
        setOpaque(false);

        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        setToolTipText("Kliknutím změníte způsob zobrazení");

        setText(DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name"));
        setFocusPainted(false);
        setBorderPainted(false);
        setBorder(null);
        setContentAreaFilled(false);
        setHorizontalAlignment(SwingConstants.LEADING);

        addActionListener(this);
        addMouseListener(this);
    }

    /**
     * Hovering over an active button shows a brighter icon and underlined text; leaving restores
     * the plain icon and the mode name. Any exception, such as a panel or mode not yet set, is
     * caught and leaves the button as it was.
     */
    public void visualizeRollover(boolean rollover) {
        if (rollover && isActive()) {
            setForeground(Color.blue);
            try {
                setIcon(getElementPanel().getViewMode().getSPIcon().getBrighterInstance(16, 75));
                setText("<html><u>" + getText() + "</u></html>");
            } catch (Exception ex) {
            }
        } else {
            setForeground(Color.black);
            try {
                setIcon(getElementPanel().getViewMode().getSPIcon().getScaledInstance(16));
                setText("<html>" + getElementPanel().getViewMode().getName() + "</html>");
            } catch (Exception ex) {
            }
        }
    }

    /**
     * A non-null element needs an element panel, because the current mode is read from it. A null
     * element only clears the menu flag and keeps the previous modes.
     */
    void setElement(Element element) {
        this.element = element;
        popupUpdated = false;

        if (element != null) {
            viewModes = ViewModeToolkit.getViewModes(element);
            selected = getElementPanel().getViewMode();

            // With one mode or none there is nothing to switch to, so the button is disabled and
            // gets the default cursor.
            setActive(viewModes != null && viewModes.length > 1);

            setFromElementPanel();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        setCursor(active ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor
                .getDefaultCursor());
        setEnabled(active);
    }

    Element getElement() {
        return element;
    }

    public boolean isActive() {
        return active;
    }

    public void actionPerformed(final ActionEvent e) {
        // Only an active button shows the menu; setElement activates it only when viewModes is
        // non-null.
        if (isActive()) {
            System.out.println("ViewModeChangeButton: attempt to show menu");
            updateMenu();
            popup.doLayout();
            popup.show(this, 0, getHeight());
        } else {
            System.out.println("ViewModeChangeButton: neni co zobrazovat");
        }
    }

    public void setNewViewMode(ViewMode viewMode) {
        System.out.println("setting new view mode " + viewMode);
        // Remembers the choice for the element before switching the panel, then relabels the
        // button from the panel's new mode.
        ViewModeToolkit.rememberViewMode(elementPanel.getElement(), viewMode);
        elementPanel.setViewMode(viewMode);
        setFromElementPanel();
    }

    void setFromElementPanel() {
        // vizualizace
        try {
            ViewMode vm = getElementPanel().getViewMode();
            if (vm != null) {
                setText("<html>" + vm.getName() + "</html>");
                Icon icon = vm.getIcon(16);
                setIcon(icon);
                // Setting the same icon for the disabled state keeps a single-mode button showing
                // the mode's own icon.
                setDisabledIcon(icon);
            }
        } catch (Exception ex) {

        }
    }

    void updateMenu() {
        if (popupUpdated) {
            return;
        }
        popup.removeAll();
        ButtonGroup bg = new ButtonGroup();
        for (int i = 0; i < viewModes.length; i++) {
            final ViewMode vmode = viewModes[i];
            JRadioButtonMenuItem mi = new JRadioButtonMenuItem(vmode.getName());
            // The pre-selection relies on the equals of each view mode.
            mi.setSelected(selected != null && selected.equals(vmode));
            mi.setIcon(vmode.getIcon(16));

            bg.add(mi);
            // Each item captures its own mode in a final local, so clicking it applies exactly
            // that mode.
            mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setNewViewMode(vmode);
                }
            });
            popup.add(mi);
        }
        ElementMenuToolkit.menuLook(popup);

        popupUpdated = true;
    }

    public void mouseClicked(final MouseEvent e) {
    }

    public void mouseEntered(final MouseEvent e) {
        visualizeRollover(true);
    }

    public void mouseExited(final MouseEvent e) {
        visualizeRollover(false);
    }

    public void mousePressed(final MouseEvent e) {
    }

    public void mouseReleased(final MouseEvent e) {
    }

    public void visualContentInfo(VisualContentInfo info) {
    }
}

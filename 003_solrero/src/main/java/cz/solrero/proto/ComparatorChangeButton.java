/*
 * Link-like button that shows and changes how an ElementPanel sorts its children. It registers as
 * a main-visual listener on the panel. Whenever the shown element changes, it drops its cached
 * popup and refreshes its caption, arrow icon and visibility from the panel's comparator. A click
 * rebuilds the popup of supported comparators if needed, then toggles direction when there is one
 * choice or shows the menu when there are several. A press on the icon area toggles direction
 * directly and suppresses the click that follows.
 */
package cz.solrero.proto;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementMenuToolkit;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.sort.AbstractElementComparator;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.sort.ElementPropertyComparator;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.ui.SPIcon;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class ComparatorChangeButton extends JButton implements ExplorerVisualListener, ActionListener, MouseListener {
    public ComparatorChangeButton() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Goes through the no-arg constructor first, so the look and listeners from jbInit exist
     * before the panel is attached.
     */
    public ComparatorChangeButton(ElementPanel elementPanel) {
        this();
        setElementPanel(elementPanel);
    }

    public void otherVisualElementChanged(VisualChangedEvent e) {
        setElement(e.getNewElement());
    }

    public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    }

    public void visualContentInfo(VisualContentInfo info) {
    }

    private ElementPanel elementPanel;

    public void setElementPanel(ElementPanel elementPanel) {
        // Unregisters from the previous panel before registering on the new one, so the button
        // never listens to two panels; passing null detaches it.
        if (this.elementPanel!=null)
            this.elementPanel.removeMainVisualListener(this);
        this.elementPanel = elementPanel;
        if (elementPanel!=null)
            elementPanel.addMainVisualListener(this);
        // Syncs immediately when the panel already shows a node; otherwise the first
        // otherVisualElementChanged call does it.
        if (elementPanel!=null&&elementPanel.getElementNode()!=null)
            setElement(elementPanel.getElementNode().getElement());
    }

    public ElementPanel getElementPanel() {
        return elementPanel;
    }

    Border border1 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    private void jbInit() throws Exception {
        this.setBackground(SystemColor.control);
        this.setBorder(border1);
        this.setOpaque(false);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setToolTipText("Kliknut\u00edm zm\u011bn\u00edte zp\u016fsob \u0159azen\u00ed");
        this.setText("<html>V\u00fdchoz\u00ed \u0159azen\u00ed</html>");
        setFocusPainted(false);
        addActionListener(this);
        addMouseListener(this);
    }

    /**
     * On entry the button turns blue with a brighter icon and underlined caption. On exit it turns
     * black with a normal icon and a caption rebuilt from the comparator. Both branches use icon,
     * so before setFromElementPanel sets it, those calls fail and are ignored.
     */
    public void visualizeRollover(boolean rollover){
        if (rollover) {
            setForeground(Color.blue);
            try {
                setIcon(icon.getBrighterInstance(16, 75));
                setText("<html><u>"+getText()+"</u></html>");
            }
            catch (Exception ex2) {}

        }
        else {
            setForeground(Color.black);
            try {
                setIcon(icon.getScaledInstance(16));
                try {
                if (getElementPanel().getMainVisual().getCurrentChildren().getComparator() instanceof ElementPropertyComparator) {
                    // Throwing here sends a property comparator to the same fallback as a failed
                    // lookup: the default caption.
                    throw new Exception("DefaultElementComparator nelze");
                }
                setText("<html>"+getElementPanel().getMainVisual().getCurrentChildren().getComparator().getName()+"</html>");
                }
                catch (Exception ex1a) {
                    setText("<html>V\u00fdchoz\u00ed \u0159azen\u00ed</html>");
                }
            } catch (Exception ex1) {}

        }
    }

    void setElement(Element element) {
        this.element = element;
        // A new element may support other comparators, so the cached popup is marked stale and is
        // rebuilt on the next click.
        popupUpdated = false;

        setFromElementPanel();
        this.revalidate();
        this.repaint();
    }

    Element getElement() {return element;}

    private Element element;

    private boolean popupUpdated = false;

    /**
     * Cleared by mousePressed on an icon press. Swing fires the press before the click's
     * actionPerformed, which then just sets this back to true, so an icon press only toggles
     * direction.
     */
    boolean reactToActionPerformed = true;

    public void actionPerformed(ActionEvent e) {
        if (reactToActionPerformed) { // pokud nebyl mouse event, ktery toto vypnul... normalni reakce
            updateMenu();
             // A single item leaves nothing to choose, so the click toggles direction instead;
             // with no items the click does nothing.
             if (popup.getComponentCount()==1)
                 toggleDirection();
             else
             if (popup.getComponentCount()>1) {
                 System.out.println("attempt to show menu ComparatorChangeMenu");
                 popup.show(this, 0, getHeight());
             }
        }
        else reactToActionPerformed = true;
    }

    public void setNewComparator(ElementComparator comparator) {
        System.out.println("setting new comparator "+comparator);

                // Applies the comparator only when it is neither the same object as the current
                // one nor equal to it; choosing the current comparator again reverses its
                // direction.
                if (getElementPanel().getComparator()!=comparator && !comparator.equals(getElementPanel().getComparator())) {
                    try {
                        getElementPanel().setComparator(comparator);
                    }
                    catch (Exception ex1) {
                        System.err.println("Nepodarilo se nastavit comparator");
                        ex1.printStackTrace();
                    }
                    setFromElementPanel();
                }
                else toggleDirection();

    }

    void toggleDirection() {
        try {
            // Flips the descending flag on the panel's current children, then refreshes the
            // caption and icon to match.
            getElementPanel().getCurrentChildren().setDescending(!getElementPanel().getCurrentChildren().isDescending());
            setFromElementPanel();
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    SPIcon defaultIcon;
    SPIcon icon;
    void setFromElementPanel() {
        try {
            // Visible only with a panel whose element allows children; a null panel hides the
            // button, and the null access that follows is caught.
            setVisible(getElementPanel() != null && getElementPanel().getElement().getAllowsChildren());
            ElementComparator elen = getElementPanel().getComparator();
            // Property comparators show the default caption instead of their name, which matches
            // the popup leaving them out.
            if (elen instanceof ElementPropertyComparator)
                setText("<html>V\u00fdchoz\u00ed \u0159azen\u00ed</html>");
                else setText("<html>" + elen.getName() + "</html>");

            // Descending picks defaultDescIcon and anything else picks defaultAscIcon, scaled to
            // 16.
            icon = (elen.isDescending() ? AbstractElementComparator.defaultDescIcon : AbstractElementComparator.defaultAscIcon);
            setIcon(icon.getScaledInstance(16));

        } catch (Exception ex) {}
    }

    private JPopupMenu popup = new JPopupMenu();

    void updateMenu() {
        // Built once per element; setElement clears popupUpdated to force a rebuild.
        if (popupUpdated)
            return;
        ElementComparator[] comparators;
        popup.removeAll();
        comparators = getElementPanel().getMainVisual().getElementNode().getElement().getSupportedComparators();
        ElementComparator selected =  getElementPanel().getMainVisual().getCurrentChildren().getComparator();
        ButtonGroup bg = new ButtonGroup();

        // With no supported comparators the button is hidden and the popup stays empty.
        if (comparators==null ||comparators.length==0) {
            popup.removeAll();
            setVisible(false);
        }
        else {
            setVisible(true);
            for (int i=0;i<comparators.length;i++) {
                final ElementComparator compar = comparators[i];
                System.out.println("updating comparators: "+compar);
                // Property comparators get no item, so a list containing only them yields an empty
                // popup.
                if (compar instanceof ElementPropertyComparator)
                    System.out.println("compar denied "+compar);
                else {
                    JRadioButtonMenuItem mi = new JRadioButtonMenuItem(compar.getName());
                    // All items share one ButtonGroup, and the item marked is the one equal to the
                    // comparator of the current children.
                    mi.setSelected(selected!=null&&selected.equals(compar));
                    bg.add(mi);
                    mi.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            // compar is a fresh final variable on each pass, so every item applies
                            // its own comparator.
                            setNewComparator(compar);
                        }
                    });
                    popup.add(mi);
                }

            }
	    ElementMenuToolkit.menuLook(popup);
        }
        popupUpdated = true;
    }

        public void mouseClicked(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
            visualizeRollover(true);
        }

        public void mouseExited(MouseEvent e) {
            visualizeRollover(false);
        }

        public void mousePressed(MouseEvent e) {
            // A left press counts as an icon press when x is left of the icon width plus the
            // icon-text gap; for example, with a 16-wide icon and a gap of 4, that means x below
            // 20.
            if (SwingUtilities.isLeftMouseButton(e) && getIcon()!=null && e.getX()<(getIcon().getIconWidth()+getIconTextGap())) {
                reactToActionPerformed = false;
                toggleDirection();
            }
        }

        public void mouseReleased(MouseEvent e) {
        }
}

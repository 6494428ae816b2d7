/*
 * Draws the rows of the mail-room account tree. The root is hidden, each node shows its element's
 * icon and long name, and the default account is drawn in bold. A single TreeJLabel is reused for
 * every cell and restyled on each call, so every branch sets the border, the colours, the icon,
 * the text and the font, to keep values from one row from carrying over to the next.
 */
package cz.solrero.epodatelna.settings.ui;

import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.LAF;
import cz.solrero.explorer.TreeExplorerVisual;
import cz.solrero.explorer.ui.TreeJLabel;
import cz.solrero.explorer.ui.viewmode.AbstractTreeViewMode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class EmailRoomSettingsViewMode extends AbstractTreeViewMode {

    /**
     * The shared label returned for every ElementNode row. It is opaque so that the background
     * colours set for each row are painted.
     */
    TreeJLabel victim = new TreeJLabel();
    TreeExplorerVisual source;
    Color selectedColor = new Color(24,24,127);
    /**
     * The focused selected row gets the list focus highlight plus 2 pixels of padding; every other
     * row gets a plain empty border.
     */
    Border activeBorder = BorderFactory.createCompoundBorder(UIManager.getBorder ("List.focusCellHighlightBorder"),  BorderFactory.createEmptyBorder(2,2,2,2));
    Border inactiveBorder = BorderFactory.createEmptyBorder(2,3,2,3);
    boolean forcedFocus = false;

    public EmailRoomSettingsViewMode() {
        victim.setOpaque(true);
        setNonLeafFilterEnabled(false);
        // With the room root hidden, tree row 0 is the first account, which selectFirstAccount
        // relies on.
        setRootVisible(false);
    }



    public String elementToString(Element e) {
        return e.getLongName();
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        
        
        if (value instanceof ElementNode) {
            Element element = ((ElementNode)value).getElement();

            // Three styles: selected with focus, selected without focus using the blur colours,
            // and not selected.
            if (selected) {
                if(hasFocus) {
                    victim.getText().setBorder(activeBorder);
                    victim.getText().setBackground(LAF.selectedBackgroundColor);
                    victim.getText().setForeground(LAF.selectedForegroundColor);
                }
                else {
                    victim.getText().setBorder(inactiveBorder);
                    victim.getText().setBackground(LAF.selectedBackgroundBlurColor);
                    victim.getText().setForeground(LAF.selectedForegroundBlurColor);
                }
            }
            else {
                victim.getText().setBorder(inactiveBorder);
                victim.getText().setBackground(LAF.nonselectedBackgroundColor);
                victim.getText().setForeground(LAF.nonselectedForegroundColor);
            }

            // A node without an element shows no icon and a placeholder text instead of failing.
            if (element == null ) {
                victim.getIcon().setIcon(null);
                victim.getText().setText("poškozený element");
            }
            else {
                victim.getIcon().setIcon(element.getIcon(16));
                victim.getIcon().setDisabledIcon(null);
                // The label text comes from elementToString, which returns the element's long
                // name.
                victim.getText().setText(elementToString(element));
            }
            
            // výchozí účet se zobrazuje tučně
            if (element instanceof EmailAccountSettings && ((EmailAccountSettings)element).isDefault()) {
                // The font is derived from the label's current font in both branches, because the
                // shared label would otherwise keep bold from the previous row.
                victim.getText().setFont(victim.getText().getFont().deriveFont(Font.BOLD));
            } else {
                victim.getText().setFont(victim.getText().getFont().deriveFont(Font.PLAIN));
            }
                
            return victim;
        }

        // Values that are not ElementNode get a fresh label with their text prefixed by "!!".
        return new JLabel("!! " + value);
    }
   
}

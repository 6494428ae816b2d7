/*
 * Manages the accounts of one mail room. A tree on the west lists the room's children, three
 * buttons add, remove and mark the default account, and the centre shows either the tabbed
 * settings of the selected account or a hint when the room has no accounts. setup gives the room
 * element to the tree and selects the first row. Selecting a row in the tree loads that account
 * into the shared tabbed form. setFormByNumberAccount swaps the centre component and enables or
 * disables the remove and default buttons, based on whether the room has any children; the add and
 * selection paths call it after the children change.
 */
package cz.solrero.epodatelna.settings.ui;

import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.TreeExplorerVisual;
import cz.solrero.explorer.VisualEvent;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.tools.StringUtil;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

public class EmailRoomSettingsForm extends FormExplorerVisual {

    private BorderLayout layout = new BorderLayout();
    private JPanel westPanel = null;
    private JPanel buttonPanel = null;
    private JButton addAccountButton = new JButton("Přidat účet");
    private JButton removeAccountButton = new JButton("Odebrat účet");
    private JButton defaultAccountButton = new JButton("Výchozí účet");
    private ElementPanel elementPanel = null;
    /**
     * A single tabbed form is reused for every account; only the element set on it changes.
     */
    private EmailRoomSettingsEastForm centerSettingsPanel = new EmailRoomSettingsEastForm();
    /**
     * A placeholder until setFormByNumberAccount replaces it with the empty panel or the settings
     * form.
     */
    private JPanel centerPanel = new JPanel();
    private JPanel emptyPanel = null;

    private JPanel getEmptyPanel() {
        // Built once and cached; the room's name is put into the label when the panel is first
        // built.
        if (emptyPanel == null) {
            emptyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

            JLabel label = StringUtil.getHtmlLabel("<b>" + getElement().getName() + " neobsahuje žádný účet.<br>" + "Nový účet založíte tlačítkem \"Přidat účet\".</b>");
            emptyPanel.add(label);
        }
        return emptyPanel;
    }

    // ------------------------------------------------------------------------
    /**
     * Nastaví aktuální element.
     */
    public void setup(Element element) {
        // The tree receives the room first, so that selectFirstAccount can find its rows;
        // selectFirstAccount also refreshes the centre and the button states.
        getElementPanel().setElement(element);
        selectFirstAccount();
    }
    
    public EmailRoomSettingsForm() {
        super();
        setPreferredSize(new Dimension(200, 200));
        initGUI();
    }

    // ------------------------------------------------------------------------

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            // Right-aligned flow with 1 pixel gaps. When the three 21 pixel buttons wrap one per
            // row, the height is 3 × 21 plus four 1 pixel gaps, or 67, which fits the 72 pixel
            // preferred height.
            buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 1, 1));
            buttonPanel.setPreferredSize(new Dimension(72, 72));
            buttonPanel.add(addAccountButton);
            buttonPanel.add(removeAccountButton);
            buttonPanel.add(defaultAccountButton);
        }
        return buttonPanel;
    }

    // ------------------------------------------------------------------------

    private JPanel getWestPanel() {
        if (westPanel == null) {
            westPanel = new JPanel(new BorderLayout());
            westPanel.setPreferredSize(new Dimension(100, 100));
            westPanel.add(getElementPanel(), BorderLayout.CENTER);
            westPanel.add(getButtonPanel(), BorderLayout.SOUTH);
        }
        return westPanel;
    }

    // ------------------------------------------------------------------------
    private ElementPanel getElementPanel() {
        if (elementPanel == null) {
            elementPanel = new ElementPanel();
            // jednoduchý výběr
            elementPanel.setSelectionMode(ExplorerVisual.SINGLE_SELECTION);
            EmailRoomSettingsViewMode treeViewMode = new EmailRoomSettingsViewMode();
            elementPanel.setViewModeFixed(treeViewMode);
            // Only selection changes in the tree reach changeSelectionAccount, which loads the
            // account into the settings form.
            elementPanel.addVisualListener(new ExplorerVisualListener.Adapter() {
                public void otherVisualSelectionChanged(VisualSelectionEvent e) {
                    changeSelectionAccount();
                }
            });
        }
       
        return elementPanel;
    }

    // ------------------------------------------------------------------------

    private void changeSelectionAccount() {
        Element[] selectionElements = getElementPanel().getSelectedElements();
        // With no selection, the settings form keeps the account it showed before; otherwise the
        // first selected element is loaded.
        if (selectionElements == null || selectionElements.length == 0)
            return;
        centerSettingsPanel.setElement(selectionElements[0]);

    }

    // ------------------------------------------------------------------------

    private void initGUI() {
        setLayout(layout);
        add(getWestPanel(), BorderLayout.WEST);
        add(centerPanel, BorderLayout.CENTER);
        addAccountButton.setPreferredSize(new Dimension(100, 21));
        addAccountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addAccount();
            }
        });
        removeAccountButton.setPreferredSize(new Dimension(100, 21));
        removeAccountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeAccount();
            }
        });
        defaultAccountButton.setPreferredSize(new Dimension(100, 21));
        defaultAccountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                defaultAccount();
            }
        });
    }

    // ------------------------------------------------------------------------

    private void addAccount() {
        EmailAccountSettings settings = new EmailAccountSettings();
        // The room element is cast to DefaultElement, so it must be one; the new account is linked
        // to the room through its id.
        settings.setMailRoomId(((DefaultElement)getElement()).getId());
        settings.setName("Nový účet");
        // New accounts always get the pop3 and smtp protocols.
        settings.getReceiverSettings().setProtocol("pop3");
        settings.getSenderSettings().setProtocol("smtp");
        
        // The children are counted before the new account is added, so a size of 0 means this is
        // the room's first account, and that account becomes the default.
        ElementEnumeration elementEnumeration = getElement().getChildren((ElementFilter) null);

        if (elementEnumeration.getSize() == 0) {
            settings.setDefault(true);
        }
        
        ((DefaultElement)getElement()).addChild(settings);
        ((DefaultElement)getElement()).fireElementChildrenChanged(new ElementEvent(getElement()));
        // When the room had no accounts, the new one is selected through selectFirstAccount.
        // setFormByNumberAccount then refreshes the centre and the buttons in every case.
        if (elementEnumeration.getSize() == 0) selectFirstAccount();
        setFormByNumberAccount();
        
    }

    // ------------------------------------------------------------------------

    private void removeAccount() {

        Element[] elements = getElementPanel().getSelectedElements();
        if (elements == null || elements.length <= 0)
            return;
        try {
            // The dialog returns the index of the chosen button; only index 0, "ANO", goes on to
            // delete.
            int navrat = CustomDialog.show(this, "Opravdu smazat označený účet?", new String[] { "ANO", "NE" });
            if (navrat == 0) {
		// Only the first selected account is deleted, and then the first remaining row is
		// selected. Exceptions from the dialog or from delete are printed and shown through
		// Dlg.exception.
		elements[0].delete();
		selectFirstAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dlg.exception(e);
        }
        
        

    }

    // ------------------------------------------------------------------------
  
    private void selectFirstAccount() {
        try {
            // The centre and the buttons are refreshed first. Then row 0 is selected, and the
            // selection listener loads that account into the settings form. Any exception,
            // including a failed cast of the main visual, is printed and swallowed.
            setFormByNumberAccount();
            TreeExplorerVisual treeExplorerVisual = (TreeExplorerVisual)getElementPanel().getMainVisual();
            TreePath treePath = treeExplorerVisual.getPathForRow(0);
            treeExplorerVisual.setSelectionPath(treePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    // ------------------------------------------------------------------------
    
    private void setFormByNumberAccount() {
        
        boolean isEmpty = false;
        ElementEnumeration elementEnumeration = getElement().getChildren((ElementFilter) null);
        // Zero children means the hint panel is shown and the remove and default buttons are
        // disabled; otherwise the tabbed settings form is shown with both buttons enabled.
        isEmpty = elementEnumeration.getSize() == 0 ? true : false;
        
        // The current centre component is removed before the new one is added; revalidate and
        // repaint then make the swap visible.
        remove(centerPanel);
        
        centerPanel = isEmpty ? getEmptyPanel() : centerSettingsPanel;
        
        
        add(centerPanel, BorderLayout.CENTER);
        revalidate();
        repaint();
        
        if (isEmpty) {
            removeAccountButton.setEnabled(false);
            defaultAccountButton.setEnabled(false);
        } else {
            removeAccountButton.setEnabled(true);
            defaultAccountButton.setEnabled(true);
        }
        
        
        
        
        
    }

    // ------------------------------------------------------------------------

    private void defaultAccount() {

        Element[] elements = getElementPanel().getSelectedElements();
        // Sets the default flag on the selected account and clears it on every other
        // EmailAccountSettings child; children of other types are skipped.
        if (elements != null && elements.length > 0) {
            Element selectedElement = null;
            try {
                selectedElement = elements[0];
            } catch (Exception e) {
                e.printStackTrace();
                Dlg.exception(e);
            }
            if (selectedElement != null) {

                ElementEnumeration elementEnumeration = getElement().getChildren((ElementFilter) null);
                for (int i = 0; i < elementEnumeration.getSize(); i++) {
                    Object elementPom = elementEnumeration.getElementAt(i);
                    if (elementPom instanceof EmailAccountSettings) {
                        // Accounts are matched to the selection with equals.
                        if (elementPom.equals(selectedElement)) {
                            ((EmailAccountSettings)elementPom).setDefault(true);
                        } else {
                            ((EmailAccountSettings)elementPom).setDefault(false);
                        }

                    }

                }

            }
        }
        // The tree is repainted so the renderer redraws the default account in bold.
        getElementPanel().repaint();
    }



    public void setSelectedElement(Element element, VisualEvent inReplyToEvent) {
        System.err.println("setSelectedElement");
        // Selection is passed straight to the tree panel, which also drives the selection
        // listener.
        getElementPanel().setSelectedElement(element, inReplyToEvent);
    }
    
    
    

}

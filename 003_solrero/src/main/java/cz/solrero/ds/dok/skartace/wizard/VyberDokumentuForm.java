/*
 * Lets the user pick documents from a filtered source list (left) into a target list (right). The
 * left ElementPanel shows fromElement's children, narrowed by a SkartaceFiltrPanel. The arrow
 * buttons add the selection, add all, remove the selection, or clear toElement. Each change fires
 * a selection event to the registered listeners, including the form itself, which then
 * re-evaluates whether the add button is enabled. toElement must be set before any button or
 * selection change is used, since every action reads it. apply copies the group's children, and
 * destroy writes that copy back.
 */
package cz.solrero.ds.dok.skartace.wizard;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.skartace.SkartaceElement;
import cz.solrero.ds.dok.skartace.SkartaceFiltrPanel;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ExplorerVisualAdapter;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.SeznamViewMode;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.RoundedBorder;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Formulář pro vyběr dokumentů.
 * 
 * 
 */
@SuppressWarnings({"serial", "boxing" })
public class VyberDokumentuForm extends FormExplorerVisual implements
        VyberDokumentuSelectionListener {

    private JButton appendAllButton = null;

    // The source whose children are listed on the left. setFromElement also hands it to the left
    // panel.
    private DefaultElement fromElement = null;

    private ElementPanel fromElementPanel = new ElementPanel();

    private JButton removeAllButton = null;

    // The target that collects the chosen documents. The setter stores it only in this field.
    private DefaultElement toElement = null;

    private ElementPanel toElementPanel = new ElementPanel();

    // Listeners are called in the order they were added. A listener added twice is called twice.
    private java.util.ArrayList<VyberDokumentuSelectionListener> selectionListeners =
            new java.util.ArrayList<VyberDokumentuSelectionListener>();

    /**
     * Přidá listener při změně výběru dokumentů.
     * 
     * @param listener
     */
    public void addSelectionListener(final VyberDokumentuSelectionListener listener) {
        // Null listeners are ignored, so fireSelection never meets one.
        if (listener == null) {
            return;
        }

        selectionListeners.add(listener);
    }

    /**
     * Aktivuje hledání v levem okně.
     * 
     * @param e
     */
    public void searchEngage(final SearchEvent e) {
        // Searching applies only to the left, source panel.
        this.fromElementPanel.searchEngage(e);
    }

    /**
     * Odebere listener při změně výběru dokumentů.
     * 
     * @param listener
     */
    public void removeSelectionListener(final VyberDokumentuSelectionListener listener) {
        if (listener == null) {
            return;
        }

        // Removes the first matching entry only.
        selectionListeners.remove(listener);
    }

    /**
     * Informuje Listeners o změně výběru dokumentů.
     * 
     */
    private void fireSelection() {
        for (final VyberDokumentuSelectionListener listener : selectionListeners) {
            // A fresh event, with no data, is created for each listener.
            listener.selectionChanged(new VyberDokumentuSelectionEvent());
        }
    }

    // A copy of the group's children, taken in apply and restored in destroy.
    private ArrayList appliedElements = null;

    private Border border1 = null;

    private Border border4 = null;

    private BorderLayout borderLayout1 = new BorderLayout();

    private BorderLayout borderLayout2 = new BorderLayout();

    private BorderLayout borderLayout5 = new BorderLayout();

    boolean firstSetup = true;

    private JButton jButton1 = new JButton();

    private JButton jButton2 = new JButton();

    private JPanel jPanel1 = new JPanel();

    private JPanel jPanel2 = new JPanel();

    private JPanel jPanel3 = new JPanel();

    private SkartaceFiltrPanel simpleSearchForm1 = new SkartaceFiltrPanel();

    private SPSplitPane sPSplitPane1 = new SPSplitPane();

    private VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

    /**
     * This is the default constructor.
     */
    public VyberDokumentuForm() {
        // Padding of 8 on every side of the form, and 5 on the right of the left pane.
        border1 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
        border4 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
        try {
            // An exception from jbInit is printed, and construction continues.
            jbInit();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        // Self-registration makes every add or remove action also refresh the add button.
        this.addSelectionListener(this);
    }

    public void setSkartacniZnakOnFilterPanel(final Object znak) {
        this.simpleSearchForm1.setSkartacniZnakOnFilterPanel(znak);

        // After the sign changes, the filter is rebuilt from the panel and applied to the left
        // list.
        this.getFromElementPanel().setFilter(simpleSearchForm1.createFilter());
    }

    public void disableSkartacniZnak() {
        simpleSearchForm1.disableSkartacniZnak();
    }

    @Override
    public boolean apply() throws Exception {
        // Nothing is applied unless verify passes.
        if (this.verify() == false) {
            return false;
        }

        final AdresarGroupElement age = (AdresarGroupElement) this.getElement();
        // An empty group leads to a delete question: YES deletes the group and apply succeeds; NO
        // makes apply return false.
        if (age.getElements().size() == 0) {
            if (SPDialog.confirmStr(this, "Odstranit skupinu?", "Otázka",
                    "YES NO", JOptionPane.QUESTION_MESSAGE) == Dlg.YES) {
                age.delete(true);
                return true;
            } else {
                return false;
            }
        }

        // A shallow copy of the children list, so later edits to the list do not change it.
        this.appliedElements = (ArrayList) age.getElements().clone();
        return true;
    }

    @Override
    public void destroy() throws Exception {
        // Cleanup runs first. The saved children are written back only if apply ran and the
        // element is a group.
        super.destroy();
        if (this.appliedElements != null && this.getElement() != null
                && this.getElement() instanceof AdresarGroupElement) {
            ((SkartaceElement) this.getElement())
                    .setElements(this.appliedElements);
        }
    }

    /**
     * @return Returns the fromElement.
     */
    public DefaultElement getFromElement() {
        return this.fromElement;
    }

    /**
     * @return Returns the toElement.
     */
    public DefaultElement getToElement() {
        return this.toElement;
    }

    /**
     * @param fromElement
     *            The fromElement to set.
     */
    public void setFromElement(final DefaultElement fromElement) {
        this.fromElement = fromElement;
        this.fromElementPanel.setElement(fromElement);
    }

    /**
     * @param toElement
     *            The toElement to set.
     */
    public void setToElement(final DefaultElement toElement) {
        this.toElement = toElement;
    }

    @Override
    public void setup(final Element element) {
        this.setAppendButton();
    }

    @Override
    public boolean verify() throws Exception {
        final AdresarGroupElement age = (AdresarGroupElement) this.getElement();

        // Returns true for every element.
        return true;
    }

    /**
     * This method initializes appendAllButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getAppendAllButton() {
        if (appendAllButton == null) {
            appendAllButton = new JButton();
            // The double arrow adds every child shown on the left.
            appendAllButton.setIcon(ExpIcon.ARROW_RIGHT2X);
            appendAllButton.setBorder(BorderFactory.createEmptyBorder());
            appendAllButton.setPreferredSize(new Dimension(21, 21));
            appendAllButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    pridatAllKontaktyAction();
                }
            });
        }
        return appendAllButton;
    }

    /**
     * This method initializes removeAllButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getRemoveAllButton() {
        if (removeAllButton == null) {
            removeAllButton = new JButton();
            removeAllButton.setIcon(ExpIcon.ARROW_LEFT2X);
            removeAllButton.setBorder(BorderFactory.createEmptyBorder());
            removeAllButton.setPreferredSize(new Dimension(21, 21));
            removeAllButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    odebratAllKontaktyAction();
                }
            });
        }
        return removeAllButton;
    }

    private void jbInit() throws Exception {

        // These view modes are replaced later in this method by list and side-by-side modes.
        this.toElementPanel.setViewModeFixed(new TableViewMode());
        this.fromElementPanel.setViewModeFixed(new TableViewMode());

        this.setGradient(null);
        this.setLayout(borderLayout1);
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(verticalFlowLayout1);
        verticalFlowLayout1.setAlignment(1);
        jButton1.setPreferredSize(new Dimension(21, 25));
        jButton2.setPreferredSize(new Dimension(21, 25));
        toElementPanel.setPreferredSize(new Dimension(200, 200));
        setBorder(border1);
        jPanel1.setBorder(border4);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout5);
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(231, 200));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new Dimension(35, 65));
        sPSplitPane1.setBorder(null);
        sPSplitPane1.setTopComponent(jPanel1);
        sPSplitPane1.setBottomComponent(jPanel2);
        sPSplitPane1.setRecallID("VyberDokumentuForm.split");
        jPanel1.add(fromElementPanel, BorderLayout.CENTER);
        simpleSearchForm1.addSearchFormListener(this);
        simpleSearchForm1.setBackground(Color.ORANGE);
        final RoundedBorder rb = new RoundedBorder(4, 0);
        this.simpleSearchForm1.setBorder(rb);
        jPanel1.add(simpleSearchForm1, BorderLayout.NORTH);
        jPanel3.add(jButton1);
        jPanel3.add(jButton2);
        jPanel3.add(getAppendAllButton(), null);
        jPanel3.add(getRemoveAllButton(), null);
        jPanel2.add(jPanel3, BorderLayout.WEST);
        jPanel2.add(toElementPanel, BorderLayout.CENTER);
        this.add(sPSplitPane1, BorderLayout.CENTER);
        sPSplitPane1.add(jPanel1, SPSplitPane.LEFT);
        sPSplitPane1.add(jPanel2, SPSplitPane.RIGHT);
        jButton1.setIcon(ExpIcon.ARROW_RIGHT);
        jButton2.setIcon(ExpIcon.ARROW_LEFT);
        this.toElementPanel.setBorder(ElementPanel.ROUNDED_BORDER);
        this.fromElementPanel.setBorder(ElementPanel.ROUNDED_BORDER);

        this.toElementPanel.setViewModeFixed(new VedleSebe16ViewMode());
        this.fromElementPanel.setViewModeFixed(new SeznamViewMode());
        // Changing the selection on the left re-checks whether it is already in the target.
        this.fromElementPanel.addMainVisualListener(new ExplorerVisualAdapter() {
            @Override
            public void otherVisualSelectionChanged(final VisualSelectionEvent e) {
                setAppendButton();
            }
        });
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                pridatKontaktyAction();
            }
        });

        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                odebratKontakty();
            }
        });

        // Both panels get the same execution environment for their popup menus.
        this.toElementPanel.setEnv(new ExecEnv("adresarGroupForm", "root",
                "popupmenu"));
        this.fromElementPanel.setEnv(new ExecEnv("adresarGroupForm", "root",
                "popupmenu"));

    }

    private void setAppendButton() {
        // The add button is disabled while the first selected document is already in the target.
        if (this.isSelectedElementInToPanel() == true) {
            jButton1.setEnabled(false);
        } else {
            jButton1.setEnabled(true);
        }
    }

    private boolean isSelectedElementInToPanel() {
        // Only the first selected element is checked. With A and B selected and A already in the
        // target, the button is disabled even if B is not.
        final Element[] selectedElement = fromElementPanel.getSelectedElements();

        if (selectedElement == null) {
            return false;
        }

        if (selectedElement.length == 0) {
            return false;
        }

        // First tries a direct contains check on the target's children.
        boolean result = this.getToElement().getElements().contains(
                selectedElement[0]);

        if (result == true) {
            return result;
        }

        // shoda podle id dokumentu
        for (Object element : this.getToElement().getElements()) {
            // Falls back to matching by document id, which needs both sides to be Document
            // instances.
            if (((Document) (selectedElement[0])).getId().equals(
                    ((Document) element).getId())) {
                return true;
            }
        }

        return false;
    }

    private void pridatAllKontaktyAction() {
        // The target is cleared first, so add-all replaces its contents with the current
        // left-panel children.
        this.getToElement().clearChildren();
        final ElementEnumeration akepchildren =
                this.getFromElementPanel().getCurrentChildren();
        // The enumeration is initialized before its size is read.
        akepchildren.ensureInitialized();
        for (int i = 0; i < akepchildren.getSize(); i++) {
            pridatKontakt((Element) akepchildren.getElementAt(i));
        }
        this.fireSelection();
    }

    private void odebratAllKontaktyAction() {
        this.getToElement().clearChildren();
        this.fireSelection();
    }

    private void pridatKontakt(final Element newElement) {
        // No duplicate check is made here. The add button's state is the only guard.
        this.getToElement().addChild(newElement);
    }

    /**
     * Přidá označeně kontakty.
     * 
     */
    private void pridatKontaktyAction() {
        // A null selection adds nothing, but listeners are still notified.
        Element[] sel = fromElementPanel.getSelectedElements();
        if (sel != null) {
            for (int i = 0; i < sel.length; i++) {
                pridatKontakt(sel[i]);
            }
        }

        this.fireSelection();
    }

    /**
     * Odebere označeně kontakty.
     * 
     */
    void odebratKontakty() {
        Element[] sel = toElementPanel.getSelectedElements();
        if (sel != null) {
            for (int i = 0; i < sel.length; i++) {
                // Only elements selected in the right panel are removed from the target.
                this.getToElement().removeChild(sel[i]);
            }
        }

        this.fireSelection();
    }

    /**
     * @return Returns the toElementPanel.
     */
    public ElementPanel getToElementPanel() {
        return toElementPanel;
    }

    /**
     * @return Returns the fromElementPanel.
     */
    public ElementPanel getFromElementPanel() {
        return fromElementPanel;
    }

    /**
     * @param toElementPanel
     *            The toElementPanel to set.
     */
    public void setToElementPanel(final ElementPanel toElementPanel) {
        this.toElementPanel = toElementPanel;
    }

    @Override
    public void selectionChanged(final VyberDokumentuSelectionEvent e) {
        // Every selection event re-evaluates the add button.
        this.setAppendButton();
    }
}

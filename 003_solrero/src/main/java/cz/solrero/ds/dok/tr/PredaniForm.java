/*
 * A Swing form that edits one record: two contact pickers, each with a hidden read-only details
 * pane, a date-and-time field, a channel combo box, and an embedded ElementPanel for
 * channel-specific user data. setup fills the widgets from a PredaniElement and puts a copy of its
 * user data in tmpUserData. Choosing a channel fires stateChanged, which gives that copy the
 * channel's property model and a view mode. apply runs verify and then writes the fields, the
 * channel id and, if accepted, the copy back to the element. mangleForm changes the label texts by
 * transaction type.
 */
package cz.solrero.ds.dok.tr;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.adresar.ui.EKontaktField;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementComboBoxModel;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElementEditToolkit;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.properties.UserDataElement;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ElementForm;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Panel pro zobrazeni vlastnosti prijeti/predani.
 */
public class PredaniForm
        extends FormExplorerVisual implements ChangeListener, ActionListener {

    /**
     * Field initializers run after super() and before this body, so jbInit finds every widget
     * already built. An exception in jbInit is only printed, and the form is still constructed.
     */
    public PredaniForm() {
        super();
        setName("Předání");
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Registers the six editable fields with the base class. elementPanel1 is not among them;
        // its content is checked and saved by verify and apply directly.
        setFormFields(new EFormField[] {eKontaktField1, eKontaktField2, eDateField1, eTextArea1, eTextArea2, eComboBox1});

    }

    /**
     * Elements other than PredaniElement leave the form unchanged, apart from the diagnostic
     * prints above.
     */
    public void setup(Element element) {
        System.out.println("PredaniForm.setup(element):");
        System.out.println("-form " + this);
        System.out.println("-elem " + element);
        if (element instanceof PredaniElement) {
            PredaniElement pe = (PredaniElement) element;
            setReadOnly(pe.isReadOnly());
            // The pickers are filled from the stored display-name properties, and not from the id
            // properties that put() writes in apply.
            eKontaktField1.setupQuick(pe, "KDO_A001_NAZEV");
            eKontaktField2.setupQuick(pe, "KOMU_A001_NAZEV");
            eDateField1.setValue((Date) pe.get("D011_KDY"));
            eTextArea1.setText(pe.gets("D011_A001_DESC_KDO"));
            eTextArea2.setText(pe.gets("D011_A001_DESC_KOMU"));
            // ---
            tmpUserData = new UserDataElement();
            tmpUserData.addElementListener(new ElementListener() {
                public void elementChanged(ElementEvent e) {
                    setHasBeenChanged(true);
                }

                public void elementChildrenChanged(ElementEvent e) {
                }

                public void elementExecuted(ElementEvent e) {
                }
            });
            PropertyElementEditToolkit.copy(pe.getUserData(), tmpUserData);
            // The copy is shown with whatever property model it has now; stateChanged later
            // replaces that model with the selected channel's.
            elementPanel1.setElement(tmpUserData);
            elementPanel1.setBorder(null);
            // hop na tr kanal
            if (pe.get("D011_D010_ID") != null) {
                TrKanal searchFor = new TrKanal((Integer) pe.get("D011_D010_ID"));
                eComboBox1.setSelectedItem(searchFor);
            }
            // typ - popisky podle smeru predani
            mangleForm(pe.getTrTyp());

        }
    }

    /**
     * Writes nothing and returns false only when verify returns false. An empty contact field
     * makes verify throw, and that exception reaches the caller unchanged. For elements other than
     * PredaniElement, apply only runs verify and returns true.
     */
    public boolean apply() throws Exception {

        if (!verify()) {
            return false;
        }
        if (getElement() instanceof PredaniElement) {
            PredaniElement pe = (PredaniElement) getElement();
            eKontaktField1.put(pe);
            // Each contact is stored twice: put() writes the picker's id property, and the picker
            // text is saved under the name property that setup reads back.
            pe.set("KDO_A001_NAZEV", eKontaktField1.getPickerText());
            eKontaktField2.put(pe);
            pe.set("KOMU_A001_NAZEV", eKontaktField2.getPickerText());
            eDateField1.put(pe);
            // With no channel selected, the element keeps whatever D011_D010_ID it already had.
            if (eComboBox1.getSelectedItem() != null) {
                // The selected item is unwrapped from its ElementComboBoxModel.ElementItem to the
                // TrKanal it holds, and that channel's id is stored.
                pe.set("D011_D010_ID", ( (TrKanal) ( (ElementComboBoxModel.ElementItem) eComboBox1.getSelectedItem()).getElement()).getId());
            }
            // vlastnosti
            if (elementPanel1.getViewMode() instanceof ElementForm) {
                if ( ( (ElementForm) elementPanel1.getViewMode()).apply()) {
                    pe.setUserData(tmpUserData);
                }
            } else {
                pe.setUserData(tmpUserData);
            }

        }
        return true;
    }

    /**
     * Two kinds of failure are handled differently: an empty contact picker throws an exception
     * with a user-facing message, while an embedded ElementForm that fails its own check makes
     * verify return false.
     */
    public boolean verify() throws Exception {
        if (eKontaktField1.isEmpty() || eKontaktField2.isEmpty()) {
            throw new Exception("Pole s kontaktem není platné.");
        }
        if (elementPanel1.getViewMode() instanceof ElementForm) {
            if (!( (ElementForm) elementPanel1.getViewMode()).verify()) {
                return false;
            }
        }
        return true;
    }

  /**
   * Only the exact string "I" selects the first set of texts; any other value, null included,
   * selects the second. whomLabel sits in the first row beside eKontaktField1, and jLabel1 sits in
   * the second row beside eKontaktField2.
   */
  void mangleForm(String typ) {
        if ("I".equals(typ)) {
            jLabel1.setText("Převzato od");
            whomLabel.setText("Převzal");
            jLabel2.setText("Převzato kdy");
        } else {
            jLabel1.setText("Předáno komu");
            whomLabel.setText("Předal");
            jLabel2.setText("Předáno kdy");
        }
    }

    /**
     * Builds four stacked rows (first contact, second contact, date, channel), then binds the
     * fields to property names, registers the picker and combo listeners, and loads the channel
     * list.
     */
    private void jbInit() throws Exception {
        setGradient(null);
        // This replaces the field's initial border with one that is 2 px taller at the top. The 90
        // px left inset equals the 90 px label width, so each details pane lines up under its
        // picker.
        border4 = BorderFactory.createEmptyBorder(2, 90, 0, 0);
        // Both details panes start hidden; toggleWhoPanel and toggleWhomPanel flip them, and the
        // buttons start with the expand icon to match.
        whoDetails.setVisible(false);
        whomDetails.setVisible(false);
        setLayout(verticalFlowLayout1);
        jButton1.setIcon(ExpIcon.ARROW_EXPAND);
        jButton2.setIcon(ExpIcon.ARROW_EXPAND);
        // Enables time entry, so D011_KDY carries a time of day as well as a date.
        eDateField1.setTimeEnabled(true);
        whoPanel.setLayout(verticalFlowLayout2);
        jPanel2.setLayout(borderLayout1);
        whoDetails.setLayout(borderLayout2);
        whomLabel.setPreferredSize(new Dimension(90, 14));
        whomLabel.setText("Převzal");
        whomPanel.setLayout(verticalFlowLayout3);
        jPanel4.setLayout(borderLayout3);
        whomDetails.setLayout(borderLayout4);
        jPanel5.setLayout(flowLayout1);
        jButton1.setPreferredSize(new Dimension(21, 21));
        jButton1.setToolTipText("Zobrazit/skrýt detaily kontaktu");
        jButton1.setFocusPainted(false);
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.addActionListener(new PredaniForm_jButton1_actionAdapter(this));
        whoDetails.setBorder(border4);
        whoDetails.setOpaque(false);
        whoDetails.setPreferredSize(new Dimension(4, 75));
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(0);
        eTextArea1.setBackground(SystemColor.control);
        eTextArea1.setToolTipText("");
        eTextArea1.setReadOnly(true);
        eTextArea1.setText("");
        jPanel5.setBorder(border1);
        jPanel5.setOpaque(false);
        whomLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel1.setPreferredSize(new Dimension( 90, 14));
        jLabel1.setText("Převzato od");
        jPanel6.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout2.setHgap(0);
        flowLayout2.setVgap(0);
        jPanel6.setBorder(border1);
        jPanel6.setOpaque(false);
        jButton2.setPreferredSize(new Dimension( 21, 21));
        jButton2.setToolTipText("Zobrazit/skrýt detaily kontaktu");
        jButton2.setFocusPainted(false);
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setMnemonic('0');
        jButton2.addActionListener(new
                                   PredaniForm_jButton2_actionAdapter(this));
        eTextArea2.setBackground(SystemColor.control);
        eTextArea2.setReadOnly(true);
        eTextArea2.setText("");
        whomDetails.setBorder(border4);
        whomDetails.setOpaque(false);
        whomDetails.setPreferredSize(new java.awt.Dimension(445, 75));
        whenPanel.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        flowLayout3.setHgap(0);
        flowLayout3.setVgap(0);
        jLabel2.setPreferredSize(new java.awt.Dimension( 90, 14));
        jLabel2.setText("Převzato kdy");
        verticalFlowLayout2.setHgap(0);
        verticalFlowLayout2.setVgap(0);
        verticalFlowLayout3.setHgap(0);
        verticalFlowLayout3.setVgap(0);
        whoPanel.setOpaque(false);
        jPanel2.setOpaque(false);
        whomPanel.setOpaque(false);
        jPanel4.setOpaque(false);
        whenPanel.setOpaque(false);
        eDateField1.setPreferredSize(new java.awt.Dimension( 130, 21));
        trPanel.setLayout(verticalFlowLayout4);
        verticalFlowLayout4.setHgap(0);
        strokeLabel1.setText("Komunikační kanál");
        jPanel8.setLayout(flowLayout4);
        jLabel3.setBorder(border2);
        jLabel3.setPreferredSize(new java.awt.Dimension( 90, 14));
        jLabel3.setText("Přes");
        flowLayout4.setAlignment(FlowLayout.LEFT);
        flowLayout4.setHgap(0);
        flowLayout4.setVgap(0);
        eComboBox1.setPreferredSize(new java.awt.Dimension( 220, 22));
        jPanel7.setBorder(border3);
        jPanel7.setOpaque(false);
        jPanel7.setLayout(borderLayout5);
        elementPanel1.setPreferredSize(new java.awt.Dimension( 10, 230));
        trPanel.setOpaque(false);
        jPanel8.setOpaque(false);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout5);
        jButton3.setText("Detaily");
        flowLayout5.setAlignment(FlowLayout.LEFT);
        flowLayout5.setHgap(0);
        flowLayout5.setVgap(2);
        jPanel3.setOpaque(false);
        jPanel3.setLayout(flowLayout6);
        flowLayout6.setAlignment(FlowLayout.LEFT);
        flowLayout6.setHgap(0);
        flowLayout6.setVgap(2);
        jButton4.setText("Detaily");
        // add all

        this.add(whoPanel, null);
        whoPanel.add(jPanel2, null);
        jPanel2.add(whomLabel, BorderLayout.WEST);
        whoPanel.add(whoDetails, null);
        this.add(whomPanel, null);
        whomPanel.add(jPanel4, null);
        jPanel4.add(jLabel1, BorderLayout.WEST);
        whomPanel.add(whomDetails, null);
        jScrollPane2.getViewport().add(eTextArea2, null);
        this.add(whenPanel, null);
        whenPanel.add(jLabel2, null);
        whenPanel.add(eDateField1, null);
        this.add(trPanel, null);
        trPanel.add(strokeLabel1, null);
        trPanel.add(jPanel8, null);
        trPanel.add(jPanel7, null);
        jPanel2.add(eKontaktField1, BorderLayout.CENTER);
        jPanel2.add(jPanel5, BorderLayout.EAST);
        jPanel5.add(jButton1, null);
        jPanel4.add(eKontaktField2, BorderLayout.CENTER);
        jPanel4.add(jPanel6, BorderLayout.EAST);
        jPanel6.add(jButton2, null);
        whomDetails.add(jScrollPane2, BorderLayout.CENTER);
        jPanel8.add(jLabel3, null);
        jPanel8.add(eComboBox1, null);
        jPanel7.add(elementPanel1, BorderLayout.CENTER);
        // eTextArea1 belongs to the first row's details pane and eTextArea2 to the second's;
        // actionPerformed fills them from the matching picker.
        jScrollPane1.getViewport().add(eTextArea1, null);
        whoDetails.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton3, null);
        whoDetails.add(jScrollPane1, BorderLayout.CENTER);
        whomDetails.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jButton4, null);

        // The embedded panel starts hidden and becomes visible only when stateChanged sees a
        // selected channel.
        elementPanel1.setMakeFormsTransparent(false);
        elementPanel1.setVisible(false);
        // These names must match PredaniModel's keys, because put() writes each field's value
        // under its property name in apply.
        eDateField1.setPropertyName("D011_KDY");
        eKontaktField1.setPropertyName("D011_A001_ID_KDO");
        // The form listens to both pickers; actionPerformed tells them apart by the event source.
        eKontaktField1.addActionListner(this);
        eKontaktField2.setPropertyName("D011_A001_ID_KOMU");
        eKontaktField2.addActionListner(this);
        // models
        ElementEnumeration e = ElementEnumerationToolkit.instantiateEnumeration(
                DSAPI.getDocAPI().getTrKanalyEnumeration(), null, null);
        // The channel list is loaded once per form. apply and stateChanged cast each selected item
        // to ElementComboBoxModel.ElementItem and its element to TrKanal.
        eComboBox1.setModel(new ElementComboBoxModel(e));
        // listeners
        eComboBox1.addChangeListener(this);

    }
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel whoPanel = new JPanel();
    JPanel whomPanel = new JPanel();
    JPanel whenPanel = new JPanel();
    JPanel trPanel = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    /**
     * Hidden details pane under the first contact row, holding a "Detaily" button and eTextArea1
     * in a scroll pane.
     */
    JPanel whoDetails = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel whomLabel = new JLabel();
    // from cz.solrero.ds.adresar.ui
    EKontaktField eKontaktField1 = new EKontaktField();
    VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
    JPanel whomDetails = new JPanel();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton1 = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    ETextArea eTextArea1 = new ETextArea();
    Border border1 = BorderFactory.createEmptyBorder(0, 7, 0, 0);
    JLabel jLabel1 = new JLabel();
    // from cz.solrero.ds.adresar.ui
    EKontaktField eKontaktField2 = new EKontaktField();
    JPanel jPanel6 = new JPanel();
    JButton jButton2 = new JButton();
    FlowLayout flowLayout2 = new FlowLayout();
    JScrollPane jScrollPane2 = new JScrollPane();
    ETextArea eTextArea2 = new ETextArea();
    FlowLayout flowLayout3 = new FlowLayout();
    JLabel jLabel2 = new JLabel();
    // from cz.solrero.explorer.ui
    EDateField eDateField1 = new EDateField();
    VerticalFlowLayout verticalFlowLayout4 = new VerticalFlowLayout();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JLabel jLabel3 = new JLabel();
    // from cz.solrero.explorer.ui
    EComboBox eComboBox1 = new EComboBox();
    FlowLayout flowLayout4 = new FlowLayout();
    Border border2 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
    Border border3 = BorderFactory.createEmptyBorder(0, 0, 0, 0);
    BorderLayout borderLayout5 = new BorderLayout();
    /**
     * Shows tmpUserData in the view mode that stateChanged picks for the selected channel.
     */
    ElementPanel elementPanel1 = new ElementPanel();
    /**
     * jbInit overwrites this initial value before the border is used.
     */
    Border border4 = BorderFactory.createEmptyBorder(0, 90, 0, 0);
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout5 = new FlowLayout();
    JButton jButton3 = new JButton();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout6 = new FlowLayout();
    JButton jButton4 = new JButton();

    /**
     * The icon follows the new visibility: starting hidden, the first click shows the pane and
     * sets the collapse arrow, and the second click hides it and restores the expand arrow.
     */
    void toggleWhoPanel() {
        whoDetails.setVisible(!whoDetails.isVisible());
        jButton1.setIcon((whoDetails.isVisible() ? ExpIcon.ARROW_COLLAPSE :
                          ExpIcon.ARROW_EXPAND));
    }

    void toggleWhomPanel() {
        whomDetails.setVisible(!whomDetails.isVisible());
        jButton2.setIcon((whomDetails.isVisible() ? ExpIcon.ARROW_COLLAPSE :
                          ExpIcon.ARROW_EXPAND));
    }

    /**
     * Called by PredaniForm_jButton1_actionAdapter when the first row's toggle button is clicked.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        toggleWhoPanel();
    }

    /**
     * Called by PredaniForm_jButton2_actionAdapter when the second row's toggle button is clicked.
     */
    public void jButton2_actionPerformed(ActionEvent e) {
        toggleWhomPanel();
    }

    // uzivatelska data s property modelem z tr kanalu
    UserDataElement tmpUserData;

    /**
     * With no channel selected, the panel is hidden. Otherwise the view mode is chosen in this
     * order: the channel's handler if it is a ViewMode, then the copy's preferred view mode if the
     * channel's model has at least one property, and otherwise the panel is hidden again. Before
     * setup, tmpUserData is null, so the panel is only made visible and gets no content.
     */
    public void stateChanged(ChangeEvent e) {
        System.out.println("PredaniForm.stateChanged(e)");
        ElementComboBoxModel.ElementItem item = (ElementComboBoxModel.ElementItem) eComboBox1.getSelectedItem();
        TrKanal trk = item == null ? null : (TrKanal) item.getElement();
        if (trk == null) {
            elementPanel1.setVisible(false);
        } else {
            elementPanel1.setVisible(true);
            ElementPropertyModel modelProTrk = trk.getElementPropertyModel();
            modelProTrk.dump();
            // This is skipped until setup has created the copy; the channel's model is applied
            // when a later selection change occurs.
            if (tmpUserData != null) {
                tmpUserData.setPropertyModel(modelProTrk);
                elementPanel1.setElement(tmpUserData);
                // pokus o nastaveni handleru
                if (trk.getHandlerInstance() instanceof ViewMode) {
                    System.out.println("pouzivam handler = " +
                                       trk.getHandlerInstance());
                    elementPanel1.setViewMode( (ViewMode) trk.getHandlerInstance());
                } else if (modelProTrk.getPropertyCount() > 0) {
                    elementPanel1.setViewMode(tmpUserData.getPreferredViewMode());
                    System.out.println("pouzivam preferred = " +
                                       tmpUserData.getPreferredViewMode());
                } else {
                    elementPanel1.setVisible(false);
                }
                // refresh runs after every branch, including the one that hides the panel.
                elementPanel1.refresh();
            }
        }
    }

    /**
     * The picker's value is requested as an AdresarKontaktElement, and its identification text is
     * shown in that row's read-only details area.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == eKontaktField1) {
            System.out.println("PredaniForm.actionPerformed(e) 1");
            AdresarKontaktElement ake = (AdresarKontaktElement)
                                        eKontaktField1.getValue(new TypeTarget(
                            AdresarKontaktElement.class, null));
            eTextArea1.setText(ake.getIdentification());
        } else if (e.getSource() == eKontaktField2) {
            System.out.println("PredaniForm.actionPerformed(e) 2");
            AdresarKontaktElement ake = (AdresarKontaktElement)
                                        eKontaktField2.getValue(new TypeTarget(
                            AdresarKontaktElement.class, null));
            eTextArea2.setText(ake.getIdentification());
        }

    }

}

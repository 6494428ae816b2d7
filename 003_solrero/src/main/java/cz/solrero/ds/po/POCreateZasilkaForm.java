/*
 * Form for filling a new POZasilka: a type combo, a contact picker, and three address-book
 * subforms that share one AdresarKontaktElement. Choosing a contact in the EKontaktField2 sets up
 * the three subforms with that contact. The send button calls apply, which applies the subforms,
 * attaches the shared element as receiver, writes the combo into the POZasilka and closes the
 * window. Layout is absolute. Subcomponents are created lazily by their getters, and getMainPanel
 * creates the three subforms during initialize.
 */
package cz.solrero.ds.po;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.ui.AdresarAdresaForm;
import cz.solrero.ds.adresar.ui.AdresarKontaktForm;
import cz.solrero.ds.adresar.ui.AdresarObecneMainForm;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.picker.FavoritesSimpleSelect;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.EKontaktField2;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.StrokeLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class POCreateZasilkaForm extends FormExplorerVisual {
    private EKontaktField2 eKontaktField2 = null;
    private JLabel jLabel = null;
    private JLabel typeLabel = null;
    private EComboBox eComboBox = null;
    private JLabel iconLabel = null;
    private StrokeLabel strokeLabel = null;
    private JButton sendButton = null;
    private ExecEnv execEnv = null;
    private JPanel mainPanel = null;
    private AdresarObecneMainForm adresarObecneMainForm = null;
    private AdresarKontaktForm adresarKontaktForm = null;
    private AdresarAdresaForm adresarAdresaForm = null;
    /**
     * Shared by the three subforms through setElement, and attached as receiver in apply.
     */
    private AdresarKontaktElement adresarKontaktElement = AdresarElement.newAdresarKontaktElement();

    public POCreateZasilkaForm() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setID("formExplorerVisual.cz.spost.ds.po.POCreateZasilkaForm");
        strokeLabel = new StrokeLabel();
        strokeLabel.setBounds(new Rectangle(35, 100, 389, 10));
        iconLabel = new JLabel();
        iconLabel.setBounds(new Rectangle(35, 34, 64, 64));
        typeLabel = new JLabel();
        typeLabel.setBounds(new Rectangle(101, 41, 57, 22));
        typeLabel.setText("Typ zásilky");
        jLabel = new JLabel();
        jLabel.setBounds(new Rectangle(101, 68, 54, 22));
        jLabel.setText("Adresát");
        // Null layout: every child is placed only by the setBounds calls here and in the getters.
        this.setLayout(null);
        this.setSize(new Dimension(563, 721));
        this.add(getEKontaktField2(), null);
        this.add(jLabel, null);
        this.add(typeLabel, null);
        this.add(getEComboBox(), null);
        this.add(iconLabel, null);
        this.add(strokeLabel, null);
        this.setBackground(Color.white);
        this.setGradient(null);
        this.add(getSendButton(), null);
        // Building the main panel here creates the three subforms, so they exist before any setup
        // or apply call.
        this.add(getMainPanel(), null);
    }

    public void setup(Element element) {
        // Takes the icon from getElement(), not from the argument, scaled to 48 pixels inside the
        // 64 by 64 label.
        iconLabel.setIcon(getElement().getSPIcon().getScaledInstance(48));
    }

    @Override
    public boolean apply() throws Exception {
        // The subforms apply before the shared contact element is attached as receiver.
        // createInteg later builds the receiver address from that element.
        super.apply();
        getAdresarObecneMainForm().apply();
        getAdresarKontaktForm().apply();
        getAdresarAdresaForm().apply();
        ((POZasilka) getElement()).setReceiver(getAdresarKontaktElement());
        // Passes the POZasilka to the combo built with field name ZASTYP_ID, a key createInteg
        // reads as the type.
        eComboBox.put(getElement());
        // Closing needs the form to sit inside a window, as windowForComponent returns null
        // otherwise.
        disposeWindow();
        return true;
    }

    private void disposeWindow() {
        SwingUtilities.windowForComponent(this).dispose();
    }

    /**
     * This method initializes eKontaktField2
     *
     * @return cz.solrero.explorer.ui.EKontaktField2
     */
    private EKontaktField2 getEKontaktField2() {
        if (eKontaktField2 == null) {
            eKontaktField2 = new EKontaktField2();
            eKontaktField2.setBounds(new Rectangle(156, 69, 250, 22));
            eKontaktField2.addEFormFieldListener(new EFormFieldListener() {
                public void formFieldChanged(EFormFieldEvent e) {
                    // When the field holds only an id, a fresh contact element is filled from the
                    // address book by that id. Otherwise the already loaded element is used. In
                    // both branches the three subforms get the same contact.
                    if (eKontaktField2.getAke() == null) {
                        AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
                        DSAPI.getAdresarAPI().fill(eKontaktField2.getAkeId(), ake);
                        getAdresarAdresaForm().setup(ake);
                        getAdresarKontaktForm().setup(ake);
                        getAdresarObecneMainForm().setup(ake);
                    } else {
                        getAdresarAdresaForm().setup(eKontaktField2.getAke());
                        getAdresarKontaktForm().setup(eKontaktField2.getAke());
                        getAdresarObecneMainForm().setup(eKontaktField2.getAke());
                    }
                }
            });
        }
        return eKontaktField2;
    }

    /**
     * This method initializes eComboBox
     *
     * @return cz.solrero.explorer.ui.EComboBox
     */
    private EComboBox getEComboBox() {
        if (eComboBox == null) {
            // Options are read from table P911CZAS with key column P911_ID, and P911_POPIS is
            // passed for both following column arguments.
            SimpleSelect simpleSelectModel = new SimpleSelect("simpleSelect.POCreateZasilkaForm.model",
                    "P911CZAS",
                    "P911_ID",
                    "P911_POPIS",
                    "P911_POPIS",
                    null,
                    null,
                    false
            );
            // The FavoritesSimpleSelect is built over the model and not stored.
            new FavoritesSimpleSelect("favoritesSimpleSelect.POCreateZasilkaForm", simpleSelectModel);
            eComboBox = new EComboBox("ZASTYP_ID");
            eComboBox.setModel(simpleSelectModel);
            eComboBox.setBounds(new Rectangle(156, 41, 226, 22));
        }
        return eComboBox;
    }

    /**
     * This method initializes sendButton
     *
     * @return javax.swing.JButton
     */
    private JButton getSendButton() {
        if (sendButton == null) {
            sendButton = new JButton("Vytvořit");
            sendButton.setIcon(ExpIcon.OK_ICON.getScaledInstance(16));
            sendButton.setBounds(new Rectangle(320, 529, 96, 23));
            sendButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // An error is shown in a dialog and printed. If it is thrown before
                    // disposeWindow, the window stays open.
                    try {
                        apply();
                    } catch (Exception e1) {
                        Dlg.exception(e1);
                        e1.printStackTrace();
                    }
                }
            });
        }
        return sendButton;
    }

    /**
     * This method initializes mainPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            // VerticalFlowLayout stacks the subforms top to bottom. Their preferred heights of 98
            // + 170 + 122 = 390 pixels fit the 410-pixel panel.
            mainPanel.setLayout(new VerticalFlowLayout());
            mainPanel.setBounds(new Rectangle(91, 115, 391, 410));
            mainPanel.add(getAdresarObecneMainForm());
            mainPanel.add(getAdresarKontaktForm(), null);
            mainPanel.add(getAdresarAdresaForm(), null);
            mainPanel.setOpaque(false);
        }
        return mainPanel;
    }

    /**
     * This method initializes adresarObecneMainForm
     *
     * @return cz.solrero.ds.adresar.ui.AdresarObecneMainForm
     */
    private AdresarObecneMainForm getAdresarObecneMainForm() {
        if (adresarObecneMainForm == null) {
            adresarObecneMainForm = new AdresarObecneMainForm();
            adresarObecneMainForm.setPreferredSize(new Dimension(150, 98));
            adresarObecneMainForm.setOpaque(false);
            adresarObecneMainForm.setGradient(null);
            // The three subforms all get the same AdresarKontaktElement, so they edit one contact
            // together.
            adresarObecneMainForm.setElement(getAdresarKontaktElement());
        }
        return adresarObecneMainForm;
    }

    /**
     * This method initializes adresarKontaktForm
     *
     * @return cz.solrero.ds.adresar.ui.AdresarKontaktForm
     */
    private AdresarKontaktForm getAdresarKontaktForm() {
        if (adresarKontaktForm == null) {
            adresarKontaktForm = new AdresarKontaktForm();
            adresarKontaktForm.setPreferredSize(new Dimension(150, 170));
            adresarKontaktForm.setOpaque(false);
            adresarKontaktForm.setGradient(null);
            adresarKontaktForm.setElement(getAdresarKontaktElement());
        }
        return adresarKontaktForm;
    }

    /**
     * This method initializes adresarAdresaForm
     *
     * @return cz.solrero.ds.adresar.ui.AdresarAdresaForm
     */
    private AdresarAdresaForm getAdresarAdresaForm() {
        if (adresarAdresaForm == null) {
            adresarAdresaForm = new AdresarAdresaForm();
            adresarAdresaForm.setPreferredSize(new Dimension(150, 122));
            adresarAdresaForm.setOpaque(false);
            adresarAdresaForm.setGradient(null);
            adresarAdresaForm.setElement(getAdresarKontaktElement());
        }
        return adresarAdresaForm;
    }

    public AdresarKontaktElement getAdresarKontaktElement() {
        return adresarKontaktElement;
    }

    /**
     * The subforms receive the element only when they are created in the constructor. A later call
     * changes what apply attaches as receiver but not what the subforms were given.
     */
    public void setAdresarKontaktElement(AdresarKontaktElement adresarKontaktElement) {
        this.adresarKontaktElement = adresarKontaktElement;
    }

}

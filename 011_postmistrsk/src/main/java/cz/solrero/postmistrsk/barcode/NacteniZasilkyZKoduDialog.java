/*
 * Turns a scanned franking barcode into a stored outgoing or incoming consignment. Every edit of
 * the code field runs nacteniKodu. That method parses the text at full length, fills the
 * description panel with the decoded fields and shows the podací číslo field, prefilled from the
 * code. Pressing Enter in that field, or either create button, calls vytvoritZasilku. It builds a
 * consignment of the constructor's type from the last parsed barcodeElement and stores it if it
 * can be saved. The zasilkaNeulozena flag it sets tells the callers whether to clear the form (and
 * close, for create-and-close) or keep it for correction.
 */
package cz.solrero.postmistrsk.barcode;

import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaElement;
import cz.solrero.postmistr.frankovacistroj.FrankovaciStrojSettingsUtil;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.ui.PostmistrDialog;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.postmistrsk.OdchoziZasilkaElementSK;
import cz.solrero.postmistrsk.doslazasilka.DoslaZasilkaElementSK;
import cz.solrero.postmistrsk.i18n.PostmistrSKI18nMessage;
import cz.solrero.tools.StringUtil;
import cz.solrero.ui.SPIcon;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class NacteniZasilkyZKoduDialog extends PostmistrDialog {
    /**
     * Buttons are created lazily by their getters, so every call to getSouthPanel reuses the same
     * instances.
     */
    private JButton vytvoritZasilkuButton = null;
    private JButton createAndCloseButton = null;
    private JButton zrusitButton = null;

    /**
     * Reset to null at the start of every parse, so it holds a value only after
     * BarcodeSKElement.create succeeded for the text being parsed.
     */
    private BarcodeSKElement barcodeElement;
    /**
     * Set by the constructor; it picks the consignment class built in vytvoritZasilku and whether
     * the old-date warning is shown, and any other value makes vytvoritZasilku throw
     * IllegalStateException.
     */
    private BarcodeSKElementType typZasilky;
    /**
     * Result of the last creation, exposed by getVytvorenaZasilka; clearForm does not reset it, so
     * it survives the form being cleared.
     */
    private ZasilkaElement vytvorenaZasilkaElement;
    /**
     * True after vytvoritZasilku when the consignment was not stored; callers then keep the form
     * contents instead of clearing them.
     */
    private boolean zasilkaNeulozena;
    
    /**
     * Created lazily by getMainPanel; vytvoritZasilku reads it directly to get the podací číslo.
     */
    private ThisMainPanel mainPanel;

    /**
     * Dialog slouzici k nacteni zasilky z precteneho caroveho kodu.
     * @param frame
     * @param type typ vytvarene zasilky
     */
    public NacteniZasilkyZKoduDialog(JFrame frame, BarcodeSKElementType type) {
        super(frame);
        this.setSize(new Dimension(500,430));
        typZasilky = type;
        // The dialog is centred on its owner only when an owner frame is given.
        if (frame != null) {
            this.setLocationRelativeTo(frame);
        }
    }

    @Override
    protected String getDescHeading() {
        return PostmistrSKI18nMessage.getInstance().getMessage("barcode.nacteniZasilkyZKodu.dialog.descHeading");
    }

    @Override
    protected SPIcon getIcon() {
        return PostmistrIcon.BARCODE_48;
    }

    /**
     * Always returns the same instance, so the casts to ThisMainPanel in the button handlers reach
     * the panel actually on screen.
     */
    @Override
    protected JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new ThisMainPanel();    
        }
        return mainPanel;
    }

    @Override
    protected String getTitleHeading() {
        return PostmistrSKI18nMessage.getInstance().getMessage("barcode.nacteniZasilkyZKodu.dialog.title");
    }

    @Override
    protected String getTitleWindow() {
        return getTitleHeading();
    }
    
    /**
     * Right-aligned, so the buttons read cancel, create, create-and-close from left to right.
     */
    @Override
    protected JPanel getSouthPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            panel.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
            
            panel.add(getZrusitButton());
            panel.add(this.getVytvoritZasilkuButton());
            panel.add(this.getCreateAndCloseButton());
        
        return panel;
    }
    
    /**
     * Uses absolute positioning and holds the code field, the description panel and a podací číslo
     * field that stays hidden until a code parses; it also handles Enter pressed in that field.
     */
    class ThisMainPanel extends JPanel implements ActionListener {
        private JTextField field = new JTextField();
        private JPanel descPanel = new JPanel();
        /**
         * Kept hidden until a successful parse; while hidden, getPodaciCislo returns null.
         */
        JTextField podaciCislo = new JTextField();
        JLabel label2 = new JLabel(StringUtil.getHtmlText("Podacie číslo"));
        
        public ThisMainPanel() {
            super();
            System.err.println("Vytvarim panel" + typZasilky);
            initUI();
        }
        
        /**
         * Returns true for any code, so after a successful parse the podací číslo field is always
         * shown.
         */
        private boolean isUsePodaciCislo(BarcodeSKElement barCode) {
            return true;
        }
        
        /**
         * Nabidnout k pouziti teprve pokud je zadano (a validni) cislo.
         */
        private void nacteniKodu() {
            System.err.println("Nacteni kodu");
            String fieldValue = field.getText();
            barcodeElement = null;
            
            // The whole code is parsed only at its full length: 39 characters when the old
            // franking machine type is selected, 56 otherwise. Any other length, including partial
            // scanner input, clears the description instead of parsing, and no code is kept.
            if ((FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected() && fieldValue.length()==39)
                || !FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected() && fieldValue.length()==56) {
                try {
                    barcodeElement = BarcodeSKElement.create(field.getText());
                    DateFormat dfm = new SimpleDateFormat("dd.MM.yyyy");
                    // Works on a clone so that adding a day does not change the date held by the
                    // barcode.
                    Calendar datumPom = (Calendar)(barcodeElement.getDate().clone());
                    // With the extra day, a code stamped at midnight counts as old only from the
                    // following midnight on, that is, once more than 24 hours have passed since
                    // its timestamp.
                    datumPom.add(Calendar.DATE, 1);

                    String datum = dfm.format(barcodeElement.getDate().getTime());
                    // The old-date note is added only for outgoing consignments; incoming ones
                    // show the bare date.
                    if (typZasilky.equals(BarcodeSKElementType.ODCHOZI_ZASILKY)
                            && datumPom.before(Calendar.getInstance())) {
                        datum = datum + " <font color='red'>"
                            + PostmistrSKI18nMessage.getInstance().getMessage("barcode.oldDate")
                            + "</font>";
                    }

                    // Each row is a label/value pair and becomes one line of the description.
                    Object[][] popisKodu = 
                    	new Object[][] {
                            {barcodeElement.getCountryLabel(), barcodeElement.getCountry()},
                            {barcodeElement.getDmLabel(), barcodeElement.getDpmId()},
                            {barcodeElement.getZipLabel(), barcodeElement.getZipCode()}, 
                            {barcodeElement.getMachineLicenceLabel(), barcodeElement.getMachineLicence()},
                            {barcodeElement.getPostageValueLabel(), barcodeElement.getPostageValue()},
                            {barcodeElement.getDateLabel(), datum},
                            {barcodeElement.getMailTypeLabel(), barcodeElement.getMailType()},
                            {barcodeElement.getItemsLabel(), barcodeElement.getItems()},
                            {barcodeElement.getHmotnostLabel(), barcodeElement.getHmotnost()}
                        };
                    
                    // Old rows are removed first so that repeated parses do not pile up lines;
                    // revalidate and repaint make the changed children of the visible panel show.
                    descPanel.invalidate();
                    descPanel.removeAll();
                    for (Object[] popisKoduItem : popisKodu) {
                        JLabel pom = new JLabel(StringUtil.getHtmlText("<b>" + popisKoduItem[0] + "</b>: " + popisKoduItem[1]));
                        // At 250 px, the same width as descPanel, FlowLayout gives each row its
                        // own line; nine rows of 16 px plus ten default 5 px gaps take 194 px and
                        // so fit the 200 px panel.
                        pom.setPreferredSize(new Dimension(250,16));
                        descPanel.add(pom);
                    }
                    descPanel.revalidate();
                    descPanel.repaint();
                    
                    if (isUsePodaciCislo(barcodeElement)) {
                        // The number is prefilled from the code but stays editable, and focus
                        // moves there so the next Enter creates the consignment.
                        podaciCislo.setText(barcodeElement.getPodaciCislo());
                        podaciCislo.setVisible(true);
                        label2.setVisible(true);
                        podaciCislo.requestFocusInWindow();
                    }
                    
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                repaintForm();
            }
        }
        
        /**
         * Empties the description panel without touching the fields or barcodeElement.
         */
        protected void repaintForm() {
            descPanel.invalidate();
            descPanel.removeAll();
            descPanel.revalidate();
            descPanel.repaint();
        }
        
        /**
         * Smazat zadane hodnoty a nastavit focus na zacatek
         */
        protected void clearForm() {
            System.out.println("NacteniZasilkyZKoduDialog.ThisMainPanel.clearForm() ");
            System.err.println("Field: " + field.getText());
            // When the field held text, clearing it fires removeUpdate, so nacteniKodu runs on an
            // empty string, clears the description and leaves barcodeElement null.
            field.setText("");
            repaintForm();
            field.requestFocusInWindow();
            podaciCislo.setVisible(false);
            label2.setVisible(false);
            podaciCislo.setText("");
        }
        
        private void initUI() {
            // With no layout manager, every child is placed by its setBounds call.
            this.setLayout(null);
            
            this.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
            this.setForeground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_FG);

            JLabel label = new JLabel(StringUtil.getHtmlText(PostmistrSKI18nMessage.getInstance().getMessage("barcode.nacteniZasilkyZKodu.dialog.label")));
            label.setBounds(10,10,250,21);

            field.setBounds(15,33,250,21);
            // The document is replaced before the listener is attached, because the listener
            // belongs to the document it is added to.
            field.setDocument(new SKCharactersDocument());
            // Every insertion, removal or attribute change re-parses the whole text, so a scanner
            // typing one character at a time triggers a parse per character.
            field.getDocument().addDocumentListener(new DocumentListener() {
                public void removeUpdate(DocumentEvent e) {
                    nacteniKodu();
                 }

                public void insertUpdate(DocumentEvent e) {
                    nacteniKodu();
                }

                public void changedUpdate(DocumentEvent e) {
                    nacteniKodu();
                }
            });

            descPanel.setLayout(new FlowLayout());
            descPanel.setBounds(15,60,250,200);
            descPanel.setOpaque(false);

            label2.setBounds(10,265,250,15);

            podaciCislo.setBounds(15,280,250,21);
            // Applies the same keyboard-to-digit mapping to the podací číslo.
            podaciCislo.setDocument(new SKCharactersDocument());
            // The action listener fires when Enter is pressed in the field.
            podaciCislo.addActionListener(this);

            podaciCislo.setVisible(false);
            label2.setVisible(false);
            
            this.add(field);
            this.add(label);
            this.add(descPanel);
            this.add(podaciCislo);
            this.add(label2);
        }
        
        /**
         * Returns null while the field is hidden; vytvoritZasilku writes that value as
         * P000_PODACI_CISLO.
         */
        public String getPodaciCislo() {
            if (!podaciCislo.isVisible()) return null;
            else return podaciCislo.getText();
        }

        public void actionPerformed(ActionEvent evt) {
            // Enter with an empty number does nothing; otherwise it creates the consignment like
            // the create button and keeps the dialog open.
            if (evt.getSource() == podaciCislo) {
                if (getPodaciCislo() != null && !getPodaciCislo().equals("")) {
                    actionVytvorZasilku();
                }
            }
            
        }

    }

    /**
     * Holds the last consignment built, even one that could not be stored.
     */
    public ZasilkaElement getVytvorenaZasilka() {
        return vytvorenaZasilkaElement;
    }
    
    /**
     * This method initializes vytvoritZasilkuButton   
     *  
     * @return javax.swing.JButton  
     */
    public JButton getVytvoritZasilkuButton() {
        if(vytvoritZasilkuButton == null) {
            vytvoritZasilkuButton = new JButton(PostmistrSKI18nMessage.getInstance().getMessage("barcode.nacteniZasilkyZKodu.dialog.vytvoritZasilkuButton.label"));
            vytvoritZasilkuButton.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    actionVytvorZasilku();
                }
            });
        }
        return vytvoritZasilkuButton;
    }
    
    /**
     * Creates and, when stored, clears the form for the next scan while the dialog stays open.
     */
    protected void actionVytvorZasilku() {
        vytvoritZasilku();
        if (!zasilkaNeulozena) {
            ((ThisMainPanel)getMainPanel()).clearForm();
        }
    }
    
    /** This method initializes createAndCloseButton   
     *  
     * @return javax.swing.JButton  
     */
    public JButton getCreateAndCloseButton() {
        // With no parsed code, nothing is created, the flag stays false, and the dialog still
        // clears and hides.
        if(createAndCloseButton == null) {
            createAndCloseButton = new JButton(PostmistrSKI18nMessage.getInstance().getMessage("barcode.nacteniZasilkyZKodu.dialog.creareAndCloseZasilkuButton.label"));
            createAndCloseButton.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    vytvoritZasilku();
                    if (!zasilkaNeulozena) {
                        ((ThisMainPanel)getMainPanel()).clearForm();
                        setVisible(false);
                    }
                }
            });
        }
        return createAndCloseButton;
    }

    /**
     * Vytvori novou zasilku na zaklade aktualnich udaju. !!! Nikdy nevola
     * OdchoziZasilkaElement.factory() !!!
     */
    private void vytvoritZasilku() {
        ZasilkaElement newZasilka = null;
        // Reset first, so the early return below counts as nothing left unsaved.
        zasilkaNeulozena = false;
        // barcodeElement is set only by a successful parse in nacteniKodu; without it nothing is
        // created.
        if (barcodeElement == null) {
            return;
        }
        if (typZasilky == BarcodeSKElementType.ODCHOZI_ZASILKY) {
            newZasilka = OdchoziZasilkaElementSK.factory();
            // The element returned by nastavitZasilku, not newZasilka, is kept and stored from
            // here on.
            vytvorenaZasilkaElement = barcodeElement.nastavitZasilku((OdchoziZasilkaElement) newZasilka);
        }
        else if (typZasilky == BarcodeSKElementType.DOSLE_ZASILKY) {
            newZasilka = DoslaZasilkaElementSK.factory();
            vytvorenaZasilkaElement = barcodeElement
                    .nastavitZasilku((DoslaZasilkaElement) newZasilka);
        }
        else {
            // Reached for any type other than the two handled above.
            throw new IllegalStateException(PostmistrI18nMessage.getInstance().getMessage("NacteniZasilkyZKoduDialog.getVytvoritZasilkuButton.messages.action"));
        }
        
        try {
            // The number is set before canSave is checked, so it counts among the required values.
            vytvorenaZasilkaElement.set("P000_PODACI_CISLO", mainPanel.getPodaciCislo());
            // An element that cannot be saved is not stored, and no success message is shown.
            if (vytvorenaZasilkaElement.canSave()) {
                // Stores the element, then confirms with a message dialog.
                vytvorenaZasilkaElement.put();
                PostmistrDialogFactory.show(PostmistrSKI18nMessage.getInstance().getMessage("NacteniZasilkyZKoduDialog.messages.zasilkaVytvorena"));
            }
            else {
                zasilkaNeulozena = true;
                System.err.println("BarcodeSKElement.nastavitZasilku(OdchoziZasilkaElement): Zasilka ["
                        + vytvorenaZasilkaElement + "] nemuze byt ulozena do databaze, pretoze nema vyplneny"
                                + " vsechny potrebne vlastnosti.");
                PostmistrDialogFactory.error("Zásilku nelze uložit, nemá vyplněny všechny potřebné údaje.");
            }
        }
        catch (Exception ex) {
            // A consignment already stored by nastavitZasilku is not lost; the form is kept only
            // for one that was not stored, so that a new attempt does not store it twice.
            zasilkaNeulozena = !vytvorenaZasilkaElement.isUlozena();
            // Shows the exception to the user after the flag is set.
            PostmistrDialogFactory.error(ex);
        }
    }
    
    
    /**
     * This method initializes zrusitButton   
     *  
     * @return javax.swing.JButton  
     */
    public JButton getZrusitButton() {
        // Clears the form and hides the dialog without creating anything; vytvorenaZasilkaElement
        // keeps its last value.
        if(zrusitButton == null) {
            zrusitButton = new JButton(PostmistrSKI18nMessage.getInstance().getMessage("barcode.nacteniZasilkyZKodu.dialog.zrusitButton.label"));
            zrusitButton.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    ((ThisMainPanel)(getMainPanel())).clearForm();
                    setVisible(false);
                }
            });
        }
        return zrusitButton;
    }
}

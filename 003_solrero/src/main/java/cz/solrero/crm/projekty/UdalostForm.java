/*
 * Swing form for viewing and editing one event element: `setup` copies the element's values into
 * the widgets and `apply` writes them back. While writing back, `apply` asks before creating a
 * missing contact or project. Durations are shown as hour and minute text field pairs, one pair
 * for the actual duration and one for the estimate, and are stored as total minutes. Listeners
 * tidy typed values into whole hours plus minutes, and a countdown timer fills the actual duration
 * when it stops. A checkbox switches the lower area between an end date with start and end times
 * and the duration fields. `jbInit`, run from the constructor, builds the absolute-positioned
 * layout and binds each widget to its element property name.
 */
package cz.solrero.crm.projekty;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.ui.AdresarGroupForm;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.EKontaktField2;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.CountdownTimerPanel;
import cz.solrero.ui.CountdownTimerPanelEvent;
import cz.solrero.ui.CountdownTimerPanelListener;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.StrokeLabel;
import cz.solrero.ui.TimeSelector;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class UdalostForm extends FormExplorerVisual {

    /**
     * Builds the whole widget tree; if `jbInit` throws, the stack trace is printed and the form is
     * left built only up to the failing step.
     */
    public UdalostForm() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Metoda plni formular daty elementu
     *
     * @param element Element
     */
    public void setup(Element element) {
        // Any element that is not a `UdalostElement` leaves every widget unchanged.
        if (element instanceof UdalostElement) {
            UdalostElement ue = (UdalostElement)element;

            eComboBox1.setup(ue);
            eDateField1.setup(ue);
            // The start time selector is seeded from the start date field's value, so `setup` on
            // the date field must run first.
            timeSelector1.setValue(eDateField1.getValue());
            
            // Je zadan datum do?
            // Jestlize ne: Misto pole "Datum do" zobrazim pole minuty do
            // Jestlize ano: Zobrazim pole DatumDO a time selector do
            
            if (ue.get("C004_DATDO") != null && !SPUtils.equals(ue.get("C004_DATOD"), ue.get("C004_DATDO"))) {
                // Only a stored end that differs from the start counts as a real end date; a null
                // end, or one equal to the start, takes the else branch.
                eDateField2.setup(ue);
                timeSelector2.setValue(eDateField2.getValue());
                jCheckBox1.setSelected(true);
                displayDate(true);
            } else {
                // With no separate end, the end date and time widgets mirror the start so they
                // hold a sensible value if the user ticks the checkbox later.
                eDateField2.setValue(eDateField1.getValue());
                timeSelector2.setValue(eDateField2.getValue());
                
                displayDate(false);
            }
            
            // C004_TRVANI
            try {
                // A null or non-Integer value throws in the cast or unboxing; the empty catch then
                // leaves the countdown and both fields as they were.
                int minut = (Integer)ue.get("C004_TRVANI");
                // The countdown panel works in seconds, so the stored minutes are multiplied by 60
                // before the split below changes `minut`.
                countdownTimerPanel1.setTime(minut*60);
                if (minut>0) {
                    // Splits total minutes into hours and remaining minutes, blanking a zero part;
                    // for example 135 gives "2" and "15", 45 gives blank and "45", and 120 gives
                    // "2" and blank.
                    int hodin = minut / 60;
                    minut -= hodin*60;
                    eTextField1.setText(hodin>0 ? String.valueOf(hodin) : null);
                    eTextField2.setText(minut>0 ? String.valueOf(minut) : null);
                }
            } catch (Exception ex) {
            }
            // C004_TRVANIODHAD
            try {
                // The estimate uses the same split into its own pair of fields, but it does not
                // touch the countdown panel.
                int minut = (Integer)ue.get("C004_TRVANIODHAD");
                if (minut>0) {
                    int hodin = minut / 60;
                    minut -= hodin*60;
                    eTextField3.setText(hodin>0 ? String.valueOf(hodin) : null);
                    eTextField4.setText(minut>0 ? String.valueOf(minut) : null);
                }
            } catch (Exception ex) {
            }
            
            eKontaktField21.setup(ue);
            eKontaktField22.setup(ue);
            eComboBox2.setup(ue);
            eComboBox3.setup(ue);
            eComboBox4.setup(ue);
            
            // The creator's name and the creation time are joined with ", " into a single
            // read-only label.
            String nazevZadal = ue.gets("A001_NAZEV_ZADAL");
            String datumZadani = DateUtil.humanReadableDateTime((Date)ue.get("C004_DATZADAL"));
            
            jLabel11.setText( SPUtils.concat_ws(", ", new String[] { nazevZadal, datumZadani }) );
            
            eTextArea1.setup(ue);
            
            // The second tab edits the element's group of additional workers through the group
            // form.
            adresarGroupForm1.setElement(ue.getPracovniciGroup());
        }
    }

    /**
     * Metoda kontroluje, zda jsou data platna, nejspis ve smyslu "jsou vyplneny povinne udaje"
     *
     * @return boolean
     * @throws java.lang.Exception Exception
     */
    @Override
    public boolean verify() throws Exception {
        return true;
    }

    /**
     * Metoda aktualizuje data v elementu
     *
     * @return boolean
     * @throws java.lang.Exception Exception
     */
    @Override
    public boolean apply() throws Exception {
        // `verify` is checked first so that nothing is written into the element when it fails.
        if (!verify())
            return false;
        
        // `getElement()` is cast without a check, so `apply` expects the form to hold a
        // `UdalostElement`.
        UdalostElement ue = (UdalostElement)getElement();
        
        eComboBox1.put(ue);
        // The start is the date field combined with the start time selector, even while that
        // selector is hidden.
        Date od = DateUtil.combine(eDateField1.getValue(), timeSelector1.getValue());
        ue.set("C004_DATOD", od);
        
        // The end is stored only when the checkbox is ticked; otherwise it equals the start, and
        // `setup` will then show the duration fields again.
        if (jCheckBox1.isSelected()) {
            ue.set("C004_DATDO", DateUtil.combine(eDateField2.getValue(), timeSelector2.getValue()));
        } else {
            ue.set("C004_DATDO", od);
        }
        
        // Text that is empty or not a whole number, including null, makes `Integer.valueOf` throw
        // `NumberFormatException`, so that part counts as zero.
        int hodin = 0;
        try {
            hodin = Integer.valueOf(eTextField1.getText()).intValue();
        } catch (NumberFormatException ex) {
        }
        int minut = 0;
        try {
            minut = Integer.valueOf(eTextField2.getText()).intValue();
        } catch (NumberFormatException ex) {
        }
        // Stores the actual duration as total minutes; for example "2" hours and "15" minutes
        // become 135.
        ue.set("C004_TRVANI", Integer.valueOf(hodin*60+minut));
        hodin = 0;
        try {
            hodin = Integer.valueOf(eTextField3.getText()).intValue();
        } catch (NumberFormatException ex) {
        }
        minut = 0;
        try {
            minut = Integer.valueOf(eTextField4.getText()).intValue();
        } catch (NumberFormatException ex) {
        }
        // The estimate is rebuilt from its own pair the same way, reusing the two counters after
        // they are reset to zero.
        ue.set("C004_TRVANIODHAD", Integer.valueOf(hodin*60+minut));

        // Klient
        
        // A contact stored by an earlier apply that was then cancelled is reused, not stored again.
        if (novyKlient != null && SPUtils.equals(novyKlient.getName(), eKontaktField21.getSelectedValue())) {
            ue.set(eKontaktField21.getPropertyName(), novyKlient.getId());
        } else if (eKontaktField21.getSelectedValue() instanceof String) {
            // A `String` selected value means the typed client name does not match a stored
            // contact, so the user is asked whether to create one.
            int res = CustomDialog.show(this, "Zadaný klient není evidován v modulu Kontakty.\n\nPřejete si kontakt vytvořit?\n\nVolbou \"Nový kontakt\" vytvoříte nový kontakt a budete jej moci okamžitě upravovat.\nVolbou \"Storno\" můžete vybrat jiný kontakt.",
                                        new String[] { "Nový kontakt", "Storno" }, "Kontakt neexistuje",
                                        0, 1, CustomDialog.QUESTION_ICON);
            
            // Only a result of 0 goes on to create the contact. Any other result moves focus back
            // to the client field and returns false. Dates and durations written above stay in the
            // element in that case.
            if (res != 0) {
                eKontaktField21.requestFocusInWindow();
                return false;
            }
            
            // The new contact gets only the typed name, is stored at once so it has an id, and
            // that id becomes the event's client reference.
            AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
            ake.setName( (String)eKontaktField21.getSelectedValue() );
            ake.put();

            ue.set(eKontaktField21.getPropertyName(), ake.getId());
            // Remembering the stored contact lets a later `apply` with the same name reuse its id
            // through the first branch.
            novyKlient = ake;

            // Opens the contact's own editing window so the user can fill in the rest of the new
            // contact right away.
            AdresarKontaktWindow w = new AdresarKontaktWindow();
            w.setElement(ake);
            w.setVisible(true);
        } else {
            eKontaktField21.put(ue);
        }

        // Projekt
        
        if (eComboBox2.getSelectedItem()!=null && ((SimpleSelect.SimpleSelectRecord)eComboBox2.getSelectedItem()).getValue() instanceof String) {
            // The project combo is editable, so a typed name arrives as a record whose value is a
            // `String` instead of an id; that case asks whether to create the project.
            int res = CustomDialog.show(this, "Zadaný projekt není evidován v modulu Projekty.\n\nPřejete si jej vytvořit?",
                                        new String[] { "Nový projekt", "Storno" }, "Projekt neexistuje",
                                        0, 1, CustomDialog.QUESTION_ICON);
            
            if (res != 0) {
                eComboBox2.requestFocusInWindow();
                return false;
            }

            // The new project gets only the typed name and is stored before its id is written into
            // the event's project property.
            ProjektElement pe = new ProjektElement();
            pe.setName((String)((SimpleSelect.SimpleSelectRecord)eComboBox2.getSelectedItem()).getValue());
            pe.put();

            ue.set(eComboBox2.getPropertyName(), pe.getId());
        } else {
            eComboBox2.put(ue);
        }

        // Zbytek...
        
        eComboBox3.put(ue);
        // Status, rating and description are written without any check for new values.
        eComboBox4.put(ue);
        
        eTextArea1.put(ue);

        // Provedl
        
        if (eKontaktField22.getSelectedValue() instanceof String) {
            // The person who carried out the event is handled like the client, except that the new
            // contact is not remembered, so each confirmed `apply` stores a new one.
            int res = CustomDialog.show(this, "Zadaná osoba Provedl není evidována v modulu Kontakty.\n\nPřejete si kontakt vytvořit?\n\nVolbou \"Nová osoba\" vytvoříte nový kontakt a budete jej moci okamžitě upravovat.\nVolbou \"Storno\" můžete vybrat jiný kontakt.",
                    new String[] { "Nová osoba", "Storno" }, "Kontakt neexistuje",
                                        0, 1, CustomDialog.QUESTION_ICON);

            if (res != 0) {
                eKontaktField22.requestFocusInWindow();
                return false;
            }

            AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
            ake.setName( (String)eKontaktField22.getSelectedValue() );
            ake.put();

            ue.set(eKontaktField22.getPropertyName(), ake.getId());

            // As for the client, the newly stored contact opens in its own window for further
            // editing.
            AdresarKontaktWindow w = new AdresarKontaktWindow();
            w.setElement(ake);
            w.setVisible(true);
        } else {
            eKontaktField22.put(ue);
        }

        return true;
    }

    private void jbInit() throws Exception {
        // These assignments replace the borders the field initialisers created, so these insets
        // are the ones applied to the tabbed pane and the description panel.
        border2 = BorderFactory.createEmptyBorder(0,20,8,15);
        border1 = BorderFactory.createEmptyBorder(0,5,5,5);
        this.setLayout(borderLayout1);
        jLabel1.setBounds(new Rectangle(7, 6, 55, 55));
        jLabel2.setText("Typ");
        jLabel2.setBounds(new Rectangle(66, 39, 31, 14));
        eComboBox1.setBounds(new Rectangle(105, 35, 187, 22));
        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 18));
        jLabel3.setText("Hotline");
        jLabel3.setBounds(new Rectangle(65, 6, 249, 26));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(200, 66));
        // The header panel uses absolute positioning, so each child's bounds set here fix its
        // place; its preferred height of 66 keeps room for the 55-pixel icon.
        jPanel1.setLayout(null);
        jLabel5.setBounds(new Rectangle(66, 69, 34, 14));
        jPanel2.setLayout(borderLayout2);
        jPanel2.setOpaque(false);
        jTabbedPane1.setBorder(border1);
        jPanel3.setLayout(borderLayout3);
        // The main tab's upper panel also has no layout manager, and its preferred height of 255
        // reserves space for the absolutely placed fields above the description area.
        jPanel4.setLayout(null);
        jPanel4.setPreferredSize(new Dimension(100, 255));
        jLabel4.setText("Datum");
        jLabel4.setBounds(new Rectangle(20, 19, 49, 14));
        eDateField1.setBounds(new Rectangle(99, 16, 90, 21));
        jCheckBox1.setBorder(null);
        jCheckBox1.setHorizontalTextPosition(SwingConstants.LEADING);
        jCheckBox1.setText("Datum do");
        jCheckBox1.setBounds(new Rectangle(20, 41, 78, 23));
        timeSelector1.setBounds(new Rectangle(193, 16, 90, 21));
        eDateField2.setBounds(new Rectangle(99, 42, 90, 21));
        timeSelector2.setBounds(new Rectangle(193, 42, 90, 21));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("hod");
        jLabel7.setBounds(new Rectangle(317, 42, 34, 21));
        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("min");
        jLabel8.setBounds(new Rectangle(391, 42, 26, 21));
        strokeLabel2.setBounds(new Rectangle(20, 69, 397, 18));
        strokeLabel2.setTextPadding(0);
        jLabel6.setText("Klient");
        jLabel6.setBounds(new Rectangle(20, 95, 34, 14));
        jLabel9.setText("Projekt");
        jLabel9.setBounds(new Rectangle(20, 121, 34, 14));
        eKontaktField21.setBounds(new Rectangle(99, 91, 318, 21));
        eComboBox2.setBounds(new Rectangle(99, 117, 318, 21));
        jLabel10.setText("Zadal");
        jLabel10.setBounds(new Rectangle(20, 170, 40, 14));
        jLabel11.setText("Jan Novák, 20. října 2007 15:47");
        jLabel11.setBounds(new Rectangle(99, 170, 353, 14));
        strokeLabel3.setBounds(new Rectangle(20, 186, 432, 14));
        strokeLabel3.setTextPadding(0);
        jLabel12.setText("Stav");
        jLabel12.setBounds(new Rectangle(20, 207, 40, 14));
        eComboBox3.setBounds(new Rectangle(99, 204, 135, 21));
        eComboBox4.setBounds(new Rectangle(312, 206, 140, 21));
        jLabel13.setText("Hodnocení");
        jLabel13.setBounds(new Rectangle(253, 209, 55, 14));
        jPanel5.setLayout(borderLayout4);
        eTextArea1.setText(null);
        jPanel5.setBorder(border2);
        strokeLabel4.setText("Popis");
        strokeLabel4.setBounds(new Rectangle(20, 231, 432, 14));
        eTextField1.setBounds(new Rectangle(274, 42, 45, 21));
        eTextField1.setText("");
        eTextField2.setBounds(new Rectangle(351, 42, 45, 21));
        eTextField2.setText("");
        eKontaktField22.setBounds(new Rectangle(99, 143, 318, 21));
        jLabel14.setText("Provedl");
        jLabel14.setBounds(new Rectangle(20, 146, 40, 14));
        jPanel6.setLayout(borderLayout5);
        jPanel7.setLayout(borderLayout6);
        jLabel15.setText("Doba trvání");
        jLabel15.setBounds(new Rectangle(206, 45, 71, 14));
        jLabel16.setText("Odhad");
        jLabel16.setBounds(new Rectangle(206, 19, 40, 14));
        eTextField3.setText("");
        eTextField3.setBounds(new Rectangle(274, 16, 45, 21));
        eTextField4.setText("");
        eTextField4.setBounds(new Rectangle(350, 16, 45, 21));
        jLabel17.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel17.setText("hod");
        jLabel17.setBounds(new Rectangle(317, 16, 34, 21));
        jLabel18.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel18.setText("min");
        jLabel18.setBounds(new Rectangle(391, 16, 26, 21));
        // The countdown panel sits to the right of the date and duration fields and keeps its
        // place whichever mode `displayDate` shows.
        countdownTimerPanel1.setBounds(new Rectangle(426, 11, 131, 139));
        jPanel1.add(jLabel1);
        jPanel1.add(jLabel3);
        jPanel1.add(jLabel2);
        jPanel1.add(jLabel5);
        jPanel1.add(eComboBox1);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
        this.add(jPanel1, BorderLayout.NORTH);
        jScrollPane1.setViewportView(eTextArea1);
        jPanel3.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jLabel4);
        jPanel4.add(jCheckBox1);
        jPanel4.add(eDateField2);
        jPanel4.add(eDateField1);
        jPanel4.add(jLabel12);
        jPanel4.add(eComboBox3);
        jPanel4.add(jLabel13);
        jPanel4.add(eComboBox4);
        jPanel4.add(strokeLabel4);
        jPanel4.add(jLabel6);
        jPanel4.add(eKontaktField21);
        jPanel4.add(strokeLabel2);
        jPanel4.add(jLabel9);
        jPanel4.add(eComboBox2);
        jPanel4.add(eKontaktField22);
        jPanel4.add(jLabel14);
        jPanel4.add(jLabel11);
        jPanel4.add(jLabel10);
        jPanel4.add(strokeLabel3);
        jPanel4.add(jLabel8);
        jPanel4.add(eTextField2);
        jPanel4.add(jLabel7);
        jPanel4.add(jLabel15);
        jPanel4.add(eTextField1);
        jPanel4.add(jLabel16);
        jPanel4.add(eTextField3);
        jPanel4.add(eTextField4);
        jPanel4.add(jLabel17);
        jPanel4.add(jLabel18);
        jPanel4.add(timeSelector1);
        jPanel4.add(timeSelector2);
        jPanel4.add(countdownTimerPanel1);
        jPanel3.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jScrollPane1, BorderLayout.CENTER);
        // Only the stop event is handled; the start and reset callbacks do nothing.
        countdownTimerPanel1.addCountdownTimerPanelListener(new CountdownTimerPanelListener() {
            public void countdownTimerStarted(CountdownTimerPanelEvent e) {
            }
            public void countdownTimerStopped(CountdownTimerPanelEvent e) {
                // Elapsed seconds are rounded up to whole minutes before they go into the
                // actual-duration fields; for example 61 seconds gives 2 minutes and 0 seconds
                // gives 0, which blanks both fields.
                setMinutes( (UdalostForm.this.countdownTimerPanel1.getTime()+59) / 60, eTextField1, eTextField2 );
            }
            public void countdownTimerReset(CountdownTimerPanelEvent e) {
            }
        });
        // The first tab holds the fields and description, and the second tab holds the workers
        // group form.
        jTabbedPane1.add(jPanel3, "Obecné");
        jTabbedPane1.add(jPanel6, "Další pracovníci");
        jPanel6.add(jPanel7, BorderLayout.CENTER);
        jPanel7.add(adresarGroupForm1, BorderLayout.CENTER);

        // Ticking or unticking the checkbox switches at once between the end date and time widgets
        // and the duration fields.
        jCheckBox1.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                displayDate( jCheckBox1.isSelected() );
            }
        });
        
        // Each field gets one listener for both Enter and focus changes. The hour fields use
        // listeners that read hours, and the minute fields use listeners that read minutes.
        eTextField1.addActionListener(trHodiny1);
        eTextField1.addFocusListener(trHodiny1);
        eTextField2.addActionListener(trMinuty1);
        eTextField2.addFocusListener(trMinuty1);
        eTextField3.addActionListener(trHodiny2);
        eTextField3.addFocusListener(trHodiny2);
        eTextField4.addActionListener(trMinuty2);
        eTextField4.addFocusListener(trMinuty2);
        
        // A right click or a double click on a minute field also opens the time popup for that
        // field pair; the guard in `displayTimePopup` ignores it if a popup is already open.
        eTextField2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e) || e.getClickCount()>1)
                    displayTimePopup(true, eTextField1, eTextField2);
            }
        });
        eTextField4.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e) || e.getClickCount()>1)
                    displayTimePopup(true, eTextField3, eTextField4);
            }
        });

        // Načtu typy akcí a přiřadím k nim ikony

        SimpleSelect typUdalosti = new SimpleSelect("crm.typudalost", false);
        
        // The listener is added before the model is set and the first item is selected, so any
        // change event those calls raise already updates the header icon and title.
        eComboBox1.addEFormFieldListener(new EFormFieldListener () {
            public void formFieldChanged(EFormFieldEvent e) {
                try {
                    // The selected type's icon at size 48 goes into the 55×55 header label, and
                    // its text becomes the large header title. Any exception, such as one caused
                    // by an empty selection, is swallowed.
                    jLabel1.setIcon( ((SimpleSelect.SimpleSelectRecord)eComboBox1.getSelectedItem()).getIcon(48) );
                    String name = ((SimpleSelect.SimpleSelectRecord)eComboBox1.getSelectedItem()).getValueAsText();
                    jLabel3.setText(name);
                } catch (Exception ex) {
                }
            }
        });
        eComboBox1.setModel(typUdalosti);
        try {
            // Selecting index 0 can fail when the type list is empty; the exception is ignored and
            // the combo stays unselected.
            eComboBox1.setSelectedIndex(0);
        } catch (Exception ex) {
        }
        eComboBox1.setPropertyName("C004_TYP");

        SimpleSelect projektS = new SimpleSelect("crm.projekty", "C003PROJEKT", "C003_ID", "C003_NAZEV", 
                                                "C003_NAZEV", null, null, true);
        projektS.setDefaultIcon(DSIcon.PROJECT.getScaledInstance(16));
        
        eComboBox2.setPropertyName("C004_C003_ID");
        eComboBox2.setModel(projektS);
        // The project combo is editable so the user can type a project that does not exist yet;
        // `apply` then offers to create it.
        eComboBox2.setEditable(true);

        SimpleSelect stavS = new SimpleSelect("crm.stav", true);
        eComboBox3.setPropertyName("C004_STAV");
        eComboBox3.setModel(stavS);
        eComboBox3.setEditable(true);
        
        SimpleSelect hodnoceniS = new SimpleSelect("crm.hodnoceni", true);
        eComboBox4.setPropertyName("C004_HODNOCENI");
        eComboBox4.setModel(hodnoceniS);
        eComboBox4.setEditable(true);
        
        // These property names tie each widget to the element key that its `setup` and `put` read
        // and write.
        eDateField1.setPropertyName("C004_DATOD");
        eDateField2.setPropertyName("C004_DATDO");
        eKontaktField21.setPropertyName("C004_A001_ID_KLIENT");
        eKontaktField22.setPropertyName("C004_A001_ID_PROVEDL");
        eTextArea1.setPropertyName("C004_POPIS");
    }
    
    /**
     * Listener for one hour and minute field pair that tidies the typed duration on Enter or focus
     * loss and shows or hides the time popup for the minute field.
     */
    class TrvaniChangeListener implements ActionListener, FocusListener {
        /**
         * True means the listener reads the hours field, and false means it reads the minutes
         * field, when `spocitejDobuTrvani` is called.
         */
        private boolean hodinyHlavni;
        ETextField hodf;
        ETextField minf;
        
        public TrvaniChangeListener(boolean hodinyHlavni, ETextField hodf, ETextField minf) {
            this.hodinyHlavni = hodinyHlavni;
            this.hodf = hodf;
            this.minf = minf;
        }
        /**
         * The popup opens only when the minute field itself gains focus; focus on the hours field
         * does not open it.
         */
        public void focusGained(FocusEvent e) {
            if (e.getSource() == minf)
                displayTimePopup(true, hodf, minf);
        }
        /**
         * On focus loss the popup is hidden first when the minute field is the source, and then
         * the typed value is normalised.
         */
        public void focusLost(FocusEvent e) {
            if (e.getSource() == minf)
                displayTimePopup(false, hodf, minf);
            doit();
        }
        public void actionPerformed(ActionEvent e) {
            doit();
        }
        /**
         * A value that cannot be parsed makes `spocitejDobuTrvani` throw, and the exception is
         * shown to the user in a dialog.
         */
        void doit() {
            try {
                spocitejDobuTrvani(hodinyHlavni, hodf, minf);
            } catch (Exception ex) {
                Dlg.exception(ex);
            }
        }
    }
    
    /**
     * The shared popup and its panel belong to the whole form, so only one time popup exists at a
     * time.
     */
    Popup popup = null;
    UdalostFormTimePopup up;
    /**
     * Tracks whether the popup is shown, so repeated show or hide requests do nothing.
     */
    boolean displayTimePopupVisible = false;
    
    void displayTimePopup(boolean visible, ETextField hodf, ETextField minf) {
        // A request that matches the current state returns at once, which keeps focus and mouse
        // triggers from stacking popups.
        if (visible == displayTimePopupVisible)
            return;
        
        if (visible) {
            if (popup!=null) popup.hide();
            
            // A new popup panel is built on each showing and bound to the given field pair, so one
            // panel can serve both the duration and the estimate fields.
            up = new UdalostFormTimePopup(this, hodf, minf);
            // Centres the popup vertically on the minute field; for example a 60-pixel-tall panel
            // beside a 21-pixel field is raised by (60-21)/2 = 19 pixels.
            int y = minf.getLocationOnScreen().y - (up.getPreferredSize().height - minf.getHeight())/2;
            // The popup opens just past the right edge of the minute field, in screen coordinates,
            // so the field must already be showing on screen.
            popup = PopupFactory.getSharedInstance().getPopup(minf, up, minf.getLocationOnScreen().x+minf.getWidth(), y);
            // Hands the panel its own popup so the panel holds a reference to the window that
            // contains it.
            up.setPopup(popup);
            popup.show();
        } else {
            if (popup!=null) popup.hide();
        }
        displayTimePopupVisible = visible;
    }
    
    /**
     * Splits a minute count into the hours and minutes fields and blanks a zero part; for example
     * 75 gives "1" and "15".
     */
    void setMinutes(int minut, ETextField hodf, ETextField minf) {
        int hodin = minut / 60;
        minut -= hodin*60;
        hodf.setText(hodin>0 ? String.valueOf(hodin) : null);
        minf.setText(minut>0 ? String.valueOf(minut) : null);
    }
    
    /**
     * Normalises one duration pair in place. In hours mode a fractional hour value moves its
     * fraction into minutes. In minutes mode, 60 or more minutes are split into hours.
     */
    void spocitejDobuTrvani(boolean hodinyHlavni, ETextField hodf, ETextField minf) throws Exception {
        if (hodinyHlavni) {
            String hod = hodf.getText();
            // An empty hours field is left alone, so clearing the field never raises an error.
            if (hod==null || hod.trim().length()==0)
                return;
            
            // A decimal comma is accepted by turning it into a point before parsing.
            hod = hod.replaceAll(",", ".");
            Double f = Double.valueOf(hod);
            int hodin = f.intValue();
            // Whole hours leave both fields untouched; for example "1,5" becomes "1" and "30",
            // "2.25" becomes "2" and "15", and "0.5" becomes blank and "30".
            if (f-hodin > 0.0) {
                int minut = (int)((f-hodin)*60.0);
                hodf.setText(hodin>0 ? String.valueOf(hodin) : null);
                minf.setText(minut>0 ? String.valueOf(minut) : null);
            }
        } else {
            String min = minf.getText();
            if (min==null || min.trim().length()==0)
                return;
            
            // Non-numeric minutes make `Integer.valueOf` throw, and the listener's `doit` shows
            // the exception.
            Integer i = Integer.valueOf(min);
            // Values of 60 or more are split, and the hours field is overwritten with the quotient
            // rather than added to; for example "135" gives "2" and "15", and "120" gives "2" and
            // a blank minute field.
            if (i>=60) {
                int hodin = i/60;
                int minut = i-hodin*60;
                hodf.setText(hodin>0 ? String.valueOf(hodin) : null);
                minf.setText(minut>0 ? String.valueOf(minut) : null);
            }
        }
    }

    /**
     * True shows the end date field and both time selectors and hides all duration fields and
     * their labels; false does the reverse. The start date field and the checkbox stay visible
     * either way.
     */
    void displayDate(boolean dateToEnabled) {
        eDateField2.setVisible(dateToEnabled);
        timeSelector1.setVisible(dateToEnabled);
        timeSelector2.setVisible(dateToEnabled);
        jLabel7.setVisible(!dateToEnabled);
        jLabel8.setVisible(!dateToEnabled);
        jLabel15.setVisible(!dateToEnabled);
        jLabel16.setVisible(!dateToEnabled);
        jLabel17.setVisible(!dateToEnabled);
        jLabel18.setVisible(!dateToEnabled);
        eTextField1.setVisible(!dateToEnabled);
        eTextField2.setVisible(!dateToEnabled);
        eTextField3.setVisible(!dateToEnabled);
        eTextField4.setVisible(!dateToEnabled);
    }

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    EComboBox eComboBox1 = new EComboBox();
    JLabel jLabel3 = new JLabel();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel5 = new JLabel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel3 = new JPanel();
    /**
     * `jbInit` replaces this border before any widget uses it.
     */
    Border border1 = BorderFactory.createEmptyBorder(0,5,0,5);
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel4 = new JPanel();
    JLabel jLabel4 = new JLabel();
    EDateField eDateField1 = new EDateField();
    JCheckBox jCheckBox1 = new JCheckBox();
    TimeSelector timeSelector1 = new TimeSelector();
    EDateField eDateField2 = new EDateField();
    TimeSelector timeSelector2 = new TimeSelector();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    StrokeLabel strokeLabel2 = new StrokeLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel9 = new JLabel();
    EKontaktField2 eKontaktField21 = new EKontaktField2();
    /**
     * The contact created by the last confirmed `apply` for the client field, kept so that the
     * same typed name is not stored twice.
     */
    AdresarKontaktElement novyKlient = null;
    EComboBox eComboBox2 = new EComboBox();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();
    StrokeLabel strokeLabel3 = new StrokeLabel();
    JLabel jLabel12 = new JLabel();
    EComboBox eComboBox3 = new EComboBox();
    EComboBox eComboBox4 = new EComboBox();
    JLabel jLabel13 = new JLabel();
    JPanel jPanel5 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    ETextArea eTextArea1 = new ETextArea();
    /**
     * `jbInit` also replaces this border before it is set on the description panel.
     */
    Border border2 = BorderFactory.createEmptyBorder(0,15,5,15);
    StrokeLabel strokeLabel4 = new StrokeLabel();
    ETextField eTextField1 = new ETextField();
    ETextField eTextField2 = new ETextField();
    EKontaktField2 eKontaktField22 = new EKontaktField2();
    JLabel jLabel14 = new JLabel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    AdresarGroupForm adresarGroupForm1 = new AdresarGroupForm();
    JLabel jLabel15 = new JLabel();
    JLabel jLabel16 = new JLabel();
    ETextField eTextField3 = new ETextField();
    ETextField eTextField4 = new ETextField();
    JLabel jLabel17 = new JLabel();
    JLabel jLabel18 = new JLabel();
    CountdownTimerPanel countdownTimerPanel1 = new CountdownTimerPanel();
    /**
     * These listeners must be declared after the four text fields, because field initialisers run
     * in textual order and an earlier declaration would capture null fields.
     */
    TrvaniChangeListener trMinuty1 = new TrvaniChangeListener(false, eTextField1, eTextField2);
    TrvaniChangeListener trHodiny1 = new TrvaniChangeListener(true, eTextField1, eTextField2);
    TrvaniChangeListener trMinuty2 = new TrvaniChangeListener(false, eTextField3, eTextField4);
    TrvaniChangeListener trHodiny2 = new TrvaniChangeListener(true, eTextField3, eTextField4);
    
}

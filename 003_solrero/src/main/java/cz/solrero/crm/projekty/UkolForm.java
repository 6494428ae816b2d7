/*
 * Swing form for editing one task. setup copies an UkolElement's values into the bound fields, the
 * progress slider and the day and hour boxes, and shows the element's event summary strings. apply
 * validates, writes the fields back, and turns the two boxes into a minute estimate stored in
 * C005_TRVANIODHAD. A day counts as TimeIntervalTableCellRenderer.WORKING_DAY_HOURS hours, both
 * when minutes are split for display and when they are summed back. jbInit places components by
 * absolute bounds inside a tabbed pane and binds the project and state combo boxes to SimpleSelect
 * models at its end.
 */
package cz.solrero.crm.projekty;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.EKontaktField2;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.StrokeLabel;
import cz.solrero.ui.TimeIntervalTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class UkolForm extends FormExplorerVisual {

    public UkolForm() {
        // Exceptions from building the layout are only printed, so a failure leaves the form
        // partly built rather than stopping construction.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setup(Element element) {
        // Elements of another type leave every field as it was.
        if (element instanceof UkolElement) {
            UkolElement ue = (UkolElement)element;
            eDateField1.setup(ue);
            eKontaktField21.setup(ue);
            eKontaktField22.setup(ue);
            eComboBox1.setup(ue);
            eComboBox2.setup(ue);
            eTextArea1.setup(ue);
            // A missing progress value resets the slider to 0.
            jSlider1.setValue(ue.get("C005_PROGRESS") != null
                    ? (Integer)ue.get("C005_PROGRESS") : 0);

            // Without a stored estimate, setMinutes is not called and the day and hour boxes keep
            // their previous text.
            if (ue.get("C005_TRVANIODHAD") != null) {
                setMinutes((Integer)ue.get("C005_TRVANIODHAD"));
            }

            udalostiCountInfo.setText(ue.getCountAndTimeInfo());
            udalostiDateInfo.setText(ue.getDatesInfo());
        }
    }

    void setMinutes(int minutes) {
        // Leftover minutes below a full hour are dropped, and a zero part shows as an empty box
        // rather than "0"; e.g. with an 8-hour working day, 1530 minutes gives 25 hours, split
        // into 3 days and 1 hour.
        int hours = minutes / 60;
        int days = 0;
        int hpd = TimeIntervalTableCellRenderer.WORKING_DAY_HOURS;
        if (hours >= hpd) {
            days = hours / hpd;
            hours -= days * hpd;
        }
        jTextField1.setText(days > 0 ? String.valueOf(days) : null);
        jTextField2.setText(hours > 0 ? String.valueOf(hours) : null);
    }


    public boolean verify() throws Exception {
        // An empty task text fails by throwing, so callers get the message instead of a false
        // result.
        if (eTextArea1.isEmpty()) throw new Exception("Text úkolu nesmí být prázdný.");
        return true;
    }

    public boolean apply() throws Exception {
        // Verification runs before any value is written, so a rejected form leaves the element
        // unchanged.
        if (!verify()) return false;
        UkolElement ue = (UkolElement)getElement();
        eDateField1.put(ue);
        eKontaktField21.put(ue);
        eKontaktField22.put(ue);
        eComboBox1.put(ue);
        eComboBox2.put(ue);
        eTextArea1.put(ue);
        ue.set("C005_PROGRESS", Integer.valueOf(jSlider1.getValue()));

        // An empty or non-integer box is ignored through the swallowed parse exception, and zero
        // or negative numbers add nothing; e.g. with an 8-hour day, days "2" and hours "3" give
        // 960 + 180 = 1140 minutes.
        int minutes = 0;
        try {
            int days = Integer.valueOf(jTextField1.getText());
            if (days > 0) minutes += days * TimeIntervalTableCellRenderer.WORKING_DAY_HOURS * 60;
        } catch (Exception ex) {
        }
        try {
            int hours = Integer.valueOf(jTextField2.getText());
            if (hours > 0) minutes += hours * 60;
        } catch (Exception ex) {
        }

        // Always written, so clearing both boxes stores an estimate of 0.
        ue.set("C005_TRVANIODHAD", minutes);
        return true;
    }



    /**
     * These initializers run before the constructor body, so every component already exists when
     * jbInit runs.
     */
    Border border1 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    BackgroundPanel backgroundPanel1 = new BackgroundPanel();
    JLabel jLabel1 = new JLabel();
    EDateField eDateField1 = new EDateField();
    JLabel jLabel2 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JLabel jLabel3 = new JLabel();
    JTextField jTextField2 = new JTextField();
    JLabel jLabel4 = new JLabel();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    EKontaktField2 eKontaktField21 = new EKontaktField2();
    EComboBox eComboBox1 = new EComboBox();
    EKontaktField2 eKontaktField22 = new EKontaktField2();
    StrokeLabel strokeLabel2 = new StrokeLabel();
    JPanel jPanel2 = new JPanel();
    Border border2 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout3 = new BorderLayout();
    Border border4 = BorderFactory.createEmptyBorder(4, 4, 4, 4);
    JLabel jLabel8 = new JLabel();
    EComboBox eComboBox2 = new EComboBox();
    ETextArea eTextArea1 = new ETextArea();
    Border border3 = BorderFactory.createEmptyBorder(4, 4, 4, 4);
    JSlider jSlider1 = new JSlider();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();
    JLabel udalostiCountInfo = new JLabel();
    JLabel udalostiDateInfo = new JLabel();

    private void jbInit() throws Exception {
        this.setBorder(border1);
        this.setLayout(borderLayout1);
        backgroundPanel1.setLayout(borderLayout2);
        jLabel1.setText("Datum");
        jLabel1.setBounds(new Rectangle(12, 17, 51, 14));
        eDateField1.setBounds(new Rectangle(77, 15, 112, 21));
        eDateField1.setPropertyName("C005_DATOD");
        jLabel2.setText("Odhad");
        jLabel2.setBounds(new Rectangle(12, 46, 51, 14));
        jTextField1.setToolTipText("");
        jTextField1.setBounds(new Rectangle(77, 43, 41, 21));
        jLabel3.setText("dny");
        jLabel3.setBounds(new Rectangle(122, 46, 27, 14));
        jTextField2.setBounds(new Rectangle(148, 43, 41, 21));
        jLabel4.setText("hod");
        jLabel4.setBounds(new Rectangle(194, 46, 34, 14));
        jPanel1.setOpaque(false);
        // The panel uses absolute positioning; the preferred height of 222 fixes how much space
        // the NORTH slot gives it above the text area.
        jPanel1.setPreferredSize(new Dimension(1, 222));
        jPanel1.setLayout(null);
        strokeLabel1.setBounds(new Rectangle(12, 79, 415, 13));
        strokeLabel1.setTextPadding(0);
        jLabel5.setText("Klient");
        jLabel5.setBounds(new Rectangle(12, 100, 51, 14));
        jLabel6.setText("Projekt");
        jLabel6.setBounds(new Rectangle(12, 128, 51, 14));
        jLabel7.setText("Odpovědná osoba");
        jLabel7.setBounds(new Rectangle(12, 156, 98, 14));
        eKontaktField21.setBounds(new Rectangle(117, 96, 266, 22));
        eKontaktField21.setPropertyName("C005_A001_ID_KLIENT");
        eComboBox1.setPropertyName("C005_");
        eComboBox1.setBounds(new Rectangle(117, 124, 266, 22));
        eKontaktField22.setBounds(new Rectangle(117, 152, 266, 22));
        eKontaktField22.setPropertyName("C005_A001_ID_PROVEDL");
        strokeLabel2.setBounds(new Rectangle(12, 179, 415, 13));
        strokeLabel2.setTextPadding(0);
        jPanel2.setBorder(border2);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(borderLayout3);
        jLabel8.setText("Stav");
        jLabel8.setBounds(new Rectangle(237, 18, 34, 14));
        eComboBox2.setPropertyName("C005_STAV");
        eComboBox2.setBounds(new Rectangle(270, 15, 157, 21));
        eTextArea1.setBorder(border3);
        eTextArea1.setText("");
        eTextArea1.setPropertyName("C005_POPIS");
        // JSlider's default range is 0 to 100, read in apply as the progress percentage and
        // labelled every 25.
        jSlider1.setMajorTickSpacing(25);
        jSlider1.setPaintLabels(true);
        jSlider1.setPaintTicks(true);
        jSlider1.setOpaque(false);
        jSlider1.setBounds(new Rectangle(260, 39, 177, 42));
        jLabel9.setText("%");
        jLabel9.setBounds(new Rectangle(436, 67, 34, 14));
        jLabel10.setText("%");
        jLabel10.setBounds(new Rectangle(275, 67, 174, 14));
        jLabel11.setToolTipText("");
        jLabel11.setText("Události");
        jLabel11.setBounds(new Rectangle(12, 195, 40, 14));
        // These texts show only until setup replaces them with values taken from the element.
        udalostiCountInfo.setText("Celkem 12 událostí, trvání 6 d 2 hodiny (50 h)");
        udalostiCountInfo.setBounds(new Rectangle(117, 194, 318, 14));
        udalostiDateInfo.setText("20. 5. 2007 až 15. 7. 2007");
        udalostiDateInfo.setBounds(new Rectangle(117, 210, 318, 14));
        this.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(backgroundPanel1, "Obecné");
        jPanel1.add(jLabel1, null);
        jPanel1.add(eDateField1, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(jTextField1, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(jTextField2, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(jLabel8, null);
        jPanel1.add(eComboBox2, null);
        jPanel1.add(eKontaktField22, null);
        jPanel1.add(jLabel5, null);
        jPanel1.add(eKontaktField21, null);
        jPanel1.add(jLabel6, null);
        jPanel1.add(eComboBox1, null);
        jPanel1.add(jLabel7, null);
        jPanel1.add(jLabel11, null);
        jPanel1.add(udalostiCountInfo, null);
        jPanel1.add(udalostiDateInfo, null);
        jPanel1.add(jSlider1, null);
        jPanel1.add(jLabel10, null);
        jPanel1.add(jLabel9, null);
        jPanel1.add(strokeLabel1, null);
        jPanel1.add(strokeLabel2, null);
        backgroundPanel1.add(jPanel2, BorderLayout.CENTER);
        backgroundPanel1.add(jPanel1, BorderLayout.NORTH);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        // The description area sits in a scroll pane that fills the CENTER space left below the
        // fixed top panel.
        jScrollPane1.getViewport().add(eTextArea1);

        backgroundPanel1.setGradient(FormExplorerVisual.createGradient());
        jSlider1.setValue(0);


        // The project choices are built over the C003PROJEKT table and its C003_ID and C003_NAZEV
        // columns.
        SimpleSelect projektS = new SimpleSelect("crm.projekty", "C003PROJEKT",
                "C003_ID", "C003_NAZEV", "C003_NAZEV", null, null, true);
        projektS.setDefaultIcon(DSIcon.PROJECT.getScaledInstance(16));
        // This property name replaces the one given to eComboBox1 earlier in this method, binding
        // the combo to the task's project id.
        eComboBox1.setPropertyName("C005_C003_ID");
        eComboBox1.setModel(projektS);
        eComboBox1.setEditable(true);

        SimpleSelect stavS = new SimpleSelect("crm.stav", true);
        eComboBox2.setPropertyName("C005_STAV");
        eComboBox2.setModel(stavS);
        eComboBox2.setEditable(true);
    }
}

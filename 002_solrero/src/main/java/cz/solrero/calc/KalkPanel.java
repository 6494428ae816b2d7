/*
 * Builds a form for entering an item's mass, value, destination country, dimensions and
 * cash-on-delivery details, and shows a scrollable grid of ZasilkaPanel views, one per Zasilka
 * loaded from DataManager for the current country code. Every edit, radio, checkbox or combo
 * change ends in spocitejCeny, which reads all fields through getUdaje into one ZadaneUdaje and
 * hands it to getCena of each Zasilka for that code, tagged with the input that triggered it.
 * Changing the country in jComboBox1 reloads the Zasilka list under the new code, rebuilds the
 * grid and replaces the voucher list. The constructor must load the data and build both combo
 * models before jbInit, because jbInit installs those models and fills the grid from DataManager.
 * The country code, the frame flag and the last constructed panel are held in static fields, so
 * every instance shares them.
 */
package cz.solrero.calc;

import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implements DocumentListener so that the documents of the six numeric text fields can report each
 * insert or removal straight back to this panel.
 */
public class KalkPanel extends JPanel implements DocumentListener {

	/**
	 * This initializer runs before the constructor body, which replaces the bundle with one loaded
	 * for the panel's own locale, so only that later bundle supplies the visible texts.
	 */
	ResourceBundle labels = ResourceBundle.getBundle("cz.solrero.calc.Labels");

    BorderLayout borderLayout1 = new BorderLayout();
    RoundPanel roundPanel1 = new RoundPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel15 = new JPanel();
    JPanel jPanel16 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel17 = new JPanel();
    RoundPanel roundPanel3 = new RoundPanel();
    RoundPanel roundPanel4 = new RoundPanel();
    RoundPanel roundPanel12 = new RoundPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JPanel jPanel19 = new JPanel();
    JPanel jPanel20 = new JPanel();
    JPanel jPanel21 = new JPanel();
    GridLayout gridLayout7 = new GridLayout();
    JPanel jPanel22 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    GridLayout gridLayout8 = new GridLayout();
    JPanel jPanel28 = new JPanel();
    GridLayout gridLayout9 = new GridLayout();
    JCheckBox nepravouhlyCheck = new JCheckBox();
    JCheckBox svitekCheck = new JCheckBox();
    JPanel jPanel29 = new JPanel();
    GridLayout gridLayout10 = new GridLayout();
    JPanel jPanel30 = new JPanel();
    JPanel jPanel31 = new JPanel();
    GridLayout gridLayout11 = new GridLayout();
    JPanel jPanel32 = new JPanel();
    BorderLayout borderLayout10 = new BorderLayout();
    JLabel jLabel7 = new JLabel();
    JTextField dobirkaField = new JTextField();
    JPanel jPanel34 = new JPanel();
    JLabel jLabel9 = new JLabel();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    BorderLayout borderLayout12 = new BorderLayout();
    JPanel jPanel37 = new JPanel();
    GridLayout gridLayout13 = new GridLayout();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JPanel jPanel38 = new JPanel();
    GridLayout gridLayout14 = new GridLayout();
    JLabel jLabel5 = new JLabel();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel jPanel23 = new JPanel();
    JTextField sirkaField = new JTextField();
    JPanel jPanel24 = new JPanel();
    JPanel jPanel25 = new JPanel();
    JTextField vyskaField = new JTextField();
    JTextField delkaField = new JTextField();
    JRadioButton vyplatneRadio = new JRadioButton();
    JRadioButton dobirkaRadio = new JRadioButton();
    /**
     * Both models stay null until the constructor builds them, and jbInit installs them on
     * jComboBox1 and poukazkaCombo, so jbInit must not run before that.
     */
    DefaultComboBoxModel statyModel = null;
    DefaultComboBoxModel poukazkyModel = null;
    JLabel jLabel8 = new JLabel();
    JComboBox poukazkaCombo = new JComboBox();
    JPanel jPanel33 = new JPanel();
    BorderLayout borderLayout11 = new BorderLayout();
    JPanel jPanel35 = new JPanel();
    /**
     * With a null layout, every child of this panel is placed only by the setBounds calls in
     * jbInit, and a child without bounds stays at zero size.
     */
    JPanel jPanel9 = new JPanel(null);
    JTextField hmotnostField = new JTextField();
    JTextField cenaField = new JTextField();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel40 = new JPanel();
    JPanel zasilkyPanel = new JPanel();
    BorderLayout borderLayout13 = new BorderLayout();
    JPanel mainLeftHeaderPanel = new JPanel();
    /**
     * Key for every DataManager lookup. It starts as "cz" and zmenKodZeme replaces it with the
     * lower-cased code of the chosen country. Being static, one value is shared by all instances.
     */
    public static String aktualniKodZeme = "cz";
    public static boolean jeFrame = true;
    /**
     * Points to the most recently constructed panel, because the constructor overwrites it each
     * time.
     */
    public static KalkPanel kalkPanel = null;

    BorderLayout borderLayout14 = new BorderLayout();
    JToolBar jToolBar1 = new JToolBar();
    /**
     * Holds one row header per grid row built by naplnPanelyZasilek, so the two payment radios can
     * switch the bottom label on every row. vyklidPanelyZasilek empties it before a rebuild.
     */
    ArrayList <LeftHeaderPanel> hlavickyRadku = new ArrayList<LeftHeaderPanel>();

    /**
     * KalkPanel.paint switches antialiasing on before painting its children, so this override
     * switches it back off for the button's own painting. The help and calculate buttons below do
     * the same.
     */
    JButton poukazkyButton = new JButton () {

                                                                      public void paint (Graphics g)
                                                                      {
                                                                              ((Graphics2D)g).setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
                                                                              super.paint (g);
                                                                      }
};

    JButton helpButton = new JButton() {
                                            public void paint (Graphics g)
                                                    {
                                                            ((Graphics2D)g).setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
                                                            super.paint (g);
                                                    }
};

        JButton vypocetButton = new JButton() {
                                                public void paint (Graphics g)
                                                        {
                                                                ((Graphics2D)g).setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
                                                                super.paint (g);
                                                        }
    };

    BoxLayout2 boxLayout22 = new BoxLayout2();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

    Border border1;
    Border border2;
    JPanel jPanel5 = new JPanel();
    XYLayout xYLayout1 = new XYLayout();
    JLabel hmotnostLabel = new JLabel();
    JLabel jLabel11 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JComboBox jComboBox1 = new JComboBox();
    JRadioButton gramyRadio = new JRadioButton();
    JRadioButton kilaRadio = new JRadioButton();
    ButtonGroup buttonGroup2 = new ButtonGroup();
    JCheckBox pouzitUdanaCheck = new JCheckBox();
    JCheckBox sazbyVyplatniStrojCheck = new JCheckBox();

    /**
     * The order matters: locale and bundle first, then the country list, the Zasilka list and the
     * voucher names for the current code, then jbInit, which needs both models and the loaded
     * data, and finally a first price pass.
     */
    public KalkPanel(Locale locale, boolean je_frame) {
    	super();
    	// Static, so creating a second panel also changes the value the first one sees.
    	jeFrame = je_frame;
        kalkPanel = this;
        this.setLocale(locale);
        // Makes one wheel or arrow step scroll the grid by 10 pixels rather than the default of a
        // single pixel.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
        labels = ResourceBundle.getBundle("cz.solrero.calc.Labels",getLocale());
        statyModel = new DefaultComboBoxModel(DataSource.dejStaty());
        DataSource.nactiZasilky();

        DataManager.nactiZasilky(aktualniKodZeme);
        DataManager.nactiPoukazky(aktualniKodZeme);
        poukazkyModel = new DefaultComboBoxModel(DataManager.dejDobirkaPoukazkyNames(aktualniKodZeme));

        try {
            jbInit ();
        }
        catch (Exception e) {}
        // Selects the name of the current code's country. If this changes the combo's selection,
        // the item listener registered in jbInit runs and reloads data for that same code.
        jComboBox1.setSelectedItem (DataSource.dejStatProKod (aktualniKodZeme).nazev);

        // Runs one pass with an empty source tag, so the panels show values before the user types
        // anything.
        spocitejCeny ();

    }

    /**
     * Configures every component, attaches the listener adapters, assembles the component tree and
     * fills the grid. The grid is filled near the end, because naplnPanelyZasilek reads
     * vyplatneRadio, which must already be set up.
     */
    private void jbInit () throws Exception {

      border1 = BorderFactory.createEmptyBorder(0,4,0,0);
        // The ToolTipManager is a shared singleton, so tooltips appear at once and stay up for 10
        // seconds for every component in the application, not only in this panel.
        ToolTipManager.sharedInstance().setInitialDelay(0);
        ToolTipManager.sharedInstance().setDismissDelay(10000);
      border2 = BorderFactory.createEmptyBorder(0,4,0,0);
        this.setBackground (Colors.pozadi_hlavni_panel);
        this.setOpaque (true);
        this.setBorder(null);
        this.setDebugGraphicsOptions(0);
        addMouseListener(new KalkPanel_this_mouseAdapter(this));
        this.setLayout (borderLayout1);
        roundPanel1.setBackground (Colors.pozadi_hlavni_panel);
        roundPanel1.setBow (10);
        roundPanel1.setRoundColor (Colors.pozadi_panely_zasilek);
        roundPanel1.setInnerColor (Colors.pozadi_panely_zasilek);
        roundPanel1.setMargin (new Insets (4, 3 ,4 ,3));
        roundPanel1.setLineWidth (1);
        roundPanel1.setHeaderSize (10);
        roundPanel1.setLayout (borderLayout2);
        jPanel4.setMinimumSize (new Dimension (10, 5));
        jPanel4.setOpaque (false);
        jPanel4.setPreferredSize (new Dimension (10, 5));
        jPanel3.setMinimumSize (new Dimension (5, 10));
        jPanel3.setOpaque (false);
        jPanel3.setPreferredSize (new Dimension (5, 10));
        jPanel2.setMinimumSize (new Dimension (5, 10));
        jPanel2.setOpaque (false);
        jPanel2.setPreferredSize (new Dimension (5, 10));
        // Only sirkaField takes these bounds. The other dimension fields get their own rectangles
        // further down.
        Rectangle rozmery = new Rectangle (10, 3, 90, 21);
        jPanel1.setOpaque (false);
        jPanel1.setLayout (borderLayout3);
        jPanel7.setOpaque (false);
        jPanel7.setLayout (gridLayout1);
        jPanel6.setMinimumSize (new Dimension (5, 10));
        jPanel6.setOpaque (false);
        jPanel6.setPreferredSize (new Dimension (5, 10));
        jPanel15.setMinimumSize (new Dimension (10, 5));
        jPanel15.setOpaque (false);
        jPanel15.setPreferredSize (new Dimension (10, 5));
        jPanel16.setMinimumSize (new Dimension (5, 5));
        jPanel16.setOpaque (false);
        jPanel16.setPreferredSize (new Dimension (5, 5));
        gridLayout1.setColumns (3);
        gridLayout1.setHgap (5);
        jPanel17.setMinimumSize (new Dimension (10, 25));
        jPanel17.setOpaque (false);
        jPanel17.setPreferredSize (new Dimension (10, 25));
        jPanel17.setLayout(borderLayout14);
        roundPanel3.setBackground (Colors.pozadi_hlavni_panel);
        roundPanel3.setBow (5);
        roundPanel3.setHeaderColor (Colors.zadavaci_panel_hlavicka);
        roundPanel3.setRoundColor (Color.DARK_GRAY);
        roundPanel3.setInnerColor (Colors.zadavaci_panel_telo);
        roundPanel3.setMargin (new Insets (20, 2,0 ,5));
        roundPanel3.setLineWidth (1);
        roundPanel3.setHeaderSize (20);
        roundPanel3.setHeaderText (labels.getString("Zasilka"));
        roundPanel12.setBow (5);
        roundPanel12.setBackground (Colors.pozadi_hlavni_panel);
        roundPanel12.setHeaderColor (Colors.zadavaci_panel_hlavicka);
        roundPanel12.setRoundColor (Color.DARK_GRAY);
        roundPanel12.setInnerColor (Colors.zadavaci_panel_telo);
        roundPanel12.setMargin (new Insets (20, 2,0 ,2));
        roundPanel12.setHeaderSize (20);
        roundPanel12.setForeground (Colors.zadavaci_panel_telo_text);
        roundPanel12.setHeaderText (labels.getString("Rozmery_mm_"));
        roundPanel12.setLineWidth (1);
        roundPanel4.setBackground (Colors.pozadi_hlavni_panel);
        roundPanel4.setBow (5);
        roundPanel4.setLineWidth (1);
        roundPanel4.setHeaderColor (Colors.zadavaci_panel_hlavicka);
        roundPanel4.setRoundColor (Color.DARK_GRAY);
        roundPanel4.setInnerColor (Colors.zadavaci_panel_telo);
        roundPanel4.setMargin (new Insets (20, 2,2 ,2));
        roundPanel4.setHeaderSize (20);
        roundPanel4.setForeground (Colors.zadavaci_panel_telo_text);
        roundPanel4.setHeaderText (labels.getString("Dobirka"));
        jPanel19.setOpaque (false);
        jPanel19.setLayout (borderLayout8);
        jPanel20.setLayout (gridLayout7);
        gridLayout7.setColumns (3);
        jPanel22.setLayout (borderLayout7);
        jPanel22.setOpaque (false);
        jPanel20.setOpaque (false);
        jPanel21.setOpaque (false);
        jPanel21.setLayout (gridLayout8);
        gridLayout8.setColumns (2);
        jPanel28.setLayout (gridLayout9);
        nepravouhlyCheck.setFont (new Font ("Dialog",0,11));
        nepravouhlyCheck.setOpaque (false);
        nepravouhlyCheck.setText ("Nepravidelný tvar");
        nepravouhlyCheck.addActionListener(new KalkPanel_nepravouhlyCheck_actionAdapter(this));
        svitekCheck.setFont (new Font ("Dialog",0,11));
        svitekCheck.setOpaque (false);
        svitekCheck.setText (labels.getString("Svitek"));
        svitekCheck.addActionListener(new KalkPanel_svitekCheck_actionAdapter(this));
        gridLayout9.setColumns (1);
        gridLayout9.setRows (1);
        jPanel28.setOpaque (false);
        jPanel29.setOpaque (false);
        jPanel29.setLayout (gridLayout10);
        gridLayout10.setColumns (1);
        gridLayout10.setRows (3);
        jPanel30.setLayout (gridLayout11);
        jPanel32.setLayout (borderLayout10);
        jLabel7.setFont (new Font ("Dialog",0,11));
        jLabel7.setBorder (border2);
        jLabel7.setText (labels.getString("Dobirka2"));
        jPanel34.setOpaque (false);
        jPanel34.setLayout (null);
        jPanel32.setOpaque (false);
        jPanel31.setOpaque (false);
        jPanel31.setLayout (borderLayout12);
        jPanel30.setOpaque (false);
        jLabel9.setFont (new Font ("Dialog",0,11));
        jLabel9.setBorder (border2);
        jLabel9.setText (labels.getString("Pocitat"));
        dobirkaField.setText ("");
        dobirkaField.setColumns (6);
        dobirkaField.setHorizontalAlignment (SwingConstants.LEFT);
        // jPanel34 has a null layout, so these bounds alone place the field inside it.
        dobirkaField.setBounds (new Rectangle (22, 6, 71, 21));
        dobirkaField.addFocusListener(new KalkPanel_dobirkaField_focusAdapter(this));
        dobirkaField.addActionListener(new KalkPanel_dobirkaField_actionAdapter(this));
        // The listener has to be added after setDocument. Added before it, the listener would stay
        // on the replaced document and edits would never trigger a recompute. The same order is
        // kept for every numeric field below.
        dobirkaField.setDocument(new DoubleDocument (2));
        dobirkaField.getDocument().addDocumentListener(this);
        jPanel37.setLayout (gridLayout13);
        gridLayout13.setColumns (1);
        gridLayout13.setRows (3);
        jLabel4.setFont (new Font ("Dialog",0,11));
        jLabel4.setBorder (border1);
        jLabel4.setText (labels.getString("sikaprumer_"));
        jLabel6.setFont (new Font ("Dialog",0,11));
        jLabel6.setBorder (border1);
        jLabel6.setText (labels.getString("Vyska"));
        jLabel5.setFont (new Font ("Dialog",0,11));
        jLabel5.setBorder (border1);
        jLabel5.setText (labels.getString("Delka"));
        jPanel38.setLayout (gridLayout14);
        gridLayout14.setColumns (1);
        gridLayout14.setRows (3);
        jPanel37.setOpaque (false);
        jPanel38.setOpaque (false);
        sirkaField.setText ("");
        sirkaField.setColumns (6);
        sirkaField.setHorizontalAlignment (SwingConstants.LEFT);
        sirkaField.setBounds (rozmery);
        sirkaField.addFocusListener(new KalkPanel_sirkaField_focusAdapter(this));
        sirkaField.addActionListener(new KalkPanel_sirkaField_actionAdapter(this));
        sirkaField.setPreferredSize (new Dimension (55, 21));
        sirkaField.setDocument(new DoubleDocument (0));
        sirkaField.getDocument().addDocumentListener(this);
        vyskaField.setText ("");
        vyskaField.setColumns (6);
        vyskaField.setHorizontalAlignment (SwingConstants.LEFT);
        vyskaField.setBounds (new Rectangle (9, 3, 90, 21));
        vyskaField.addFocusListener(new KalkPanel_vyskaField_focusAdapter(this));
        vyskaField.addActionListener(new KalkPanel_vyskaField_actionAdapter(this));
        vyskaField.setDocument(new DoubleDocument (0));
        vyskaField.getDocument().addDocumentListener(this);
        delkaField.setText ("");
        delkaField.setColumns (6);
        delkaField.setHorizontalAlignment (SwingConstants.LEFT);
        delkaField.setBounds (new Rectangle (10, 2, 89, 23));
        delkaField.addFocusListener(new KalkPanel_delkaField_focusAdapter(this));
        delkaField.addActionListener(new KalkPanel_delkaField_actionAdapter(this));
        delkaField.setDocument(new DoubleDocument (0));
        delkaField.getDocument().addDocumentListener(this);
        jPanel24.setMinimumSize (new Dimension (16, 25));
        jPanel24.setOpaque (false);
        jPanel24.setPreferredSize (new Dimension (58, 25));
        jPanel24.setLayout (null);
        jPanel25.setMinimumSize (new Dimension (16, 25));
        jPanel25.setOpaque (false);
        jPanel25.setPreferredSize (new Dimension (58, 25));
        jPanel25.setLayout (null);
        jPanel23.setMinimumSize (new Dimension (16, 25));
        jPanel23.setOpaque (false);
        jPanel23.setPreferredSize (new Dimension (58, 25));
        jPanel23.setLayout (null);
        vyplatneRadio.setFont (new Font ("Dialog",0,11));
        vyplatneRadio.setMinimumSize (new Dimension (91, 17));
        vyplatneRadio.setOpaque (false);
        vyplatneRadio.setPreferredSize (new Dimension (91, 17));
        vyplatneRadio.setMargin (new Insets (0, 0, 0, 0));
        vyplatneRadio.setSelected (true);
        vyplatneRadio.setText (labels.getString("vyplatne"));
        vyplatneRadio.addActionListener(new KalkPanel_vyplatneRadio_actionAdapter(this));
        dobirkaRadio.setFont (new Font ("Dialog",0,11));
        dobirkaRadio.setMinimumSize (new Dimension (91, 17));
        dobirkaRadio.setOpaque (false);
        dobirkaRadio.setPreferredSize (new Dimension (91, 17));
        dobirkaRadio.setMargin (new Insets (0, 0, 0, 0));
        dobirkaRadio.setText (labels.getString("Dobirku_vc_vyplatneho"));
        dobirkaRadio.addActionListener(new KalkPanel_dobirkaRadio_actionAdapter(this));
        jLabel8.setFont (new Font ("Dialog",0,11));
        jLabel8.setBorder (border2);
        jLabel8.setText (labels.getString("Poukazka_"));
        // Shows the voucher names for the starting code. jComboBox1_itemStateChanged swaps in a
        // new model whenever the country changes.
        poukazkaCombo.setModel(poukazkyModel);
        poukazkaCombo.setBounds(new Rectangle (14, 3, 152, 21));
        poukazkaCombo.addItemListener(new KalkPanel_poukazkaCombo_itemAdapter(this));
        jPanel33.setLayout (borderLayout11);
        jPanel33.setOpaque (false);
        jPanel35.setOpaque (false);
        jPanel35.setLayout (null);
        jPanel9.setOpaque (false);
        hmotnostField.setMargin(new Insets (0,0,0,0));
        hmotnostField.setText("");
        hmotnostField.setColumns(6);
        hmotnostField.setHorizontalAlignment(SwingConstants.LEFT);
        hmotnostField.addFocusListener(new KalkPanel_hmotnostField_focusAdapter(this));
        hmotnostField.addActionListener(new KalkPanel_hmotnostField_actionAdapter(this));
        hmotnostField.setDocument(new DoubleDocument(3));
        hmotnostField.getDocument().addDocumentListener(this);
        // Absolute coordinates within the null-layout jPanel9. The labels, radios and checkboxes
        // placed there use the same coordinate space.
        hmotnostField.setBounds(72,29,61,19);
        cenaField.setMargin(new Insets(0,0,0,0));
        cenaField.setText("");
        cenaField.setColumns(6);
        cenaField.setHorizontalAlignment(SwingConstants.LEFT);
        cenaField.addFocusListener(new KalkPanel_cenaField_focusAdapter(this));
        cenaField.addActionListener(new cz.solrero.calc.KalkPanel_cenaField_actionAdapter(this));
        cenaField.setDocument(new DoubleDocument(0));
        cenaField.getDocument().addDocumentListener(this);
        cenaField.setBounds(72,54,61,19);
        jScrollPane1.getViewport().setBackground(Colors.pozadi_panely_zasilek);
        jScrollPane1.setBorder (null);
        jScrollPane1.setDebugGraphicsOptions(0);
        jScrollPane1.setOpaque (false);
        zasilkyPanel.setBackground (Color.green);
        zasilkyPanel.setForeground (Color.black);
        zasilkyPanel.setBorder (null);
        zasilkyPanel.setOpaque(false);
        zasilkyPanel.setLayout (verticalFlowLayout1);
        jPanel40.setLayout (borderLayout13);
        mainLeftHeaderPanel.setBackground(Color.red);
        mainLeftHeaderPanel.setMinimumSize(new Dimension(0, 0));
        mainLeftHeaderPanel.setOpaque(false);
        mainLeftHeaderPanel.setRequestFocusEnabled(true);
        mainLeftHeaderPanel.setLayout(boxLayout22);
        jPanel40.setBackground(Color.orange);
        jPanel40.setForeground (Color.gray);
        jPanel40.setOpaque(false);
        jPanel40.setPreferredSize(new Dimension(-8, 15));
        jToolBar1.setBackground(Colors.pozadi_panely_zasilek);
        jToolBar1.setOpaque(true);
        jToolBar1.setFloatable(false);
        poukazkyButton.setText("Peněžní poukázky");
        poukazkyButton.addMouseListener(new KalkFrame_poukazkyButton_mouseAdapter(this));
        poukazkyButton.addActionListener(new KalkFrame_poukazkyButton_actionAdapter(this));
        poukazkyButton.setBorderPainted(false);
        poukazkyButton.setPreferredSize(new Dimension(130, 21));
        poukazkyButton.setBackground(Colors.pozadi_panely_zasilek);
        poukazkyButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        poukazkyButton.setForeground(Color.black);
        poukazkyButton.setMinimumSize(new Dimension(130, 21));
        poukazkyButton.setBorder(BorderFactory.createRaisedBevelBorder());
        poukazkyButton.setFocusable(false);
        helpButton.setBorder(BorderFactory.createRaisedBevelBorder());
        helpButton.setMinimumSize(new Dimension(130, 21));
        helpButton.setOpaque(false);
        helpButton.setPreferredSize(new Dimension(130, 21));
        helpButton.setBorderPainted(false);
        helpButton.setText("Nápověda");
        helpButton.addActionListener(new KalkFrame_helpButton_actionAdapter(this));
        helpButton.addMouseListener(new KalkFrame_helpButton_mouseAdapter(this));
        helpButton.setBackground(Colors.panel_zasilek_hlavicka_neaktivni);
        helpButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        helpButton.setForeground(Color.BLACK);
        helpButton.setFocusable(false);
        boxLayout22.setAxis(BoxLayout.Y_AXIS);
        verticalFlowLayout1.setHgap(0);
        verticalFlowLayout1.setVgap(5);
        // Vertical fill lets the row containers stacked in zasilkyPanel take up spare height in
        // the scroll area.
        verticalFlowLayout1.setVerticalFill(true);
        jPanel5.setMaximumSize (new Dimension (15, 32767));
        jPanel5.setOpaque (false);
        jPanel5.setPreferredSize (new Dimension (15, 10));
        hmotnostLabel.setText(labels.getString("hmotnost_g"));
        hmotnostLabel.setForeground(Colors.zadavaci_panel_telo_text);
        hmotnostLabel.setMaximumSize(new Dimension(65, 21));
        hmotnostLabel.setMinimumSize(new Dimension(65, 21));
        hmotnostLabel.setPreferredSize(new Dimension(65, 21));
        hmotnostLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        hmotnostLabel.setBounds(5,28,77,19);
        jLabel11.setText(labels.getString("cilovy_stat"));
        jLabel11.setForeground(Colors.zadavaci_panel_telo_text);
        jLabel11.setPreferredSize(new Dimension(53, 21));
        jLabel11.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        jLabel11.setBounds(5, 4, 79, 19);
        jLabel10.setText("Cena zásilky:");
        jLabel10.setBounds(5,54,74,19);
        jLabel10.setForeground(Colors.zadavaci_panel_telo_text);
        jLabel10.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        jComboBox1.setModel(statyModel);
        jComboBox1.addItemListener(new KalkPanel_jComboBox1_itemAdapter(this));
        jComboBox1.setBounds(72, 3, 206, 21);
        gramyRadio.setOpaque(false);
        gramyRadio.setRequestFocusEnabled(false);
        gramyRadio.setSelected(true);
        gramyRadio.setText("g");
        gramyRadio.addActionListener(new KalkPanel_gramyRadio_actionAdapter(this));
        gramyRadio.setBounds(143, 24, 50, 14);
        kilaRadio.setOpaque(false);
        kilaRadio.setRequestFocusEnabled(false);
        kilaRadio.setText("kg");
        kilaRadio.addActionListener(new KalkPanel_kilaRadio_actionAdapter(this));
        kilaRadio.setBounds(143, 38, 50, 14);
        pouzitUdanaCheck.setOpaque(false);
        pouzitUdanaCheck.setText("použít jako Udanou cenu");
        pouzitUdanaCheck.addActionListener(new KalkPanel_pouzitUdanaCheck_actionAdapter(this));
        pouzitUdanaCheck.setSelected(true);
        pouzitUdanaCheck.setBounds(143, 55, 300, 17);
        sazbyVyplatniStrojCheck.setOpaque(false);
        sazbyVyplatniStrojCheck.setText("Sazby pro uživatele výplatních strojů");
        // getUdaje reads this checkbox to choose the rate type, "vyplStroj" when checked and null
        // otherwise, so toggling it only needs a fresh pass.
        sazbyVyplatniStrojCheck.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent arg0) {
        		spocitejCeny("vyplStroj");
        	}
        	
        });
        sazbyVyplatniStrojCheck.setSelected(false);
        sazbyVyplatniStrojCheck.setBounds(70, 76, 300, 17);
        
        JButton vyprazdnitFormularButton = new JButton("Vyprázdnit formulář");
        vyprazdnitFormularButton.setBorder(BorderFactory.createRaisedBevelBorder());
        vyprazdnitFormularButton.setMinimumSize(new Dimension(130, 21));
        vyprazdnitFormularButton.setOpaque(false);
        vyprazdnitFormularButton.setPreferredSize(new Dimension(130, 21));
        vyprazdnitFormularButton.setBorderPainted(false);
        vyprazdnitFormularButton.setFocusable(false);
        // Each setText("") on a non-empty field fires removeUpdate, so clearing the form sets off
        // one price pass per field that held text. getUdaje then reads every empty field as 0.
        vyprazdnitFormularButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
				hmotnostField.setText("");
				cenaField.setText("");
				dobirkaField.setText("");
				sirkaField.setText("");
				vyskaField.setText("");
				delkaField.setText("");
			}
        	
        });
        
        vyprazdnitFormularButton.setBackground(Colors.panel_zasilek_hlavicka_neaktivni);
        vyprazdnitFormularButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        vyprazdnitFormularButton.setForeground(Color.BLACK);
        
        
        this.add(roundPanel1, BorderLayout.CENTER);
        // Provisional height of 200 pixels per line count, so 3 lines give 600. naplnPanelyZasilek
        // later replaces it with the real preferred size of zasilkyPanel.
        jPanel40.setPreferredSize(new Dimension(-8, 200*DataManager.getZasilkyLinesCount(aktualniKodZeme)));
        roundPanel1.add(jScrollPane1, BorderLayout.CENTER);
        // jPanel40 is the scrollable content: the grid sits in its centre and mainLeftHeaderPanel
        // in its west.
        jScrollPane1.getViewport().add(jPanel40, null);

        jPanel40.add(zasilkyPanel, BorderLayout.CENTER);
        jPanel40.add(mainLeftHeaderPanel, BorderLayout.WEST);
        this.add(jPanel2, BorderLayout.EAST);
        this.add(jPanel3, BorderLayout.WEST);
        this.add(jPanel4, BorderLayout.SOUTH);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel7, BorderLayout.CENTER);
        jPanel7.add(roundPanel3, null);
        roundPanel3.add(jPanel9, BorderLayout.CENTER);
        jPanel9.add(jLabel10);
        jPanel9.add(jLabel11);
        jPanel9.add(hmotnostLabel);
        jPanel9.add(cenaField);
        jPanel9.add(hmotnostField);
        jPanel9.add(kilaRadio);
        jPanel9.add(gramyRadio);
        jPanel9.add(jComboBox1);
        jPanel9.add(pouzitUdanaCheck);
        jPanel9.add(sazbyVyplatniStrojCheck);
        jPanel7.add(roundPanel12, null);
        roundPanel12.add(jPanel19, BorderLayout.CENTER);
        jPanel19.add(jPanel20, BorderLayout.NORTH);
        jPanel20.add(jPanel22, null);
        jPanel19.add(jPanel21, BorderLayout.SOUTH);
        jPanel21.add(jPanel28, null);
        jPanel28.add(nepravouhlyCheck, null);
        jPanel7.add(roundPanel4, null);
        roundPanel4.add(jPanel29, BorderLayout.CENTER);
        jPanel29.add(jPanel30, null);
        jPanel30.add(jPanel32, null);
        jPanel32.add(jLabel7, BorderLayout.WEST);
        jPanel32.add(jPanel34, BorderLayout.CENTER);
        jPanel34.add(dobirkaField, null);
        jPanel29.add(jPanel33, null);
        jPanel33.add(jLabel8, BorderLayout.WEST);
        jPanel33.add(jPanel35, BorderLayout.CENTER);
        jPanel35.add(poukazkaCombo, null);
        jPanel29.add(jPanel31, null);
        jPanel31.add(jLabel9, BorderLayout.NORTH);
        jPanel31.add(vyplatneRadio, BorderLayout.WEST);
        jPanel31.add(dobirkaRadio, BorderLayout.CENTER);
        jPanel1.add(jPanel6, BorderLayout.EAST);
        jPanel1.add(jPanel15, BorderLayout.SOUTH);
        jPanel1.add(jPanel16, BorderLayout.WEST);
        jPanel1.add(jPanel17, BorderLayout.NORTH);
        jPanel17.add(jToolBar1, BorderLayout.NORTH);
        jToolBar1.add(poukazkyButton, null);
        jToolBar1.add(Box.createHorizontalStrut(10));
        jToolBar1.add(vyprazdnitFormularButton, null);
        // The glue pushes the help button to the right end of the toolbar, while the first two
        // buttons stay left and are kept 10 pixels apart by the strut.
        jToolBar1.add(Box.createHorizontalGlue());
        jToolBar1.add(helpButton, null);
        jPanel22.add(jPanel37, BorderLayout.WEST);
        jPanel37.add(jLabel4, null);
        jPanel37.add(jLabel5, null);
        jPanel37.add(jLabel6, null);
        jPanel22.add(jPanel38, BorderLayout.CENTER);
        jPanel38.add(jPanel23, null);
        jPanel23.add(sirkaField, null);
        jPanel38.add(jPanel25, null);
        jPanel25.add(delkaField, null);
        jPanel38.add(jPanel24, null);
        jPanel24.add(vyskaField, null);
        // Grouping makes the two payment radios mutually exclusive. vyplatneRadio starts selected,
        // so the grid is built with bottom label 0.
        buttonGroup1.add(vyplatneRadio);
        buttonGroup1.add(dobirkaRadio);
        // Must come after vyplatneRadio has been configured, because every row header copies its
        // current selection.
        naplnPanelyZasilek();
        buttonGroup2.add(gramyRadio);
        buttonGroup2.add(kilaRadio);
    }

    
    /**
     * Turns antialiasing on for the whole panel before painting. Buttons that paint themselves
     * with their own override switch it off again.
     */
    public void paint (Graphics g)
    {
    	((Graphics2D)g).setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    	super.paint (g);
    }

    /**
     * Groups the current code's Zasilka views into rows of five. Each row is a BorderLayout
     * container with a LeftHeaderPanel on the west and a one-row grid in the centre. With 12
     * entries, rows close after the 5th and 10th, and the last 2 views are padded with 3 empty
     * panels into a third row. Callers must clear the old rows first with vyklidPanelyZasilek.
     */
    public void naplnPanelyZasilek() {
		int lines = DataManager.getZasilkyLinesCount(aktualniKodZeme);
		int max = 160;
        int zasilekNaRadku = 5;
		JPanel hlavZasilky = new JPanel();
		hlavZasilky.setLayout(new BorderLayout());
		hlavZasilky.setOpaque(false);
		JPanel p = new JPanel();
		// With rows fixed at 1, GridLayout works out the column count from how many children are
		// added, so a row shows five cells.
		p.setLayout(new GridLayout(1, zasilekNaRadku, 5, 5));
		p.setOpaque(false);
		int vlozenych = 0;
		for (int i = 0; i < DataManager.getZasilky(aktualniKodZeme).size(); i++) {
			ZasilkaPanel sp = ZasilkaPanel.constructPanel(DataManager.getZasilka(aktualniKodZeme,i));
			p.add(sp);
			vlozenych++;
			// Closes the row after every fifth entry, when i is 4, 9, 14 and so on. The finished
			// row is added to zasilkyPanel and a fresh container and grid are started.
			if ((i + 1) % zasilekNaRadku == 0) {
				LeftHeaderPanel lhp = new LeftHeaderPanel();
				lhp.setBackground(Color.orange);
				lhp.setMinimumSize(new Dimension(30, 130));
				lhp.setOpaque(false);
				lhp.setPreferredSize(new Dimension(30, 130));
				lhp.setSluzbyColor(Colors.leva_hlavicka_sluzba);
				lhp.setCenaColor(Colors.leva_hlavicka_cena);
				// Bottom label index 0 matches vyplatneRadio and 1 matches dobirkaRadio. The two
				// radio handlers later update the same index on every header.
				lhp.setDolniPopisek(vyplatneRadio.isSelected() ? 0 : 1);
				hlavZasilky.add(lhp, BorderLayout.WEST);
				hlavickyRadku.add(lhp);
				hlavZasilky.add(p, BorderLayout.CENTER);
				zasilkyPanel.add(hlavZasilky);
				hlavZasilky = new JPanel();
				hlavZasilky.setOpaque(false);
				hlavZasilky.setLayout(new BorderLayout());
				p = new  JPanel();
				p.setLayout(new GridLayout(1, 4, 3, 5));
				p.setOpaque(false);
				// Resetting the counter means a count that is an exact multiple of five leaves no
				// partial row behind.
				vlozenych = 0;
			}
			if (sp.getPreferredSize().getHeight() > max) {
				max = (int)sp.getPreferredSize().getHeight();
			}
		}

		// neuplny posledni radek doplnit prazdnymi panely
		if(vlozenych > 0) {
			for (int i = vlozenych; i < zasilekNaRadku; i++) {
				JPanel tmpP = new JPanel();
				tmpP.setOpaque(false);
				p.add(tmpP);
			}
			LeftHeaderPanel lhp = new LeftHeaderPanel();
			lhp.setBackground(Color.orange);
			lhp.setMinimumSize(new Dimension(30, 130));
			lhp.setOpaque(false);
			lhp.setPreferredSize(new Dimension(30, 130));
			lhp.setSluzbyColor(Colors.leva_hlavicka_sluzba);
			lhp.setCenaColor(Colors.leva_hlavicka_cena);
			lhp.setDolniPopisek(vyplatneRadio.isSelected() ? 0 : 1);
			hlavZasilky.add(lhp, BorderLayout.WEST);
			hlavickyRadku.add(lhp);
			hlavZasilky.add(p, BorderLayout.CENTER);
			hlavZasilky.setMinimumSize(new Dimension(300, 300));
			zasilkyPanel.add(hlavZasilky);
		}

		// Makes the scrolled content report the real height of the stacked rows, so the scroll
		// pane's range matches what was built.
		jPanel40.setPreferredSize(zasilkyPanel.getPreferredSize());

		for (int i = 0; i < lines ; i++) {
			LeftHeaderPanel lhp = new LeftHeaderPanel();
			lhp.setBackground(Color.orange);
			lhp.setMinimumSize(new Dimension(30, 80));
			lhp.setOpaque(false);
			lhp.setPreferredSize(new Dimension(30, 80));
			lhp.setSluzbyColor(Colors.leva_hlavicka_sluzba);
			lhp.setCenaColor(Colors.leva_hlavicka_cena);
			lhp.setDolniPopisek(vyplatneRadio.isSelected() ? 0 : 1);
		}
    // Lays out again after components were added, so a rebuild after a country change shows up
    // without waiting for another layout pass.
    validate();

 }

    /**
     * Clears the grid, the west header area and the header list together. Running
     * naplnPanelyZasilek without this first would stack duplicate rows and leave stale headers in
     * hlavickyRadku.
     */
    public void vyklidPanelyZasilek () {
        zasilkyPanel.removeAll ();
        mainLeftHeaderPanel.removeAll ();
        hlavickyRadku.clear();
    }

    /**
     * Pressing Enter in the mass field recomputes with the "hmotnost" source tag.
     */
    void hmotnostField_actionPerformed(ActionEvent e)
    {
        spocitejCeny("hmotnost");
    }

    void doplSluzba_actionPerformed(ActionEvent e, String source)
    {
        spocitejCeny(source);
    }

    /**
     * Reads the form once into a single ZadaneUdaje, tags it with the triggering input, and passes
     * that same object to getCena of each Zasilka for the current code. Any result is handled
     * inside Zasilka, because the return value is not used here.
     */
    void spocitejCeny(String zdroj)
    {
        ZadaneUdaje udaje = getUdaje();
        udaje.zdrojUdalosti = zdroj;
        for(int i = 0; i < DataManager.getZasilky(aktualniKodZeme).size(); i++)
        {
        	Zasilka zas = DataManager.getZasilka(aktualniKodZeme,i);
            zas.getCena(udaje);
        }
    }
    /**
     * Untagged pass, used for the first computation from the constructor.
     */
    void spocitejCeny()
    {
        spocitejCeny("");
    }

    /**
     * Switches every row header to bottom label 1 before recomputing, so the labels and the prices
     * change together.
     */
    void dobirkaRadio_actionPerformed(ActionEvent e)
    {
        for(int i = 0; i < hlavickyRadku.size(); i++)
        {
        	hlavickyRadku.get(i).setDolniPopisek(1);
        }
        spocitejCeny("dobirka");
    }

    /**
     * Same as the cash-on-delivery radio, but with label 0 and the "vyplatne" tag. doClick on this
     * radio from the country handler also lands here.
     */
    void vyplatneRadio_actionPerformed(ActionEvent e)
    {
        for(int i = 0; i < hlavickyRadku.size(); i++)
        {
        	hlavickyRadku.get(i).setDolniPopisek(0);
        }
        spocitejCeny("vyplatne");
    }

    /**
     * Maps a country name to its code. If the lookup returns null, nothing changes and the old
     * code stays in force. Otherwise the Zasilka list is reloaded under the lower-cased code
     * before the grid is cleared and rebuilt, because naplnPanelyZasilek reads DataManager by that
     * code.
     */
    public void zmenKodZeme(String zeme) {
    	String novyKod =  DataSource.dejKodProStat(zeme);
        if(novyKod != null) {
			aktualniKodZeme = novyKod.toLowerCase();

			DataManager.nactiZasilky(aktualniKodZeme);
			vyklidPanelyZasilek();
			naplnPanelyZasilek();
		}

    }

    /**
     * A selection change fires DESELECTED for the old item and SELECTED for the new one, so only
     * SELECTED is handled, to avoid running the reload twice.
     */
    void jComboBox1_itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED)
        {
            try {
                String zeme = (String)jComboBox1.getSelectedItem();
                if(zeme != null)
                {
                	zmenKodZeme(zeme);

                    // Looked up with the code as it stands after zmenKodZeme, so a failed name
                    // lookup yields the previous country's Stat.
                    Stat s = DataSource.dejStatProKod(aktualniKodZeme);
                    poukazkyModel = new DefaultComboBoxModel(DataManager.dejDobirkaPoukazkyNames(aktualniKodZeme));
                    poukazkaCombo.setModel(poukazkyModel);
                    // For a country whose Stat.dobirka is false, the cash-on-delivery box is
                    // hidden and vyplatneRadio is clicked. That click runs its handler, resets the
                    // headers to label 0 and recomputes. A hidden box also makes getUdaje send a
                    // dobirka of 0.
                    if(!s.dobirka)
                    {
                        roundPanel4.setVisible(false);
                        vyplatneRadio.doClick();
                    } else {
                        roundPanel4.setVisible(true);
                    }

                    // Final pass tagged "stat", run after the grid, the voucher model and the box
                    // visibility all match the new country.
                    spocitejCeny("stat");
                }
            } catch (Exception ex) {

            }

        }
    }

    void hmotnostField_focusLost(FocusEvent e) {
        spocitejCeny("hmotnost");
    }

    /**
     * Recomputes only when a voucher becomes selected, not for the matching deselect of the
     * previous one.
     */
    void poukazkaCombo_itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED)
        {
            spocitejCeny("dobirka");
        }
    }
    /**
     * Keeps the mass from the last getUdaje call, always in grams.
     */
    double hmotnost = 0;

    /**
     * Builds a snapshot of the form. Each numeric field is parsed with Double.parseDouble, and
     * empty or unparsable text, such as "" or "1,5", falls back to 0. Mass entered as "1.5" with
     * kg selected becomes 1500.0. The declared value copies cena only while its checkbox is
     * ticked, and dobirka is read only while its box is visible.
     */
    public ZadaneUdaje getUdaje()
    {
        try {
            hmotnost = Double.parseDouble(hmotnostField.getText());
            // Converts kilograms to grams, so callers always receive the mass in grams whichever
            // unit radio is chosen.
            if(kilaRadio.isSelected()) hmotnost *= 1000.0;
        } catch(NumberFormatException ex) {hmotnost = 0;}
        double cena = 0 ;
        try {
        	cena = Double.parseDouble(cenaField.getText()) ;
        } catch(NumberFormatException ex) {
        	cena = 0 ;
        }
        
        ZadaneUdaje udaje = new ZadaneUdaje(hmotnost, cena);

        if(pouzitUdanaCheck.isSelected())
        	udaje.udanaCena = cena;
        else udaje.udanaCena = 0;
        
        
        try{
            udaje.sirka = Double.parseDouble(sirkaField.getText());
        } catch(NumberFormatException ex) {
         udaje.sirka = 0;
        }

        try{
            udaje.vyska = Double.parseDouble(vyskaField.getText());
        } catch(NumberFormatException ex) {
         udaje.vyska = 0;
        }


        try{
            udaje.delka = Double.parseDouble(delkaField.getText());
        } catch(NumberFormatException ex) {
         udaje.delka = 0;
        }

        if(roundPanel4.isVisible()) {
            try{
                udaje.dobirka = Double.parseDouble(dobirkaField.getText());
            } catch(NumberFormatException ex) {
             udaje.dobirka = 0;
            }
        } else udaje.dobirka = 0;
        
        // Passes "vyplStroj" when the machine-rate checkbox is ticked and null otherwise.
        udaje.setTypSazby(sazbyVyplatniStrojCheck.isSelected() ? "vyplStroj" : null);

        udaje.nepravouhlyTvar = nepravouhlyCheck.isSelected();

        // Taken straight from the combo, which returns null when its model is empty.
        udaje.nazevPoukazky = (String)poukazkaCombo.getSelectedItem();

        // Maps the two mutually exclusive payment radios onto the two ZadaneUdaje constants.
        udaje.pocitat = vyplatneRadio.isSelected() ? ZadaneUdaje.POCITAT_VYPLATNE : ZadaneUdaje.POCITAT_DOBIRKU;

        return udaje;
    }

    /**
     * Paints the border only while the pointer is over the button, which gives a rollover look to
     * an otherwise flat button.
     */
    void helpButton_mouseEntered(MouseEvent e)
    {
        helpButton.setBorderPainted(true);
    }

    void helpButton_mouseExited(MouseEvent e)
    {
        helpButton.setBorderPainted(false);
    }

    void helpButton_mouseClicked(MouseEvent e)
    {
        helpButton.setBorderPainted(false);

    }

    /**
     * Walks up the parent chain until it reaches a Frame, or null if there is none, and uses it as
     * owner of the modal dialog. Since the dialog is modal, setVisible blocks until it is closed.
     */
    void poukazkyButton_mouseClicked(MouseEvent e)
    {
        poukazkyButton.setBorderPainted(false);
        Container f = this.getParent();
        while(!(f instanceof Frame) && f != null) f = f.getParent();
        PoukazkyDialog dlg = new PoukazkyDialog((Frame)f, "Peněžní poukázky", true);
        dlg.setLocationRelativeTo(this);
        dlg.setResizable(true);
        dlg.setModal(true);
        dlg.setVisible(true);
    }

    void poukazkyButton_mouseExited(MouseEvent e)
    {
        poukazkyButton.setBorderPainted(false);
    }

    void poukazkyButton_mouseEntered(MouseEvent e)
    {
        poukazkyButton.setBorderPainted(true);
    }

    void poukazkyButton_actionPerformed(ActionEvent e)
    {

    }

    void this_mouseClicked(MouseEvent e) {

    }

    /**
     * Starts an external process with a fixed command line. If the launch fails, the IOException
     * is printed and the panel carries on.
     */
    void helpButton_actionPerformed(ActionEvent e) {
    	try {
            Runtime.getRuntime().exec("winhlp32.exe kalkulator.hlp");
        } catch (IOException ex) {
        	ex.printStackTrace();
        }
    }

    /**
     * Enter in the value field recomputes with the "cena" tag. Losing focus does the same below.
     */
    void cenaField_actionPerformed(ActionEvent e) {
        spocitejCeny("cena");

    }

    void cenaField_focusLost(FocusEvent e) {
        spocitejCeny("cena");

    }

    /**
     * Updates the mass label to the chosen unit and recomputes, because the same text now means a
     * different mass: "2" is 2 g under gramyRadio but 2000 g under kilaRadio. getUdaje reads
     * kilaRadio itself, so the label text has no effect on the price.
     */
    void hmotnostRadio_actionPerformed(ActionEvent e)
    {

      String jednotka = "g";
      if(e.getSource() == gramyRadio) jednotka = "g";
      if(e.getSource() == kilaRadio) jednotka = "kg";
      hmotnostLabel.setText("Hmotnost ("+jednotka+"):");
      spocitejCeny("hmotnost");
    }

	/**
	 * Finds which field changed by comparing document identities and turns that into a source tag.
	 * A document not in this list triggers no recompute.
	 */
	public void documentChanged(DocumentEvent e) {
        if(e.getDocument() == hmotnostField.getDocument()) {
            spocitejCeny ("hmotnost");
        } else if(e.getDocument() == cenaField.getDocument()) {
        	spocitejCeny ("cena");
        } else if(e.getDocument() == vyskaField.getDocument()) {
            spocitejCeny ("vyska");
        } else if(e.getDocument() == sirkaField.getDocument()) {
            spocitejCeny ("sirka");
        } else if(e.getDocument() == delkaField.getDocument()) {
            spocitejCeny ("delka");
        } else if(e.getDocument() == dobirkaField.getDocument()) {
            spocitejCeny ("dobirka");
        }
	}
	
	/**
	 * Runs on each inserted piece of text, so every keystroke in a numeric field recomputes all
	 * prices.
	 */
	public void insertUpdate(DocumentEvent e) {
		documentChanged(e);	
	}

	/**
	 * Deletions and setText("") also recompute, which the form-clearing button relies on.
	 */
	public void removeUpdate(DocumentEvent e) {
		documentChanged(e);		
	}

	/**
	 * Attribute changes don't alter a field's text, so there is nothing to recompute.
	 */
	public void changedUpdate(DocumentEvent e) {
	
	}

	/**
	 * Toggling the checkbox switches whether getUdaje copies cena into udanaCena, so the prices
	 * are recomputed under the "udanaCena" tag.
	 */
	void pouzitUdanaCheck_actionPerformed(ActionEvent e)
	{
		spocitejCeny("udanaCena");
		
	}

}

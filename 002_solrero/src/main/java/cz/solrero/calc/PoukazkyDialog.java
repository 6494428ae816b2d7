/*
 * Shows a dialog where the user picks a target country and types an amount, then lists panels for
 * that country's money vouchers and pushes the amount into each of them. The constructor builds
 * the country model and calls jbInit, which wires the listeners. It then selects the current
 * country, which fires jComboBox1_itemStateChanged: that handler stores kodStatu, updates the
 * maximum-amount label, rebuilds the panels through naplnSlozenky and re-applies the amount. Each
 * edit of the amount field and each Enter press lead to spocitejCeny, which writes the parsed
 * amount into the first pocetPoukazek panels of pp. getVarValue answers expression variables from
 * the checkboxes in sluzby and from the amount field.
 */
package cz.solrero.calc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PoukazkyDialog extends JDialog implements ExprResolverVarSource, DocumentListener
{
  ResourceBundle labels = ResourceBundle.getBundle("cz.solrero.calc.Labels");

  ArrayList<PoukazkaData> slozenky = new ArrayList<PoukazkaData>(); 
  /**
   * Raw list read by getVarValue, which casts each entry to DoplSluzbaData and matches its ds code
   * against a variable name.
   */
  ArrayList sluzby = new ArrayList();

  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  RoundPanel poukazkyPanel = new RoundPanel();
  JPanel jPanel7 = new JPanel();
  Border border1;
  Border border2;
  DefaultComboBoxModel statyModel = null;
  Border border4;
  Border border3;
  GridLayout gridLayout7 = new GridLayout();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JPanel zaznamyPanel = new JPanel();
  GridLayout gridLayout3 = new GridLayout();
  JPanel jPanel16 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JPanel jPanel12 = new JPanel();
  JPanel jPanel8 = new JPanel();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel13 = new JPanel();
  RoundPanel roundPanel2 = new RoundPanel();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel10 = new JPanel();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel14 = new JPanel();
  JComboBox jComboBox1 = new JComboBox();
  JPanel zaklUdaje = new JPanel();
  JTextField castka = new JTextField();
  GridLayout gridLayout2 = new GridLayout();
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel11 = new JPanel();
  JPanel jPanel9 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel jPanel17 = new JPanel();
  JPanel jPanel18 = new JPanel();
  BorderLayout borderLayout9 = new BorderLayout();
  RoundPanel roundPanel3 = new RoundPanel();
  JPanel jPanel19 = new JPanel();
  JPanel jPanel20 = new JPanel();
  JPanel jPanel21 = new JPanel();
  JLabel jLabel7 = new JLabel();
  BorderLayout borderLayout10 = new BorderLayout();
  BorderLayout borderLayout11 = new BorderLayout();
  JLabel maxCastkaLabel = new JLabel();

  /**
   * Holds the panels of the vouchers now shown; only the first pocetPoukazek entries are current,
   * and older entries past that index are ignored because every loop stops at pocetPoukazek.
   */
  PoukazkaPanel pp[] = new PoukazkaPanel[100];
  int pocetPoukazek = 0;

  /**
   * Starts as the country code KalkPanel held when this instance was built, and is replaced each
   * time a country is selected in the combo box.
   */
  private String kodStatu = KalkPanel.aktualniKodZeme;

  BorderLayout borderLayout12 = new BorderLayout();
  GridLayout gridLayout4 = new GridLayout();


  /**
   * Any exception during setup is printed and swallowed, so the dialog can end up only partly
   * built.
   */
  public PoukazkyDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      statyModel = new DefaultComboBoxModel(DataSource.dejStaty());
      // The model starts with no selection, so selecting the current country below always
      // fires the item listener, also when that country is first in the list.
      statyModel.setSelectedItem(null);
      jbInit();
      // Selecting by the country's name, not its code, matches the names held in statyModel; this
      // runs after jbInit so that the item listener is already registered and loads the vouchers.
      jComboBox1.setSelectedItem( DataSource.dejStatProKod(KalkPanel.aktualniKodZeme).nazev);
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Loads voucher data for kodStatu, clears the old panels and resets the count, then adds one
   * panel per voucher that is not null, has a non-empty code and is a money voucher.
   */
  protected void naplnSlozenky()
  {

    DataManager.nactiPoukazky(kodStatu);
    poukazkyPanel.centerPanel.removeAll();
    this.pocetPoukazek = 0;
    // One row; the count passed in is DataManager's total, skipped vouchers included, so with 4
    // vouchers of which one is not a money voucher the layout is given 4 while only 3 panels are
    // added.
    this.poukazkyPanel.setLayout(new GridLayout(1, DataManager.dejPocetPoukazek(kodStatu), 5, 5));
    for (int i = 0; i < DataManager.dejPocetPoukazek(kodStatu); i++)
    {
        Poukazka s = DataManager.dejPoukazka(kodStatu, i);
        
        if ( s == null )
        {
            continue;
        }

        if ( ( s.kod == null ) || ( s.kod.length() <= 0 ) )
        {
            continue;
        }

        // Zobrazuji se pouze penezni poukazky
        if ( ! s.penezni )
        {
          continue;
        }

        // Using pocetPoukazek rather than i as the index keeps pp packed with no gaps where
        // vouchers were skipped.
        pp[pocetPoukazek] = PoukazkaPanel.constructPanel(s);
        pp[pocetPoukazek].setEnabled(true);
        poukazkyPanel.add(pp[pocetPoukazek]);
      
        pocetPoukazek++;
    }
  }

  /**
   * Builds a dialog with no owner, an empty title and no modality.
   */
  public PoukazkyDialog()
  {
    this(null, "", false);
  }

  /**
   * Nests the layout: four spacer panels surround jPanel5, whose top holds roundPanel2 with a
   * label column (jPanel9) and a value column (jPanel10) of three rows each, and whose centre
   * holds poukazkyPanel with the voucher panels.
   */
  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createEmptyBorder(0,25,0,20);
    border2 = BorderFactory.createEmptyBorder(0,20,0,50);
    border4 = BorderFactory.createEmptyBorder(0,5,0,5);
    border3 = BorderFactory.createEmptyBorder(0,5,0,5);

    this.getContentPane().setBackground(Colors.pozadi_hlavni_panel);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(10, 5));
    jPanel2.setOpaque(false);
    jPanel2.setPreferredSize(new Dimension(5, 10));
    jPanel3.setOpaque(false);
    jPanel3.setPreferredSize(new Dimension(5, 10));
    jPanel4.setOpaque(false);
    jPanel4.setPreferredSize(new Dimension(10, 5));
    jPanel5.setOpaque(false);
    jPanel5.setLayout(borderLayout1);

    jPanel6.setOpaque(false);
    jPanel6.setLayout(borderLayout2);

    jPanel7.setOpaque(false);

    jLabel3.setBackground(new Color(240, 125, 0));
    jLabel3.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel3.setForeground(Color.white);
    jLabel3.setBorder(border4);
    jLabel3.setOpaque(true);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setText("Složenka");
    jLabel5.setBackground(new Color(240, 125, 0));
    jLabel5.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel5.setForeground(Color.white);
    jLabel5.setBorder(border4);
    jLabel5.setOpaque(true);
    jLabel5.setText("Způsob vplacení");
    jLabel6.setBackground(new Color(240, 125, 0));
    jLabel6.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel6.setForeground(Color.white);
    jLabel6.setBorder(border4);
    jLabel6.setOpaque(true);
    jLabel6.setText("Způsob vyplacení");
    jLabel4.setBackground(new Color(240, 125, 0));
    jLabel4.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel4.setForeground(Color.white);
    jLabel4.setBorder(border4);
    jLabel4.setOpaque(true);
    jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel4.setText("Cena");
    zaznamyPanel.setOpaque(false);
    zaznamyPanel.setLayout(gridLayout3);
    gridLayout7.setColumns(4);
    gridLayout3.setColumns(1);
    gridLayout3.setRows(0);
    jPanel16.setLayout(borderLayout8);
    jPanel12.setBorder(border1);
    jPanel12.setOpaque(false);
    jPanel12.setLayout(borderLayout6);
    jPanel8.setLayout(borderLayout3);
    jPanel8.setOpaque(false);
    jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel1.setForeground(Colors.zadavaci_panel_telo_text);
    jLabel1.setText("Cílový stát:");

    jPanel13.setLayout(borderLayout5);
    jPanel13.setOpaque(false);
    roundPanel2.setBackground(Colors.pozadi_hlavni_panel);
    roundPanel2.setBow(10);
    roundPanel2.setHeaderTextColor(Colors.zadavaci_panel_hlavicka_text);
    roundPanel2.setRoundColor(Color.BLACK);
    roundPanel2.setInnerColor(Colors.panel_zasilek_sluzby_aktivni);
    roundPanel2.setHeaderColor(Colors.panel_zasilek_hlavicka_aktivni);
    roundPanel2.setLineWidth(1);
    roundPanel2.setHeaderSize(20);
    roundPanel2.setHeaderText("Základní údaje");
    roundPanel2.setMargin(new Insets(30, 0, 0, 0));
    gridLayout1.setColumns(1);
    gridLayout1.setRows(3);
    jPanel10.setLayout(gridLayout2);
    jPanel10.setOpaque(false);
    jLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel2.setForeground(Colors.zadavaci_panel_telo_text);
    jLabel2.setToolTipText("");
    jLabel2.setText("Zasílaná částka:");

    jPanel14.setBorder(border1);
    jPanel14.setOpaque(false);
    jPanel14.setLayout(borderLayout7);
    // Relies on the constructor having built statyModel before jbInit runs; a null model here
    // would leave the combo box empty.
    jComboBox1.setModel(statyModel);
    jComboBox1.addItemListener(new PoukazkyDialog_jComboBox1_itemAdapter(this));
    zaklUdaje.setOpaque(false);
    castka.setColumns(10);
    castka.addActionListener(new PoukazkyDialog_castka_actionAdapter(this));
    // The listener is attached after the new document is set; attached before, it would sit on the
    // replaced document and typing would not recompute anything.
    castka.setDocument(new DoubleDocument(1));
    castka.getDocument().addDocumentListener(this);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(3);
    jPanel11.setLayout(borderLayout4);
    jPanel11.setOpaque(false);
    jPanel9.setLayout(gridLayout1);
    jPanel9.setOpaque(false);
    jPanel16.setOpaque(false);
    jPanel17.setLayout(borderLayout9);
    jPanel17.setOpaque(false);
    jPanel18.setOpaque(false);
    jPanel19.setOpaque(false);
    jLabel7.setText("Maximální částka:");
    jLabel7.setToolTipText("");
    jLabel7.setForeground(Colors.zadavaci_panel_telo_text);
    jLabel7.setFont(new Font("Dialog", Font.PLAIN, 11));
    jPanel20.setLayout(borderLayout10);
    jPanel21.setLayout(borderLayout11);
    // Shown until a country is selected, when it is replaced by that country's maxCastkaPoukazka.
    maxCastkaLabel.setText("neomezená");
    maxCastkaLabel.setToolTipText("");
    maxCastkaLabel.setHorizontalAlignment(SwingConstants.CENTER);
    maxCastkaLabel.setFont(new Font("Dialog", Font.BOLD, 11));
    maxCastkaLabel.setForeground(Color.black);
    jPanel20.setOpaque(false);
    jPanel21.setOpaque(false);

    gridLayout4.setColumns(1);
    gridLayout4.setRows(0);
    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    this.getContentPane().add(jPanel2, BorderLayout.EAST);
    this.getContentPane().add(jPanel3, BorderLayout.WEST);
    this.getContentPane().add(jPanel4, BorderLayout.SOUTH);
    this.getContentPane().add(jPanel5, BorderLayout.CENTER);

    jPanel5.add(jPanel6, BorderLayout.CENTER);
    jPanel6.add(poukazkyPanel, BorderLayout.CENTER);
    poukazkyPanel.setOpaque(false);
    poukazkyPanel.setBackground(Colors.pozadi_hlavni_panel);
    poukazkyPanel.setBow(10);
    poukazkyPanel.setRoundColor(Colors.pozadi_panely_zasilek);
    poukazkyPanel.setInnerColor(Colors.pozadi_panely_zasilek);
    poukazkyPanel.setMargin(new Insets(4, 3, 4, 3));
    poukazkyPanel.setLineWidth(1);
    poukazkyPanel.setHeaderSize(10);

    jPanel6.add(jPanel7, BorderLayout.NORTH);
    jPanel5.add(jPanel16, BorderLayout.NORTH);
    jPanel16.add(roundPanel2, BorderLayout.WEST);
    // Rows pair up by the order of adds: the labels in jPanel9 for country, amount and maximum
    // line up with the combo box, the amount field and the maximum label added to jPanel10 below.
    jPanel9.add(jPanel11, null);
    jPanel11.add(jLabel1, BorderLayout.CENTER);
    jPanel9.add(jPanel13, null);
    jPanel13.add(jLabel2, BorderLayout.CENTER);
    jPanel9.add(jPanel20, null);
    jPanel20.add(jLabel7, BorderLayout.CENTER);
    jPanel16.add(jPanel17, BorderLayout.CENTER);
    jPanel17.add(jPanel18, BorderLayout.WEST);
    jPanel8.add(jPanel10, BorderLayout.CENTER);
    jPanel8.add(jPanel9, BorderLayout.WEST);
    jPanel10.add(jPanel12, null);
    jPanel12.add(jPanel19, BorderLayout.WEST);
    jPanel19.add(jComboBox1, null);
    jPanel10.add(jPanel14, null);
    jPanel14.add(zaklUdaje, BorderLayout.WEST);
    zaklUdaje.add(castka, null);
    jPanel10.add(jPanel21, null);
    jPanel21.add(maxCastkaLabel, BorderLayout.CENTER);

    roundPanel2.add(jPanel8, BorderLayout.NORTH);
  }

  void castka_actionPerformed(ActionEvent e)
  {
    spocitejCeny();
  }

  /**
   * When the text cannot be parsed, as when the field has just been cleared, the amount stays 0.0,
   * so every voucher panel is set to 0.
   */
  protected void spocitejCeny()
  {  
    double cena = 0.0d;
    try
    {
      cena = Double.parseDouble(castka.getText());
    }
    catch (NumberFormatException ex)
    {
        // problem with parsing cena, ignore it
    }

    spocitejCeny(cena);
  }

  /**
   * Writes the amount into the voucher behind each current panel; panels past pocetPoukazek are
   * left as they are.
   */
  void spocitejCeny(double castka)
  {
      if( pp != null )
      {
        for(int i = 0; i< pocetPoukazek; i++)
        {
          pp[i].getPoukazka().setCastka(castka);
        }
      }
  }

  /**
   * Service codes are checked before "cena", so a service whose code is "cena" hides the amount; a
   * matched service gives 1 if its checkbox is ticked and 0 if not, and an unknown name or
   * unparsable amount gives 0.
   */
  public double getVarValue(String varName)
  {
      // Prochazet jednotlive sluzby
      for( int i = 0; i < sluzby.size(); i++)
      {
        DoplSluzbaData dsd = (DoplSluzbaData)sluzby.get(i);

        if ( dsd.ds.getKod().equals(varName) )
        {
          if ( dsd.box.isSelected() )
            return 1.f;
          else
            return 0.0f;
        }
      }

      // Vyhledat cena
      if ( varName.equals("cena") )
      {
          try
          {
              return Double.parseDouble(castka.getText());
          }
          catch (NumberFormatException ex)
          {
          }
      }
    
    return 0.0f;
  }

    /**
     * Only SELECTED events are handled; a change of choice also fires DESELECTED for the old item,
     * and handling both would rebuild the panels twice.
     */
    void jComboBox1_itemStateChanged(ItemEvent e)
    {
        if( e.getStateChange() == ItemEvent.SELECTED)
        {
            // Maps the chosen name back to its code; kodStatu must be set before naplnSlozenky,
            // which loads vouchers for it.
            this.kodStatu = DataSource.dejKodProStat((String)jComboBox1.getSelectedItem());

            Stat stat = DataSource.dejStatProKod(this.kodStatu);
            maxCastkaLabel.setText(stat.maxCastkaPoukazka);

            zaznamyPanel.setLayout(new GridLayout(0,1));
            zaznamyPanel.removeAll();
            slozenky = new ArrayList<PoukazkaData>();
            naplnSlozenky();
            // The new panels start without the typed amount, so it is applied again; pack then
            // resizes the dialog to the new number of panels.
            spocitejCeny();
            pack();
        }
    }

    public String getZdroj()
    {
      return "";
    }

    /**
     * Each insert, removal or attribute change in the amount field recomputes at once, so the
     * panels follow every keystroke.
     */
    public void changedUpdate(DocumentEvent e)
    {
        spocitejCeny();
    }

    public void insertUpdate(DocumentEvent e)
    {
        spocitejCeny();
    }

    public void removeUpdate(DocumentEvent e)
    {
        spocitejCeny();
    }
}

/*
 * Builds and fills a modal breakdown dialog for one voucher's price: the header shows the voucher
 * name, the top row its base rate for the given amount, the middle one row per checked additional
 * service, and the bottom the total the voucher computes for that amount. The constructor first
 * calls jbInit to build the fixed layout with placeholder texts, then overwrites those texts from
 * the Poukazka, appends service rows through addToPanel, and finally packs the window. The close
 * button reaches jButton1_actionPerformed through a separate listener adapter class, which
 * disposes the dialog.
 */
package cz.solrero.calc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Title:        Kalkulacka
 * Description:  Kalkulacka poplatku za sluzby CP na jednom zasilku
 */
public class RozpisCenyDialogPouk extends JDialog {

  /**
   * Shared by all instances; supplies the button, title and label texts and the font family names
   * used in jbInit.
   */
  static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");
  /**
   * Amount the constructor passes to both getZaklCena and getCena of the voucher.
   */
  double castka = 0.0;
  double celkovaCena = 0;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();
  RoundPanel roundPanel1 = new RoundPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel zakladniVyplatnePanel = new JPanel();
  JPanel vyslednaCenaPanel = new JPanel();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel doplnkoveSluzbyPanel = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel celkovaCenaLabel = new JLabel();
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JLabel zakladniSazbaLabel = new JLabel();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout9 = new BorderLayout();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JLabel jLabel3 = new JLabel();
  BorderLayout borderLayout10 = new BorderLayout();
  BorderLayout borderLayout11 = new BorderLayout();
  BorderLayout borderLayout12 = new BorderLayout();
  JPanel jPanel12 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  GridLayout gridLayout2 = new GridLayout();
  JPanel jPanel13 = new JPanel();
  /**
   * Empty border with 25 px on the right, shared by the row labels so their text keeps a gap
   * before the right-aligned price column.
   */
  Border border1;

  /**
   * Any exception while building or pricing is caught and printed, so the dialog can still be
   * returned with only part of its content set.
   */
  public RozpisCenyDialogPouk(JPanel owner, Poukazka poukazka, double castka) throws HeadlessException {
    this.castka = castka;
    try {
      // Must run first: it creates the labels with placeholder texts that the following lines
      // replace.
      jbInit();

      // Replaces the header text that jbInit took from the resource bundle.
      roundPanel1.setHeaderText(poukazka.getNazev());
      double cena = poukazka.getZaklCena(this.castka);
      zakladniSazbaLabel.setText(String.valueOf(cena));
      celkovaCena += cena;

      // Lists each checked additional service with its price, as the voucher prices it.
      for (int i = 0; i < poukazka.getPocetDoplSluzeb(); i++) {
        if (poukazka.isSluzbaChecked(i)) {
          boolean zobraz = true;
          DoplSluzba ds = poukazka.getDoplSluzba(i);
          // The service is priced with the voucher's date and rate type, and its last two
          // arguments are passed as null; each call appends one row below the previous ones.
          addToPanel(doplnkoveSluzbyPanel, ds.getNazev(),
              ds.getCena(poukazka.getDatum(), poukazka.getTypSazby(), null, null));
        }
      }
      
      // The total comes from the voucher's own getCena for the amount rather than from the rows
      // listed above; a negative result is shown as the text Nelze instead of a number.
      celkovaCena = poukazka.getCena(this.castka);
      if (celkovaCena < 0) {
        celkovaCenaLabel.setText("Nelze");
      } else {
        celkovaCenaLabel.setText(String.valueOf(celkovaCena));
      }
      // Packing after all service rows are added sizes the dialog to fit them; the size is then
      // fixed.
      pack();
      setResizable(false);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates the static layout: the rounded panel fills the centre, the close button sits south,
   * and small transparent filler panels on the other three sides give margins. Inside it, jPanel5
   * stacks the base-rate row (north), the service rows (centre) and the coloured total row
   * (south).
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(0, 0, 0, 25);
    this.getContentPane().setLayout(borderLayout1);
    jButton1.setOpaque(true);
    jButton1.setText(res.getString("Zav_t"));
    jButton1.addActionListener(new RozpisCenyDialogPouk_jButton1_actionAdapter(this));
    this.getContentPane().setBackground(Colors.pozadi_hlavni_panel);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // Modal, so showing the dialog blocks its caller until the close button or the window close
    // disposes it.
    this.setModal(true);
    this.setTitle(res.getString("Rozpis_ceny_slu_by"));
    jPanel1.setOpaque(false);
    roundPanel1.setBackground(Colors.pozadi_hlavni_panel);
    roundPanel1.setForeground(Color.black);
    roundPanel1.setMinimumSize(new Dimension(250, 94));
    roundPanel1.setBow(10);
    roundPanel1.setHeaderTextColor(Colors.zadavaci_panel_hlavicka_text);
    roundPanel1.setRoundColor(Color.BLACK);
    roundPanel1.setInnerColor(Colors.panel_zasilek_sluzby_aktivni);
    roundPanel1.setHeaderColor(Colors.panel_zasilek_hlavicka_aktivni);
    roundPanel1.setLineWidth(1);
    roundPanel1.setHeaderSize(25);
    roundPanel1.setHeaderText(res.getString("Text"));
    jPanel4.setOpaque(false);
    jPanel4.setPreferredSize(new Dimension(5, 5));
    jPanel4.setRequestFocusEnabled(true);
    jPanel3.setOpaque(false);
    jPanel3.setPreferredSize(new Dimension(5, 10));
    jPanel2.setOpaque(false);
    jPanel2.setPreferredSize(new Dimension(5, 10));
    jPanel5.setOpaque(false);
    jPanel5.setLayout(borderLayout2);
    jPanel6.setMaximumSize(new Dimension(32767, 32767));
    jPanel6.setOpaque(false);
    jPanel6.setLayout(borderLayout3);
    doplnkoveSluzbyPanel.setBackground(Color.red);
    doplnkoveSluzbyPanel.setOpaque(false);
    doplnkoveSluzbyPanel.setLayout(gridLayout1);
    zakladniVyplatnePanel.setBackground(Color.green);
    zakladniVyplatnePanel.setOpaque(false);
    zakladniVyplatnePanel.setLayout(borderLayout7);
    vyslednaCenaPanel.setBackground(new Color(245, 170, 0));
    vyslednaCenaPanel.setOpaque(false);
    vyslednaCenaPanel.setLayout(borderLayout4);
    jPanel7.setBackground(new Color(245, 170, 0));
    jPanel7.setOpaque(true);
    jPanel7.setLayout(borderLayout6);
    jPanel8.setLayout(borderLayout5);
    jLabel1.setBorder(border1);
    jLabel1.setOpaque(false);
    jLabel1.setText(res.getString("Celkov_cena_slu_by"));
    // The font family name is read from the resource bundle.
    celkovaCenaLabel.setFont(new Font(res.getString("Dialog"), Font.BOLD, 14));
    celkovaCenaLabel.setOpaque(false);
    celkovaCenaLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    celkovaCenaLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
    // Placeholder; the constructor overwrites it with the total or with Nelze.
    celkovaCenaLabel.setText(res.getString("111111_K_"));
    jPanel8.setBackground(new Color(245, 170, 0));
    jPanel8.setOpaque(true);
    jPanel9.setOpaque(false);
    jPanel9.setLayout(borderLayout8);
    zakladniSazbaLabel.setFont(new java.awt.Font(res.getString("SansSerif"), Font.PLAIN, 11));
    zakladniSazbaLabel.setOpaque(false);
    zakladniSazbaLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    zakladniSazbaLabel.setText("150");
    jLabel2.setBorder(border1);
    jLabel2.setOpaque(false);
    jLabel2.setText(res.getString("Zkladn_v_platn_"));
    jPanel10.setOpaque(false);
    jPanel10.setLayout(borderLayout9);
    jPanel11.setLayout(borderLayout11);
    jPanel11.setOpaque(false);
    jLabel3.setBorder(border1);
    jLabel3.setOpaque(false);
    jPanel12.setOpaque(false);
    jPanel12.setLayout(borderLayout10);
    // One column and zero rows lets GridLayout take any number of rows; addToPanel depends on this
    // panel using a GridLayout.
    gridLayout1.setColumns(1);
    gridLayout1.setRows(0);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(0);
    jPanel13.setOpaque(false);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton1, null);
    this.getContentPane().add(roundPanel1, BorderLayout.CENTER);
    roundPanel1.add(jPanel5, BorderLayout.CENTER);
    jPanel5.add(zakladniVyplatnePanel, BorderLayout.NORTH);
    zakladniVyplatnePanel.add(jPanel9, BorderLayout.CENTER);
    jPanel9.add(jLabel2, BorderLayout.CENTER);
    zakladniVyplatnePanel.add(jPanel10, BorderLayout.EAST);
    jPanel10.add(zakladniSazbaLabel, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.EAST);
    this.getContentPane().add(jPanel3, BorderLayout.WEST);
    this.getContentPane().add(jPanel4, BorderLayout.NORTH);
    jPanel5.add(vyslednaCenaPanel, BorderLayout.SOUTH);
    vyslednaCenaPanel.add(jPanel7, BorderLayout.EAST);
    jPanel7.add(celkovaCenaLabel, BorderLayout.CENTER);
    vyslednaCenaPanel.add(jPanel8, BorderLayout.CENTER);
    jPanel8.add(jLabel1, BorderLayout.CENTER);
    vyslednaCenaPanel.add(jPanel13, BorderLayout.NORTH);
    jPanel5.add(jPanel6, BorderLayout.CENTER);
    jPanel6.add(doplnkoveSluzbyPanel, BorderLayout.CENTER);
    jPanel12.add(jLabel3, BorderLayout.CENTER);
  }

  /**
   * Appends one row with the text on the left and the price right-aligned at the east edge. The
   * panel must already use a GridLayout, or the cast throws ClassCastException. The layout is
   * replaced by a one-column GridLayout with one more row: doplnkoveSluzbyPanel starts at 0 rows,
   * so after three calls it has 3 rows, one per service.
   */
  public void addToPanel(JPanel panel, String text, double cena) {
    GridLayout gl = (GridLayout)panel.getLayout();
    int rows = gl.getRows();
    gl = new GridLayout();
    gl.setColumns(1);
    gl.setRows(rows + 1);
    panel.setLayout(gl);
    JPanel p = new JPanel();
    p.setLayout(new BorderLayout());

    JPanel p1 = new JPanel();
    JPanel p2 = new JPanel();
    p1.setLayout(new BorderLayout());
    p2.setLayout(new BorderLayout());

    JLabel popis = new JLabel(text);
    // The price is shown as Double.toString of the value, for example 25.0, with no currency and
    // no rounding.
    JLabel castka = new JLabel(String.valueOf(cena));
    castka.setHorizontalAlignment(SwingConstants.TRAILING);

    p1.add(popis, BorderLayout.CENTER);
    p2.add(castka, BorderLayout.CENTER);

    p.setOpaque(false);
    p1.setOpaque(false);
    p2.setOpaque(false);
    p.add(p1, BorderLayout.CENTER);
    p.add(p2, BorderLayout.EAST);

    panel.add(p);
  }

  public void addSluzba(DoplSluzba ds) {

  }

  /**
   * Called through RozpisCenyDialogPouk_jButton1_actionAdapter when the close button is pressed;
   * disposing releases the window's resources.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    this.dispose();
  }

}

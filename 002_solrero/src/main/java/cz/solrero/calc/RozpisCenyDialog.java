/*
 * Modal Swing dialog that itemizes the price of one shipment and totals it. The constructor stores
 * its inputs with setVstup and builds the fixed component tree in jbInit. It then fills the
 * base-rate and price-surcharge labels, and appends one row per shown service or voucher fee
 * through addToPanel and addSluzba while summing a running total. addSluzba reads the zadaneUdaje
 * field, so setVstup has to run before any row is added. The close button reaches
 * jButton1_actionPerformed through an adapter registered in jbInit.
 */
package cz.solrero.calc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Each instance shows the breakdown for the shipment and inputs passed to its constructor; the
 * content is not refreshed afterwards.
 */
public class RozpisCenyDialog extends JDialog {

    /**
     * Loaded once per class; getString throws MissingResourceException for an absent key, which
     * the constructor's catch block would swallow after printing it.
     */
    static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");
    /**
     * Both references are set by setVstup and stay null until then; addSluzba dereferences
     * zadaneUdaje.
     */
    Zasilka zasilka = null;
    ZadaneUdaje zadaneUdaje = null;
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
    /**
     * Starts with a one-column GridLayout of zero rows; each addToPanel call replaces the layout
     * with one row more, so rows appear in call order.
     */
    JPanel doplnkoveSluzbyPanel = new JPanel();
    /**
     * Grows the same way as doplnkoveSluzbyPanel and receives only the cash-on-delivery rows.
     */
    JPanel dobirkaPanel = new JPanel();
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
    JLabel priplatekDleCenyLabel = new JLabel();
    BorderLayout borderLayout10 = new BorderLayout();
    BorderLayout borderLayout11 = new BorderLayout();
    JPanel priplatekDleCenyPanel = new JPanel();
    BorderLayout borderLayout12 = new BorderLayout();
    JPanel jPanel12 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel13 = new JPanel();


    /**
     * super(owner, true) makes the dialog modal, so setVisible blocks the caller until the dialog
     * is closed.
     */
    public RozpisCenyDialog(Frame owner, Zasilka z, ZadaneUdaje zu) throws HeadlessException {
        super(owner, true);
        setVstup(z, zu);

        // The total is summed here from the same values that are displayed, separately from any
        // total the shipment object computes.
        double celkovaCena = 0;
        // Any exception is only printed; the dialog is then left with whatever rows and labels
        // were set before the failure.
        try {
            jbInit();
            // Must come after jbInit, which sets a placeholder header from the resource bundle and
            // would otherwise overwrite the shipment name.
            roundPanel1.setHeaderText(z.getNazev());
            double castka = z.getZaklSazba(zadaneUdaje);
            zakladniSazbaLabel.setText(String.valueOf(castka));
            celkovaCena += castka;
            priplatekDleCenyLabel.setText(String.valueOf(z.getPriplatekDleCeny(zadaneUdaje)));
            celkovaCena += z.getPriplatekDleCeny(zadaneUdaje);

            // Services are visited by index, and only checked ones can produce a row.
            for (int i = 0; i < z.getPocetDoplSluzeb(); i++) {
                if (z.isSluzbaChecked(i)) {
                    boolean zobraz = true;
                    DoplSluzba ds = z.getDoplSluzba(i);

                    // Every adjustment is scanned; one matching code is enough to hide the
                    // service, and repeated matches change nothing.
                    for (int j = 0; j < z.upravy.size(); j++) {
                        Uprava u = z.upravy.get(j);

                        // úprava typu 2 skryje službu se shodným kódem
                        if (u.typUpravy == Uprava.NEPOUZIJ_SLUZBU) {
                            if (u.hodnotaUpravy.equals(ds.getKod())) {
                                zobraz = false;
                            }
                        }
                    }

                    // A non-zero price gives a normal service row. A zero price means the service
                    // is priced as a discount derived from its coefficient and the base rate.
                    // Hidden services are still priced but add neither a row nor an amount.
                    if (ds.getCena(
                            zu.datum,
                            zu.typSazby,
                            zu.getKodTypuZasilky(),
                            new Double(zu.hmotnost)) != 0) {
                        if (zobraz == true) {
                            addSluzba(ds);
                            celkovaCena += ds.getCena(
                                    zu.datum,
                                    zu.typSazby,
                                    zu.getKodTypuZasilky(),
                                    zu.hmotnost);
                        }
                    } else {
                        // Example: coefficient 0.9 and base rate 150 give -(0.1 * 150) = -15.0.
                        // Coefficient 0.97 and base rate 123.45 give -3.7035, which becomes
                        // -370.35 cents, rounds to -370, and is shown as -3.7.
                        double cena = -((1 - ds.getKoeficient())
                            * z.getZaklSazba(zadaneUdaje));
                        // zaokrouhlení na dvě desetinná místa
                        int tmp = (int) Math.round(cena * 100); // převede na integer
                        cena = tmp / 100.0; // převede na double

                        if (zobraz == true) {
                            addToPanel(
                                    doplnkoveSluzbyPanel,
                                    ds.getNazev(),
                                    cena);
                            celkovaCena += cena;
                        }
                    }
                }
            }

            // úpravy typu 1 přidávají další služby
            for (int j = 0; j < z.upravy.size(); j++) {
                Uprava u = z.upravy.get(j);

                if (u.typUpravy == Uprava.POUZIJ_SLUZBU) {
                    // The service is looked up by the adjustment value used as its code; a
                    // zero-priced one still gets a row showing 0.0.
                    DoplSluzba ds = DataSource.dejSluzbu(u.hodnotaUpravy);
                    addSluzba(ds);
                    celkovaCena += ds.getCena(
                            zu.datum,
                            zu.typSazby,
                            zu.getKodTypuZasilky(),
                            zu.hmotnost);
                }
            }

            Poukazka slo = z.getPoukazka(zadaneUdaje);

            // A missing voucher or a zero or negative cash-on-delivery amount adds no
            // cash-on-delivery rows and no fee.
            if ((slo != null) && !slo.kod.equals("bd") && (zadaneUdaje.dobirka > 0)) {
                // jestliže se jedná o poštovní poukázku s kódem bd pak se nepřipočítává k celkové ceně
                if (zadaneUdaje.pocitat == ZadaneUdaje.POCITAT_DOBIRKU) {
                    // The cash-on-delivery amount is listed for information only and never enters
                    // celkovaCena.
                    addToPanel(dobirkaPanel, "Dobírková částka", zadaneUdaje.dobirka);
                    double cena = 0;
                    cena += z.getZaklSazba(zadaneUdaje);
                    cena += z.getPriplatekDleCeny(zadaneUdaje);

                    cena += z.getCenaSluzeb(zadaneUdaje);
                    cena += zadaneUdaje.dobirka;

                    cena += slo.getZaklCena(cena,
                        zadaneUdaje.datum,
                        zadaneUdaje.getTypSazby(),
                        null,
                        zadaneUdaje.getKodTypuZasilky());
                    celkovaCena += slo.getZaklCena(cena,
                            zadaneUdaje.datum,
                            zadaneUdaje.getTypSazby(),
                            null,
                            zadaneUdaje.getKodTypuZasilky());
                    addToPanel(dobirkaPanel,
                        res.getString("Cena_za_pouk_zku"),
                        slo.getZaklCena(cena,
                            zadaneUdaje.datum,
                            zadaneUdaje.getTypSazby(),
                            null,
                            zadaneUdaje.getKodTypuZasilky()));
                } else {
                    // Otherwise the fee is based on the cash-on-delivery amount alone, and the
                    // same value is shown and added to the total.
                    addToPanel(dobirkaPanel,
                        res.getString("Cena_za_pouk_zku"),
                        slo.getZaklCena(zadaneUdaje.dobirka,
                            zadaneUdaje.datum,
                            zadaneUdaje.getTypSazby(),
                            null,
                            zadaneUdaje.getKodTypuZasilky()));
                    celkovaCena += slo.getZaklCena(zadaneUdaje.dobirka,
                        zadaneUdaje.datum,
                        zadaneUdaje.getTypSazby(),
                        null,
                        zadaneUdaje.getKodTypuZasilky());
                }
            }

            castka = z.getCena(zadaneUdaje);

            // A negative sum, possible when coefficient discounts outweigh the other items, is
            // shown as the text "Nelze" instead of a number.
            if (celkovaCena < 0) {
                celkovaCenaLabel.setText("Nelze");
            } else {
                celkovaCenaLabel.setText(String.valueOf(celkovaCena));
            }
            // pack has to follow every addToPanel call so that the dialog is sized to the rows
            // actually added.
            pack();
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created in jbInit as 25 px of right padding, and shared by the three description labels to
     * keep them apart from their amounts.
     */
    Border border1;


    /**
     * Builds the fixed tree. The content pane holds the close button south, the rounded panel in
     * the center and thin spacer panels on the other sides. Inside the rounded panel, jPanel5
     * holds the base rate at the north, jPanel6 in the center and the total at the south. jPanel6
     * holds the surcharge at the north, the services in the center and the cash-on-delivery rows
     * at the south.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(0, 0, 0, 25);
        this.getContentPane().setLayout(borderLayout1);
        jButton1.setOpaque(true);
        jButton1.setText(res.getString("Zav_t"));
        jButton1.addActionListener(new RozpisCenyDialog_jButton1_actionAdapter(this));
        this.getContentPane().setBackground(Colors.pozadi_hlavni_panel);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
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
        dobirkaPanel.setBackground(new Color(0, 233, 216));
        dobirkaPanel.setOpaque(false);
        dobirkaPanel.setLayout(gridLayout2);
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
        celkovaCenaLabel.setFont(new java.awt.Font(res.getString("Dialog"), java.awt.Font.BOLD, 14));
        celkovaCenaLabel.setOpaque(false);
        celkovaCenaLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        celkovaCenaLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        celkovaCenaLabel.setText(res.getString("111111_K_"));
        jPanel8.setBackground(new Color(245, 170, 0));
        jPanel8.setOpaque(true);
        jPanel9.setOpaque(false);
        jPanel9.setLayout(borderLayout8);
        zakladniSazbaLabel.setFont(new java.awt.Font(res.getString("SansSerif"), java.awt.Font.PLAIN, 11));
        zakladniSazbaLabel.setOpaque(false);
        zakladniSazbaLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder text; the constructor replaces it with the real base rate after jbInit
        // returns.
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
        jLabel3.setText(res.getString("Pplatek_dle_ceny"));
        priplatekDleCenyLabel.setFont(new java.awt.Font(res.getString("SansSerif"), java.awt.Font.PLAIN, 11));
        priplatekDleCenyLabel.setOpaque(false);
        priplatekDleCenyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        priplatekDleCenyLabel.setText("150");
        priplatekDleCenyPanel.setBackground(Color.green);
        priplatekDleCenyPanel.setOpaque(false);
        priplatekDleCenyPanel.setLayout(borderLayout12);
        jPanel12.setOpaque(false);
        jPanel12.setLayout(borderLayout10);
        // Zero rows with one column lets the grid grow with its children; addToPanel reads this
        // row count as its starting point.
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
        jPanel6.add(dobirkaPanel, BorderLayout.SOUTH);
        jPanel6.add(priplatekDleCenyPanel, BorderLayout.NORTH);
        priplatekDleCenyPanel.add(jPanel12, BorderLayout.CENTER);
        jPanel12.add(jLabel3, BorderLayout.CENTER);
        priplatekDleCenyPanel.add(jPanel11, BorderLayout.EAST);
        jPanel11.add(priplatekDleCenyLabel, BorderLayout.CENTER);
    }


    /**
     * The panel's layout must already be a GridLayout, otherwise the cast throws
     * ClassCastException. The current row count is read and a new one-column layout with one more
     * row replaces the old one. Starting from zero rows, the first call sets one row and the
     * second two.
     */
    public void addToPanel(JPanel panel, String text, double cena) {
        GridLayout gl = (GridLayout) panel.getLayout();
        int rows = gl.getRows();
        gl = new GridLayout();
        gl.setColumns(1);
        gl.setRows(rows + 1);

        panel.setLayout(gl);

        // Each row is a transparent panel with the description in the center, taking the free
        // width, and the right-aligned amount at the east edge.
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());

        JPanel p1 = new JPanel();
        JPanel p2 = new JPanel();
        p1.setLayout(new BorderLayout());
        p2.setLayout(new BorderLayout());

        JLabel popis = new JLabel(text);
        // The amount is formatted with String.valueOf, so 15 is shown as 15.0 and the discount
        // from the example above as -15.0.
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


    /**
     * Prices the service again from zadaneUdaje with its date, rate type, shipment type code and
     * weight. The constructor adds its own getCena result to the total, so the row and the total
     * come from two separate calls with the same arguments.
     */
    public void addSluzba(DoplSluzba ds) {
        addToPanel(
            doplnkoveSluzbyPanel,
            ds.getNazev(),
            ds.getCena(zadaneUdaje.datum,
                zadaneUdaje.getTypSazby(),
                zadaneUdaje.getKodTypuZasilky(),
                zadaneUdaje.hmotnost));
    }


    /**
     * Called from the adapter registered in jbInit; dispose closes the modal dialog and releases
     * it, matching the DISPOSE_ON_CLOSE window behaviour.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        this.dispose();
    }


    /**
     * Only the references are stored; later changes to either object are not shown unless the
     * dialog is rebuilt.
     */
    public void setVstup(Zasilka z, ZadaneUdaje zu) {
        this.zasilka = z;
        this.zadaneUdaje = zu;
    }
}

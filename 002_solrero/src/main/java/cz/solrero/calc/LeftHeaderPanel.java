/*
 * Builds a Swing header strip whose labels are drawn through VerticalLabelUI, arranged as two
 * CardLayout stacks inside nested BorderLayouts. The upper stack, sluzbyPanel, holds a
 * single-label card and a two-label card, and paint picks between them from the panel's current
 * height on every repaint. The lower stack, cenaPanel, holds two cards whose names come from the
 * bundle, and callers switch it with setDolniPopisek. Both stacks' background colours and an
 * integer cenaSize are exposed as get/set properties; label text comes from the Labels bundle
 * except the two-label card's fixed strings.
 */
package cz.solrero.calc;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class LeftHeaderPanel extends JPanel {

    /**
     * Loaded once when the class initialises; a missing key in any later getString call throws
     * MissingResourceException, which inside jbInit is caught by the constructor.
     */
    static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel east = new JPanel();
    JPanel sluzbyPanel = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel south = new JPanel();
    JPanel center = new JPanel();
    JPanel leftHeader = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel cenaPanel = new JPanel();
    JPanel north = new JPanel();
    JLabel jLabel5 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JLabel popisekR1 = new JLabel();
    JLabel popisekR2 = new JLabel();
    /**
     * Plain property kept by its accessors; nothing in this panel's own layout or painting reads
     * it.
     */
    private int cenaSize;
    CardLayout cardLayout1 = new CardLayout();
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JLabel dobirkaLabel = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    Border border1;
    JPanel jPanel3 = new JPanel();
    CardLayout cardLayout2 = new CardLayout();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    GridLayout gridLayout2 = new GridLayout();
    JLabel doplnkoveLabel = new JLabel();
    JLabel sluzbyLabel = new JLabel();

    /**
     * Any exception from jbInit, including a missing bundle key, is printed and swallowed, so the
     * panel can come out only partly built.
     */
    public LeftHeaderPanel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Configures every component first and only then assembles the hierarchy; the order of add
     * calls on each CardLayout parent decides which card shows first, so panel1radek and the
     * dobirka card are visible until switched.
     */
    void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        // The magenta here and the green on cenaPanel are only starting values that setSluzbyColor
        // and setCenaColor replace; center's red has no setter.
        sluzbyPanel.setBackground(Color.magenta);
        // The 100-pixel preferred height equals the threshold tested in paint, so at exactly
        // preferred size the single-label card is chosen.
        sluzbyPanel.setMinimumSize(new Dimension(35, 100));
        sluzbyPanel.setPreferredSize(new Dimension(35, 100));
        sluzbyPanel.setLayout(cardLayout2);
        // BorderLayout gives an EAST component its preferred width, so this reserves a transparent
        // 5-pixel strip beside the centre.
        east.setPreferredSize(new Dimension(5, 10));
        east.setOpaque(false);
        east.setMinimumSize(new Dimension(5, 10));
        east.setMaximumSize(new Dimension(5, 32767));
        setLayout(borderLayout1);
        south.setOpaque(false);
        center.setBackground(Color.red);
        center.setMinimumSize(new Dimension(20, 50));
        center.setPreferredSize(new Dimension(20, 50));
        center.setLayout(borderLayout5);
        leftHeader.setLayout(borderLayout3);
        leftHeader.setMinimumSize(new Dimension(35, 80));
        leftHeader.setOpaque(false);
        leftHeader.setPreferredSize(new Dimension(35, 80));
        cenaPanel.setBackground(Color.green);
        cenaPanel.setMinimumSize(new Dimension(10, 40));
        cenaPanel.setPreferredSize(new Dimension(10, 40));
        cenaPanel.setLayout(cardLayout1);
        north.setMinimumSize(new Dimension(10, 20));
        north.setOpaque(false);
        north.setPreferredSize(new Dimension(10, 25));
        jLabel5.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
        jLabel5.setAlignmentX((float) 1.0);
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel5.setText(res.getString("Dopl_kov_slu_by"));
        jPanel1.setOpaque(false);
        // GridLayout with no arguments places all children in one row, one column each, so
        // popisekR1 and popisekR2 sit side by side.
        jPanel1.setLayout(gridLayout1);
        // Unlike jLabel5, these two labels take their font family name from the bundle under the
        // key SansSerif.
        popisekR1.setFont(new java.awt.Font(res.getString("SansSerif"), Font.PLAIN, 11));
        popisekR1.setAlignmentX((float) 0.0);
        popisekR1.setOpaque(false);
        popisekR1.setText(res.getString("Cena"));
        popisekR2.setFont(new java.awt.Font(res.getString("SansSerif"), Font.PLAIN, 11));
        popisekR2.setAlignmentX((float) 0.0);
        popisekR2.setOpaque(false);
        popisekR2.setText(res.getString("slu_by"));
        jPanel2.setMaximumSize(new Dimension(32767, 2));
        jPanel2.setMinimumSize(new Dimension(10, 2));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(10, 2));
        jPanel2.setLayout(borderLayout2);
        dobirkaLabel.setBorder(border1);
        dobirkaLabel.setText(res.getString("Dob_rka"));
        jPanel3.setOpaque(false);
        jPanel3.setLayout(borderLayout4);
        jPanel4.setOpaque(false);
        // Same single-row GridLayout, putting doplnkoveLabel and sluzbyLabel side by side in the
        // panel2radek card.
        jPanel4.setLayout(gridLayout2);
        doplnkoveLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        doplnkoveLabel.setText("Doplňkové");
        sluzbyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        sluzbyLabel.setText("služby");
        center.add(sluzbyPanel, BorderLayout.CENTER);
        sluzbyPanel.add(jPanel3, "panel1radek");
        jPanel3.add(jLabel5, BorderLayout.NORTH);
        sluzbyPanel.add(jPanel4, "panel2radek");
        jPanel4.add(doplnkoveLabel, null);
        jPanel4.add(sluzbyLabel, null);
        center.add(cenaPanel, BorderLayout.SOUTH);
        jPanel1.add(popisekR1, null);
        jPanel1.add(popisekR2, null);
        // The card name is read from the bundle here and again in setDolniPopisek with the same
        // key, so the add and show calls resolve to identical names.
        cenaPanel.add(jPanel2, res.getString("dobirka"));
        jPanel2.add(dobirkaLabel, BorderLayout.CENTER);
        cenaPanel.add(jPanel1, res.getString("cenaSluzby"));
        leftHeader.add(south, BorderLayout.SOUTH);
        leftHeader.add(north, BorderLayout.NORTH);
        leftHeader.add(east, BorderLayout.EAST);
        leftHeader.add(center, BorderLayout.CENTER);
        add(leftHeader, BorderLayout.CENTER);

        jLabel5.setUI(new VerticalLabelUI(false));
        popisekR1.setUI(new VerticalLabelUI(false));
        popisekR2.setUI(new VerticalLabelUI(false));
        dobirkaLabel.setUI(new VerticalLabelUI(false));
        doplnkoveLabel.setUI(new VerticalLabelUI(false));
        sluzbyLabel.setUI(new VerticalLabelUI(false));
    }

    /**
     * Accessors delegate to sluzbyPanel's own background instead of keeping a separate field, so
     * the getter reflects any direct change to that panel.
     */
    public Color getSluzbyColor() {
        return sluzbyPanel.getBackground();
    }

    public void setSluzbyColor(Color sluzbyColor) {
        sluzbyPanel.setBackground(sluzbyColor);
    }

    public Color getCenaColor() {
        return cenaPanel.getBackground();
    }

    public void setCenaColor(Color cenaColor) {
        cenaPanel.setBackground(cenaColor);
    }

    public int getCenaSize() {
        return cenaSize;
    }

    public void setCenaSize(int cenaSize) {
        this.cenaSize = cenaSize;
    }

    /**
     * Index 1 selects the dobirka card; every other value, including 0 and negatives, selects the
     * cenaSluzby card.
     */
    public void setDolniPopisek(int index) {
        if (index == 1) {
            cardLayout1.show(cenaPanel, res.getString("dobirka"));
        } else
            cardLayout1.show(cenaPanel, res.getString("cenaSluzby"));
    }

    /**
     * Podle výšky panelu služeb zobrazí popisek na jeden nebo dva řádky.
     *
     * @param g Graphics
     */
    public void paint(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Uses the height from the last layout pass; for example a height of 80 shows panel2radek
        // with its two labels, while 100 or more shows panel1radek.
        int size = (int) sluzbyPanel.getSize().getHeight();
        if (size < 100) {
            cardLayout2.show(sluzbyPanel, "panel2radek");
        } else {
            cardLayout2.show(sluzbyPanel, "panel1radek");
        }
        // The card is switched and antialiasing set on g before super.paint, so the children
        // painted in this pass are the chosen card's, drawn with that hint.
        super.paint(g);
    }
}

/*
 * Draws a rectangular panel with rounded corners, an optional outline and a filled header band
 * across the top, and lays out child components inside that frame. The constructor calls jbInit,
 * which puts four transparent edge panels and a center panel into a BorderLayout; the north panel
 * also holds the header label and an icon label. recountSizes turns bow, lineWidth, headerSize and
 * margin into fixed sizes for the edge and header panels, so children added through addImpl land
 * in the center panel, inset from the painted border. paintComponent then paints the corners, the
 * body and the header from the same fields.
 */
package cz.solrero.calc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;

/**
 *    RoundPanel - panel s kulatymy rohy
 */

public class RoundPanel extends JPanel
{
    /**
     * Supplies the font family name used for the header label in jbInit; if the bundle cannot be
     * found, getBundle throws and class initialization fails.
     */
    static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");
        
    // Velikost oblouèkù rohù
    protected int bow;
    
    // Šiøka èáry (0: vyplnìné pozadí)
    protected int lineWidth;
    
    // Barva èáry kolem panelu
    protected Color roundColor;
    
    // Barva hlaviky panelu
    protected Color headerColor;
    
    // Velikost hlavièky
    protected int headerSize;
    
    /**
     * Stored and returned by its accessors only; nothing in this class's layout or painting reads
     * it.
     */
    protected int sluzbySize;
    
    protected int vyplatneSize;    
    
    //colors
    private Color innerColor = Color.WHITE;

    /**
     * Puts the tooltip on the header label rather than on the panel, so the hint appears only over
     * the header text and uses the multi-line tooltip created there.
     */
    public void setToolTipText(String toolTip)
    {
        headerLabel.setToolTipText(toolTip);
    }
    
    /**
    * Pøepoèítá rozmìry výplnì a nastaví rozmìry okrajových panelù.
    */
    protected void recountSizes()
    {
        // The edge inset is 38% of the corner radius plus half the stroke: bow=20 and lineWidth=4
        // give (int)7.6=7, plus 2, so d=9.
        int d = (int)(bow*0.38);
        if(lineWidth > 0)
            d += lineWidth/2;
        Dimension size = getSize();
        
        // Rozmìry výplnì
        Insets m = margin;
        // A null margin is derived from the shape: the top is the larger of headerSize and bow,
        // the bottom is bow, and the sides are d. With headerSize=30, bow=20 and d=9 that is top
        // 30, bottom 20, left and right 9.
        if(margin==null)
            m = new Insets(headerSize > bow? headerSize: bow, d, bow, d);
        
        // Side panels are 2*d shorter than the panel; for a 200-high panel with d=9 they get
        // height 182.
        Dimension   dim = new Dimension(m.left, (int)size.getHeight() - 2*d);
        setPanelSize(eastPanel, dim);
        
        dim = new Dimension(m.right, (int)size.getHeight() - 2*d);
        setPanelSize(westPanel, dim);
        
        dim = new Dimension((int)size.getWidth(), m.bottom);
        setPanelSize(southPanel, dim);
        
        dim = new Dimension((int)size.getWidth(), m.top);
        setPanelSize(northPanel, dim);
        
        // Hlavièka
        dim = new Dimension(bow, m.top);
        // The header's left and right parts are one corner radius wide and as tall as the top
        // inset, so the header label starts after the curved corner.
        setPanelSize(leftHeader, dim);
        setPanelSize(rightHeader, dim);        
        
        dim = new Dimension((int)size.getWidth() - bow, m.top);
        setPanelSize(centerHeader, dim);
    }
    
    /**
     * Nasetuje rozmery panelu.
     * @param p panel,dla ktorého chceme nastavit rozmery
     * @param dim rozmery panela
     */
    protected static void setPanelSize(JPanel p, Dimension dim)
    {
        // All four size hints are set because BorderLayout reads preferred sizes, while other code
        // may read the minimum, maximum or current size.
        p.setSize(dim);
        p.setPreferredSize(dim);
        p.setMinimumSize(dim);
        p.setMaximumSize(dim);
    }
        
    /**
     * Rozhodne, do ktorého panelu pridat komponent.
     * @param comp koponent, ktorý chceme pridat
     * @param constraints ako ho chceme pridat
     * @param index kam ho chceme pridat
     */
    protected void addImpl(Component comp, Object constraints, int index)
    {
        // Only the five frame panels go into the outer layout; every other component is redirected
        // to centerPanel with the caller's constraints and index, so it stays inside the insets.
        if(comp==eastPanel || comp==westPanel || comp==northPanel || comp==southPanel || comp==centerPanel) {
            super.addImpl(comp, constraints, index);
        } else {
            centerPanel.add(comp, constraints, index);
        }
    }

    /**
     * Painting goes in layers: background in the corner squares, then the rounded body or corner
     * arcs, then the header on top. The header therefore overwrites the upper part of the body.
     */
    protected void paintComponent(java.awt.Graphics g) 
    {
        ((java.awt.Graphics2D)g).setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        
        Color fillColor = getRoundColor();
        
        int w = (int)getSize().getWidth(); int h = (int)getSize().getHeight();
        // Vyplnenie rohov
        g.setColor(getBackground());
        // The fills are clipped to the component, so widths and heights of w or h past the right
        // or bottom edge only cover the corner squares.
        g.fillRect(0, 0, 2*bow, 2*bow);
        g.fillRect(w-2*bow, 0, w, 2*bow);
        g.fillRect(0, h-2*bow, 2*bow, h);
        g.fillRect(w-2*bow, h-2*bow, w, h);
        
        ///////// vykreslenie hlavnej èasti
        if(lineWidth == 1)
        {
            // With a one-pixel line the body is filled with the inner colour and outlined with
            // roundColor; the -1 keeps the outline's right and bottom edges inside the component.
            g.setColor(getInnerColor());
            g.fillRoundRect(0,0, w-1,h-1, 2*bow, 2*bow);
            g.setColor(fillColor);
            g.drawRoundRect(0,0, w-1,h-1, 2*bow, 2*bow);
        }
        else
        {
            // Vykreslenie rohov
            g.setColor(fillColor);
            // For any other width the four corners are filled as solid quarter circles of
            // roundColor, one for each quadrant starting at 0, 90, 180 and 270 degrees.
            g.fillArc(w-2*bow-1, 0, 2*bow+1, 2*bow+1, 0, 90);
            g.fillArc(0, 0, 2*bow+1, 2*bow+1, 90, 90);
            g.fillArc(0, h-2*bow, 2*bow+1, 2*bow+1, 180, 90);
            g.fillArc(w-2*bow, h-2*bow, 2*bow+1, 2*bow+1, 270, 90);
        }
        
        if(lineWidth > 0)
        {
            g.setColor(getInnerColor());
            g.setColor(getRoundColor());            
        }
        else
        {
            // With lineWidth 0 the four edge strips and the middle are also filled with
            // roundColor, which gives one solid rounded shape.
            g.setColor(fillColor);
            g.fillRect(bow,0, w-2*bow,bow);
            g.fillRect(bow,h-bow, w-2*bow,h);
            g.fillRect(0,bow, bow,h-2*bow);
            g.fillRect(w-bow,bow, w,h-2*bow);
            
            g.fillRect(bow, bow, w-2*bow, h-2*bow);
        }
        
        //working with header
        g.setColor(getHeaderColor());
        // The two upper header corners are quarter circles inset by lineWidth, so a painted
        // outline of that width stays visible around the header.
        g.fillArc(lineWidth, lineWidth, 2*bow-2*lineWidth, 2*bow-2*lineWidth, 90, 90);
        g.fillArc(w-2*bow+lineWidth, lineWidth, 2*bow-2*lineWidth, 2*bow-2*lineWidth, 0, 90);
        // This strip joins the two header arcs and reaches down to y = bow.
        g.fillRect(bow, lineWidth, w-2*bow, bow-lineWidth);
        // A header taller than the corner radius gets a rectangle below the arcs, spanning the
        // full width minus the line on each side.
        if(headerSize > bow)
            g.fillRect(lineWidth, bow, w-2*lineWidth, headerSize-bow);
    }

    /**
    * Constructor for the RoundPanel object
     */
    public RoundPanel() {
        // Inicializacia komponentov formulara
        try {
            // If jbInit fails, the exception is only printed and the panel may be left with some
            // frame panels missing.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }    
    
    public void setLayout(java.awt.LayoutManager mgr)
    {
        // JPanel's constructor calls setLayout before this class's field initializers run, so
        // centerPanel is still null then and that call is ignored. Later calls change the center
        // panel's layout, not the outer frame's.
        if(centerPanel != null)
            centerPanel.setLayout(mgr);
    }

    public java.awt.LayoutManager getLayout()
    {
        if(centerPanel != null)
            return centerPanel.getLayout();
        else return null;
    }
    
    BorderLayout borderLayout1 = new BorderLayout();
    
    // Vodorovny komponent a jeho parametre
    JPanel northPanel = new JPanel();
    
    // Vodorovny komponent a jeho parametre
    JPanel southPanel = new JPanel();
    
    // Zvisly komponent a jeho parametre
    JPanel westPanel = new JPanel();
    
    // Zvisly komponent a jeho parametre
    JPanel eastPanel = new JPanel();
    
    // Kompononent a jeho parametre
    JPanel centerPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel leftHeader = new JPanel();
    JPanel centerHeader = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    /**
     * The header label builds its tooltips as JMultiLineToolTip with a fixed width of 300, so long
     * hints wrap.
     */
    JLabel headerLabel = new JLabel()
    {
        public JToolTip createToolTip()
        {
            JMultiLineToolTip tt = new JMultiLineToolTip();
            tt.setFixedWidth(300);
            return tt;
        }
    };
    
    /**
     * Null means recountSizes derives the insets from bow, lineWidth and headerSize.
     */
    private Insets margin;
    
    JLabel iconLabel = new JLabel();
    JPanel rightHeader = new JPanel();

    private void jbInit() throws Exception {
        // Uses super.setLayout because this class's setLayout would apply the layout to
        // centerPanel instead of the frame.
        super.setLayout(borderLayout1);
        westPanel.setOpaque(false);
        southPanel.setOpaque(false);
        northPanel.setBorder(null);
        northPanel.setOpaque(false);
        northPanel.setLayout(borderLayout3);
        eastPanel.setOpaque(false);
        centerPanel.setOpaque(false);
        centerPanel.setLayout(borderLayout2);
        // centerHeader is given a height of 25 until recountSizes replaces it with the top inset.
        centerHeader.setMinimumSize(new Dimension(0, 25));
        centerHeader.setOpaque(false);
        centerHeader.setPreferredSize(new Dimension(0, 25));
        centerHeader.setLayout(borderLayout4);
        leftHeader.setOpaque(false);
        headerLabel.setFont(new Font(res.getString("Dialog"), Font.BOLD, 12));
        headerLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        headerLabel.setVerticalAlignment(SwingConstants.CENTER);
        iconLabel.setText("");
        rightHeader.setOpaque(false);
        // These adds pass the frame panels through addImpl to the outer layout; centerPanel must
        // be added here for later adds to be redirected.
        add(northPanel, java.awt.BorderLayout.NORTH);
        northPanel.add(leftHeader, java.awt.BorderLayout.WEST);
        add(southPanel, java.awt.BorderLayout.SOUTH);
        add(westPanel, java.awt.BorderLayout.WEST);
        add(eastPanel, java.awt.BorderLayout.EAST);
        add(centerPanel, java.awt.BorderLayout.CENTER);
        northPanel.add(centerHeader, java.awt.BorderLayout.CENTER);
        centerHeader.add(headerLabel, BorderLayout.CENTER);
        centerHeader.add(iconLabel, BorderLayout.EAST);
        northPanel.add(rightHeader, java.awt.BorderLayout.EAST);
    }
    
    public int getBow() {
        return bow;
    }
    
    /**
     * Changing bow, lineWidth or headerSize recalculates the panel sizes right away, using the
     * panel's current size.
     */
    public void setBow(int bow) {
        this.bow = bow;
        recountSizes();
    }
    
    public int getLineWidth() {
        return lineWidth;
    }
    
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        recountSizes();
    }
    
    public Color getRoundColor() {
        return roundColor;
    }
    
    /**
     * Colour setters only store the value; it is used at the next repaint.
     */
    public void setRoundColor(Color roundColor) {
        this.roundColor = roundColor;
    }
    
    public Color getHeaderColor() {
        return headerColor;
    }
    
    public void setHeaderColor(Color headerColor) {
        this.headerColor = headerColor;
    }
    
    public void setHeaderTextColor(Color headerColor) {
        headerLabel.setForeground(headerColor);
    }
    
    public Color getHeaderTextColor() {
        return headerLabel.getForeground();
    }
    
    public int getHeaderSize() {
        return headerSize;
    }
    
    public void setHeaderSize(int headerSize) {
        this.headerSize = headerSize;
        recountSizes();
    }
    
    public int getSluzbySize() {
        return sluzbySize;
    }
    
    public void setSluzbySize(int sluzbySize) {
        this.sluzbySize = sluzbySize;
    }
    
    public int getVyplatneSize() {
        return vyplatneSize;
    }
    
    public void setVyplatneSize(int vyplatneSize) {
        this.vyplatneSize = vyplatneSize;
    }
    
    public String getHeaderText() {
        return headerLabel.getText();
    }
    
    public void setHeaderText(String headerText) {
        headerLabel.setText(headerText);
    }
    
    public void setHeaderText(String headerText, String headerHint) {
        headerLabel.setText(headerText);
        headerLabel.setToolTipText(headerHint);
    }
    
    
    public Insets getMargin() {
        return margin;
    }
    
    
    public Color getInnerColor() {
        return innerColor;
    }
    
    /**
     * A new margin is not applied until the next recountSizes call, which the bow, lineWidth and
     * headerSize setters trigger.
     */
    public void setMargin(Insets margin) {
        this.margin = margin;
    }
    
    public void setInnerColor(Color innerColor) {
        this.innerColor = innerColor;
    }

    /**
     * The icon is shown to the right of the header text, in the EAST slot of centerHeader.
     */
    public void setIcon(javax.swing.Icon icon) {
        iconLabel.setIcon(icon);
    }
    
    public javax.swing.Icon getIcon() {
        return iconLabel.getIcon();
    }
}

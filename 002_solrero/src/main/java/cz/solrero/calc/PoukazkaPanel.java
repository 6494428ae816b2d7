/*
 * A rounded Swing panel that shows one money order from a Poukazka model. It has a header with the
 * order's name and icon, a column with one checkbox for each visible additional service, and a
 * price row with an optional warning icon. constructPanel registers the panel as the model's
 * listener and builds the checkboxes. Checkbox clicks go into the model through actionPerformed.
 * Model events come back through poukazkaChanged, which updates the price, the warning, the error
 * tooltip and the checkbox states. setEnabled only swaps the colour scheme that paintComponent
 * uses for the header, services and price bands.
 */
package cz.solrero.calc;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * <p>
 * Panel poukazky</p>
 * <p>
 * Obsahuje hlavicku, panel pro doplnujici sluzby a panel pro zobrazeni ceny
 * </p>
 */
public class PoukazkaPanel extends RoundPanel implements PoukazkaListener, ActionListener
{
    /**
     * Loaded once when the class initialises. A missing bundle or key throws
     * MissingResourceException, so each label text below depends on these keys existing.
     */
    static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");
    /** Barva panelu sluzeb */
    private Color servColor;
    /** Barva panelu s cenou */
    private Color priceColor;
    /** Castka */
    private double castka = 0;

    /**
     * Ikony panelu
     */
    public static Icon icons[] =
    {
        new ImageIcon(Poukazka.class.getResource("/pouk.png")),
    };
    /** Model udrzujici data o aktualni poukazce */
    private Poukazka poukazka = null;
    /**
     * Zobrazuje cenu poukazky, pripadne nahlasi, ze se cena neda spocitat
     */
    JLabel cenaLabel = new JLabel()
    {
        // Gives the price label's tooltip a JMultiLineToolTip instead of the default JToolTip.
        @Override
		public JToolTip createToolTip()
        {
            return new JMultiLineToolTip();
        }
    };
    /** Pro jednotlive sluzby */
    JPanel sluzbyPanel = new JPanel();
    /**
     * Zobrazuje varovnou ikonu
     */
    JLabel iconLabel = new JLabel()
    {
        // Same tooltip override as cenaLabel, used for the warning text set in
        // showWarning(String).
        @Override
        public JToolTip createToolTip()
        {
            return new JMultiLineToolTip();
        }
    };
    /** Panel obsahuje cenu plus potencialni ikonu */
    JPanel vyplatnePanel = new JPanel();

    /**
     * Layout pro sluzby
     */
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    /**
     * Layout pro cast s cenou (vychod), pripadne warning icon (stred)
     */
    BorderLayout vyplLayout = new BorderLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Filled from the model's kod in constructPanel.
     */
    String kodSluzby = null;

    /** Konstruktor
     */
    public PoukazkaPanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Empty border of 5 px on top and 2 px on the left, applied to iconLabel at the end of jbInit.
     */
    Border border1;

    /**
     * Inicializace defaultnich vlastnosti elementu
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createEmptyBorder(5, 2, 0, 0);
        // Calls the superclass directly because this class's setLayout override does nothing. This
        // BorderLayout is the one actually used, and the later setLayout(borderLayout1) call has
        // no effect.
        super.setLayout(new BorderLayout());

        vyplatnePanel.setLayout(vyplLayout);
        vyplatnePanel.setOpaque(false);
        vyplatnePanel.setPreferredSize(new Dimension(59, 38));
        vyplatnePanel.setBackground(Color.pink);
        vyplatnePanel.setMinimumSize(new Dimension(59, 38));

        // varovna ikona
        iconLabel.setHorizontalAlignment(SwingConstants.LEFT);
        iconLabel.setText("");
        // The icon starts hidden and appears only when showWarning is called, for example on a
        // SHOW_WARNING event.
        hideWarning();

        sluzbyPanel.setLayout(verticalFlowLayout1);
        sluzbyPanel.setOpaque(false);
        sluzbyPanel.setBackground(Color.yellow);

        cenaLabel.setText(res.getString("120_K_"));
        // Clicking the price is the entry point to the price breakdown; the hand cursor set at the
        // end of jbInit signals that it can be clicked.
        cenaLabel.addMouseListener(new SluzbaPanel_vyplLabel_mouseAdapter(this));
        cenaLabel.setFont(new Font(res.getString("Dialog"), Font.BOLD, 14));
        cenaLabel.setForeground(Color.black);
        cenaLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cenaLabel.setHorizontalTextPosition(SwingConstants.TRAILING);


        setLayout(borderLayout1);
        verticalFlowLayout1.setHgap(0);
        // The price sits at the right edge, and the warning icon takes whatever width is left in
        // the centre.
        vyplatnePanel.add(cenaLabel, BorderLayout.EAST);
        vyplatnePanel.add(iconLabel, BorderLayout.CENTER);

        this.add(sluzbyPanel, BorderLayout.CENTER);

        this.add(vyplatnePanel, BorderLayout.SOUTH);
        cenaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        iconLabel.setBorder(border1);
    }

    /** Zmeny rozlozeni se ignoruji */
    @Override
	public void setLayout(LayoutManager mgr)
    {
    }

    /**
     *
     * @return null
     */
    @Override
	public LayoutManager getLayout()
    {
        return null;
    }

    /** Umisti do sluzbyPanel prislusny prvek */
    public JCheckBox addSluzba(DoplSluzba ds)
    {
        // Services that are not visible get no checkbox, and null is returned, which callers must
        // tolerate.
        if (ds.getViditelna())
        {
            JCheckBox slu = new JCheckBox(ds.getNazev());
            slu.setOpaque(false);
            // Keeps the natural width but forces a height of 13 px, so the checkboxes stack
            // tightly in the vertical flow.
            slu.setPreferredSize(new Dimension((int) slu.getPreferredSize().getWidth(), 13));
            slu.setToolTipText(ds.getNazev());
            slu.addActionListener(this);
            // The service code is the link between checkbox and model. actionPerformed and
            // poukazkaChanged both look the service up by this action command.
            slu.setActionCommand(ds.getKod());

            sluzbyPanel.add(slu);
            return slu;
        }
        else return null;
    }

    /**
     * @return Returns the servColor.
     */
    public Color getServColor()
    {
        return servColor;
    }

    /**
     * @param sluzbyColor The servColor to set.
     */
    public void setServColor(Color sluzbyColor)
    {
        this.servColor = sluzbyColor;
    }

    /**
     * @return Returns the priceColor.
     */
    public Color getPriceColor()
    {
        return priceColor;
    }

    public Poukazka getPoukazka()
    {
        return poukazka;
    }

    /**
     * @param priceColor The priceColor to set.
     */
    public void setPriceColor(Color priceColor)
    {
        this.priceColor = priceColor;
    }

    public void setPoukazka(Poukazka poukazka)
    {
        this.poukazka = poukazka;
    }

    /**
     * Vykresli zakulaceny panel s hlavickou, sluzbami a cenou
     * @param g Grafika
     */
    @Override
	protected void paintComponent(Graphics g)
    {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color fillColor = getRoundColor();
        int w = (int) getSize().getWidth();
        int h = (int) getSize().getHeight();
        g.setColor(getBackground());
        // Paints the four corner squares in the background colour, so the area outside the rounded
        // corners matches the surroundings.
        g.fillRect(0, 0, 2 * bow, 2 * bow);
        g.fillRect(w - 2 * bow, 0, w, 2 * bow);
        g.fillRect(0, h - 2 * bow, 2 * bow, h);
        g.fillRect(w - 2 * bow, h - 2 * bow, w, h);
        g.setColor(fillColor);
        // Top corners in the outline colour, 2*bow+1 wide. The header arcs drawn later are inset
        // by lineWidth, leaving an outline ring.
        g.fillArc(0, 0, (2 * bow + 1), (2 * bow + 1), 90, 90);
        g.fillArc(w - (2 * bow + 1), 0, (2 * bow + 1), (2 * bow + 1), 0, 90);

        // With an outline, the side strips are first cleared to the background, then edges
        // lineWidth thick are drawn on the top, bottom, left and right.
        if (lineWidth > 0)
        {
            g.setColor(getBackground());

            g.fillRect(lineWidth, bow, bow - lineWidth, h - 2 * bow);
            g.fillRect(w - bow, bow, w - lineWidth, h - 2 * bow);
            g.setColor(fillColor);

            g.fillRect(bow, 0, w - 2 * bow, lineWidth);

            g.fillRect(bow - 1, h - lineWidth, w - 2 * bow + 1, h);

            g.fillRect(0, bow, lineWidth, h - 2 * bow);
            g.fillRect(w - lineWidth, bow, w, h - 2 * bow);
        }
        else
        {
            g.setColor(fillColor);
            g.fillRect(bow, 0, w - 2 * bow, bow);
            g.fillRect(0, bow, bow, h - 2 * bow);
            g.fillRect(w - bow, bow, w, h - 2 * bow);
        }
        // hlavicka
        g.setColor(getHeaderColor());
        g.fillArc(lineWidth, lineWidth, 2 * bow - 2 * lineWidth + 1, 2 * bow - 2 * lineWidth + 1, 90, 90);
        g.fillArc(w - 2 * bow - 1 + lineWidth, lineWidth, 2 * bow - 2 * lineWidth + 1, 2 * bow - 2 * lineWidth + 1, 0, 90);
        g.fillRect(bow, lineWidth, w - 2 * bow, bow - lineWidth);

        // A header taller than the corner radius is extended with a rectangle. With
        // constructPanel's values (bow 10, headerSize 25) this covers y=10 to 25.
        if (headerSize > bow)
            g.fillRect(lineWidth, bow, w - 2 * lineWidth, headerSize - bow);

        g.setColor(getServColor());
        // The services band fills the space between the header and the price band. Example: h=150,
        // bow=10, vyplatneSize=40, headerSize=25 gives y=25 with a height of 150-10-40-25=75, and
        // the price band then starts at y=100.
        g.fillRect(lineWidth, headerSize, w - 2 * lineWidth, h - bow - vyplatneSize - headerSize);
        g.setColor(getPriceColor());
        g.fillRect(lineWidth, h - bow - vyplatneSize, w - 2 * lineWidth, vyplatneSize);
        g.fillRect(bow, h - bow, w - 2 * bow, bow - lineWidth);
        g.fillArc(lineWidth, h - 2 * bow, 2 * bow - 2 * lineWidth + 1, 2 * bow - 2 * lineWidth + 1, 180, 90);
        g.fillArc(w- 2 * bow - lineWidth + 1, h - 2 * bow, 2 * bow - 2* lineWidth + 1, 2 * bow - 2 * lineWidth + 1, 270, 90);

        g.setColor(fillColor);
        // Redraws 86-degree outline arcs at the bottom corners over the price-band fill, which
        // would otherwise cover the rounded border there.
        g.drawArc(0, h - 2 * bow + lineWidth, 2 * bow - 2 * lineWidth + 1, 2 * bow - 2 * lineWidth + 1, 180, 86);
        g.drawArc(w - 2 * bow + 1, h - 2 * bow, 2 * bow -  2 * lineWidth+ 1, 2 * bow - 2 * lineWidth + 1, 270, 86);
    }

    /** Nastavi barvy panelu podle toho, zda je aktivni
     */
    @Override
	public void setEnabled(boolean enabled)
    {
        // Only the colours change; super.setEnabled is not called, so the panel's enabled flag and
        // its checkboxes stay as they are.
        if (enabled)
        {
	        setServColor(Colors.panel_zasilek_sluzby_aktivni);
	        setPriceColor(Colors.panel_zasilek_cena_aktivni);
	        setHeaderColor(Colors.panel_zasilek_hlavicka_aktivni);
	        setHeaderTextColor(Colors.panel_zasilek_hlavicka_text_aktivni);
	        setForeground(Colors.panel_zasilek_hlavicka_aktivni);
        }
        else
        {
	        setServColor(Colors.panel_zasilek_sluzby_neaktivni);
	        setPriceColor(Colors.panel_zasilek_cena_neaktivni);
	        setHeaderColor(Colors.panel_zasilek_hlavicka_neaktivni);
	        setHeaderTextColor(Colors.panel_zasilek_hlavicka_text_neaktivni);
	        setForeground(Colors.panel_zasilek_hlavicka_neaktivni);
        }
    }

    /** Zobrazi do cenoveho labelu spocitanou cenu
     *
     * @param cena cena
     */
    public void setCena(double cena)
    {
        // A positive price enables the panel and appends the bundle suffix, so 12.5 shows as
        // "12.5" followed by the "K" text. Zero or a negative price greys the panel out and shows
        // the "Nelze" text instead.
        if (cena > 0)
        {
            setEnabled(true);
            cenaLabel.setText(cena + res.getString("K"));
        }
        else // nulova nebo zaporna cena
        {
            setEnabled(false);
            cenaLabel.setText(res.getString("Nelze"));
        }
    }

    /** Zobrazi varovnou ikonu
     */
    public void showWarning()
    {
        iconLabel.setVisible(true);
    }

    /**
     *
     * @param text slouzi pro hlaseni chyby
     */
    public void showWarning(String text)
    {
        // Makes the icon visible first, then puts the message on the icon's tooltip, which is
        // separate from the price label's error tooltip.
        showWarning();
        iconLabel.setToolTipText(text);
    }

    /**
     *
     * @param es for showing what is wrong
     */
     public void setErrorString(String es)
     {
         // Error text is shown only as the price label's tooltip; the label text and the warning
         // icon are left unchanged.
         cenaLabel.setToolTipText(es);
     }

     /** Schova varovnou ikonu
      */
     public void hideWarning()
     {
        iconLabel.setVisible(false);
     }

    void cenaLabel_mouseClicked(MouseEvent e)
    {
        // The parent container is cast to JPanel and handed to the breakdown dialog together with
        // this panel's model.
        Component f = getParent();
            // The dialog gets the amount of the money order, the one its shown price is for.
            RozpisCenyDialogPouk dlg = new RozpisCenyDialogPouk((JPanel)f, this.getPoukazka(), this.getPoukazka().getCastka());

        // Centres the dialog over this panel before showing it.
        dlg.setLocationRelativeTo(this);
            dlg.show();
    }

    @Override
    public void poukazkaChanged(PoukazkaEvent event){
    	// Each event code maps to one display update. Any code not tested here is treated as a
    	// change in which services are checked.
    	if (event.getEvent() == PoukazkaEvent.CENA_CHANGED) {
    		setCena(poukazka.getCena());
    	} else if (event.getEvent() == PoukazkaEvent.SHOW_WARNING) {
    		showWarning(event.getWarnString());
    	} else if (event.getEvent() == PoukazkaEvent.HIDE_WARNING) {
    		hideWarning();
    	} else if (event.getEvent() == PoukazkaEvent.CHANGE_ERROR) {
    		setErrorString(event.getErrString());
    	} else {
    		// synchronizace zaskrtnuti sluzeb s modelem
    		for (int i = 0; i<sluzbyPanel.getComponentCount(); i++) {
    			// Only JCheckBox children are synchronised. Each one is looked up in the model by
    			// the service code stored as its action command.
    			if (sluzbyPanel.getComponent(i) instanceof JCheckBox) {
    				JCheckBox chb = (JCheckBox) sluzbyPanel.getComponent(i);
    				if (this.getPoukazka()!=null) {
    					chb.setSelected(this.getPoukazka().isSluzbaChecked(chb.getActionCommand()));
    				}
        		}
   		}
    	}
    }

    /**
     * Vytvori panel pro poukazku
     * 
     * @param p
     *                poukazka
     * @return PoukazkaPanel graficka reprezentace
     */
    public static PoukazkaPanel constructPanel(Poukazka p)
    {
    	PoukazkaPanel sp = new PoukazkaPanel();
    	// A null model gives a bare panel with no listener, colours, header or services.
    	if (p==null) return sp;
    	
    	// The panel subscribes to the model before anything else, so later model changes reach
    	// poukazkaChanged.
    	p.addPoukazkaListener(sp);
    	sp.setPoukazka(p);
    	sp.setBackground(Colors.pozadi_panely_zasilek);
	    sp.setDebugGraphicsOptions(0);
	    // Geometry read by paintComponent: corner radius 10, outline 1 px, header 25 px, price
	    // band 40 px.
	    sp.setBow(10);
	    sp.setLineWidth(1);
	    sp.setRoundColor(Color.darkGray);
	    sp.setHeaderSize(25);
	    sp.setVyplatneSize(40);
	    sp.setHeaderText(p.getNazev());
        // The payment-method tooltip is set only when both the pay-in and pay-out methods are
        // present.
        if (p.vplatna != null && p.vyplatna != null){
        	sp.setToolTipText("Způsob vplacení: "+p.vplatna+"Způsob vyplacení: "+p.vyplatna);
        }

	  	 // Has no effect, because setLayout is overridden to ignore every layout manager.
	  	 sp.setLayout(new FlowLayout());

	  	 sp.setIcon(icons[0]);

	  	 sp.kodSluzby = p.kod;

        // Null services are skipped, and addSluzba itself returns null for invisible ones, so the
        // panel can hold fewer checkboxes than getPocetDoplSluzeb reports.
        for (int i = 0;i < p.getPocetDoplSluzeb(); i++)
        {
            DoplSluzba ds = p.getDoplSluzba(i);
            if (ds != null)
                sp.addSluzba(ds);
        }
        return sp;
    }

    /** Prenese zaskrtnuti sluzby do poukazky
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Writes the clicked checkbox's new state into the model under its service code. The cast
        // holds because addSluzba registers this listener only on checkboxes.
        if (this.getPoukazka()!=null) {
            this.getPoukazka().setSluzbaChecked(e.getActionCommand(),
                ((JCheckBox)e.getSource()).isSelected());
        }
    }

}

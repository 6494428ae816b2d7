package cz.solrero.calc;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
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
 * Panel zobrazující zásilku a umožňující vybrat její doplňkové služby.
 */
public class ZasilkaPanel extends RoundPanel implements ZasilkaListener , ActionListener {
	
	static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");

	private Color servColor , priceColor;

	/**
	 * The index matches Zasilka.typ, so typ must be 0 or 1, otherwise constructPanel throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Icon[] icons={
		new ImageIcon(Zasilka.class.getResource("/package.png")),
		new ImageIcon(Zasilka.class.getResource("/envelope.png"))
	};
	
	/**
	 * Zásilka, kterou tento panel zobrazuje.
	 */
	private Zasilka zasilka=null;

	JLabel cenaLabel=new JLabel() {
		public JToolTip createToolTip() {
			return new JMultiLineToolTip();
		}
	};

	JPanel sluzbyPanel=new JPanel();

	JLabel iconLabel=new JLabel() {
		public JToolTip createToolTip() {
			return new JMultiLineToolTip();
		}
	};

	JPanel vyplatnePanel=new JPanel();

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	String kodSluzby=null;
	Icon vykricnikIcon=new ImageIcon(ZasilkaPanel.class.getResource(res.getString("_vykricnik_png")));
	Border border1;

	/**
	 * Konstruktor.
	 */
	public ZasilkaPanel() {
		super();
		// Any exception during layout setup is only printed, and the panel stays partly built.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,2,0,0);
		// This calls the superclass setLayout directly because this class's own setLayout ignores
		// its argument.
		super.setLayout(new BorderLayout());
		vyplatnePanel.setLayout(borderLayout3);
		vyplatnePanel.setOpaque(false);
		vyplatnePanel.setPreferredSize(new Dimension(59, 38));
		vyplatnePanel.setBackground(Color.pink);
		vyplatnePanel.setMinimumSize(new Dimension(59, 38));
		iconLabel.setHorizontalAlignment(SwingConstants.LEFT);
		iconLabel.setIcon(vykricnikIcon);
		iconLabel.setText("");
		// The warning icon is hidden until showWarning is called.
		this.hideWarning();
		sluzbyPanel.setLayout(verticalFlowLayout1);
		sluzbyPanel.setOpaque(false);
		sluzbyPanel.setBackground(Color.yellow);
		cenaLabel.setText(res.getString("120_K_"));
		cenaLabel.addMouseListener(new SluzbaPanel_cenaLabel_mouseAdapter(this));

		cenaLabel.setFont(new Font(res.getString("Dialog"),Font.BOLD,14));
		cenaLabel.setForeground(Color.black);
		cenaLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		cenaLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
		// The overridden setLayout does nothing, so this call and the one in constructPanel have
		// no effect.
		setLayout(borderLayout1);
		verticalFlowLayout1.setHgap(0);
		vyplatnePanel.add(cenaLabel, BorderLayout.EAST);
		vyplatnePanel.add(iconLabel, BorderLayout.CENTER);
		add(sluzbyPanel, BorderLayout.CENTER);
		add(vyplatnePanel, BorderLayout.SOUTH);
		cenaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		iconLabel.setBorder(border1);
	}
	
	/**
	 * Zakazani layout manageru.
	 */
	public void setLayout(LayoutManager mgr) {}

	/**
	 * Zakazani layout manageru.
	 */
	public LayoutManager getLayout() {
		return null;
	}
	
	/**
	 * Prida checkbox pro sluzbu
	 */
	public JCheckBox addSluzba(DoplSluzba ds) {
		JCheckBox slu=new JCheckBox(ds.getNazev());
		slu.setOpaque(false);
		// Fixes the height at 13 pixels and keeps the natural width, so service checkboxes stack
		// tightly.
		slu.setPreferredSize(new Dimension((int) slu.getPreferredSize().getWidth(),13));
		slu.setToolTipText(ds.getNazev());
		slu.addActionListener(this);
		// The service code becomes the action command, which actionPerformed and zasilkaChanged
		// use to identify the service.
		slu.setActionCommand(ds.getKod());
		sluzbyPanel.add(slu);
		return slu;
	}

	public Color getServColor() {
		return servColor;
	}

	public void setServColor(Color servColor) {
		this.servColor = servColor;
	}

	public Color getPriceColor() {
		return priceColor;
	}

	public Zasilka getZasilka() {
		return this.zasilka;
	}

	public void setPriceColor(Color priceColor) {
		this.priceColor = priceColor;
	}

	public void setZasilka(Zasilka sl) {
		zasilka=sl;
	}

	protected void paintComponent(Graphics g) {
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		Color fillColor=getRoundColor();
		int w=(int)getSize().getWidth();
		int h=(int)getSize().getHeight();
		
		g.setColor(getBackground());// nastaveni barvy rohu
		// Corners are filled with the background colour first so the rounded arcs drawn afterwards
		// show it outside the curve.
		g.fillRect( 0 , 0 ,2*bow , 2*bow );// left top
		g.fillRect(w - 2*bow ,0,w , 2*bow );// pravy horni roh
		g.fillRect(0, h-2*bow , 2*bow , h );// levy dolni roh
		g.fillRect(w-2*bow, h-2*bow , w , h );// pravy dolni roh

		// vykresleni obrysoveho tmavsiho rohu vrchniho

		g.setColor(fillColor);// nastaveni barvy rohu
		g.fillArc(0, 0, 2*bow+1, 2*bow+1, 90, 90);// left top
		g.fillArc(w-2*bow-1, 0, 2*bow+1, 2*bow+1, 0, 90);// pravy horni roh
		// With an outline width, the sides are cleared to the background and then drawn as thin
		// strips; without one, bow-wide bands are filled.
		if (lineWidth>0) {
			g.setColor(getBackground());// nastaveni barvy rohu
			g.fillRect(lineWidth ,bow ,bow-lineWidth ,h-2*bow);// left vertical line
			g.fillRect(w-bow ,bow ,w-lineWidth ,h-2*bow);// right vertical line
			g.setColor(fillColor);// nastaveni barvy obrysu
			g.fillRect(bow ,0 ,w-2*bow ,lineWidth);// top horizontal line
			g.fillRect(bow-1 , h-lineWidth ,w-2*bow+1 ,h);// bottom horizontal line
			g.fillRect(0 ,bow ,lineWidth ,h-2*bow);// left vertical line
			g.fillRect(w-lineWidth ,bow ,w ,h-2*bow);// right vertical line
		} else {// if linewidth = 0
			g.setColor(fillColor);// nastaveni barvy obrysu
			g.fillRect(
			bow,// left x
			0,// top y
			w-2*bow, // sirka horizontalní cary
			bow);// vyska horizontalní cary

			g.fillRect(
			0,// left x
			bow,// top y
			bow, // sirka svisle cary
			h-2*bow);// vyska svisle cary

			g.fillRect(
			w-bow,// left x
			bow,// top y
			w, // sirka svisle cary
			h-2*bow);// vyska svisle cary
		}
		// vykresleni vnitrku zahlavi
		
		g.setColor(this.getHeaderColor());
		// pocatek zakulaceni
		g.fillArc(
		lineWidth,// top left x
		lineWidth, // top left y
		2*bow-2*lineWidth+1,// width
		2*bow-2*lineWidth+1,// height
		90,
		90);
		// konec zakulaceni

		// pocatek zakulaceni
		g.fillArc(
		w-2*bow-1+lineWidth,// top left x
		lineWidth, // top left y
		2*bow-2*lineWidth+1,// width
		2*bow-2*lineWidth+1,// height
		0,
		90);
		// konec zakulaceni
		// vykresleni vnitrku pozadi
		// horni cast vnitrku pozadi
		g.fillRect(
		bow,// left x
		lineWidth,// top y
		w-2*bow, // sirka horizontalní cary
		bow-lineWidth);// vyska horizontalní cary
		
		// The header area extends below the rounded top only when headerSize is greater than bow.
		if (headerSize>bow) {// jestli je rezerve vic mista pro zahlavi
			g.fillRect(
			lineWidth,// left x
			bow,// top y
			w-2*lineWidth, // sirka horizontalní cary
			headerSize-bow);// vyska horizontalní cary
		}
		// pozadi sluzeb
		
		g.setColor(getServColor());
			// The services area fills the space between the header and the price strip, which sits
			// just above the bottom rounding.
			g.fillRect(
			lineWidth,// top left  x
			headerSize,// top left y
			w - 2*lineWidth, // sirka
			h-bow-vyplatneSize-headerSize);// vyska

		// pozadi ceny

		g.setColor(getPriceColor());
			g.fillRect(
			lineWidth,// top left  x
			h - bow-vyplatneSize,// top left y
			w - 2*lineWidth, // sirka
			vyplatneSize);// vyska

		// dolni cast vnitrku
		g.fillRect(
		bow,// left x
		h  - bow,// top y
		w - 2*bow, // sirka 
		bow-lineWidth);// vyska

		// pocatek zakulaceni
		g.fillArc(
		lineWidth,// top left x
		h - 2*bow, // top left y
		2*bow-2*lineWidth+1,// width
		2*bow-2*lineWidth+1,// height
		180,
		90);

		// pocatek zakulaceni
		g.fillArc(
		w - 2*bow - lineWidth + 1,// top left x
		h - 2*bow, // top left y
		2*bow-2*lineWidth+1,// width
		2*bow-2*lineWidth+1,// height
		270,
		90);
		// konec zakulaceni

// vykresleni obrysoveho tmavsiho rohu dolniho
		g.setColor(fillColor);// nastaveni barvy obrysu
		// vykresleni obrysu
		g.drawArc(
		0,// top left x
		h - 2*bow + lineWidth,// top left y
		2*bow-2*lineWidth+1,// width
		2*bow-2*lineWidth+1,// height
		180,
		86);
		// konec zakulaceni
		// vykresleni obrysu
		g.drawArc(
		w - 2*bow+1,// top left x
		h - 2*bow,// top left y
		2*bow-2*lineWidth+1,// width
		2*bow-2*lineWidth+1,// height
		270,
		86);
		// konec zakulaceni
	}
	
	public void setEnabled(boolean b) {
		if (b) {
			setServColor(Colors.panel_zasilek_sluzby_aktivni);
			setPriceColor(Colors.panel_zasilek_cena_aktivni);
			setHeaderColor(Colors.panel_zasilek_hlavicka_aktivni);
			setHeaderTextColor(Colors.panel_zasilek_hlavicka_text_aktivni);
			setForeground(Colors.panel_zasilek_hlavicka_aktivni);
		} else {
			setServColor(Colors.panel_zasilek_sluzby_neaktivni);
			setPriceColor(Colors.panel_zasilek_cena_neaktivni);
			setHeaderColor(Colors.panel_zasilek_hlavicka_neaktivni);
			setHeaderTextColor(Colors.panel_zasilek_hlavicka_text_neaktivni);
			setForeground(Colors.panel_zasilek_hlavicka_neaktivni);
		}
	}

	public void setCena(double cena) {
		// A price of zero or below greys out the panel and shows the "unavailable" text instead of
		// an amount.
		if (cena>0) {
			setEnabled(true);
			cenaLabel.setText(cena+res.getString("K"));
		} else {
			setEnabled(false);
			cenaLabel.setText(res.getString("Nelze"));
		}
	}

	
	public void showWarning() {
		iconLabel.setVisible(true);
	}

	public void showWarning(String text) {
		showWarning();
		iconLabel.setToolTipText(text);
	}

	public void setErrorString(String es) {
		cenaLabel.setToolTipText(es);
	}

	public void hideWarning() {
		iconLabel.setVisible(false);
	}

	
	// zobrazeni dialogu s rozpisem cen
	void cenaLabel_mouseClicked(MouseEvent e) {

		Component f=this.getParent();

		KalkPanel kp=null;
		// Walks up to the enclosing Frame and keeps the last KalkPanel met on the way; f becomes
		// null if no Frame is found.
		while  ((f!=null) && (f instanceof Frame==false)) {
			if (f instanceof KalkPanel) kp=(KalkPanel)f;
			f=f.getParent();
		}
		
		ZadaneUdaje zu=null;
		if (kp!=null)
			zu=kp.getUdaje();
			
		Zasilka z=
			DataManager.getZasilka(KalkPanel.aktualniKodZeme, kodSluzby);
		// f is either a Frame or null, so the cast cannot fail; zu is null when no KalkPanel
		// encloses this panel.
		RozpisCenyDialog dlg=new RozpisCenyDialog((Frame)f, z, zu);
	    dlg.setLocationRelativeTo(this);
		dlg.show();
		
	}

	/**
	 * Reakce panelu na události zásilky.
	 */
	public void zasilkaChanged(ZasilkaEvent event) {
		// Every event code other than the four checked here, including the service select and
		// deselect codes, refreshes all checkboxes from the shipment.
		if (event.getEvent() == ZasilkaEvent.CENA_CHANGED) {
			setCena(zasilka.getCena());
		} else if (event.getEvent() == ZasilkaEvent.SHOW_WARNING) {
			showWarning(event.getWarnString());
		} else if (event.getEvent() == ZasilkaEvent.HIDE_WARNING) {
			hideWarning();
		} else if (event.getEvent() == ZasilkaEvent.CHANGE_ERROR) {
			setErrorString(event.getErrString());
		} else {
			for (int i=0;i<sluzbyPanel.getComponentCount();i++) {
				if (sluzbyPanel.getComponent(i) instanceof JCheckBox) {
					JCheckBox chb=(JCheckBox) sluzbyPanel.getComponent(i);
					if (this.getZasilka()!=null)
						chb.setSelected(this.getZasilka().isSluzbaChecked(chb.getActionCommand()));
				}
			}
		}
	}

	/**
	 * Metoda, vracející instanci panelu nad danou zásilkou.
	 */
	public static ZasilkaPanel constructPanel(Zasilka z) {
		ZasilkaPanel sp=new ZasilkaPanel();

		// A null shipment returns a bare panel with no listener, name, price or checkboxes.
		if (z==null) return sp;
		z.addZasilkaListener((ZasilkaListener)sp);
		sp.setZasilka(z);
		sp.setBackground(Colors.pozadi_panely_zasilek);
		
		sp.setDebugGraphicsOptions(0);
		sp.setBow(10);
		sp.setLineWidth(1);
		sp.setRoundColor(Color.darkGray);
		sp.setHeaderSize(25);
		sp.setVyplatneSize(40);
		sp.setHeaderText(z.getNazev());
		sp.setLayout(new FlowLayout());
		// The starting price is the rate for weight 0 in the shipment's group.
		sp.setCena(z.sazby.getCenaProHmotnost(0 , z.skupina));
		sp.setIcon(icons[z.typ]);

		sp.kodSluzby=z.kod;
			
		// pridavani checkboxu sluzeb
		for (int i=0;i<z.sluzby.size();i++) {
			DoplSluzba ds=z.sluzby.getSluzba(i);
			if (ds!=null) {
				sp.addSluzba(ds).setSelected(z.isSluzbaChecked(i));
			}	
		}
		return sp;
	}

	/**
	 * Událost stisknutí checkboxu u doplňkové služby.
	 */
	public void actionPerformed(ActionEvent e) {
		// Passes the service code and the new checkbox state to the shipment, which can then send
		// events back to this panel.
		if (this.getZasilka()!=null)
			this.getZasilka().setSluzbaChecked(e.getActionCommand() , ((JCheckBox)e.getSource()).isSelected());
	}
	
}

/*
 * Shows a map of Slovakia in which each of the three postal-code regions (codes starting 0, 8 and
 * 9) is shaded by how many shipments went there, with a legend of the counts and radio buttons to
 * pick the period. init queries the database and fills the shared cetnost map and maximum; paint
 * and getLegendaPanel only read them. A radio button click runs actionPerformed, which reloads the
 * data and then redraws both the legend and the map.
 */
package cz.solrero.postmistrsk.ui.mainwindow;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.filterting.ZasilkyDatumFilterFactory;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.ui.SPIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@SuppressWarnings("serial")
/**
 * Vykreslení mapy s oblastama.
 */
class MapInnerPanel extends JPanel implements ActionListener {

	public static SPIcon cr_map = new SPIcon(PostmistrFrame.class.getResource("/resource/img/skmapa.png"));
	
	/**
	 * Maps the first postal-code character, as a String, to its Integer shipment count, but only
	 * for "0", "8" and "9".
	 */
	@SuppressWarnings("unchecked")
	HashMap cetnost = new HashMap();
	
	/**
	 * Largest count in cetnost; paint divides by it, and it is only reached when some count is
	 * above zero, so it is never zero there.
	 */
	int maximum = 0;
	
	JRadioButton rbCelkem = new JRadioButton(getMessage("MapPanel.MapInnerPanel.celkem"));
    JRadioButton rbMesic = new JRadioButton(getMessage("MapPanel.MapInnerPanel.mesic"));
    JRadioButton rbRok = new JRadioButton(getMessage("MapPanel.MapInnerPanel.rok"));
    
    ButtonGroup bg = new ButtonGroup();
	
	JPanel legendaPanel = new JPanel();
	
	/**
	 * Panel s ovládacími prvky.
	 */
	public JPanel getControlPanel() {
    	JPanel navrat = new JPanel();
    	navrat.setOpaque(false);
    	navrat.setLayout(new BoxLayout(navrat,BoxLayout.Y_AXIS));
    	rbCelkem.setOpaque(false);
    	rbRok.setOpaque(false);
    	rbMesic.setOpaque(false);
    	bg.add(rbCelkem);
    	bg.add(rbRok);
    	bg.add(rbMesic);
    	navrat.add(rbCelkem);
    	navrat.add(rbRok);
    	navrat.add(rbMesic);
    	rbCelkem.setSelected(true);
    	rbCelkem.addActionListener(this);
    	rbRok.addActionListener(this);
    	rbMesic.addActionListener(this);
    	return navrat;
    }
	
	/**
	 * Legenda k mapě.
	 */
	public JPanel getLegendaPanel() {
		// Rebuilds the same panel instance rather than a new one, so a container that already
		// holds it shows the new lines after validate.
		legendaPanel.removeAll();
		legendaPanel.setOpaque(false);
		legendaPanel.setLayout(new BoxLayout(legendaPanel,BoxLayout.Y_AXIS));
		JLabel nadpis = new JLabel("Počet zásielok");
		nadpis.setFont(nadpis.getFont().deriveFont(Font.BOLD)); 
		legendaPanel.add(Box.createVerticalStrut(10));
		legendaPanel.add(nadpis);
		Object pole[] = new Object[]{"0","9","8"};
		legendaPanel.add(Box.createVerticalStrut(15));
		// A region with no row in cetnost gets no legend line at all, not a zero line.
		for (int i1=0; i1<pole.length; i1++) {
			int pocet = 0;
			if (cetnost.containsKey(pole[i1])) {
				Object obj = cetnost.get(pole[i1]);
				pocet = ((Integer)obj).intValue();
				JLabel label = new JLabel(pole[i1]+"xx xx: " + pocet + " ks");
				legendaPanel.add(label);
			}
		}
		return legendaPanel;
	}
	
	/**
	 * Konstruktor.
	 */
	public MapInnerPanel() {
		setOpaque(false);
		// No radio button is selected yet, so this first load has no date condition, the same as
		// the "celkem" choice.
		init();
		this.setPreferredSize(new Dimension(cr_map.getIconWidth(),cr_map.getIconHeight()));
	}
	
	/**
	 * Načtení dat.
	 */
	public void init() {
		try {
			String datumWhere = null;
			// Each filter is used only if it is a BasicElementFilter; otherwise datumWhere stays
			// null and all dates are counted.
			if (rbMesic.isSelected()) {
	            ElementFilter ef = ZasilkyDatumFilterFactory.getFilterForMonth(SQLBuilder.getNow(false));
	            if (ef instanceof BasicElementFilter)
	            	datumWhere = ((BasicElementFilter)ef).getQuery();
			}
			if (rbRok.isSelected()) {
				ElementFilter ef = ZasilkyDatumFilterFactory.getFilterForYear(SQLBuilder.getNow(false));
	            if (ef instanceof BasicElementFilter)
	            	datumWhere = ((BasicElementFilter)ef).getQuery();
			}
			cetnost.clear();
			// These are reset before the query, so if it returns no result set, the map and legend
			// show no counts.
			maximum = 0;
			String sql = "select SUBSTRING(p000_ad_a001_psc from 1 for 1) aa,count(SUBSTRING(p000_ad_a001_psc from 1 for 1)) from p000koresp where p000_typ='Z' " + (datumWhere!=null?" and " + datumWhere:"") + " and p000_ad_a900_id_stat='SK' group by SUBSTRING(p000_ad_a001_psc from 1 for 1)";
			// MSSQL 2005 takes SUBSTRING(x,1,1) instead of the FROM/FOR form, so the query is
			// rebuilt with that syntax.
			if (DefaultApp.getConn().getDbType()==Connection.DB_MSSQL2005) {
				sql = "select SUBSTRING(p000_ad_a001_psc,1,1) aa,count(SUBSTRING(p000_ad_a001_psc,1,1)) from p000koresp where p000_typ='Z'" + (datumWhere!=null?" and " + datumWhere:"") + " and p000_ad_a900_id_stat='SK' group by SUBSTRING(p000_ad_a001_psc,1,1)";				
			}
			ResultSet rs = DefaultApp.getConn().executeSQL(sql);
			if (rs==null) return;
			while (rs.next()) {
				Object psc = rs.getObject(1);
				int count = rs.getInt(2);
				// The first character is trimmed before the comparison, so a leading space in the
				// column does not hide a region.
				if (psc instanceof String)
					psc = ((String)psc).trim();					
				if (psc!=null && (psc.equals("0") || psc.equals("9") || psc.equals("8"))) {
					cetnost.put(psc,new Integer(count));
					if (count>maximum)
						maximum = count;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the three exact pure colours are recognised (red is 8, blue is 0, green is 9); any
	 * other pixel gives null and is left unchanged.
	 */
	protected Object getPscRegion(int r,int g,int b) {		
		if (r==255 && g==0 && b==0)
			return "8";
		else if (r==0 && g==0 && b==255)
			return "0";
		else if (r==0 && g==255 && b==0)
			return "9";
		return null;
	}
	
	@Override
	public void paint(Graphics g) {		
		super.paint(g);		
		/* Nakreslení mapy. */
		BufferedImage bim = new BufferedImage(cr_map.getIconWidth(),cr_map.getIconHeight(),BufferedImage.TYPE_INT_ARGB);
		bim.getGraphics().drawImage(cr_map.getImage(),0,0,null);
		for (int i1=0; i1<bim.getHeight(); i1++) {
			for (int j1=0; j1<bim.getWidth(); j1++) {
				int col = bim.getRGB(j1,i1);				
				int cb = col & 0xff;
				int cg = (col & 0xff00) >> 8;
				int cr = (col & 0xff0000) >> 16;
				if (getPscRegion(cr,cg,cb)!=null) {
					// A region with no count stays at 255, so it is drawn yellow (255,255,0).
					int yValue = 255;
					if (cetnost.containsKey(getPscRegion(cr,cg,cb))) {
						Object o = cetnost.get(getPscRegion(cr,cg,cb));
						int pocet = ((Integer)o).intValue();
						if (pocet>0) {
							// The count is scaled against the largest one: count 50 with maximum
							// 200 gives 0.75, so yValue is 191 (orange), and the largest region
							// gets 0, pure red.
							double pomer = 1.0-((double)pocet/(double)maximum);
							yValue = (int)(255.0*pomer);
						}
					}					
					Color color = new Color(255,yValue,0);
					bim.setRGB(j1,i1,color.getRGB());
				}
			}
		}
		g.drawImage(bim,0,0,null);
	}
	
	public void actionPerformed(ActionEvent e) {
		// The data has to be reloaded before the legend is rebuilt, because the legend reads
		// cetnost.
		init();
		getLegendaPanel();
		legendaPanel.validate();
		legendaPanel.repaint();
		repaint();		
	}
	
	/**
	 * Načte hlášku z I18n konstant podle kódu.
	 * @param code - kód konstanty.
	 * @return hláška.
	 */
	private static String getMessage(String code) {
		return PostmistrI18nMessage.getInstance().getMessage(code);
	}
}

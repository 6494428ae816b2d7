/*
 * Shows the overview panel with counts of outgoing ('Z') and incoming ('DZ') rows of P000KORESP
 * for today and this month, the remaining credit, and an optional map supplied by a subclass. The
 * constructor only sets layout and colours; init has to be called once afterwards to build the
 * content, and refresh then recomputes the values each time the overview is shown.
 */
package cz.solrero.postmistr;

import cz.solrero.db.SQLBuilder;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistr.ui.mainwindow.MapPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Prehled v hlavnim okne: pocty zasilek dnes a v tomto mesici, zbyvajici kredit a mapa
 * produktove rady (createMapPanel).
 */
public class PostmistrMainForm extends JPanel {

	private final JLabel odchoziDnes = new JLabel();
	private final JLabel odchoziMesic = new JLabel();
	private final JLabel dosleDnes = new JLabel();
	private final JLabel kredit = new JLabel();
	private MapPanel mapPanel;

	public PostmistrMainForm() {
		super(new BorderLayout(10, 10));
		setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	/** Sestavi prehled (po vytvoreni podtridy, aby platila jeji createMapPanel). */
	public void init() {
		// Two columns, so each caption sits beside its value label.
		JPanel pocty = new JPanel(new GridLayout(0, 2, 10, 4));
		pocty.setOpaque(false);
		pocty.add(new JLabel(msg("odchoziDnes")));
		pocty.add(odchoziDnes);
		pocty.add(new JLabel(msg("odchoziMesic")));
		pocty.add(odchoziMesic);
		pocty.add(new JLabel(msg("dosleDnes")));
		pocty.add(dosleDnes);
		pocty.add(new JLabel(msg("kredit")));
		pocty.add(kredit);
		JPanel sever = new JPanel(new FlowLayout(FlowLayout.LEFT));
		sever.setOpaque(false);
		sever.add(pocty);
		add(sever, BorderLayout.NORTH);
		// The base class returns null here, so the map area is added only by subclasses that
		// supply a map.
		mapPanel = createMapPanel();
		if (mapPanel != null) {
			mapPanel.init();
			JPanel mapa = new JPanel(new FlowLayout(FlowLayout.LEFT));
			mapa.setOpaque(false);
			mapa.add(mapPanel);
			add(mapa, BorderLayout.CENTER);
		}
		// The first refresh fills the labels right after they are built.
		refresh();
	}

	/** Mapa produktove rady; zakladni rada mapu nema. */
	protected MapPanel createMapPanel() {
		return null;
	}

	public MapPanel getMapPanel() {
		return mapPanel;
	}

	public String getNazev() {
		return msg("name");
	}

	public String getPopis() {
		return msg("description");
	}

	/** Znovu spocita pocty zasilek, kredit a mapu. */
	public void refresh() {
		// Both ranges are half-open, from inclusive to exclusive. Today runs from the time given
		// by SQLBuilder.getNow(false) to one day later; the month starts on day 1 at that same
		// time of day.
		Calendar c = Calendar.getInstance();
		c.setTime(SQLBuilder.getNow(false));
		Date zacatekDne = c.getTime();
		c.add(Calendar.DAY_OF_MONTH, 1);
		Date zitra = c.getTime();
		// The calendar has been moved a day ahead, so it must be reset first. Otherwise on 31
		// March it would hold 1 April, and setting day 1 would give the start of April instead of
		// March.
		c.setTime(zacatekDne);
		c.set(Calendar.DAY_OF_MONTH, 1);
		Date zacatekMesice = c.getTime();
		odchoziDnes.setText(String.valueOf(pocet("Z", zacatekDne, zitra)));
		odchoziMesic.setText(String.valueOf(pocet("Z", zacatekMesice, zitra)));
		dosleDnes.setText(String.valueOf(pocet("DZ", zacatekDne, zitra)));
		kredit.setText(String.valueOf(KreditElement.getInstance().getKredit()));
		if (mapPanel != null) {
			mapPanel.refresh();
		}
	}

	private static int pocet(String typ, Date od, Date doo) {
		try {
			Object n = PostmistrDB.selectValue("SELECT COUNT(*) FROM P000KORESP WHERE P000_TYP = ? AND P000_DATUM >= ? AND P000_DATUM < ?",
				typ, od, doo);
			// A null or non-number result counts as 0, and a failed query also gives 0 after
			// printing the stack trace, so the overview still shows.
			return n instanceof Number ? ((Number) n).intValue() : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * All texts are looked up under keys prefixed with "PostmistrMainForm.".
	 */
	protected static String msg(String kod) {
		return PostmistrI18nMessage.getInstance().getMessage("PostmistrMainForm." + kod);
	}
}

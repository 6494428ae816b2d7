/*
 * Dialog over the rows of a TabulkaElement. obnov loads rows through nactiRadky, fills a read-only
 * model using getSloupce entries of {column, caption}, and keeps the row maps in radky so that
 * table row i is radky.get(i). Pridat and Upravit collect values through formular and save them
 * with ulozRadek, and Smazat confirms, then calls smaz; all three reload with obnov. As in
 * KonfiguraceDialog, the static otevirany is set inside the super call for the heading overrides,
 * and tabulka and detail come from getMainPanel.
 */
package cz.solrero.postmistr.nastaveni;

import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.ui.PostmistrDialog;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog radku tabulky nastaveni: tabulka, tlacitka Pridat, Upravit, Smazat a pod tabulkou
 * panel s dalsimi udaji vybraneho radku (TabulkaElement.getDetailPanel).
 */
public class TabulkaDialog extends PostmistrDialog {

	private static TabulkaElement otevirany;

	private TabulkaElement element;
	/**
	 * tabulka and detail are assigned in getMainPanel during the super constructor and have no
	 * initializers, which would otherwise replace them after super() returns.
	 */
	private JTable tabulka;
	private JPanel detail;
	/**
	 * Index-aligned with the table rows: the model is filled in this list's order and no sorter is
	 * set on the table.
	 */
	private List<Map<String, Object>> radky;

	public TabulkaDialog(JFrame frame, TabulkaElement element) {
		super(otevri(frame, element));
		this.element = element;
		// Runs only after element is assigned, because obnov reads its rows and columns.
		obnov();
		setSize(620, 480);
		setLocationRelativeTo(frame);
	}

	private static JFrame otevri(JFrame frame, TabulkaElement element) {
		otevirany = element;
		return frame;
	}

	/** Znovu nacte radky tabulky. */
	public void obnov() {
		try {
			radky = element.nactiRadky();
		} catch (Exception e) {
			PostmistrDialogFactory.error(e);
			radky = new ArrayList<Map<String, Object>>();
		}
		String[][] sloupce = element.getSloupce();
		String[] nazvy = new String[sloupce.length];
		for (int i = 0; i < sloupce.length; i++) {
			nazvy[i] = sloupce[i][1];
		}
		DefaultTableModel model = new DefaultTableModel(nazvy, 0) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		for (Map<String, Object> r : radky) {
			Object[] hodnoty = new Object[sloupce.length];
			for (int i = 0; i < sloupce.length; i++) {
				// PostmistrDB.select puts upper-case column names in the row maps, so a column
				// name in getSloupce must be upper case, or its cells stay empty.
				hodnoty[i] = r.get(sloupce[i][0]);
			}
			model.addRow(hodnoty);
		}
		// A new model drops the selection, so after every reload the detail panel ends up empty.
		tabulka.setModel(model);
		zobrazDetail();
	}

	public JTable getTabulka() {
		return tabulka;
	}

	/** Vybrany radek (mapa sloupcu), nebo null. */
	public Map<String, Object> getVybranyRadek() {
		int i = tabulka.getSelectedRow();
		return i >= 0 && i < radky.size() ? radky.get(i) : null;
	}

	private void zobrazDetail() {
		// After the children change, revalidate and repaint are needed or Swing keeps showing the
		// old panel.
		detail.removeAll();
		Map<String, Object> r = getVybranyRadek();
		if (r != null) {
			JPanel p = element.getDetailPanel(r);
			if (p != null) {
				detail.add(p, BorderLayout.CENTER);
			}
		}
		detail.revalidate();
		detail.repaint();
	}

	/** Formular radku; vrati hodnoty nebo null (Storno). */
	private Map<String, Object> formular(Map<String, Object> radek) {
		JPanel form = new JPanel(new GridLayout(0, 2, 6, 4));
		Map<String, JTextField> pole = new LinkedHashMap<String, JTextField>();
		for (String[] s : element.getSloupce()) {
			// The key column gets no field when a generator supplies the key or when an existing
			// row is edited. With no generator, a new row shows the key field so the user types
			// the key.
			if (s[0].equals(element.getKlic()) && (element.getGenerator() != null || radek != null)) {
				continue;
			}
			Object v = radek == null ? null : radek.get(s[0]);
			JTextField f = new JTextField(v == null ? "" : v.toString(), 20);
			pole.put(s[0], f);
			form.add(new JLabel(s[1]));
			form.add(f);
		}
		// Cancel or closing the option dialog returns null, and nothing is saved.
		if (JOptionPane.showConfirmDialog(this, form, element.getName(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return null;
		}
		Map<String, Object> hodnoty = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, JTextField> e : pole.entrySet()) {
			String t = e.getValue().getText().trim();
			// An empty field gives null, which PostmistrDB.uloz writes to the column as NULL.
			hodnoty.put(e.getKey(), t.length() > 0 ? t : null);
		}
		return hodnoty;
	}

	@Override
	protected JPanel getMainPanel() {
		tabulka = new JTable();
		tabulka.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tabulka.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Selection events can arrive during the super constructor while element is still
				// null. Adjusting events are skipped so the detail is built once per selection.
				if (!e.getValueIsAdjusting() && element != null) {
					zobrazDetail();
				}
			}
		});
		JScrollPane sp = new JScrollPane(tabulka);
		sp.setPreferredSize(new Dimension(580, 220));
		detail = new JPanel(new BorderLayout());
		detail.setOpaque(false);
		JPanel p = new JPanel(new BorderLayout(0, 6));
		p.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		p.add(sp, BorderLayout.CENTER);
		p.add(detail, BorderLayout.SOUTH);
		return p;
	}

	@Override
	protected JPanel getSouthPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		p.setOpaque(false);
		p.add(tlacitko("Přidat", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Map<String, Object> h = formular(null);
				if (h != null) {
					ulozRadek(null, h);
				}
			}
		}));
		p.add(tlacitko("Upravit", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Map<String, Object> r = getVybranyRadek();
				if (r != null) {
					Map<String, Object> h = formular(r);
					if (h != null) {
						// The row map is looked up with getKlic, so the key name must match the
						// upper-case map keys.
						ulozRadek(r.get(element.getKlic()), h);
					}
				}
			}
		}));
		p.add(tlacitko("Smazat", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Map<String, Object> r = getVybranyRadek();
				// Only answer 0 deletes; the table is reloaded even when smaz throws.
				if (r != null && PostmistrDialogFactory.showAnoNe(TabulkaDialog.this, "Smazat vybraný řádek?", element.getName()) == 0) {
					try {
						element.smaz(r.get(element.getKlic()));
					} catch (Exception ex) {
						PostmistrDialogFactory.error(ex);
					}
					obnov();
				}
			}
		}));
		p.add(tlacitko("Zavřít", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}));
		return p;
	}

	/** Ulozi radek a obnovi tabulku. */
	public void ulozRadek(Object klic, Map<String, Object> hodnoty) {
		try {
			element.uloz(klic, hodnoty);
		} catch (Exception ex) {
			PostmistrDialogFactory.error(ex);
		}
		// Reloading after a failed save too keeps the table in line with what the database holds.
		obnov();
	}

	private static JButton tlacitko(String text, ActionListener l) {
		JButton b = new JButton(text);
		b.addActionListener(l);
		return b;
	}

	@Override
	protected String getDescHeading() {
		return otevirany.getDescription();
	}

	@Override
	protected SPIcon getIcon() {
		return otevirany.getSPIcon();
	}

	@Override
	protected String getTitleHeading() {
		return otevirany.getName();
	}

	@Override
	protected String getTitleWindow() {
		return otevirany.getName();
	}
}

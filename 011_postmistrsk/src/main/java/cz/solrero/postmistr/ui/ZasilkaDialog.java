/*
 * Edits one consignment element. The constructor builds the rows, loads the element's values into
 * them and listens for a contact being picked into the address block. Every edit to a combo, a
 * typed field or a service checkbox calls prenes, which writes the whole form back into the
 * element and then shows the charge and product group the element reports. nactiHodnoty raises the
 * plnim flag while it fills the widgets, so those same listeners do not write half-loaded values
 * back. Outgoing consignments get extra rows, a product group and a services panel; incoming ones
 * store the centre in a different column.
 */
package cz.solrero.postmistr.ui;

import cz.solrero.explorer.PropertyElementChangeEvent;
import cz.solrero.explorer.PropertyElementListener;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.api.PostmistrAPI;
import cz.solrero.postmistr.dts.DoplnkovaSluzba;
import cz.solrero.postmistr.dts.DoplnkoveSluzbyProvider;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.scale.ScaleSettingsElement;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Formular zasilky: druh, datum, stredisko, adresa protistrany (blok adresy produktove rady),
 * hmotnost, u odchozi zasilky udana cena, dobirka a doplnkove sluzby, podaci cislo a predmet.
 * Vyplatne a produktova skupina se prepocitavaji pri kazde zmene. Uloz zasilku ulozi.
 */
public class ZasilkaDialog extends PostmistrDialog {

	/** Polozka vyberu: id a text. */
	public static class Volba {
		/**
		 * The id is what goes into the element; the text is what the combo shows through toString.
		 */
		final Object id;
		final String text;

		Volba(Object id, String text) {
			this.id = id;
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Set before the superclass constructor runs, because that constructor calls getTitleWindow,
	 * getTitleHeading, getIcon and getDescHeading while zasilka is still null. Because the field
	 * is static, it holds the consignment of the most recently constructed dialog.
	 */
	private static ZasilkaElement otevirana;

	private ZasilkaElement zasilka;
	/**
	 * Created by getMainPanel during super(). It has no initializer, so it keeps that value when
	 * the field initializers run after super() returns.
	 */
	private JPanel formular;
	private final JComboBox druh = new JComboBox();
	private final JComboBox stredisko = new JComboBox();
	private final JTextField datum = new JTextField(10);
	private final JLabel vyplatne = new JLabel();
	private final JLabel skupina = new JLabel();
	private final List<EFormField> pole = new ArrayList<EFormField>();
	private final Map<DoplnkovaSluzba, JCheckBox> sluzby = new LinkedHashMap<DoplnkovaSluzba, JCheckBox>();
	private AdresaZasilkyDetailFormInterface adresa;
	private boolean ulozeno = false;
	/**
	 * True while nactiHodnoty fills the widgets; prenes returns at once while it is set.
	 */
	private boolean plnim = false;

	public ZasilkaDialog(JFrame frame, ZasilkaElement zasilka) {
		// otevri runs first, as the argument of super(), so the heading hooks can see the
		// consignment.
		super(otevri(frame, zasilka));
		this.zasilka = zasilka;
		sestav();
		// Values are loaded only after sestav has created every field and the address block.
		nactiHodnoty();
		// kontakt vybrany z adresare (tlacitko "..." bloku adresy) se ukaze ve formulari
		zasilka.addPropertyElementListener(new PropertyElementListener() {
			public void elementPropertyChanged(PropertyElementChangeEvent e) {
				// Reacts only to the address block's contact id property, for example
				// P000_AD_A001_ID with prefix P000_AD_. The reload is queued on the event thread,
				// so it runs after the current change has finished.
				if ((zasilka.getAdresaPrefix() + "A001_ID").equals(e.getPropertyName())) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							nactiHodnoty();
						}
					});
				}
			}
		});
		pack();
		setLocationRelativeTo(frame);
	}

	private static JFrame otevri(JFrame frame, ZasilkaElement zasilka) {
		otevirana = zasilka;
		return frame;
	}

	private boolean isOdchozi() {
		return zasilka instanceof OdchoziZasilkaElement;
	}

	private String strediskoSloupec() {
		// Outgoing consignments store the centre in P002_ID, incoming ones in P002_ID_DOSLAKOMU.
		return isOdchozi() ? "P002_ID" : "P002_ID_DOSLAKOMU";
	}

	private void sestav() {
		JPanel horni = new JPanel(new GridLayout(0, 2, 6, 3));
		horni.setOpaque(false);
		// The blank first entry has a null id, so selecting it clears the consignment type.
		druh.addItem(new Volba(null, ""));
		for (Integer id : PostmistrBasePostAPI.getIdZasilek()) {
			druh.addItem(new Volba(id, PostmistrBasePostAPI.getNazevZasilkyById(id) + " (" + PostmistrBasePostAPI.getCodeZasilkyById(id) + ")"));
		}
		// The blank centre entry carries 0, not null, so a stored 0 selects it and choosing it
		// writes 0.
		stredisko.addItem(new Volba(Integer.valueOf(0), ""));
		for (Map.Entry<Object, String> e : PostmistrAPI.getNastaveniAPI().getVsechnaStrediskaMap().entrySet()) {
			stredisko.addItem(new Volba(e.getKey(), e.getValue()));
		}
		pridejRadek(horni, "druh", druh);
		pridejRadek(horni, "datum", datum);
		pridejRadek(horni, "stredisko", stredisko);
		pridejPole(horni, "hmotnost", "P000_HMOTNOST");
		// Declared value and cash-on-delivery rows exist only for outgoing consignments, so pole
		// holds fewer fields for incoming ones.
		if (isOdchozi()) {
			pridejPole(horni, "udanaCena", "P000_UDANA");
			pridejPole(horni, "dobirka", "P000_DOBIRKA");
		}
		pridejPole(horni, "podaciCislo", "P000_PODACI_CISLO");
		pridejPole(horni, "predmet", "P000_PREDMET");
		pridejRadek(horni, "vyplatne", vyplatne);
		if (isOdchozi()) {
			pridejRadek(horni, "produktovaSkupina", skupina);
		}
		formular.add(horni, BorderLayout.NORTH);

		// The address form comes from the factory, so the product line decides its layout; the
		// property prefix comes from the consignment.
		adresa = PostmistrFrame.getFactory().createNewAdresaZasilkyDetailForm(zasilka.getAdresaPrefix());
		JPanel adresaPanel = new JPanel(new BorderLayout());
		adresaPanel.setOpaque(false);
		adresaPanel.setBorder(BorderFactory.createTitledBorder(msg(isOdchozi() ? "adresat" : "odesilatel")));
		adresaPanel.add((Component) adresa, BorderLayout.CENTER);
		formular.add(adresaPanel, BorderLayout.CENTER);

		if (isOdchozi()) {
			JPanel sluzbyPanel = new JPanel(new GridLayout(0, 3, 4, 0));
			sluzbyPanel.setOpaque(false);
			sluzbyPanel.setBorder(BorderFactory.createTitledBorder(msg("sluzby")));
			DoplnkoveSluzbyProvider provider = PostmistrFrame.getFactory().createDoplnkoveSluzbyProvider();
			for (DoplnkovaSluzba s : provider.getDoplnkoveSluzby().values()) {
				JCheckBox ch = new JCheckBox(s.getLabel());
				ch.setOpaque(false);
				ch.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						prenes();
					}
				});
				// The map is a LinkedHashMap, so checkboxes and the later loops keep the
				// provider's order. For an incoming consignment the map stays empty.
				sluzby.put(s, ch);
				sluzbyPanel.add(ch);
			}
			formular.add(sluzbyPanel, BorderLayout.SOUTH);
		}
		ActionListener zmena = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prenes();
			}
		};
		// Listeners are added only after the combos are filled and the address block exists, so
		// building the lists does not trigger prenes.
		druh.addActionListener(zmena);
		stredisko.addActionListener(zmena);
	}

	private void pridejRadek(JPanel panel, String popis, Component c) {
		panel.add(new JLabel(msg(popis)));
		panel.add(c);
	}

	private void pridejPole(JPanel panel, String popis, String vlastnost) {
		ETextField f = new ETextField(vlastnost);
		// Typing or deleting in any of these fields writes the form back at once. changedUpdate
		// only reports attribute changes and is ignored.
		f.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				prenes();
			}

			public void removeUpdate(DocumentEvent e) {
				prenes();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		pole.add(f);
		pridejRadek(panel, popis, f);
	}

	/** Naplni pole hodnotami zasilky. */
	private void nactiHodnoty() {
		// Setting combos and field text fires the listeners added in sestav. The flag keeps prenes
		// from writing back while values are only partly loaded.
		plnim = true;
		vyber(druh, zasilka.getTypZasilky());
		vyber(stredisko, zasilka.get(strediskoSloupec()));
		Object d = zasilka.get(ZasilkaElement.DATUM);
		// Only a Date is shown, formatted as day.month.year; any other value leaves the field
		// empty.
		datum.setText(d instanceof Date ? new SimpleDateFormat("dd.MM.yyyy").format((Date) d) : "");
		for (EFormField f : pole) {
			f.setup(zasilka);
		}
		adresa.setup(zasilka);
		// A checkbox is ticked when any of its service's codes is set. The cast is reached only
		// for outgoing consignments, because the map is empty otherwise.
		for (Map.Entry<DoplnkovaSluzba, JCheckBox> e : sluzby.entrySet()) {
			boolean zaskrtnuta = false;
			for (String kod : e.getKey().getCodes()) {
				zaskrtnuta |= ((OdchoziZasilkaElement) zasilka).isSluzbaChecked(kod);
			}
			e.getValue().setSelected(zaskrtnuta);
		}
		plnim = false;
		zobrazVypocty();
	}

	/**
	 * Selects the first entry whose id matches. A null id matches only a null entry id, and
	 * numbers match by int value, so a Long 5 selects the entry holding Integer 5. When nothing
	 * matches, the current selection stays.
	 */
	private static void vyber(JComboBox combo, Object id) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			Object v = ((Volba) combo.getItemAt(i)).id;
			if (v == null ? id == null : id instanceof Number && v instanceof Number
				&& ((Number) v).intValue() == ((Number) id).intValue()) {
				combo.setSelectedIndex(i);
				return;
			}
		}
	}

	/** Prenese hodnoty poli do zasilky a ukaze nove vyplatne a produktovou skupinu. */
	public void prenes() {
		if (plnim || zasilka == null) {
			return;
		}
		Volba d = (Volba) druh.getSelectedItem();
		// d.id is null for the blank entry, which clears the type.
		zasilka.setTypZasilky(d == null ? null : d.id);
		Volba s = (Volba) stredisko.getSelectedItem();
		zasilka.set(strediskoSloupec(), s == null ? null : s.id);
		try {
			// Unparseable or empty text stores a null date instead of keeping the previous one.
			zasilka.set(ZasilkaElement.DATUM, new SimpleDateFormat("dd.MM.yyyy").parse(datum.getText().trim()));
		} catch (Exception e) {
			zasilka.set(ZasilkaElement.DATUM, null);
		}
		// Every text field and the address block are written on each change, not only the one that
		// was edited.
		for (EFormField f : pole) {
			f.put(zasilka);
		}
		adresa.put(zasilka);
		for (Map.Entry<DoplnkovaSluzba, JCheckBox> e : sluzby.entrySet()) {
			OdchoziZasilkaElement oz = (OdchoziZasilkaElement) zasilka;
			if (e.getValue().isSelected()) {
				boolean uz = false;
				for (String kod : e.getKey().getCodes()) {
					uz |= oz.isSluzbaChecked(kod);
				}
				// A ticked service adds only its main code, and only when none of its codes is
				// already set, so an alternative code set earlier is kept. Unticking clears all of
				// the service's codes.
				if (!uz) {
					oz.setSluzbaChecked(e.getKey().getCode(), true);
				}
			}
			else {
				for (String kod : e.getKey().getCodes()) {
					oz.setSluzbaChecked(kod, false);
				}
			}
		}
		zobrazVypocty();
	}

	private void zobrazVypocty() {
		// Charge and product group are whatever the element returns for these names after the
		// write; null is shown as empty text.
		Object castka = zasilka.get("P000_CASTKA");
		vyplatne.setText(castka == null ? "" : castka.toString());
		Object ps = zasilka.get("NAZEV_PROD_SKUPINY");
		skupina.setText(ps == null ? "" : ps.toString());
	}

	/** Zvazi zasilku vahou (kdyz se vaha pouziva). */
	public void zvazit() {
		// A null from the scale leaves the weight unchanged. Otherwise, setting the text fires the
		// field's document listener, so a reading of 1.25 appears as "1.25" and goes straight into
		// the consignment through prenes.
		Double g = ScaleSettingsElement.zvaz();
		if (g != null) {
			for (EFormField f : pole) {
				if ("P000_HMOTNOST".equals(f.getPropertyName())) {
					((ETextField) f).setText(String.valueOf(g));
				}
			}
		}
	}

	/** Ulozi zasilku; pri chybe (kredit, chybejici udaje) ukaze hlaseni a dialog zustane otevreny. */
	public boolean ulozit() {
		// prenes runs first so the element holds the latest widget values. If saving throws, the
		// dialog stays open with those values already written into the element.
		prenes();
		try {
			zasilka.put();
			ulozeno = true;
			dispose();
			return true;
		} catch (Exception e) {
			PostmistrDialogFactory.error(e);
			return false;
		}
	}

	public boolean isUlozeno() {
		return ulozeno;
	}

	public ZasilkaElement getZasilka() {
		return zasilka;
	}

	public JComboBox getDruh() {
		return druh;
	}

	public JTextField getDatum() {
		return datum;
	}

	/** Pole formulare podle jmena vlastnosti (napr. P000_HMOTNOST), nebo null. */
	public EFormField getPole(String vlastnost) {
		// Names are matched exactly and case-sensitively. The dialog's own fields are searched
		// before the address block's fields.
		for (EFormField f : pole) {
			if (vlastnost.equals(f.getPropertyName())) {
				return f;
			}
		}
		for (EFormField f : adresa.getFormFields()) {
			if (vlastnost.equals(f.getPropertyName())) {
				return f;
			}
		}
		return null;
	}

	/** Zaskrtavatko doplnkove sluzby s danym kodem, nebo null. */
	public JCheckBox getSluzba(String kod) {
		for (Map.Entry<DoplnkovaSluzba, JCheckBox> e : sluzby.entrySet()) {
			// Matches any of a service's codes, not only its main code.
			if (e.getKey().hasCode(kod)) {
				return e.getValue();
			}
		}
		return null;
	}

	@Override
	protected JPanel getMainPanel() {
		formular = new JPanel(new BorderLayout(6, 6));
		formular.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		formular.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		return formular;
	}

	@Override
	protected JPanel getSouthPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		p.setOpaque(false);
		JButton vaha = new JButton(msg("zvazit"));
		vaha.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zvazit();
			}
		});
		JButton ok = new JButton(msg("ulozit"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ulozit();
			}
		});
		JButton storno = new JButton("Storno");
		storno.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		p.add(vaha);
		p.add(ok);
		p.add(storno);
		return p;
	}

	@Override
	protected String getDescHeading() {
		// Uses otevirana because this runs inside the superclass constructor, before zasilka is
		// assigned.
		return otevirana.isUlozena() ? msg("upravaZasilky") : msg("novaZasilka");
	}

	@Override
	protected SPIcon getIcon() {
		return otevirana instanceof OdchoziZasilkaElement ? PostmistrIcon.ODCHOZI_48 : PostmistrIcon.DOSLA_48;
	}

	@Override
	protected String getTitleHeading() {
		return otevirana instanceof OdchoziZasilkaElement ? msg("odchoziZasilka") : msg("doslaZasilka");
	}

	@Override
	protected String getTitleWindow() {
		// The window title and the heading show the same text.
		return getTitleHeading();
	}

	private static String msg(String kod) {
		return PostmistrI18nMessage.getInstance().getMessage("ZasilkaDialog." + kod);
	}
}

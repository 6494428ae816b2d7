/*
 * Builds an edit form for one contact element with a row for every property of its model, fills it
 * from the element, and on save copies the rows back and stores the element. Fields are created in
 * model order: a country property gets a combo box from the country list, and every other property
 * gets a text field. The superclass constructor creates polePanel through getMainPanel before this
 * constructor body runs, which is why the body can add rows straight away. The dialog closes
 * itself only after a successful save, which isUlozeno then reports.
 */
package cz.solrero.postmistr.ui;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.adresar.KontaktElement;
import cz.solrero.postmistr.api.SimpleSelectFactory;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Formular kontaktu: pole pro kazdou vlastnost modelu kontaktu (produktova rada muze vlastnosti
 * ubrat), stat se vybira ze statu. Uloz kontakt ulozi.
 */
public class KontaktDialog extends PostmistrDialog {

	private KontaktElement kontakt;
	/**
	 * Assigned from getMainPanel during super(). An initializer here would overwrite that panel
	 * once the superclass constructor returns.
	 */
	private JPanel polePanel;
	private final List<EFormField> pole = new ArrayList<EFormField>();
	private boolean ulozeno = false;

	public KontaktDialog(JFrame frame, KontaktElement kontakt) {
		super(frame);
		this.kontakt = kontakt;
		ElementPropertyModel model = kontakt.getPropertyModel();
		for (int i = 0; i < model.getPropertyCount(); i++) {
			ElementProperty p = model.getProperty(i);
			EFormField f;
			// The country column is matched ignoring case, so A900_id_stat also gets the combo
			// box.
			if ("A900_ID_STAT".equalsIgnoreCase(p.getName())) {
				EComboBox stat = new EComboBox(SimpleSelectFactory.statFactory());
				stat.setPropertyName(p.getName());
				f = stat;
			}
			else {
				f = new ETextField(p.getName());
			}
			// Each field is filled from the contact as it is created, before the dialog is shown.
			f.setup(kontakt);
			pole.add(f);
			polePanel.add(new JLabel(p.getCaption()));
			polePanel.add((Component) f);
		}
		// pack runs after the loop, so the window is sized to fit every row just added.
		pack();
		setLocationRelativeTo(frame);
	}

	/**
	 * Case-insensitive lookup by property name that returns the first match, or null when no field
	 * matches.
	 */
	public EFormField getPole(String vlastnost) {
		for (EFormField f : pole) {
			if (vlastnost.equalsIgnoreCase(f.getPropertyName())) {
				return f;
			}
		}
		return null;
	}

	/** Prenese pole do kontaktu a ulozi ho; pri chybe ukaze hlaseni a dialog zustane otevreny. */
	public boolean ulozit() {
		// Values are copied into the contact before the put, so they stay in the element even when
		// storing fails and the dialog remains open.
		for (EFormField f : pole) {
			f.put(kontakt);
		}
		try {
			kontakt.put();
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

	@Override
	protected JPanel getMainPanel() {
		polePanel = new JPanel(new GridLayout(0, 2, 6, 3));
		polePanel.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		polePanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		return polePanel;
	}

	@Override
	protected JPanel getSouthPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		p.setOpaque(false);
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
		p.add(ok);
		p.add(storno);
		return p;
	}

	@Override
	protected String getDescHeading() {
		return msg("popis");
	}

	@Override
	protected SPIcon getIcon() {
		return PostmistrIcon.ADRESAR_48;
	}

	@Override
	protected String getTitleHeading() {
		return msg("nazev");
	}

	@Override
	protected String getTitleWindow() {
		return msg("nazev");
	}

	private static String msg(String kod) {
		return PostmistrI18nMessage.getInstance().getMessage("KontaktDialog." + kod);
	}
}

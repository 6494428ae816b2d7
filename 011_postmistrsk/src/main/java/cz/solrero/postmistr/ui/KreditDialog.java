/*
 * Shows the remaining credit, lists the price list packages and tops up the selected package with
 * an activation code typed by the user. getMainPanel, run by the superclass constructor, creates
 * the label, list and code field; the constructor then fills the label and list from the credit
 * element. After a successful top-up, the balance label is read again from the element.
 */
package cz.solrero.postmistr.ui;

import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.KreditElement;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.stahovaniAktualit.ItemOfPriceList;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Kredit: zbyvajici pocet zaznamu, cenik balicku a dobiti vybraneho balicku aktivacnim kodem.
 */
public class KreditDialog extends PostmistrDialog {

	private KreditElement kredit;
	/**
	 * zustatek, cenik and kod are created in getMainPanel during super(). They carry no
	 * initializers, because an initializer would reset them after the superclass constructor
	 * returns.
	 */
	private JLabel zustatek;
	private JList cenik;
	private JTextField kod;

	public KreditDialog(JFrame frame, KreditElement kredit) {
		super(frame);
		this.kredit = kredit;
		zustatek.setText(String.valueOf(kredit.getKredit()));
		// The list shows each price item through its toString.
		cenik.setListData(kredit.getCenik().getItemsOfPriceList());
		// A fixed size is used instead of pack, so the window does not grow with the number of
		// packages.
		setSize(480, 380);
		setLocationRelativeTo(frame);
	}

	/** Dobije vybrany balicek zadanym kodem; vrati, zda se kredit dobil. */
	public boolean dobit() {
		// getSelectedValue gives the first selected entry, or null when nothing is selected.
		ItemOfPriceList balicek = (ItemOfPriceList) cenik.getSelectedValue();
		if (balicek == null) {
			PostmistrDialogFactory.notice(msg("vyberBalicek"));
			return false;
		}
		// The code is trimmed of surrounding spaces before it goes to the credit element. A false
		// result leaves the balance label unchanged.
		if (!kredit.dobit(balicek, kod.getText().trim())) {
			PostmistrDialogFactory.error(msg("neplatnyKod"));
			return false;
		}
		// The balance is re-read from the element rather than computed here.
		zustatek.setText(String.valueOf(kredit.getKredit()));
		return true;
	}

	@Override
	protected JPanel getMainPanel() {
		JPanel p = new JPanel(new BorderLayout(6, 6));
		p.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel horni = new JPanel(new GridLayout(0, 2, 6, 4));
		horni.setOpaque(false);
		horni.add(new JLabel(msg("zustatek")));
		zustatek = new JLabel();
		horni.add(zustatek);
		p.add(horni, BorderLayout.NORTH);
		cenik = new JList();
		p.add(new JScrollPane(cenik), BorderLayout.CENTER);
		JPanel dolni = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dolni.setOpaque(false);
		dolni.add(new JLabel(msg("aktivacniKod")));
		kod = new JTextField(18);
		dolni.add(kod);
		JButton dobit = new JButton(msg("dobit"));
		dobit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dobit();
			}
		});
		dolni.add(dobit);
		p.add(dolni, BorderLayout.SOUTH);
		return p;
	}

	@Override
	protected JPanel getSouthPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		p.setOpaque(false);
		JButton zavrit = new JButton("Zavřít");
		zavrit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		p.add(zavrit);
		return p;
	}

	@Override
	protected String getDescHeading() {
		return msg("popis");
	}

	@Override
	protected SPIcon getIcon() {
		return PostmistrIcon.REFUND_48;
	}

	@Override
	protected String getTitleHeading() {
		return msg("nazev");
	}

	@Override
	protected String getTitleWindow() {
		return msg("nazev");
	}

	private static String msg(String k) {
		return PostmistrI18nMessage.getInstance().getMessage("KreditDialog." + k);
	}
}

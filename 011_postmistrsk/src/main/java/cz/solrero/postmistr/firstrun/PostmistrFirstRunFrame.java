/*
 * A first-run window that asks for the name of the user's own centre and the default country for
 * addressees. The constructor prefills the name from the P002STREDISKO row with P002_VLASTNIK =
 * 'A' and the country from PostmistrConfiguration. The button calls dokoncit(), which writes back
 * non-blank values, marks the first run as done and disposes of the window. The volatile disposed
 * flag is set by dispose() and by the windowClosed listener, and isDisposed() reports it, so other
 * code can learn when the wizard has ended.
 */
package cz.solrero.postmistr.firstrun;

import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.PostmistrConfiguration;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.NastaveniAplikaceElement;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.tools.SPConfigure;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Pruvodce prvnim spustenim: nazev vlastniho strediska a vychozi stat zasilek. Dokonceni je
 * ulozi a pruvodce pri dalsim startu neukazuje.
 */
public class PostmistrFirstRunFrame extends JFrame {

	/**
	 * The flag is volatile so that isDisposed() sees the change when it is read from a thread
	 * other than the Swing event thread.
	 */
	private volatile boolean disposed = false;
	private final JTextField stredisko = new JTextField(25);
	private final JTextField stat = new JTextField(4);

	public PostmistrFirstRunFrame() {
		super(PostmistrI18nMessage.getInstance().getMessage("PostmistrFirstRunFrame.title"));
		// Closing through the title bar disposes of the window without calling dokoncit(), so
		// nothing is saved and the first-run flag is not changed.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		try {
			// A null result leaves the field empty; a query failure is only printed and also
			// leaves it empty.
			Object nazev = PostmistrDB.selectValue("SELECT P002_NAZEV FROM P002STREDISKO WHERE P002_VLASTNIK = 'A'");
			stredisko.setText(nazev == null ? "" : nazev.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		stat.setText(PostmistrConfiguration.getVychoziStat());
		JPanel p = new JPanel(new BorderLayout(8, 8));
		p.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		p.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		p.add(new JLabel(PostmistrI18nMessage.getInstance().getMessage("PostmistrFirstRunFrame.text")), BorderLayout.NORTH);
		// Zero rows with two columns lets the grid grow row by row, one label and one field per
		// row.
		JPanel pole = new JPanel(new GridLayout(0, 2, 6, 4));
		pole.setOpaque(false);
		pole.add(new JLabel("Vlastní středisko"));
		pole.add(stredisko);
		pole.add(new JLabel("Stát adresátů"));
		pole.add(stat);
		p.add(pole, BorderLayout.CENTER);
		JPanel tlacitka = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		tlacitka.setOpaque(false);
		JButton dokoncit = new JButton("Dokončit");
		dokoncit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dokoncit();
			}
		});
		tlacitka.add(dokoncit);
		p.add(tlacitka, BorderLayout.SOUTH);
		setContentPane(p);
		pack();
		// With null, the window is centred on the screen.
		setLocationRelativeTo(null);
		addWindowListener(new WindowAdapter() {
			// This also sets the flag when the window is closed through the title bar.
			public void windowClosed(WindowEvent e) {
				disposed = true;
			}
		});
	}

	/** Ulozi zadane udaje, vypne pruvodce a zavre okno. */
	public void dokoncit() {
		try {
			// A blank name is skipped, so the stored name of the own centre stays unchanged.
			if (stredisko.getText().trim().length() > 0) {
				PostmistrDB.execute("UPDATE P002STREDISKO SET P002_NAZEV = ? WHERE P002_VLASTNIK = 'A'", stredisko.getText().trim());
			}
			if (stat.getText().trim().length() > 0) {
				// The country is trimmed and upper-cased, so " cz " is stored as "CZ"; a blank
				// entry keeps the previous setting.
				SPConfigure.getConfig().set(PostmistrConfiguration.KEY_VYCHOZI_STAT, stat.getText().trim().toUpperCase());
			}
			// The wizard is switched off even when both fields were blank, but not if an earlier
			// step threw.
			SPConfigure.getConfig().set(NastaveniAplikaceElement.KEY_FIRST_RUN, Boolean.FALSE);
		} catch (Exception e) {
			PostmistrDialogFactory.error(e);
		}
		// The window closes even after an error, when the first-run flag may not have been saved.
		dispose();
	}

	@Override
	public void dispose() {
		super.dispose();
		// The flag is set after the superclass dispose, so isDisposed() returns true only once
		// disposal has run.
		disposed = true;
	}

	public boolean isDisposed() {
		return disposed;
	}
}

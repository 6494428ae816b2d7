package cz.solrero.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import cz.solrero.tools.SPUtils;

/**
 * Dialog, ktery se pri zobrazeni vycentruje nad svym vlastnikem (bez vlastnika na obrazovce).
 * <p>
 * Posledni parametr konstruktoru urcuje spodni tlacitka: soucet OK (1) a CANCEL (2)
 * (0 = zadna tlacitka), nebo retezec slov jako u {@link Dlg#confirmStr} ("OK", "OK CANCEL").
 * OK vola {@link #ok()}, Storno, Esc i zavreni okna {@link #cancel()}. Obsah, ktery podtrida pridava
 * (add, setLayout, getContentPane), lezi nad tlacitky.
 */
public class CenterDialog extends JDialog {
	/**
	 * Still null while the JDialog constructor runs, so getContentPane returns the real content
	 * pane until init.
	 */
	private JPanel mainPanel;

	/** Nemodalni dialog bez vlastnika a bez tlacitek. */
	public CenterDialog() {
		this((Frame) null, "", false, 0);
	}

	public CenterDialog(Frame owner, String title, boolean modal, int buttons) {
		super(owner, title, modal);
		init(buttons);
	}

	public CenterDialog(Frame owner, String title, boolean modal, String buttons) {
		super(owner, title, modal);
		init(parse(buttons));
	}

	public CenterDialog(Dialog owner, String title, boolean modal, int buttons) {
		super(owner, title, modal);
		init(buttons);
	}

	public CenterDialog(Component parent, String title, boolean modal, int buttons) {
		// Any component resolves to its window; null means no owner.
		super(parent == null ? null : parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent),
				title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		init(buttons);
	}

	/** Modalni dialog bez vlastnika. */
	public CenterDialog(String title, int buttons) {
		this((Frame) null, title, true, buttons);
	}

	private static int parse(String buttons) {
		int b = 0;
		// Each word's bits are OR-ed, so "OK CANCEL" gives 3 and a repeated word changes nothing.
		for (String k : buttons.trim().split("\\s+")) b |= Dlg.code(k);
		return b;
	}

	private void init(int buttons) {
		mainPanel = new JPanel(new BorderLayout());
		JPanel root = new JPanel(new BorderLayout());
		root.add(mainPanel, BorderLayout.CENTER);
		// Without OK or CANCEL no button row is added; other bits are ignored.
		if ((buttons & (Dlg.OK | Dlg.CANCEL)) != 0) {
			JPanel bp = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			if ((buttons & Dlg.OK) != 0) {
				JButton ok = new JButton("OK");
				ok.addActionListener(e -> ok());
				bp.add(ok);
				// Enter presses OK.
				getRootPane().setDefaultButton(ok);
			}
			if ((buttons & Dlg.CANCEL) != 0) {
				JButton c = new JButton("Storno");
				c.addActionListener(e -> cancel());
				bp.add(c);
			}
			root.add(bp, BorderLayout.SOUTH);
		}
		setContentPane(root);
		// Esc calls cancel even when there is no Storno button.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "storno");
		getRootPane().getActionMap().put("storno", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		// Closing the window must go through cancel, so an override of cancel decides whether the
		// dialog really closes.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
	}

	/** Obsah dialogu nad tlacitky. */
	public Container getContentPane() {
		// Once init has run, add and setLayout on the dialog land here, above the buttons, because
		// JDialog forwards them to getContentPane.
		return mainPanel != null ? mainPanel : super.getContentPane();
	}

	/**
	 * Potvrzeni dialogu. Prevezme hodnoty (apply) a pri uspechu dialog zavre.
	 */
	public void ok() {
		// When apply returns false, the dialog stays open with its values.
		if (apply()) dispose();
	}

	/** Prevzeti hodnot pri potvrzeni; false ponecha dialog otevreny. */
	public boolean apply() {
		return true;
	}

	public void cancel() {
		dispose();
	}

	/**
	 * setVisible(true) also passes through show, so centring happens on every showing.
	 */
	public void show() {
		// Packed only when no size is set, so an explicit setSize is kept.
		if (getWidth() == 0 || getHeight() == 0) pack();
		center(this);
		super.show();
	}

	/** Vycentruje okno nad jeho vlastnikem, bez viditelneho vlastnika na obrazovce. */
	public static void center(Window w) {
		Window owner = w.getOwner();
		// A hidden owner is ignored and the dialog is centred on the screen instead; both variants
		// keep it within the screen.
		if (owner != null && owner.isShowing()) SPUtils.center(w, owner);
		else SPUtils.center(w);
	}
}

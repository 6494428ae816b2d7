/*
 * Builds and shows a modal message dialog with any number of labelled buttons and returns the
 * index of the button pressed. Every show overload ends in the seven-argument version. That
 * version resolves the owner window, creates the dialog, seeds result with the cancel index,
 * builds the content, and blocks in setVisible until the dialog is disposed. A button press or Esc
 * writes result before disposing, and closing the window leaves the seeded value, so show always
 * reads a defined result. Without a display, the message goes to standard error and the cancel
 * index is returned at once.
 */
package cz.solrero.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Modalni dialog se zpravou a libovolnymi tlacitky. show(...) vraci index stisknuteho
 * tlacitka; zavreni okna nebo Esc vraci index tlacitka "storno" (cancelButton),
 * neni-li zadano, -1.
 */
public class CustomDialog extends JDialog {
	/**
	 * Option pane icons from the current look and feel, read once when the class loads; any of
	 * them may be null if the look and feel has none.
	 */
	public static final Icon ALERT_ICON = UIManager.getIcon("OptionPane.warningIcon");
	public static final Icon QUESTION_ICON = UIManager.getIcon("OptionPane.questionIcon");
	public static final Icon ERROR_ICON = UIManager.getIcon("OptionPane.errorIcon");
	public static final Icon INFO_ICON = UIManager.getIcon("OptionPane.informationIcon");

	/**
	 * Applies to every dialog built after it is set; null keeps the panel's default background.
	 */
	private static Color backContentPaneBC = null;

	/**
	 * Value returned by show; it starts as the cancel index and a button press overwrites it.
	 */
	private int result;

	private CustomDialog(Window owner, String title) {
		super(owner, title, ModalityType.APPLICATION_MODAL);
	}

	/** Barva pozadi vsech dalsich dialogu (null = vychozi). */
	public static void setBackContentPaneBC(Color color) {
		backContentPaneBC = color;
	}

	public static int show(Component parent, String msg, String[] buttons) {
		// Cancel index -1: closing without pressing a button returns -1.
		return show(parent, msg, buttons, null, 0, -1, null);
	}

	public static int show(Component parent, String msg, String[] buttons, String title) {
		return show(parent, msg, buttons, title, 0, -1, null);
	}

	public static int show(Component parent, String msg, String[] buttons, String title, int defaultButton) {
		return show(parent, msg, buttons, title, defaultButton, -1, null);
	}

	public static int show(Component parent, String msg, String[] buttons, String title, int defaultButton, Icon icon) {
		return show(parent, msg, buttons, title, defaultButton, -1, icon);
	}

	public static int show(Component parent, String msg, String[] buttons, String title, int defaultButton, int cancelButton) {
		return show(parent, msg, buttons, title, defaultButton, cancelButton, null);
	}

	public static int show(Component parent, String msg, String[] buttons, String title,
			int defaultButton, int cancelButton, Icon icon) {
		// A null or empty array becomes a single OK button, so the dialog always has at least one
		// button.
		if (buttons == null || buttons.length == 0) buttons = new String[] { "OK" };
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println((title != null ? title + ": " : "") + msg);
			// No dialog is built; the caller gets the cancel index, as if the user had dismissed
			// the dialog.
			return cancelButton;
		}
		// A parent that is not a window is replaced by its enclosing window; if it has none, the
		// owner is null.
		Window owner = parent == null ? null
				: parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
		final CustomDialog d = new CustomDialog(owner, title != null ? title : "");
		d.result = cancelButton;
		d.build(msg, buttons, defaultButton, cancelButton, icon);
		// Blocks here because the dialog is application-modal, and returns once the dialog is
		// disposed.
		d.setVisible(true);
		return d.result;
	}

	private void build(String msg, String[] buttons, int defaultButton, final int cancelButton, Icon icon) {
		JPanel content = new JPanel(new BorderLayout(12, 12));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 10, 12));
		if (backContentPaneBC != null) content.setBackground(backContentPaneBC);
		if (icon != null) {
			JLabel il = new JLabel(icon);
			il.setVerticalAlignment(JLabel.TOP);
			content.add(il, BorderLayout.WEST);
		}
		JTextArea text = new JTextArea(msg != null ? msg : "");
		text.setEditable(false);
		text.setOpaque(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setFont(UIManager.getFont("Label.font"));
		text.setSize(new Dimension(420, Short.MAX_VALUE));
		// Width is the longest line's pixel width plus 8, capped at 420 and then raised to at
		// least 120 on the next line; e.g. a 90 px line gives 98 and then 120, and a 600 px line
		// gives 420. Longer lines wrap at word boundaries.
		int w = Math.min(420, text.getFontMetrics(text.getFont()).stringWidth(longestLine(msg)) + 8);
		text.setSize(new Dimension(Math.max(w, 120), Short.MAX_VALUE));
		// The preferred height is read after setSize, so it reflects the number of wrapped lines
		// at the chosen width.
		text.setPreferredSize(new Dimension(Math.max(w, 120), text.getPreferredSize().height));
		content.add(text, BorderLayout.CENTER);

		JPanel bp = new JPanel(new FlowLayout(FlowLayout.CENTER, 6, 0));
		bp.setOpaque(false);
		JButton def = null;
		for (int i = 0; i < buttons.length; i++) {
			// Copied into a final local so that each listener captures its own index.
			final int idx = i;
			JButton b = new JButton(buttons[i]);
			b.addActionListener(e -> {
				result = idx;
				dispose();
			});
			bp.add(b);
			// A defaultButton outside 0..length-1 leaves the dialog with no default button.
			if (i == defaultButton) def = b;
		}
		content.add(bp, BorderLayout.SOUTH);
		setContentPane(content);
		if (def != null) getRootPane().setDefaultButton(def);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "storno");
		getRootPane().getActionMap().put("storno", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Esc returns the cancel index, which may be -1.
				result = cancelButton;
				dispose();
			}
		});
		// Closing the window disposes it without touching result, so the seeded cancel index is
		// returned.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		final JButton focus = def;
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// Moves focus to the default button once the window has opened.
				if (focus != null) focus.requestFocusInWindow();
			}
		});
		setResizable(false);
		pack();
		// Centres the dialog over its owner; with a null owner, setLocationRelativeTo centres it
		// on the screen.
		setLocationRelativeTo(getOwner());
	}

	private static String longestLine(String msg) {
		String best = "";
		// Splits on newline only, and the first of several equally long lines wins. A null message
		// gives an empty string, which measures 0 px wide.
		if (msg != null) for (String l : msg.split("\n")) if (l.length() > best.length()) best = l;
		return best;
	}

	public static void exception(Throwable e) {
		exception(e, null);
	}

	/** Zobrazi chybu (text vyjimky a jejich pricin) a vypise ji na konzoli. */
	public static void exception(Throwable e, Component parent) {
		e.printStackTrace();
		// Cancel index 0, so Esc or closing the window also returns the OK index.
		show(parent, Dlg.toString(e), new String[] { "OK" }, "Chyba", 0, 0, ERROR_ICON);
	}
}

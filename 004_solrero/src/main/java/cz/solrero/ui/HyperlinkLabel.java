/*
 * A label made to look like a link: blue text, underlined font and a hand cursor. A left click on
 * an enabled label becomes an ActionEvent, which goes to the listeners registered through
 * addActionListener in the component's own listenerList.
 */
package cz.solrero.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

/**
 * Odkaz: modry podtrzeny text s kurzorem ruky; klepnuti posle ActionEvent posluchacum.
 */
public class HyperlinkLabel extends JLabel {

	public HyperlinkLabel() {
		this(null);
	}

	public HyperlinkLabel(String text) {
		super(text);
		setForeground(Color.blue);
		// Copies the current font's attributes so family, size and style stay the same; only
		// UNDERLINE is added.
		Map<TextAttribute, Object> a = new HashMap<TextAttribute, Object>(getFont().getAttributes());
		a.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		setFont(getFont().deriveFont(a));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Ignores other mouse buttons, and disabling the label stops it from firing
				// events.
				if (isEnabled() && e.getButton() == MouseEvent.BUTTON1) fireActionPerformed(e);
			}
		});
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	private void fireActionPerformed(MouseEvent e) {
		// The action command is the label text at the moment of the click; the click time and
		// modifier flags are taken from the mouse event.
		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText(), e.getWhen(), e.getModifiersEx());
		for (ActionListener l : listenerList.getListeners(ActionListener.class)) l.actionPerformed(ae);
	}
}

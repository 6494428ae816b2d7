/*
 * Text pane for message recipients, with an address-completion popup and a static parser for the
 * entered text. After each typed letter, digit, '@' or '.', it takes the text from just after the
 * last ';' or ',' before the caret up to the caret. If that text has at least two characters, it
 * asks the address cache for matches and offers up to ten of them in a popup at the caret.
 * Choosing one replaces the partial text with that address's code followed by '; '. parseRegion
 * splits text at ';' or ',' and takes an optional %number% id and <email> out of each part,
 * leaving the rest as the name.
 */
package cz.solrero.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import cz.solrero.tools.AddressCache;

/**
 * Pole prijemcu zprav. Adresy se oddeluji strednikem nebo carkou; kazda ma tvar
 * "Jmeno %id% &lt;email&gt;" (jednotlive casti mohou chybet). Pri psani se z adresare
 * (AddressCache) nabizeji odpovidajici adresy.
 */
public class EmailTextPane2 extends JTextPane {
	private static final Pattern ID = Pattern.compile("%(\\d+)%");
	private static final Pattern EMAIL = Pattern.compile("<([^>]*)>");
	/**
	 * Only the first ten matches from the cache are offered.
	 */
	private static final int MAX_OFFERED = 10;

	private AddressCache addressCache;
	/**
	 * Not focusable, so typing keeps going to the text pane while the list is open.
	 */
	private final JPopupMenu offer = new JPopupMenu();

	/** Jedna adresa z textu prijemcu. */
	public static class AddressToken {
		public String name;
		public String email;
		public Integer id;
	}

	public EmailTextPane2() {
		super();
		offer.setFocusable(false);
		addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (Character.isLetterOrDigit(e.getKeyChar()) || e.getKeyChar() == '@' || e.getKeyChar() == '.')
					offerAddresses();
			}
		});
	}

	public void setAddressCache(AddressCache addressCache) {
		this.addressCache = addressCache;
	}

	/** Prida adresu (nebo vice adres) na konec textu, oddeli ji strednikem. */
	public void addAddress(String address) throws BadLocationException {
		String t = getText().trim();
		String add = (t.length() == 0 || t.endsWith(";") || t.endsWith(",") ? "" : "; ") + address;
		getDocument().insertString(getDocument().getLength(), add, null);
	}

	/** Rozdeli text prijemcu na adresy; prazdne casti vynecha. */
	public static AddressToken[] parseRegion(String text) {
		List<AddressToken> res = new ArrayList<AddressToken>();
		// Null text gives an empty array.
		if (text == null) return new AddressToken[0];
		for (String part : text.split("[;,]")) {
			String p = part.trim();
			if (p.length() == 0) continue;
			AddressToken t = new AddressToken();
			Matcher m = ID.matcher(p);
			if (m.find()) {
				t.id = Integer.valueOf(m.group(1));
				p = (p.substring(0, m.start()) + p.substring(m.end())).trim();
			}
			m = EMAIL.matcher(p);
			if (m.find()) {
				t.email = m.group(1).trim();
				p = (p.substring(0, m.start()) + p.substring(m.end())).trim();
			} else if (p.indexOf('@') > 0 && p.indexOf(' ') < 0) {
				t.email = p;
				p = "";
			}
			// An empty remainder leaves name null, so any of the three fields of a token can be
			// null.
			t.name = p.length() > 0 ? p : null;
			res.add(t);
		}
		return res.toArray(new AddressToken[res.size()]);
	}

	/** Zacatek prave psane adresy (za poslednim oddelovacem pred kurzorem). */
	private int tokenStart() {
		// The caret position is clamped to the text length.
		String t = getText().substring(0, Math.min(getCaretPosition(), getText().length()));
		int i = Math.max(t.lastIndexOf(';'), t.lastIndexOf(','));
		int s = i + 1;
		while (s < t.length() && t.charAt(s) == ' ') s++;
		return s;
	}

	private void offerAddresses() {
		// Any earlier offer is hidden first, so a rejected prefix leaves no old popup behind.
		offer.setVisible(false);
		if (addressCache == null) return;
		final int start = tokenStart();
		final int end = getCaretPosition();
		String prefix = getText().substring(start, Math.min(end, getText().length())).toLowerCase();
		if (prefix.length() < 2) return;
		List<AddressCache.Address> matches = addressCache.getMatches(prefix);
		if (matches.isEmpty()) return;
		offer.removeAll();
		for (int i = 0; i < matches.size() && i < MAX_OFFERED; i++) {
			final AddressCache.Address a = matches.get(i);
			JMenuItem mi = new JMenuItem(a.toString());
			mi.addActionListener(e -> {
				try {
					// start and end were captured when the popup was built; if the text has since
					// changed so that they are invalid, the exception is swallowed and nothing is
					// inserted.
					getDocument().remove(start, end - start);
					getDocument().insertString(start, a.toStringCode(Boolean.FALSE) + "; ", null);
				} catch (BadLocationException ex) {
					// text se mezitim zmenil, nabidka se ignoruje
				}
			});
			offer.add(mi);
		}
		try {
			Rectangle r = modelToView(end);
			// Shown just below the caret's line.
			if (r != null) offer.show(this, r.x, r.y + r.height);
		} catch (BadLocationException e) {
			return;
		}
		// Focus is requested back on a later event-queue pass, after the popup has been shown.
		SwingUtilities.invokeLater(this::requestFocusInWindow);
	}
}

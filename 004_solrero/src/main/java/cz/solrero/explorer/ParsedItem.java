package cz.solrero.explorer;

import java.awt.event.KeyEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a menu label with '&' escapes and an optional "[n]" position prefix into text, mnemonic
 * and position.
 */
class ParsedItem {

    private String text;
    private int mnemonic;
    private String path;
    /**
     * Group 1 is a signed integer position, group 2 is the rest of the label, as in "[-2]Open"
     * giving -2 and "Open".
     */
    Pattern positionPattern = Pattern.compile("\\[([+-]?\\d+)\\](.*)");
    /**
     * -1 means no position was given.
     */
    private int position = -1;

    public ParsedItem() {
    }

    public ParsedItem(String richText) {
        setup(richText);
    }

    /**
     * A single '&' marks the next character as the mnemonic, "&&" gives a literal '&', and "&&&"
     * gives a literal '&' plus a fixed mnemonic. Example: "&File" yields text "File" with mnemonic
     * 'F'. Trailing ampersands are dropped.
     */
    void setup(String richText) {
        String t = richText.trim();
        String s = "";
        int n = 0;
        int i = 0;
        while (i < t.length()) {
            char c = t.charAt(i++);
            // Three ampersands in a row are flushed before the current character is looked at, so
            // the character after them is kept as plain text.
            if (n == 3) {
                setMnemonic(KeyEvent.VK_AMPERSAND);
                s += "&";
                n = 0;
            }
            if (c == '&') {
                n++;

            } else {
                if (n == 2) {
                    s += "&";
                }
                if (n == 1) {
                    setMnemonic(c);
                }
                s += c;
                n = 0;
            }

        }
        // The position prefix is matched after the ampersands are resolved, so an '&' inside the
        // brackets does not block the match.
        Matcher m = positionPattern.matcher(s);
        if (m.matches()) {
            try {
                // The pattern only lets through signed digits, but a value outside the int range
                // still throws and leaves position at -1.
                setPosition(new Integer(m.group(1)));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            s = m.group(2);
        }


        // A blank label is stored as null, so callers can tell "no text" apart from an empty
        // string.
        setText((s.trim().equals("") ? null : s));
    }

    /** Getter for property mnemonic.
     * @return Value of property mnemonic.
     *
     */
    public int getMnemonic() {
        return mnemonic;
    }

    /** Setter for property text.
     * @param text New value of property text.
     *
     */
    public void setText(java.lang.String text) {
        this.text = text;
    }

    /** Setter for property mnemonic.
     * @param mnemonic New value of property mnemonic.
     *
     */
    public void setMnemonic(int mnemonic) {
        this.mnemonic = mnemonic;
    }

    /** Setter for property path.
     * @param path New value of property path.
     *
     */
    public void setPath(java.lang.String path) {
        this.path = path;
    }

    /** Setter for property position.
     * @param position New value of property position.
     *
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /** Getter for property text.
     * @return Value of property text.
     *
     */
    public java.lang.String getText() {
        return text;
    }

    /** Getter for property path.
     * @return Value of property path.
     *
     */
    public java.lang.String getPath() {
        return path;
    }

    /** Getter for property position.
     * @return Value of property position.
     *
     */
    public int getPosition() {
        return position;
    }

    public String toString() {
        return "ParsedItem[text=" + getText() + ", " + getMnemonic() + "=" + (char) getMnemonic() + ",pos=" + getPosition() + "]";
    }
}

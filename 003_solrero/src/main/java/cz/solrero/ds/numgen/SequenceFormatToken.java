package cz.solrero.ds.numgen;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cz.solrero.ds.api.DSAPI;

/**
 * Pole ciselne rady, napr. "[####ID12]" nebo "[##ID20<]": pocet znaku '#' je pocet mist (zleva
 * doplneno nulami), ID cislo rady v D005ORDSEQ a '<' znamena, ze kazdy text pred polem (prefix)
 * cisluje svou vlastni radu od 1.
 */
public class SequenceFormatToken extends FormatToken {

    /**
     * Group 1 are the hashes, group 2 the optional sequence id, group 3 the optional '<'.
     */
    static Pattern parser = Pattern.compile("\\[(#+)(?:ID([0-9]+))?(<)?\\]");

    /**
     * A new token has 4 digits and one sequence shared by all prefixes.
     */
    private int digits = 4;
    private boolean usePrefix = false;

    public SequenceFormatToken() {
        setEditor(SequenceFormatTokenEditor.class);
    }

    /**
     * Returns null when the text is not a sequence field; a supplied token is only changed on a
     * match.
     */
    public static SequenceFormatToken parse(String str, SequenceFormatToken token) {
        // matches() needs the whole text, brackets included, to be the field; "x[##]" is not a
        // field.
        Matcher m = parser.matcher(str);
        if (!m.matches())
            return null;
        if (token == null)
            token = new SequenceFormatToken();
        // Example: "[####ID12<]" gives 4 digits, sequence 12, prefix on and format "####ID12<";
        // "[##]" gives 2 digits, no id, no prefix.
        token.digits = m.group(1).length();
        token.usePrefix = m.group(3) != null;
        // An id too large for an int makes Integer.valueOf throw.
        token.setGeneratorId(m.group(2) != null ? Integer.valueOf(m.group(2)) : null);
        token.setFormat(token.buildFormat());
        return token;
    }

    /**
     * The format text without brackets, rebuilt from digits, id and the prefix flag.
     */
    String buildFormat() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++)
            sb.append('#');
        if (getGeneratorId() != null)
            sb.append("ID").append(getGeneratorId());
        if (usePrefix)
            sb.append('<');
        return sb.toString();
    }

    public void setDigits(int digits) {
        // Zero or a negative count becomes 1, so a field always has at least one place.
        this.digits = Math.max(1, digits);
        setFormat(buildFormat());
    }

    public int getDigits() {
        return digits;
    }

    public void setUsePrefix(boolean usePrefix) {
        this.usePrefix = usePrefix;
        setFormat(buildFormat());
    }

    public boolean isUsePrefix() {
        return usePrefix;
    }

    /**
     * Draws the next number of the sequence (for the prefix when '<' is set) and pads it with
     * zeros to the number of digits; a field without a sequence id yields nothing.
     */
    public String next(Map<String, String> variables, String prefix) {
        if (getGeneratorId() == null)
            return null;
        Integer n = DSAPI.getDSSystemAPI().nextOrd(getGeneratorId(), usePrefix, prefix);
        // A missing number from the API yields null, the same as a field without an id.
        if (n == null)
            return null;
        return pad(n.intValue(), digits);
    }

    /**
     * Example: pad(7, 4) is "0007"; longer numbers are kept whole, so pad(12345, 4) is "12345".
     */
    static String pad(int n, int digits) {
        String s = String.valueOf(n);
        while (s.length() < digits)
            s = "0" + s;
        return s;
    }
}

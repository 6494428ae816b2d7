/*
 * Reads a text file whose columns have fixed widths. It reuses the delimited source's handling of
 * the file, charset, header and settings, and replaces only how one line becomes a record. The
 * widths are kept as an int array, set directly or parsed from text such as "10,20,5". They are
 * stored under the "txtfixed" prefix next to the inherited keys. Changing them drops the source
 * model, since the number of columns follows the widths.
 */
package cz.solrero.dts.source;

import cz.solrero.tools.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Text file with columns of fixed width: each line is cut by the widths (in characters) and the
 * pieces are trimmed; text past the last width still belongs to the last column.
 */
public class TxtFixedSource extends TxtSource {

    /**
     * No widths means each line is read as one trimmed value.
     */
    private int[] widths = new int[0];



    public TxtFixedSource() {
        this(null);
    }



    public TxtFixedSource(File file) {
        super(file);
        setDisplayName("Textový soubor s pevnou šířkou sloupců");
        setSourceDescriptionShort("Textový soubor (pevná šířka)");
        setSourceDescription("Textový soubor, ve kterém má každý sloupec pevný počet znaků. První řádek může obsahovat názvy sloupců.");
    }



    public int[] getWidths() {
        return widths;
    }



    public void setWidths(int[] widths) {
        this.widths = widths;
        setSourceModel(null);
    }



    /** Widths as text, e.g. "10,20,5". */
    public String getWidthsText() {
        StringBuilder sb = new StringBuilder();
        for (int width : widths) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(width);
        }
        return sb.toString();
    }



    public void setWidthsText(String text) {
        List<Integer> list = new ArrayList<Integer>();
        // Parts may be separated by any run of commas, semicolons or spaces, so "10, 20;5" gives
        // 10, 20, 5. Empty parts are passed over, so an empty text gives no widths, and a part
        // that isn't a number throws NumberFormatException.
        for (String part : text.split("[,; ]+")) {
            if (part.length() > 0) {
                int width = Integer.parseInt(part);
                if (width <= 0) {
                    throw new NumberFormatException("Šířka sloupce musí být kladná: " + part);
                }
                list.add(width);
            }
        }
        int[] w = new int[list.size()];
        for (int i = 0; i < w.length; i++) {
            w[i] = list.get(i);
        }
        setWidths(w);
    }



    protected String getSettingsPrefix() {
        return "txtfixed";
    }



    public void setupSource(Settings settings) {
        super.setupSource(settings);
        setWidthsText(settings.get(getSettingsPrefix() + ".widths", ""));
    }



    public Settings putSource(Settings settings) {
        settings = super.putSource(settings);
        settings.set(getSettingsPrefix() + ".widths", getWidthsText());
        return settings;
    }



    protected List<String> readRecord(BufferedReader r) throws IOException {
        String line = r.readLine();
        if (line == null) {
            return null;
        }
        List<String> values = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < widths.length; i++) {
            // The last column takes the rest of the line, and earlier ones stop at the line's end.
            // With widths 3,4 the line "abcdefghij" gives "abc" and "defghij", while the line "ab"
            // gives "ab" and "".
            int end = i == widths.length - 1 ? line.length() : Math.min(start + widths[i], line.length());
            values.add(start < end ? line.substring(start, end).trim() : "");
            start += widths[i];
        }
        if (widths.length == 0) {
            values.add(line.trim());
        }
        return values;
    }
}

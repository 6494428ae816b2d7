/*
 * Reads a delimited text file as a source. createModel takes the column names or count from the
 * first record. open counts the data records in one pass and then reopens the file for the rows,
 * and createNextRow returns each non-blank record as a row until the end. Every reader comes from
 * openReader, which applies the charset and skips a leading byte order mark. readRecord alone
 * splits the text and may be replaced by a subclass. Each setter and setupSource drop the source
 * model, as its columns depend on these values.
 */
package cz.solrero.dts.source;

import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.DefaultRow;
import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.source.model.DefaultSourceModel;
import cz.solrero.dts.source.model.IDTSSourceModel;
import cz.solrero.dts.ui.TxtSourceSettingsForm;
import cz.solrero.tools.Settings;
import cz.solrero.ui.SettingsForm;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Delimited text file (CSV): values separated by the delimiter, optionally in quotes (a quote
 * inside is doubled, a quoted value may span lines); the first line may name the columns.
 */
public class TxtSource extends AbstractSource {

    private File file;
    private String charset = "UTF-8";
    private char delimiter = ';';
    private char quote = '"';
    private boolean header = true;
    /**
     * Reader of the rows, set by open; close sets it back to null.
     */
    private BufferedReader reader;



    public TxtSource() {
        this(null);
    }



    public TxtSource(File file) {
        this.file = file;
        setDisplayName("Textový soubor s oddělovači");
        setSourceDescriptionShort("Textový soubor (CSV)");
        setSourceDescription("Textový soubor, ve kterém jsou hodnoty na řádku odděleny znakem (středník, čárka, tabulátor). První řádek může obsahovat názvy sloupců.");
    }



    public File getFile() {
        return file;
    }



    public void setFile(File file) {
        this.file = file;
        setSourceModel(null);
    }



    public String getCharset() {
        return charset;
    }



    public void setCharset(String charset) {
        this.charset = charset;
        setSourceModel(null);
    }



    public char getDelimiter() {
        return delimiter;
    }



    public void setDelimiter(char delimiter) {
        this.delimiter = delimiter;
        setSourceModel(null);
    }



    public boolean isHeader() {
        return header;
    }



    public void setHeader(boolean header) {
        this.header = header;
        setSourceModel(null);
    }



    /** Prefix of this source's keys in the settings. */
    protected String getSettingsPrefix() {
        return "txt";
    }



    public void setupSource(Settings settings) {
        String p = getSettingsPrefix();
        String fileName = settings.get(p + ".file", null);
        // A missing or empty file key leaves no file, so the source isn't viable.
        file = fileName != null && fileName.length() > 0 ? new File(fileName) : null;
        charset = settings.get(p + ".charset", charset);
        String d = settings.get(p + ".delimiter", null);
        if (d != null && d.length() > 0) {
            // The word TAB stands for a tab. Otherwise only the first character counts, and a
            // missing value keeps the current delimiter.
            delimiter = d.equals("TAB") ? '\t' : d.charAt(0);
        }
        // Anything but "true" in any letter case reads as false; a missing key keeps the current
        // value.
        header = Boolean.valueOf(settings.get(p + ".header", String.valueOf(header))).booleanValue();
        setSourceModel(null);
    }



    public Settings putSource(Settings settings) {
        settings = super.putSource(settings);
        String p = getSettingsPrefix();
        settings.set(p + ".file", file != null ? file.getPath() : "");
        settings.set(p + ".charset", charset);
        settings.set(p + ".delimiter", delimiter == '\t' ? "TAB" : String.valueOf(delimiter));
        settings.set(p + ".header", String.valueOf(header));
        return settings;
    }



    public SettingsForm createSourceSettingsForm() {
        return new TxtSourceSettingsForm(this);
    }



    public boolean isViable() {
        return file != null && file.isFile();
    }



    public boolean prepare(Component parentComponent) throws Exception {
        if (!isViable()) {
            throw new Exception("Soubor " + file + " neexistuje");
        }
        return true;
    }



    protected BufferedReader openReader() throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
        // mark(1) lets the first character be put back when it isn't a byte order mark; an empty
        // file reads -1 and is reset too.
        r.mark(1);
        // A byte order mark at the start is not part of the first value.
        if (r.read() != '\uFEFF') {
            r.reset();
        }
        return r;
    }



    /** Names of the columns from the header, or "Sloupec n" by the first line's length. */
    public IDTSSourceModel createModel() throws Exception {
        DefaultSourceModel model = new DefaultSourceModel();
        if (!isViable()) {
            return model;
        }
        List<String> first;
        BufferedReader r = openReader();
        try {
            first = readRecord(r);
        } finally {
            r.close();
        }
        if (first != null) {
            for (int i = 0; i < first.size(); i++) {
                // Without a header the first line only sets the count of columns. A blank header
                // cell also gets a numbered name, e.g. "Sloupec 3" for the third column, and every
                // column is typed as a string.
                String name = header && first.get(i).trim().length() > 0 ? first.get(i).trim() : "Sloupec " + (i + 1);
                model.addColumn(new DefaultColumn(name, DataTypeFactory.getSingletonStringDataType(), false));
            }
        }
        return model;
    }



    /** Reads one record, or null at the end of the file. */
    protected List<String> readRecord(BufferedReader r) throws IOException {
        // Reaching the end of file before any character means no more records; an empty line gives
        // one empty value instead.
        int c = r.read();
        if (c == -1) {
            return null;
        }
        List<String> values = new ArrayList<String>();
        StringBuilder value = new StringBuilder();
        boolean quoted = false;

        while (c != -1) {
            if (quoted) {
                // Inside quotes, a doubled quote gives one literal quote and a single one ends the
                // quoting; the character after it is put back to be read as usual. Delimiters and
                // line breaks inside quotes stay in the value, so a record may span lines.
                // Example: "a;""b""";c gives a;"b" and c.
                if (c == quote) {
                    r.mark(1);
                    int next = r.read();
                    if (next == quote) {
                        value.append(quote);
                    } else {
                        quoted = false;
                        if (next != -1) {
                            r.reset();
                        }
                    }
                } else {
                    value.append((char) c);
                }
            } else if (c == quote && value.length() == 0) {
                quoted = true;
            } else if (c == delimiter) {
                values.add(value.toString());
                value.setLength(0);
            } else if (c == '\n') {
                break;
            } else if (c == '\r') {
                r.mark(1);
                if (r.read() != '\n') {
                    r.reset();
                }
                break;
            } else {
                value.append((char) c);
            }
            c = r.read();
        }
        // The last value is added when the line ends, so a line with n delimiters gives n+1
        // values.
        values.add(value.toString());
        return values;
    }



    /**
     * True when every value is empty or whitespace, as for an empty line.
     */
    private static boolean isBlank(List<String> record) {
        for (String value : record) {
            if (value.trim().length() > 0) {
                return false;
            }
        }
        return true;
    }



    public void open() throws Exception {
        if (!isOpened()) {
            if (!isViable()) {
                throw new Exception("Soubor " + file + " neexistuje");
            }
            int count = 0;
            // The first pass counts the non-blank records for the progress total; the file is then
            // opened a second time for reading the rows.
            BufferedReader r = openReader();
            try {
                List<String> record;
                while ((record = readRecord(r)) != null) {
                    if (!isBlank(record)) {
                        count++;
                    }
                }
            } finally {
                r.close();
            }
            reader = openReader();
            if (header) {
                readRecord(reader);
                // The header record is read off so that rows start with data; Math.max keeps the
                // total at 0 for an empty file with a header.
                count--;
            }
            setProgress(0);
            setProgressTotal(Math.max(count, 0));
        }
        super.open();
    }



    /** Blank lines are passed over. */
    public IDTSRow createNextRow() throws Exception {
        List<String> record;
        do {
            // Needs the reader that open sets up.
            record = readRecord(reader);
            if (record == null) {
                return null;
            }
        } while (isBlank(record));
        return new DefaultRow(record.toArray());
    }



    public void close() throws Exception {
        if (reader != null) {
            // A second close finds no reader and only calls the superclass.
            reader.close();
            reader = null;
        }
        super.close();
    }
}

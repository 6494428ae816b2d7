/*
 * Writes each row as one delimited text line, ended by CRLF, into the target file in the chosen
 * charset. The file path goes through the settings key target.file in setupTarget and putTarget.
 * open must run first: it creates the writer and may write a header line. Each putRow sends the
 * row through the model's prepareRow and then writeLine, which quotes values where needed.
 * closeCommit keeps the file, and closeRollback deletes it.
 */
package cz.solrero.dts.target;

import cz.solrero.dts.DTSPutRowResult;
import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.target.model.CSVTargetModel;
import cz.solrero.tools.Settings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes the rows into a delimited text file. A value holding the delimiter, a quote or a line
 * break is put in quotes, with quotes inside doubled. A rolled back transfer leaves no file.
 */
public class TxtTarget extends AbstractTarget {

    /**
     * The file that open creates. It is set by setTargetFile or setupTarget, open refuses null,
     * and closeRollback deletes it.
     */
    private File targetFile;
    /**
     * The charset name given to OutputStreamWriter in open. A name the platform does not know
     * makes open throw.
     */
    private String charset = "UTF-8";
    /**
     * The writer is null before open and after either close method, so a repeated close finds null
     * and does nothing.
     */
    private Writer writer;



    public TxtTarget() {
        setDisplayName("Textový soubor");
    }



    public File getTargetFile() {
        return targetFile;
    }



    public void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }



    public void setCharset(String charset) {
        this.charset = charset;
    }



    /**
     * Any model other than CSVTargetModel gets a semicolon, so writeLine also works with a plain
     * model.
     */
    private char getDelimiter() {
        return getTargetModel() instanceof CSVTargetModel ? ((CSVTargetModel) getTargetModel()).getDelimiter() : ';';
    }



    public void setupTarget(Settings settings) {
        super.setupTarget(settings);
        // A missing or empty path keeps the current file rather than clearing it.
        String file = settings.get("target.file", null);
        if (file != null && file.length() > 0) {
            targetFile = new File(file);
        }
    }



    public Settings putTarget(Settings settings) {
        settings = super.putTarget(settings);
        // A null file is stored as an empty string, which setupTarget reads back as keeping the
        // current file.
        settings.set("target.file", targetFile != null ? targetFile.getPath() : "");
        return settings;
    }



    public void open() throws Exception {
        if (targetFile == null) {
            throw new Exception("Není zadán cílový soubor");
        }
        // FileOutputStream truncates an existing file of the same name.
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetFile), charset));
        // Only a CSVTargetModel can turn the header off. Any other model always gets a column-name
        // line first.
        boolean header = !(getTargetModel() instanceof CSVTargetModel) || ((CSVTargetModel) getTargetModel()).isHeader();
        if (header) {
            writeLine(getTargetModel().getColumnNames());
        }
    }



    public DTSPutRowResult putRow(IDTSRow row) throws Exception {
        // prepareRow converts the values through the column data types, and a CSV model also turns
        // them into text, before writeLine quotes them.
        writeLine(getTargetModel().prepareRow(row.getRowData()));
        return DTSPutRowResult.EMPTY_RESULT;
    }



    private void writeLine(Object[] values) throws Exception {
        char delimiter = getDelimiter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            // Formatting goes through CSVTargetModel.format even for other models, so dates,
            // numbers and booleans look the same. Null gives an empty field, the same as an empty
            // string.
            String text = values[i] != null ? CSVTargetModel.format(values[i]) : "";
            // With delimiter ';' the value a;"b" contains the delimiter, so it is wrapped in
            // quotes and its inner quotes are doubled, giving "a;""b""".
            if (text.indexOf(delimiter) >= 0 || text.indexOf('"') >= 0 || text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0) {
                text = "\"" + text.replace("\"", "\"\"") + "\"";
            }
            sb.append(text);
        }
        writer.write(sb.toString());
        // CRLF is written whatever the platform's line separator is.
        writer.write("\r\n");
    }



    /** Closes the file; a second call does nothing. */
    public void closeCommit() throws Exception {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }



    public void closeRollback() throws Exception {
        if (writer != null) {
            writer.close();
            writer = null;
            // The file is deleted only after the writer closes it, and only when a writer was
            // open.
            targetFile.delete();
        }
    }
}

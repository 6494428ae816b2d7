/*
 * Text form of rows for a delimited file, with a delimiter (default semicolon) and a header flag
 * that TxtTarget reads. prepareRow first converts through the column data types and then turns
 * every value into a String with format, which other targets also call.
 */
package cz.solrero.dts.target.model;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Model of a delimited text file: values become text, the first line names the columns.
 */
public class CSVTargetModel extends DefaultTargetModel {

    private char delimiter = ';';
    private boolean header = true;



    public char getDelimiter() {
        return delimiter;
    }



    public void setDelimiter(char delimiter) {
        this.delimiter = delimiter;
    }



    public boolean isHeader() {
        return header;
    }



    public void setHeader(boolean header) {
        this.header = header;
    }



    public Object[] prepareRow(Object[] row) throws Exception {
        Object[] values = super.prepareRow(row);
        for (int i = 0; i < values.length; i++) {
            // Each value becomes a String, and null becomes "".
            values[i] = format(values[i]);
        }
        return values;
    }



    /**
     * Text of a value: empty for null, Czech date (with time when it has one), numbers without
     * exponent, yes/no as A/N.
     */
    public static String format(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            Calendar c = Calendar.getInstance();
            c.setTime((Date) value);
            // A date at exactly midnight prints without the time, and milliseconds are not
            // checked. Both parts use the JVM's default time zone.
            boolean time = c.get(Calendar.HOUR_OF_DAY) != 0 || c.get(Calendar.MINUTE) != 0 || c.get(Calendar.SECOND) != 0;
            return new SimpleDateFormat(time ? "dd.MM.yyyy HH:mm:ss" : "dd.MM.yyyy").format((Date) value);
        }
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
            BigDecimal number = new BigDecimal(value.toString()).stripTrailingZeros();
            // 2.50 strips to 2.5. 100.0 strips to 1E+2, whose scale of -2 is reset to 0, giving
            // 100.
            return number.scale() < 0 ? number.setScale(0).toPlainString() : number.toPlainString();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "A" : "N";
        }
        return value.toString();
    }
}

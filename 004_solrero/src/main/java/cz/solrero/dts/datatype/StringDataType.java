/*
 * Turns values into trimmed text, with dates written as dd.MM.yyyy, and joins several source
 * values with a separator that defaults to a space. It accepts any number of source columns. The
 * separator is read from and written to Settings under a key built from a caller-given prefix.
 */
package cz.solrero.dts.datatype;

import cz.solrero.tools.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text; several paired source columns are joined with the separator (a space unless set).
 */
public class StringDataType extends DataType {

    private String separator = " ";



    public StringDataType() {
        super("Text");
        // Integer.MAX_VALUE marks no upper limit on paired source columns.
        setMaxSourceColumns(Integer.MAX_VALUE);
    }



    public String getSeparator() {
        return separator;
    }



    public void setSeparator(String separator) {
        this.separator = separator;
    }



    /**
     * Values that isEmpty rejects are skipped, so no doubled separators appear. For example, with
     * separator "-" and the inputs "a", an empty value and " b ", the result is "a-b". If every
     * value is empty, the result is null, not an empty string.
     */
    public Object merge(Object[] values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (!isEmpty(value)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(convertText(value));
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }



    public Object convert(Object value) {
        if (isEmpty(value)) {
            return null;
        }
        return convertText(value);
    }



    private String convertText(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat("dd.MM.yyyy").format((Date) value);
        }
        return value.toString().trim();
    }



    public void setup(Settings settings, String prefix) {
        // The current separator is passed as the fallback for a missing key.
        separator = settings.get(prefix + ".separator", separator);
    }



    public void putSettings(Settings settings, String prefix) {
        settings.set(prefix + ".separator", separator);
    }
}

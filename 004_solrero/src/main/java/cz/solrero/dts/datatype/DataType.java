package cz.solrero.dts.datatype;

import cz.solrero.tools.Settings;
import cz.solrero.ui.SettingsForm;

/**
 * Data type of a target column: joins the values of the source columns paired to the column
 * (between getMinSourceColumns and getMaxSourceColumns of them) and converts the result to the
 * column's type.
 */
public abstract class DataType {

    private String name;
    /**
     * By default a column takes at most one source column. StringDataType raises the maximum to
     * Integer.MAX_VALUE.
     */
    private int minSourceColumns = 0;
    private int maxSourceColumns = 1;
    private SettingsForm form;



    public DataType(String name) {
        this.name = name;
    }



    public String getName() {
        return name;
    }



    public int getMinSourceColumns() {
        return minSourceColumns;
    }



    public void setMinSourceColumns(int minSourceColumns) {
        this.minSourceColumns = minSourceColumns;
    }



    public int getMaxSourceColumns() {
        return maxSourceColumns;
    }



    public void setMaxSourceColumns(int maxSourceColumns) {
        this.maxSourceColumns = maxSourceColumns;
    }



    /** Form editing this data type's own settings; null when it has none. */
    public SettingsForm getForm() {
        return form;
    }



    public void setForm(SettingsForm form) {
        this.form = form;
    }



    /**
     * Joins the values of the paired source columns into one value; by default the first
     * non-empty one wins.
     */
    public Object merge(Object[] values) {
        // The value is returned unconverted. Example: {null, "  ", "x"} gives "x", and all-empty
        // values give null.
        for (Object value : values) {
            if (!isEmpty(value)) {
                return value;
            }
        }
        return null;
    }



    /** Converts one value to this type; empty values give null. */
    public abstract Object convert(Object value) throws Exception;



    /** Reads this type's own settings stored under prefix. */
    public void setup(Settings settings, String prefix) {
    }



    /**
     * Writes this type's settings under prefix, to be read back by setup. The base type has none.
     */
    public void putSettings(Settings settings, String prefix) {
    }



    protected static boolean isEmpty(Object value) {
        // Whitespace-only text counts as empty, the same as null.
        return value == null || (value instanceof String && ((String) value).trim().length() == 0);
    }



    /** Text of a number without spaces used as thousands separators and with a decimal point. */
    protected static String numberText(Object value) {
        // Example: "1 234,5" becomes "1234.5". No-break spaces are removed as well as plain ones.
        return value.toString().replace(" ", "").replace("\u00a0", "").replace(',', '.');
    }



    public String toString() {
        return name;
    }
}

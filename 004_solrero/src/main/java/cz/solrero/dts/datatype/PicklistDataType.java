package cz.solrero.dts.datatype;

import cz.solrero.db.DataSource;

/**
 * Value from a code list: the text found in the display column gives the value of the key column
 * of the same row; a text equal to a key is taken as that key.
 */
public class PicklistDataType extends DataType {

    private DataSource dataSource;
    private String displayColumn;
    private String keyColumn;
    private boolean ignoreCase;



    public PicklistDataType(DataSource dataSource, String displayColumn, String keyColumn, boolean ignoreCase) {
        super("Číselník");
        this.dataSource = dataSource;
        this.displayColumn = displayColumn;
        this.keyColumn = keyColumn;
        this.ignoreCase = ignoreCase;
    }



    public Object convert(Object value) throws Exception {
        if (isEmpty(value)) {
            return null;
        }
        String text = value.toString().trim();
        // The code list is read on first use.
        if (!dataSource.isOpen()) {
            dataSource.open();
        }
        int count = dataSource.getRowCount();
        // Display texts are searched first, and the first matching row wins when display texts
        // repeat. Each conversion scans the whole list, up to twice.
        for (int row = 0; row < count; row++) {
            Object display = dataSource.getValueAt(row, displayColumn);
            if (display != null && equal(display.toString().trim(), text)) {
                return dataSource.getValueAt(row, keyColumn);
            }
        }
        for (int row = 0; row < count; row++) {
            Object key = dataSource.getValueAt(row, keyColumn);
            // Keys are compared as trimmed text and always with case, whatever ignoreCase says.
            if (key != null && key.toString().trim().equals(text)) {
                return key;
            }
        }
        throw new Exception("Hodnota '" + text + "' není v číselníku");
    }



    private boolean equal(String a, String b) {
        // ignoreCase applies only to the display column.
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}

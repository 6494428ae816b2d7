package cz.solrero.dts.source;

/**
 * Limits the rows a source delivers to those whose column holds the given value.
 */
public class Restriction {

    private String columnName;
    private Object value;



    /**
     * The value is compared with "=", so in SQL a null value matches no row.
     */
    public Restriction(String columnName, Object value) {
        this.columnName = columnName;
        this.value = value;
    }



    public String getColumnName() {
        return columnName;
    }



    public Object getValue() {
        return value;
    }
}

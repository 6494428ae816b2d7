/*
 * Converts a source value to Boolean. A Boolean passes through unchanged, and any non-zero number
 * means yes, so 2.5 gives TRUE. Text is trimmed and upper-cased before matching, so " yes " gives
 * TRUE. Blank text gives null, and any other text throws, which fails the conversion of that
 * value.
 */
package cz.solrero.dts.datatype;

/**
 * Yes/no value; text A/ANO/Y/YES/T/TRUE/1 means yes, N/NE/NO/F/FALSE/0 means no.
 */
public class BooleanDataType extends DataType {

    public BooleanDataType() {
        super("Ano/Ne");
    }



    public Object convert(Object value) throws Exception {
        if (isEmpty(value)) {
            return null;
        }
        if (value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return Boolean.valueOf(((Number) value).doubleValue() != 0);
        }
        String s = value.toString().trim().toUpperCase();
        if (s.equals("A") || s.equals("ANO") || s.equals("Y") || s.equals("YES") || s.equals("T") || s.equals("TRUE") || s.equals("1")) {
            return Boolean.TRUE;
        }
        if (s.equals("N") || s.equals("NE") || s.equals("NO") || s.equals("F") || s.equals("FALSE") || s.equals("0")) {
            return Boolean.FALSE;
        }
        throw new Exception("Hodnotu '" + value + "' nelze převést na ano/ne");
    }
}

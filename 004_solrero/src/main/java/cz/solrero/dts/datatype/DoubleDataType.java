/*
 * Converts a cell value to a Double. Empty input gives null, any Number is widened through
 * doubleValue, and other values are parsed from the text numberText returns. A parse failure is
 * rethrown as a checked Exception with a message.
 */
package cz.solrero.dts.datatype;

/**
 * Decimal number; text may use a decimal comma and spaces between thousands.
 */
public class DoubleDataType extends DataType {

    public DoubleDataType() {
        super("Desetinné číslo");
    }



    public Object convert(Object value) throws Exception {
        if (isEmpty(value)) {
            return null;
        }
        if (value instanceof Number) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        try {
            return Double.valueOf(numberText(value));
        } catch (NumberFormatException ex) {
            throw new Exception("Hodnotu '" + value + "' nelze převést na číslo");
        }
    }
}

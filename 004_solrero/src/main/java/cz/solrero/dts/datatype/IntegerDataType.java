/*
 * Converts to an Integer. Empty input gives null, an Integer passes through unchanged, and
 * anything else is parsed as a BigDecimal that must hold an exact int.
 */
package cz.solrero.dts.datatype;

import java.math.BigDecimal;

/**
 * Whole number; text may hold spaces between thousands and a zero fraction ("1 200,0").
 */
public class IntegerDataType extends DataType {

    public IntegerDataType() {
        super("Celé číslo");
    }



    public Object convert(Object value) throws Exception {
        if (isEmpty(value)) {
            return null;
        }
        if (value instanceof Integer) {
            return value;
        }
        try {
            // intValueExact accepts a zero fraction such as 12.0 but throws on 12.5 or on values
            // outside int range. Both that and a parse failure become the checked Exception.
            BigDecimal number = new BigDecimal(numberText(value));
            return Integer.valueOf(number.intValueExact());
        } catch (ArithmeticException | NumberFormatException ex) {
            throw new Exception("Hodnotu '" + value + "' nelze převést na celé číslo");
        }
    }
}

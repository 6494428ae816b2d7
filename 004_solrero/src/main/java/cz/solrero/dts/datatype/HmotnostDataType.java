/*
 * Converts a value to a BigDecimal in the unit cilovaJednotka. It reads a number with an optional
 * g or kg suffix from the text numberText returns. A suffix overrides zdrojovaJednotka, which is
 * used only when no suffix is present. The amount passes through grams, and trailing zeros are
 * stripped.
 */
package cz.solrero.dts.datatype;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Weight: a number in the source unit, or with its own unit ("1,5 kg", "300 g"), converted to
 * the target unit.
 */
public class HmotnostDataType extends DataType {

    /**
     * The unit codes index JEDNOTKY and GRAMU, so both constructor arguments must be 0 or 1.
     */
    public static final int GRAMY = 0;
    public static final int KILOGRAMY = 1;

    private static final String[] JEDNOTKY = {"g", "kg"};
    private static final BigDecimal[] GRAMU = {BigDecimal.ONE, new BigDecimal(1000)};
    private static final Pattern VZOR = Pattern.compile("([-+]?[0-9]*\\.?[0-9]+)(g|kg)?", Pattern.CASE_INSENSITIVE);

    private int zdrojovaJednotka;
    private int cilovaJednotka;



    public HmotnostDataType(int zdrojovaJednotka, int cilovaJednotka) {
        super("Hmotnost (" + JEDNOTKY[cilovaJednotka] + ")");
        this.zdrojovaJednotka = zdrojovaJednotka;
        this.cilovaJednotka = cilovaJednotka;
    }



    public Object convert(Object value) throws Exception {
        if (isEmpty(value)) {
            return null;
        }
        Matcher m = VZOR.matcher(numberText(value));
        if (!m.matches()) {
            throw new Exception("Hodnotu '" + value + "' nelze převést na hmotnost");
        }
        int jednotka = zdrojovaJednotka;
        if (m.group(2) != null) {
            jednotka = m.group(2).equalsIgnoreCase("kg") ? KILOGRAMY : GRAMY;
        }
        BigDecimal gramy = new BigDecimal(m.group(1)).multiply(GRAMU[jednotka]);
        // The divisor is 1 or 1000, so the plain divide is exact. Example: if numberText yields
        // "1.5kg" and the target is grams, 1.5 times 1000 gives 1500.0, stripTrailingZeros gives
        // 1.5E+3 with scale -2, and setScale(0) turns it into 1500.
        BigDecimal vysledek = gramy.divide(GRAMU[cilovaJednotka]).stripTrailingZeros();
        return vysledek.scale() < 0 ? vysledek.setScale(0) : vysledek;
    }
}
